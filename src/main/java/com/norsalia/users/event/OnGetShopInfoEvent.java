/*
 * Immutable copy of a shop's closed, in-business and pre-delivery flags, posted by MarketAct once
 * the shop info loads; the goods list adapter takes the same three flags.
 */
package com.norsalia.users.event;

public class OnGetShopInfoEvent {
    private final boolean shopClosed;
    private final boolean inBusiness;
    private final boolean openPreDelivery;

    public OnGetShopInfoEvent(boolean shopClosed, boolean inBusiness, boolean openPreDelivery) {
        this.shopClosed = shopClosed;
        this.inBusiness = inBusiness;
        this.openPreDelivery = openPreDelivery;
    }

    public boolean isShopClosed() {
        return shopClosed;
    }

    public boolean isInBusiness() {
        return inBusiness;
    }

    public boolean isOpenPreDelivery() {
        return openPreDelivery;
    }
}
