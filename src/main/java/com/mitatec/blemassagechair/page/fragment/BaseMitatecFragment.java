/*
 * Gives fragments a common base whose beforeInitView hook binds their ButterKnife-annotated fields
 * and handlers to the given view.
 */
package com.mitatec.blemassagechair.page.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.jalnefen.tool_base.page.fragment.BaseFragment;

public abstract class BaseMitatecFragment extends BaseFragment {

    @Override
    protected void beforeInitView(View view) {
        ButterKnife.bind(this, view);
    }
}
