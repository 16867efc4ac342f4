/*
 * Lists the goods of the category chosen by position in the fragment's type list, one GoodsHolder
 * per goods. Row taps and the +, - and spec buttons go to the OnGoodsClickListener with false as
 * the recommend flag. The three shop flags decide through a single test whether rows get add
 * controls. Setters only store values; notify redraws every row and must follow them before
 * changes show.
 */
package com.norsalia.users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.QueryGoodsListResult.GoodsBean;
import com.norsalia.users.beans.QueryGoodsListResult.TypeBean;
import com.norsalia.users.beans.WaimaiShopInfoResult;
import com.norsalia.users.fragments.MarketGoodsFragment;
import com.norsalia.users.interfaces.OnGoodsClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of one category. Goods can be added only while the shop is open and either in
 * business or taking pre-delivery orders; otherwise no add control shows.
 */
public class MarketRightRecyclerAdapter extends RecyclerView.Adapter<MarketRightRecyclerAdapter.GoodsHolder> {
    private final MarketGoodsFragment fragment;
    /**
     * Null until setTypesAndGoods runs; getItemCount reads it, so that call must come before the
     * list lays out.
     */
    private List<GoodsBean> goods;
    private boolean isShopClosed;
    private boolean isInBusiness;
    private boolean isOpenPreDelivery;
    private OnGoodsClickListener onGoodsClickListener;

    public MarketRightRecyclerAdapter(MarketGoodsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * typePos must index typesAndGoods; the category's list is kept as it is, and a null list
     * becomes an empty one, giving zero rows.
     */
    public void setTypesAndGoods(List<TypeBean> typesAndGoods, WaimaiShopInfoResult.WaimaiShopInfoBean shopInfo, int typePos) {
        List<GoodsBean> list = typesAndGoods.get(typePos).getGoodsList();
        goods = (list == null) ? new ArrayList<>() : list;
    }

    public void setIsShopClosed(boolean isShopClosed) {
        this.isShopClosed = isShopClosed;
    }

    public void setInBusiness(boolean inBusiness) {
        isInBusiness = inBusiness;
    }

    public void setOpenPreDelivery(boolean openPreDelivery) {
        isOpenPreDelivery = openPreDelivery;
    }

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    public void notify(boolean isRefresh, int start, int count) {
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_market_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        GoodsBean bean = goods.get(position);
        // Add controls need the shop not closed and either in business or taking pre-delivery:
        // closed=false, inBusiness=false, preDelivery=true gives true; closed=true gives false
        // whatever the rest.
        holder.show(bean, !isShopClosed && (isInBusiness || isOpenPreDelivery));
        // Listeners are set on every bind because holders are recycled; each lambda captures the
        // bean at this position.
        holder.itemView.setOnClickListener(v -> onGoodsClickListener.onGoodsClick(bean, false));
        holder.goodsAddTv.setOnClickListener(v -> onGoodsClickListener.onAddClick(bean, false));
        holder.goodsMinusTv.setOnClickListener(v -> onGoodsClickListener.onMinusClick(bean, false));
        holder.goodsSpecTv.setOnClickListener(v -> onGoodsClickListener.onChooseSpecClick(bean, false));
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    /**
     * Public and static so WGoodsDetailDialog can show a goods with the same layout and rules.
     */
    public static class GoodsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_name_tv)
        public TextView goodsNameTv;
        @BindView(R.id.goods_price_tv)
        public TextView goodsPriceTv;
        @BindView(R.id.goods_count_tv)
        public TextView goodsCountTv;
        @BindView(R.id.goods_minus_tv)
        public TextView goodsMinusTv;
        @BindView(R.id.goods_add_tv)
        public TextView goodsAddTv;
        @BindView(R.id.goods_spec_tv)
        public TextView goodsSpecTv;

        public GoodsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows bean, and with canAdd its controls: - while in the cart, + or the spec button.
         */
        public void show(GoodsBean bean, boolean canAdd) {
            boolean bySpec = bean.getIsShow() == 1;
            goodsNameTv.setText(bean.getName());
            goodsPriceTv.setText(itemView.getContext().getString(R.string.price, bean.getPrice()));
            goodsCountTv.setText(String.valueOf(bean.getCount()));
            // For example count 0 with canAdd on a spec goods shows only the spec button; count 2
            // with canAdd on a plain goods shows count, - and +; without canAdd only the count can
            // show.
            goodsCountTv.setVisibility(bean.getCount() > 0 ? View.VISIBLE : View.GONE);
            goodsMinusTv.setVisibility(canAdd && bean.getCount() > 0 ? View.VISIBLE : View.GONE);
            goodsAddTv.setVisibility(canAdd && !bySpec ? View.VISIBLE : View.GONE);
            goodsSpecTv.setVisibility(canAdd && bySpec ? View.VISIBLE : View.GONE);
        }
    }
}
