/*
 * Base for data-bound fragments. onCreateView inflates setLayout into mBindView, and onViewCreated
 * then runs initView, initClick, initLiveData and initRequest in that order. Unlike the dialog
 * base, all four hooks are abstract, so every subclass writes each one. isNotFirst is an empty
 * public hook that subclasses may override.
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
import androidx.fragment.app.Fragment;

/**
 * 基础 Fragment：setLayout() 通过 DataBindingUtil 加载为 mBindView，
 * 然后依次调用 initView、initClick、initLiveData、initRequest。
 */
public abstract class BaseFragment<VB extends ViewDataBinding> extends Fragment {

    protected VB mBindView;
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set before the view exists, so every init hook can use it. It is not cleared on detach.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to the container; the fragment manager adds the returned root.
        mBindView = DataBindingUtil.inflate(inflater, setLayout(), container, false);
        return mBindView.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same order as the dialog base: views, then listeners, then observers, then requests.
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

    /**
     * Does nothing here. When it is called depends on the caller.
     */
    public void isNotFirst() {
    }

    public VB getMBindView() {
        return mBindView;
    }

    public Context getMContext() {
        return mContext;
    }
}
