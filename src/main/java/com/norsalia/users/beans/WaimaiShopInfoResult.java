/*
 * Shop info parsed from the queryShopInfo reply; fastjson fills the private fields directly and
 * the class exposes getters only. MarketAct hands it to the fragment and sends the three state
 * flags as an OnGetShopInfoEvent.
 */
package com.norsalia.users.beans;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;

public class WaimaiShopInfoResult {

    @JSONType(parseFeatures = Feature.SupportNonPublicField)
    public static class WaimaiShopInfoBean {
        private String shopName;
        private String logo;
        private String startPrice;
        private String isNewUser;
        private String newUserActivityRule;
        private String hasActivityForNewUser;
        private String actChance;
        private String isMultiDiscount;
        /**
         * With closed true no add controls show; otherwise inBusiness or openPreDelivery enables
         * them. A flag missing from the reply stays false.
         */
        private boolean closed;
        private boolean inBusiness;
        private boolean openPreDelivery;

        public String getShopName() { return shopName; }
        public String getLogo() { return logo; }
        public String getStartPrice() { return startPrice; }
        public String getIsNewUser() { return isNewUser; }
        public String getNewUserActivityRule() { return newUserActivityRule; }
        public String getHasActivityForNewUser() { return hasActivityForNewUser; }
        public String getActChance() { return actChance; }
        public String getIsMultiDiscount() { return isMultiDiscount; }
        public boolean isClosed() { return closed; }
        public boolean isInBusiness() { return inBusiness; }
        public boolean isOpenPreDelivery() { return openPreDelivery; }
    }
}
