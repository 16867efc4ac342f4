package com.norsalia.users.beans;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;

public class QueryMarketGoodsListResult {

    @JSONType(parseFeatures = Feature.SupportNonPublicField)
    public static class GoodsListResultBean {
        private List<QueryGoodsListResult.GoodsBean> list;
        private String goodId;

        public List<QueryGoodsListResult.GoodsBean> getList() { return list; }
        public String getGoodId() { return goodId; }
    }
}
