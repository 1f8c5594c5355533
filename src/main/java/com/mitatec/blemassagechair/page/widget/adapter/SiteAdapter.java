/*
 * Shows sites as a logo and a title, and reports a tap on the row to the listener. The row, logo
 * and title are marked selected together from the item's flag, so their state-dependent drawables
 * and colors can switch at once.
 */
package com.mitatec.blemassagechair.page.widget.adapter;

import android.content.Context;
import android.view.View;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.SiteData;

import java.util.List;

public class SiteAdapter extends BaseRecyclerAdapter<SiteData> {

    private OnItemClickListener onItemClickListener;

    public SiteAdapter(Context context, List<SiteData> list) {
        super(context, list, R.layout.item_site);
    }

    @Override
    protected void convert(BaseViewHolder helper, SiteData item) {
        helper.setText(R.id.tv_site, item.getTitle());
        helper.setImageResource(R.id.iv_site_logo, item.getLogoResId());
        helper.getView(R.id.ll_parent).setSelected(item.isSelected());
        helper.getView(R.id.iv_site_logo).setSelected(item.isSelected());
        helper.getView(R.id.tv_site).setSelected(item.isSelected());
        // Acts only when a listener is set. performClick first runs any click handlers the title
        // and logo have of their own, and then the listener receives the item. With no listener
        // the tap does nothing.
        helper.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    helper.getView(R.id.tv_site).performClick();
                    helper.getView(R.id.iv_site_logo).performClick();
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SiteData item);
    }
}
