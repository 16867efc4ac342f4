/*
 * Reply envelope for one goods: result code, description and the goods bean, which fastjson writes
 * straight into the private fields as the class has no setters.
 */
package com.norsalia.users.beans;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;

@JSONType(parseFeatures = Feature.SupportNonPublicField)
public class QueryGoodsDetailResult {
    private String resultcode;
    private String resultdesc;
    private QueryGoodsListResult.GoodsBean result;

    public String getResultcode() { return resultcode; }
    public String getResultdesc() { return resultdesc; }
    public QueryGoodsListResult.GoodsBean getResult() { return result; }
}
