/*
 * Shows one goods in a dialog with the row layout and GoodsHolder. + and - post an add or minus
 * event with the goods and getSku's item, then redraw; the spec button dismisses the dialog and
 * posts the hand-over event. Builder gathers the activity, goods and closed flag; subclasses
 * change the view and sku through showGoods and getSku.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.norsalia.users.R;
import com.norsalia.users.adapters.MarketRightRecyclerAdapter.GoodsHolder;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.QueryGoodsListResult;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.event.DetailDialogToSpecDialogEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A goods shown as in its row; its spec button hands over to the spec dialog.
 */
public class WGoodsDetailDialog extends Dialog {
    final QueryGoodsListResult.GoodsBean goods;
    final GoodsHolder holder;
    /**
     * Here add controls depend only on this flag, not on the business flags the row adapter
     * checks.
     */
    private final boolean isShopClosed;

    WGoodsDetailDialog(Builder builder) {
        super(builder.activity);
        goods = builder.goods;
        isShopClosed = builder.isShopClosed;
        holder = new GoodsHolder(getLayoutInflater().inflate(R.layout.item_market_goods, null));
        setContentView(holder.itemView);
        // Runs during construction, before any subclass fields are set; SpecDialog allows for
        // that.
        showGoods();
        // getSku is called on each click, so a subclass's current choice is used.
        holder.goodsAddTv.setOnClickListener(v -> change(new ShopCar.AddGoodsEventWithIndex(goods, getSku(), true)));
        holder.goodsMinusTv.setOnClickListener(v -> change(new ShopCar.MinusGoodsEventWithIndex(goods, getSku(), true)));
        holder.goodsSpecTv.setOnClickListener(v -> {
            dismiss();
            EventBus.getDefault().post(new DetailDialogToSpecDialogEvent(goods));
        });
    }

    private void change(Object event) {
        // Redraws right after posting, from whatever the goods bean holds then.
        EventBus.getDefault().post(event);
        showGoods();
    }

    void showGoods() {
        holder.show(goods, !isShopClosed);
    }

    /**
     * The sku that + and - change in the cart; null for the goods itself.
     */
    ShopCar.SkuItem getSku() {
        return null;
    }

    public static class Builder {
        private final Activity activity;
        private boolean isShopClosed;
        /**
         * Must be set before build: the constructor reads it to draw the goods.
         */
        private QueryGoodsListResult.GoodsBean goods;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setIsShopClosed(boolean isShopClosed) {
            this.isShopClosed = isShopClosed;
            return this;
        }

        public Builder setGoods(QueryGoodsListResult.GoodsBean goods) {
            this.goods = goods;
            return this;
        }

        // This dialog has no add animation or shop texts.
        public Builder setShopCartPosition(int[] shopCartPosition) {
            return this;
        }

        public Builder setShopInfo(WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo) {
            return this;
        }

        public WGoodsDetailDialog build() {
            return new WGoodsDetailDialog(this);
        }
    }
}
