/*
 * Shows massage modes as text rows. Each row's TextView takes the item's title and selected state
 * and reports taps on itself to the listener's onClick. The selected flag is read only at bind
 * time, so the caller must refresh the list after changing it.
 */
package com.mitatec.blemassagechair.page.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.MassageModeData;

import java.util.List;

public class MassageModeListAdapter extends BaseRecyclerAdapter<MassageModeData> {

    private OnItemClickListener onItemClickListener;

    public MassageModeListAdapter(Context context, List<MassageModeData> list) {
        super(context, list, R.layout.item_massage_mode);
    }

    @Override
    protected void convert(BaseViewHolder holder, MassageModeData item) {
        TextView textView = holder.getView(R.id.tv_mode_name);
        textView.setText(item.getTitle());
        textView.setSelected(item.isSelected());
        // The handler sits on the TextView rather than a row root, so only taps inside the text
        // view's bounds are reported.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(MassageModeData massageModeData);
    }
}
