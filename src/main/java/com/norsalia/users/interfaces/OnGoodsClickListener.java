/*
 * Callbacks for a goods row: the row itself, its spec, + and - buttons, each with the bean and a
 * recommend flag the goods list adapter always sets to false.
 */
package com.norsalia.users.interfaces;

import com.norsalia.users.beans.QueryGoodsListResult;

public interface OnGoodsClickListener {
    void onGoodsClick(QueryGoodsListResult.GoodsBean detailBean, boolean isRecommend);

    void onChooseSpecClick(QueryGoodsListResult.GoodsBean detailBean, boolean isRecommend);

    void onAddClick(QueryGoodsListResult.GoodsBean detailBean, boolean isRecommend);

    void onMinusClick(QueryGoodsListResult.GoodsBean detailBean, boolean isRecommend);
}
