/*
 * Holds the category, goods and spec beans that fastjson fills from replies. A TypeBean carries
 * its goods list; a GoodsBean carries its specs, its cart count and an optional link back to its
 * category.
 */
package com.norsalia.users.beans;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;

/**
 * Beans are read from JSON into their fields (SupportNonPublicField): setters are for the app.
 */
public class QueryGoodsListResult {

    /**
     * Has no parse annotation; fastjson fills it through its public setters.
     */
    public static class TypeBean {
        private String typeId;
        private String name;
        /**
         * Shown as a badge in the category list when above zero.
         */
        private int count;
        /**
         * May be null; the goods list adapter treats null as no goods.
         */
        private List<GoodsBean> goodsList;

        public String getTypeId() { return typeId; }
        public void setTypeId(String typeId) { this.typeId = typeId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public List<GoodsBean> getGoodsList() { return goodsList; }
        public void setGoodsList(List<GoodsBean> goodsList) { this.goodsList = goodsList; }
    }

    /**
     * Private fields are parsed directly; only count, goodsId and parentType can be set by the
     * app.
     */
    @JSONType(parseFeatures = Feature.SupportNonPublicField)
    public static class GoodsBean {
        private String goodsId;
        private String shopId;
        private String name;
        /**
         * Kept as text; rows show it through the price string resource.
         */
        private String price;
        private String discountPrice;
        private String limitedNumber;
        private String discountStock;
        private String boxPrice;
        private String picture;
        private String startSale;
        private String saleWeek;
        private String saleHours;
        // 1 marks goods sold by spec: they are added through the spec dialog.
        private int isShow;
        /**
         * Cart count for display: at zero the row hides the count and the - button.
         */
        private int count;
        /**
         * SpecDialog builds one radio button per entry and checks the first.
         */
        private List<SpecBean> specs;
        private TypeBean parentType;

        public String getGoodsId() { return goodsId; }
        public void setGoodsId(String goodsId) { this.goodsId = goodsId; }
        public String getShopId() { return shopId; }
        public String getName() { return name; }
        public String getPrice() { return price; }
        public String getDiscountPrice() { return discountPrice; }
        public String getLimitedNumber() { return limitedNumber; }
        public String getDiscountStock() { return discountStock; }
        public String getBoxPrice() { return boxPrice; }
        public String getPicture() { return picture; }
        public String getStartSale() { return startSale; }
        public String getSaleWeek() { return saleWeek; }
        public String getSaleHours() { return saleHours; }
        public int getIsShow() { return isShow; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public List<SpecBean> getSpecs() { return specs; }
        public TypeBean getParentType() { return parentType; }
        public void setParentType(TypeBean parentType) { this.parentType = parentType; }
    }

    @JSONType(parseFeatures = Feature.SupportNonPublicField)
    public static class SpecBean {
        private String name;
        private String price;

        public String getName() { return name; }
        public String getPrice() { return price; }
    }
}
