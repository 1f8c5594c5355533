package com.mitatec.blemassagechair.page.widget.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Pages of the device control screen: one page per fragment, in the order of the list.
 */
public class DeviceOperationTabAdapter extends FragmentStateAdapter {

    private final ArrayList<Fragment> fragments;

    public DeviceOperationTabAdapter(@NonNull Fragment fragment, ArrayList<Fragment> fragments) {
        super(fragment);
        // The list is kept by reference. Its order gives the page order, and changing it later
        // needs the adapter to be notified.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position must be below fragments.size(), or get throws.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
