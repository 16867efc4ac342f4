/*
 * Holds one process-wide cart as a map from shop id to goods id to count. addGoods, minusGoods and
 * clearShop change it and each posts a finish event on EventBus even when nothing changed, with
 * the caller's refresh flag where one exists. The nested event classes carry add and minus
 * requests, with the clicked bean and sku, and the finish and removal notices.
 */
package com.norsalia.users.base;

import com.norsalia.users.beans.QueryGoodsListResult.GoodsBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The cart that every screen shares: the number of each goods by shop id and goods id.
 */
public class ShopCar {
    private static final ShopCar INSTANCE = new ShopCar();

    /**
     * Code outside this class can read and change it directly; entries exist only for shops and
     * goods that were added.
     */
    public final Map<String, ShopStat> shops = new HashMap<>();

    public static ShopCar getInstance() {
        return INSTANCE;
    }

    /**
     * Only the sku's shop id and goods id key the count; entries are created on demand. Adding 2
     * of goods g in shop s to an empty cart gives {s:{g:2}}; adding 1 more gives 3.
     */
    public void addGoods(SkuItem sku, int count, boolean isRefresh) {
        ShopStat shop = shops.computeIfAbsent(sku.key.shopId, id -> new ShopStat());
        shop.goods.computeIfAbsent(sku.key.goodsId, id -> new GoodsStat()).count += count;
        EventBus.getDefault().post(new AddFinishEvent(isRefresh));
    }

    public void minusGoods(SkuItem sku, int count, boolean isRefresh) {
        ShopStat shop = shops.get(sku.key.shopId);
        GoodsStat goods = (shop == null) ? null : shop.goods.get(sku.key.goodsId);
        // The goods entry is removed once its count reaches zero or less: 3 minus 1 leaves 2, 2
        // minus 5 removes it; the shop entry stays even when empty, and a missing entry is left
        // alone.
        if (goods != null && (goods.count -= count) <= 0) {
            shop.goods.remove(sku.key.goodsId);
        }
        EventBus.getDefault().post(new MinusFinishEvent(isRefresh));
    }

    public void clearShop(String shopId) {
        // Drops every goods of the shop at once; an absent shop changes nothing.
        shops.remove(shopId);
        EventBus.getDefault().post(new OneShopClearFinishEvent());
    }

    public static class ShopStat {
        public final Map<String, GoodsStat> goods = new HashMap<>();
    }

    public static class GoodsStat {
        public int count;
    }

    public static class SkuKey {
        public String shopId;
        public String goodsId;
        public String goodsName;
        public String price;
        public String discountPrice;
        public String discountLimit;
        public int stockLimit;
        public String boxPrice;
        public String isNewUser;
        public String newUserActivityRule;
        public String hasActivityForNewUser;
        public String actChance;
        public String isMultiDiscount;
    }

    public static class SkuItem {
        public SkuKey key;
        public double startPrice;
        public String shopPic;
        public String shopName;
        public String goodsPic;
        public int minCount;
    }

    /**
     * skuItem is null when the base detail dialog posts the event.
     */
    public abstract static class GoodsEvent {
        public final GoodsBean clickGoodsBean;
        public final SkuItem skuItem;
        public final boolean isRefresh;

        GoodsEvent(GoodsBean clickGoodsBean, SkuItem skuItem, boolean isRefresh) {
            this.clickGoodsBean = clickGoodsBean;
            this.skuItem = skuItem;
            this.isRefresh = isRefresh;
        }
    }

    public static class AddGoodsEventWithIndex extends GoodsEvent {
        public AddGoodsEventWithIndex(GoodsBean clickGoodsBean, SkuItem skuItem, boolean isRefresh) {
            super(clickGoodsBean, skuItem, isRefresh);
        }
    }

    public static class MinusGoodsEventWithIndex extends GoodsEvent {
        public MinusGoodsEventWithIndex(GoodsBean clickGoodsBean, SkuItem skuItem, boolean isRefresh) {
            super(clickGoodsBean, skuItem, isRefresh);
        }
    }

    public static class AddFinishEvent {
        public final boolean isRefresh;

        AddFinishEvent(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }

    public static class MinusFinishEvent {
        public final boolean isRefresh;

        MinusFinishEvent(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }

    public static class OneShopClearFinishEvent {
    }

    public static class RemoveInvalidGoodsEvent {
        private final String shopId;

        public RemoveInvalidGoodsEvent(String shopId) {
            this.shopId = shopId;
        }

        public String getShopId() {
            return shopId;
        }
    }
}
