/*
 * Base for fragments: onCreateView inflates getLayoutId, binds views, then calls initParms with
 * the arguments, initView and initData in that order, so the later steps can rely on bound views
 * and read arguments. onAttach keeps the host as context and activity for the loading dialog and
 * toasts.
 */
package com.norsalia.users.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.norsalia.users.R;
import com.norsalia.users.tools.ToastUtils;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    private ProgressDialog loading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must be an Activity, or this cast throws.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, contentView);
        initParms(getArguments());
        initView(contentView, savedInstanceState);
        initData();
        return contentView;
    }

    public abstract void initParms(Bundle parms);

    protected abstract int getLayoutId();

    protected abstract void initView(View contentView, Bundle savedInstanceState);

    protected abstract void initData();

    public abstract void widgetClick(View clickView);

    public void showLoading() {
        // Dismisses any earlier dialog first, so repeated calls never leave one on screen without
        // a reference.
        hideLoading();
        loading = ProgressDialog.show(mActivity, null, getString(R.string.loading));
    }

    public void hideLoading() {
        // Before the first showLoading there is no dialog and nothing happens.
        if (loading != null) {
            loading.dismiss();
        }
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public void toast(String message) {
        ToastUtils.getInstance(mContext).showMessage(message);
    }
}
