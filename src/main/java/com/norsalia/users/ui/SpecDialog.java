/*
 * Extends the goods dialog for goods sold by spec: a radio group of spec names goes under the
 * name, the checked spec sets the shown price, and + and - use a sku named and priced by that
 * spec. The first spec is checked in the constructor, so a spec is set before the user can act.
 */
package com.norsalia.users.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norsalia.users.R;
import com.norsalia.users.base.ShopCar;
import com.norsalia.users.beans.QueryGoodsListResult;

public class SpecDialog extends WGoodsDetailDialog {
    private QueryGoodsListResult.SpecBean spec;

    private SpecDialog(Builder builder) {
        super(builder);
        RadioGroup specRg = new RadioGroup(getContext());
        for (QueryGoodsListResult.SpecBean specBean : goods.getSpecs()) {
            RadioButton specRb = new RadioButton(getContext());
            specRb.setText(specBean.getName());
            specRb.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) {
                    spec = specBean;
                    showGoods();
                }
            });
            specRg.addView(specRb);
        }
        ((ViewGroup) holder.goodsNameTv.getParent()).addView(specRg);
        ((RadioButton) specRg.getChildAt(0)).setChecked(true);
    }

    @Override
    void showGoods() {
        super.showGoods();
        // The spec is chosen here, so the spec button is hidden and + always shown.
        holder.goodsSpecTv.setVisibility(View.GONE);
        holder.goodsAddTv.setVisibility(View.VISIBLE);
        // The base constructor calls showGoods before this constructor checks a spec, so spec is
        // still null on that first call.
        if (spec != null) {
            holder.goodsPriceTv.setText(getContext().getString(R.string.price, spec.getPrice()));
        }
    }

    @Override
    ShopCar.SkuItem getSku() {
        ShopCar.SkuItem sku = new ShopCar.SkuItem();
        sku.key = new ShopCar.SkuKey();
        sku.key.shopId = goods.getShopId();
        sku.key.goodsId = goods.getGoodsId();
        // For goods "Tea" and spec "Large" the name becomes "Tea Large" and the price is the
        // spec's; other key fields stay unset.
        sku.key.goodsName = goods.getName() + " " + spec.getName();
        sku.key.price = spec.getPrice();
        return sku;
    }

    public static class Builder extends WGoodsDetailDialog.Builder {
        public Builder(Activity activity) {
            super(activity);
        }

        @Override
        public WGoodsDetailDialog build() {
            return new SpecDialog(this);
        }
    }
}
