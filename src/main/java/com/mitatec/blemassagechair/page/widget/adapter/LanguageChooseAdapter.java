/*
 * Lists language choices, showing a mark beside each item whose selected flag is set, and hands
 * the tapped item to the listener. Changing which language is selected, and refreshing the rows,
 * is up to that listener.
 */
package com.mitatec.blemassagechair.page.widget.adapter;

import android.content.Context;
import android.view.View;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.LanguageData;

import java.util.List;

public class LanguageChooseAdapter extends BaseRecyclerAdapter<LanguageData> {

    private OnItemClickListener onItemClickListener;

    public LanguageChooseAdapter(Context context, List<LanguageData> list) {
        super(context, list, R.layout.item_language);
    }

    @Override
    protected void convert(BaseViewHolder holder, LanguageData item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The mark's visibility is set on every bind, so a recycled row never keeps the mark of
        // the item it showed before.
        holder.setVisible(R.id.iv_selected_status, item.isSelected());
        holder.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LanguageData languageData);
    }
}
