/*
 * Builds every screen inside a shared shell. onCreate sets activity_base as the content, inflates
 * the subclass layout into fl_base_container, wires the bar's back button to finish, and then runs
 * the four init hooks. The bar's look comes from two flags, set by hideToolBar and showRefreshView
 * and turned into visibilities by updateBar. Neither flag is ever cleared. One lazily made
 * LoadingDialog is shared by showLoadingDialog and dismissDialog, and onDestroy dismisses it.
 */
package com.ralrazo.bvoepatfgs.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.BarUtils;
import com.ralrazo.bvoepatfgs.R;
import com.ralrazo.bvoepatfgs.common.widget.LoadingDialog;
import com.ralrazo.bvoepatfgs.databinding.ActivityBaseBinding;

/**
 * 基础 Activity：外层是带标题栏（common_bar）的 activity_base，子类的布局 setLayout() 通过
 * DataBindingUtil 加载进 fl_base_container，得到 mBindView。
 * Fields with getters, so Kotlin subclasses can write both mBindView and getMBindView().
 */
public abstract class BaseMVVMActivity<VB extends ViewDataBinding> extends AppCompatActivity {

    protected VB mBindView;
    protected Context mContext;
    protected ActivityBaseBinding mBaseBinding;
    private LoadingDialog mLoadingDialog;
    private boolean mToolBarHidden;
    private boolean mRefreshShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBaseBinding = DataBindingUtil.setContentView(this, R.layout.activity_base);
        ViewGroup container = mBaseBinding.getRoot().findViewById(R.id.fl_base_container);
        // attachToParent is true, so the layout sits in the container at once and mBindView is
        // ready before initView.
        mBindView = DataBindingUtil.inflate(getLayoutInflater(), setLayout(), container, true);
        // 标题栏返回键默认关闭页面，子类可在 initClick 里重新设置
        mBaseBinding.commonBar.btnBack.setOnClickListener(v -> finish());
        initView();
        initClick();
        initLiveData();
        initRequest();
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initClick();

    protected abstract void initLiveData();

    protected abstract void initRequest();

    public VB getMBindView() {
        return mBindView;
    }

    public Context getMContext() {
        return mContext;
    }

    public ActivityBaseBinding getMBaseBinding() {
        return mBaseBinding;
    }

    /** 隐藏标题栏（返回与标题）；showRefreshView 的刷新、关闭按钮仍留在栏上 */
    public void hideToolBar() {
        mToolBarHidden = true;
        updateBar();
    }

    public void setTransparentStatusBar() {
        BarUtils.transparentStatusBar(this);
    }

    /** 标题栏文字 */
    public void setTitle(String title) {
        // A String argument picks this overload over Activity.setTitle(CharSequence), so the text
        // goes to the bar's own TextView.
        mBaseBinding.commonBar.tvTitle.setText(title);
    }

    /** 标题栏右侧的刷新、关闭按钮 */
    public void showRefreshView() {
        mRefreshShown = true;
        updateBar();
    }

    private void updateBar() {
        // Example: after hideToolBar alone, back and title are INVISIBLE, refresh and close are
        // GONE, and the bar root is GONE because nothing visible is left. After both calls, the
        // root stays VISIBLE and only refresh and close show.
        int title = mToolBarHidden ? View.INVISIBLE : View.VISIBLE;
        int buttons = mRefreshShown ? View.VISIBLE : View.GONE;
        mBaseBinding.commonBar.btnBack.setVisibility(title);
        mBaseBinding.commonBar.tvTitle.setVisibility(title);
        mBaseBinding.commonBar.btnRefresh.setVisibility(buttons);
        mBaseBinding.commonBar.btnClose.setVisibility(buttons);
        mBaseBinding.commonBar.getRoot().setVisibility(mToolBarHidden && !mRefreshShown ? View.GONE : View.VISIBLE);
    }

    /** One dialog per screen: shown here, dismissed by dismissDialog() or by the request. */
    public LoadingDialog showLoadingDialog() {
        // Made on first use and reused, so repeated calls never stack two dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // Skipped while finishing or already showing. The same instance is returned either way.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        return mLoadingDialog;
    }

    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog window does not outlive its activity.
        dismissDialog();
        super.onDestroy();
    }
}
