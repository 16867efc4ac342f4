/*
 * Shows the category list: each row has the name, a count badge shown only above zero, a selected
 * state for the checked row and half opacity when the shop is closed. Taps report the row's
 * position to OnTypeClickListener. setTypes and setIsShopClosed only store values; setCheckedPos
 * also redraws.
 */
package com.norsalia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.beans.QueryGoodsListResult.TypeBean;

import java.util.List;

public class ShopLeftRecyclerAdapter extends RecyclerView.Adapter<ShopLeftRecyclerAdapter.TypeHolder> {
    private final Context context;
    private List<TypeBean> types;
    private boolean isShopClosed;
    /**
     * -1 matches no position, so no row is selected until setCheckedPos.
     */
    private int checkedPos = -1;
    private OnTypeClickListener onTypeClickListener;

    public ShopLeftRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the list lays out, as getItemCount reads the list.
     */
    public void setTypes(List<TypeBean> types) {
        this.types = types;
    }

    public void setIsShopClosed(boolean isShopClosed) {
        this.isShopClosed = isShopClosed;
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
        // Redraws all rows so both the old and the new selected row update.
        notifyDataSetChanged();
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final TypeHolder holder, int position) {
        TypeBean type = types.get(position);
        holder.typeNameTv.setText(type.getName());
        holder.typeCountTv.setText(String.valueOf(type.getCount()));
        holder.typeCountTv.setVisibility(type.getCount() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(position == checkedPos);
        holder.itemView.setAlpha(isShopClosed ? 0.5f : 1f);
        // The position is read at tap time, not captured at bind time, so a row moved since
        // binding reports where it is now; RecyclerView gives NO_POSITION (-1) while it is between
        // layouts.
        holder.itemView.setOnClickListener(v -> onTypeClickListener.onTypeClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type_name_tv)
        TextView typeNameTv;
        @BindView(R.id.type_count_tv)
        TextView typeCountTv;

        TypeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnTypeClickListener {
        void onTypeClick(int pos);
    }
}
