/*
 * Runs a shop's goods screen: onCreate takes the shop id from the launching intent, adds a
 * MarketGoodsFragment for it and requests the shop info, which goes to the fragment and out as an
 * OnGetShopInfoEvent. getGoodsListData and getGoodsByType make the other requests; category lists
 * go straight to the fragment, while goods of one category go out on EventBus. Every request
 * passes through post, which sends this shop's id, checks the reply code and hands the result text
 * to its consumer on the main thread, or toasts an error.
 */
package com.norsalia.users.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.beans.QueryMarketGoodsListResult;
import com.norsalia.users.beans.WaimaiShopInfoResult.WaimaiShopInfoBean;
import com.norsalia.users.event.OnGetShopInfoEvent;
import com.norsalia.users.fragments.MarketGoodsFragment;
import com.norsalia.users.net.OkHttpUtils;
import com.norsalia.users.tools.ToastUtils;
import com.norsalia.users.ui.CustomNoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MarketAct extends Activity {
    public static final String KEY_SHOP_ID = "shopId";
    private static final String URL = "http://read.example/xtwl_read_interface/cmd/";

    /**
     * Created with the activity on the main thread, so it posts there; OkHttp callbacks arrive on
     * other threads and reach views only through it.
     */
    private final Handler handler = new Handler();
    private String shopId;
    private MarketGoodsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_market);
        ButterKnife.bind(this);
        shopId = getIntent().getStringExtra(KEY_SHOP_ID);
        // The fragment exists before the shop info request is sent, so the reply always has a
        // fragment to receive it.
        fragment = MarketGoodsFragment.newInstance(shopId);
        getFragmentManager().beginTransaction().add(R.id.market_fl, fragment).commit();
        post("queryShopInfo", null, result -> {
            WaimaiShopInfoBean info = JSON.parseObject(result, WaimaiShopInfoBean.class);
            fragment.setShopInfo(info);
            EventBus.getDefault().post(new OnGetShopInfoEvent(info.isClosed(), info.isInBusiness(), info.isOpenPreDelivery()));
        });
    }

    /**
     * Requests the category list without a typeId; the parsed TypeBean array goes straight to the
     * fragment.
     */
    public void getGoodsListData() {
        post("queryGoodsTypes", null, result -> fragment.onGetTypesListData(JSON.parseArray(result, QueryGoodsListResult.TypeBean.class)));
    }

    public void getGoodsByType(String typeId) {
        post("queryGoodsByType", typeId, result -> {
            QueryMarketGoodsListResult.GoodsListResultBean goods = JSON.parseObject(result, QueryMarketGoodsListResult.GoodsListResultBean.class);
            // The requested typeId is written onto the parsed bean, replacing any parsed value, so
            // each posted bean names the category it was asked for.
            goods.setTypeId(typeId);
            EventBus.getDefault().post(goods);
        });
    }

    public void onGoodsClick(QueryGoodsListResult.GoodsBean detailBean, boolean isRecommend) {
        fragment.getGoodsInfo(detailBean.getCount(), detailBean.getGoodsId(), MarketGoodsFragment.ARG_GOODS_DETAIL);
    }

    @OnClick(R.id.clear_tv)
    void onClearClick() {
        // Nothing changes until the user confirms; then this shop's whole entry leaves the shared
        // cart.
        new CustomNoticeDialog(this, getString(R.string.clear_cart), getString(R.string.clear_cart_notice),
                () -> ShopCar.getInstance().clearShop(shopId)).show();
    }

    /**
     * Hands the JSON result of cmd for this shop to onResult on the main thread; a failure is toasted.
     */
    private void post(String cmd, String typeId, Consumer<String> onResult) {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        // typeId is null for the requests without a category; HashMap accepts the null value.
        params.put("typeId", typeId);
        OkHttpUtils.getInstance().doPost(URL, "goods", cmd, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast(getString(R.string.bad_network));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check; a non-2xx status is then reported like
                // a network failure, with the bad-network toast.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    onFailure(call, null);
                    return;
                }
                JSONObject reply = JSON.parseObject(body);
                // Code "0" means success: for a reply {"resultcode":"0","result":{...}} the
                // consumer gets the text of the result field, {...}, and parses it itself.
                if ("0".equals(reply.getString("resultcode"))) {
                    handler.post(() -> onResult.accept(reply.getString("result")));
                } else {
                    // Any other code shows the server's resultdesc text.
                    toast(reply.getString("resultdesc"));
                }
            }
        });
    }

    private void toast(String message) {
        handler.post(() -> ToastUtils.getInstance(this).showMessage(message));
    }
}
