/*
 * Base for data-bound dialogs. onCreateView inflates the layout id from setLayout into mBindView.
 * onViewCreated then runs the four init hooks in a fixed order, so every hook can use mBindView
 * and mContext. mContext is set in onAttach, which comes before view creation. Only initLiveData
 * has an empty default; each subclass must write the other three.
 */
package com.ralrazo.bvoepatfgs.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

/**
 * 基础弹窗：setLayout() 通过 DataBindingUtil 加载为 mBindView，
 * 然后依次调用 initView、initClick、initLiveData（可选）、initRequest。
 */
public abstract class BaseDialogFragment<VB extends ViewDataBinding> extends DialogFragment {

    protected VB mBindView;
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Never cleared here, so it keeps the last host context after detach.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 弹窗的样式都在各自布局里，不要系统标题
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // dialog itself.
        mBindView = DataBindingUtil.inflate(inflater, setLayout(), container, false);
        return mBindView.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are filled before listeners are set, and requests run last, so their results find
        // views and observers ready.
        initView();
        initClick();
        initLiveData();
        initRequest();
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initClick();

    protected void initLiveData() {
    }

    protected abstract void initRequest();

    public VB getMBindView() {
        return mBindView;
    }

    public Context getMContext() {
        return mContext;
    }
}
