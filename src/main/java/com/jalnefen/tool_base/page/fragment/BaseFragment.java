/*
 * Base for fragments that inflate the layout from getContentViewId and then run three hooks in a
 * fixed order: beforeInitView, initView, initData. The fragment is registered on the default
 * EventBus while its view exists, from onViewCreated until onDestroyView.
 */
package com.jalnefen.tool_base.page.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.simple.eventbus.EventBus;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens before the hooks run, so events posted from them can already reach
        // this fragment.
        EventBus.getDefault().register(this);
        beforeInitView(view);
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onViewCreated, so each new view of this fragment registers
        // only once.
        EventBus.getDefault().unregister(this);
    }

    protected abstract int getContentViewId();

    protected void beforeInitView(View view) {
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected void startActivity(Class clazz) {
        startActivity(new Intent(getActivityForNotNull(), clazz));
    }

    public Activity getActivityForNotNull() {
        // requireActivity throws IllegalStateException when the fragment is not attached, rather
        // than returning null.
        return requireActivity();
    }
}
