/*
 * Shows a list of barometric positions as text labels whose selected state mirrors each item's
 * flag, and forwards a tap on a label to the one listener set through the setter. The adapter
 * never changes selection itself. The listener's owner must update the items' flags and refresh
 * the list for the highlight to move.
 */
package com.mitatec.blemassagechair.page.widget.adapter;

import android.content.Context;
import android.view.View;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.BarometricPositionData;

import java.util.List;

public class BarometricPositionAdapter extends BaseRecyclerAdapter<BarometricPositionData> {

    private OnItemClickListener onItemClickListener;

    public BarometricPositionAdapter(Context context, List<BarometricPositionData> list) {
        super(context, list, R.layout.item_barometric_position);
    }

    @Override
    protected void convert(BaseViewHolder holder, BarometricPositionData item) {
        holder.setText(R.id.tv_barometric_position_item, item.getPositionName());
        holder.getView(R.id.tv_barometric_position_item).setSelected(item.isSelected());
        holder.setOnClickListener(R.id.tv_barometric_position_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, not when the row is bound, so a listener
                // set after binding still gets taps; with none set the tap is ignored.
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
        void onItemClick(BarometricPositionData barometricPositionData);
    }
}
