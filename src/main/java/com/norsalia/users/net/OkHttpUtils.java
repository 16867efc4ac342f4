/*
 * Shares one OkHttpClient; doPost sends params plus module and cmd as a JSON body and enqueues the
 * call, so the callback runs on an OkHttp thread, not the caller's.
 */
package com.norsalia.users.net;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtils {
    /**
     * Setting (system property): a server, such as http://127.0.0.1:8089, used in place of the one in every URL.
     */
    public static final String SERVER_PROPERTY = "norsalia.server";

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public void doPost(String url, String module, String cmd, Map<String, String> params, Callback callback) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null) {
            url = server + HttpUrl.get(url).encodedPath();
        }
        // Copies params, so the caller's map stays unchanged; module and cmd replace same-named
        // keys.
        Map<String, String> body = new HashMap<>(params);
        body.put("module", module);
        body.put("cmd", cmd);
        RequestBody json = RequestBody.create(MediaType.get("application/json; charset=utf-8"), JSON.toJSONString(body));
        client.newCall(new Request.Builder().url(url).post(json).build()).enqueue(callback);
    }
}
