/*
 * Stand-in for the app's server, which can't be had here: answers the posts of OkHttpUtils to
 * /xtwl_read_interface/cmd/ on 127.0.0.1 from the shops of stubs/server/shops.json, by shopId: the cmds
 * queryShopInfo and queryGoodsTypes, queryGoodsByType by typeId and queryGoodsDetail by goodsId.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StubServer {

    public static HttpServer start(int port) throws IOException {
        JSONObject shops = JSON.parseObject(Files.readAllBytes(Paths.get("stubs/server/shops.json")), JSONObject.class);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/xtwl_read_interface/cmd/", exchange -> {
            JSONObject request = JSON.parseObject(exchange.getRequestBody().readAllBytes(), JSONObject.class);
            byte[] body = JSON.toJSONBytes(answer(shops.getJSONObject(request.getString("shopId")), request));
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static JSONObject answer(JSONObject shop, JSONObject request) {
        String cmd = request.getString("cmd");
        Object result = (shop == null) ? null
                : "queryGoodsByType".equals(cmd) ? new JSONObject().fluentPut("list", goods(shop, request, "typeId"))
                : "queryGoodsDetail".equals(cmd) ? goods(shop, request, "goodsId").stream().findFirst().orElse(null)
                : shop.get(cmd);
        if (result == null) {
            return new JSONObject().fluentPut("resultcode", "1").fluentPut("resultdesc", (shop == null) ? "店铺不存在" : "商品不存在");
        }
        return new JSONObject().fluentPut("resultcode", "0").fluentPut("result", result);
    }

    /**
     * The shop's goods whose field has the request's value, each with the shop's id.
     */
    private static JSONArray goods(JSONObject shop, JSONObject request, String field) {
        JSONArray found = new JSONArray();
        for (Object goods : shop.getJSONArray("goods")) {
            if (((JSONObject) goods).getString(field).equals(request.getString(field))) {
                found.add(((JSONObject) goods).clone().fluentPut("shopId", request.getString("shopId")));
            }
        }
        return found;
    }
}
