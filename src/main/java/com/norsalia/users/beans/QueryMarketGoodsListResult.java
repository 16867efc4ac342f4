/*
 * Goods of one category as parsed from a queryGoodsByType reply; MarketAct overwrites typeId with
 * the category it asked for and posts the bean on EventBus.
 */
package com.norsalia.users.beans;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;

public class QueryMarketGoodsListResult {

    @JSONType(parseFeatures = Feature.SupportNonPublicField)
    public static class GoodsListResultBean {
        private List<QueryGoodsListResult.GoodsBean> list;
        private String goodId;
        /**
         * Set after parsing, so it names the requested category.
         */
        private String typeId;

        public List<QueryGoodsListResult.GoodsBean> getList() { return list; }
        public String getGoodId() { return goodId; }
        public String getTypeId() { return typeId; }
        public void setTypeId(String typeId) { this.typeId = typeId; }
    }
}
