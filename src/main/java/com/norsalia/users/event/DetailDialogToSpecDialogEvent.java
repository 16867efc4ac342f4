/*
 * Posted after the detail dialog's spec button dismisses it, carrying the goods whose spec is to
 * be chosen.
 */
package com.norsalia.users.event;

import com.norsalia.users.beans.QueryGoodsListResult;

public class DetailDialogToSpecDialogEvent {
    private final QueryGoodsListResult.GoodsBean detail;

    public DetailDialogToSpecDialogEvent(QueryGoodsListResult.GoodsBean detail) {
        this.detail = detail;
    }

    public QueryGoodsListResult.GoodsBean getDetail() {
        return detail;
    }
}
