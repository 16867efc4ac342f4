/*
 * Shows a title and text for confirmation and runs onSure when the sure button is clicked;
 * MarketAct uses it before clearing a shop's cart.
 */
package com.norsalia.users.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsalia.users.R;

public class CustomNoticeDialog extends Dialog {
    TextView dialogTitleTv;
    TextView dialogContentTv;
    TextView cancelTv;
    TextView sureTv;
    ImageView dialogBtnFg;

    private final Runnable onSure;

    public CustomNoticeDialog(Context context, String title, String content, Runnable onSure) {
        super(context);
        this.onSure = onSure;
        setContentView(R.layout.dialog_custom_notice);
        ButterKnife.bind(this);
        dialogTitleTv.setText(title);
        dialogContentTv.setText(content);
    }

    /**
     * onSure runs before dismiss; any other view, such as cancel, only dismisses.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.sure_tv) {
            onSure.run();
        }
        dismiss();
    }
}
