/*
 * Lists saved entries by name and gives each row two tap targets. The whole row reports an item
 * click, and the delete icon reports a delete request, both to the same listener. Removing the
 * entry from the list is left to that listener.
 */
package com.mitatec.blemassagechair.page.widget.adapter;

import android.content.Context;
import android.view.View;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.CollectData;

import java.util.List;

public class CollectListAdapter extends BaseRecyclerAdapter<CollectData> {

    private OnItemListener onItemListener;

    public CollectListAdapter(Context context, List<CollectData> list) {
        super(context, list, R.layout.item_collect_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectData item) {
        helper.setText(R.id.tv_collect_name, item.getName());
        helper.setOnClickListener(R.id.cl_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItemClick(item);
                }
            }
        });
        // The delete icon has its own click handler, so a tap on it reaches onDeleteClick through
        // this handler rather than the row's.
        helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onDeleteClick(item);
                }
            }
        });
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Both callbacks receive the bound item itself rather than a position, and each bind installs
     * fresh handlers, so a recycled row reports the item it currently shows.
     */
    public interface OnItemListener {
        void onItemClick(CollectData item);

        void onDeleteClick(CollectData item);
    }
}
