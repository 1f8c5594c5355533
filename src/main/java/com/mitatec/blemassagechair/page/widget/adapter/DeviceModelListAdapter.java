/*
 * Binds one device model per row: its type name, a logo loaded from a URL built from the item's
 * picture name, and either a connecting icon or an online/offline status block. Row taps go to the
 * registered listener. The activity is kept separately because the image loader takes it.
 */
package com.mitatec.blemassagechair.page.widget.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.util.GlideUtil;

import java.util.List;

public class DeviceModelListAdapter extends BaseRecyclerAdapter<DeviceModel> {

    private OnItemClickListener onItemClickListener;
    private Activity activity;

    public DeviceModelListAdapter(Activity activity, List<DeviceModel> list) {
        super(activity, list, R.layout.item_device_model_list);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceModel item) {
        // The connecting icon and the status block are exclusive. When isConnect is true the icon
        // shows and the block hides; otherwise the reverse.
        holder.setVisible(R.id.iv_connecting, item.isConnect());
        holder.setVisible(R.id.ll_online_status, !item.isConnect());
        // isOnline chooses the label, the text color and the dot image together, so a row never
        // mixes online and offline styling.
        holder.setText(R.id.tv_online_status, item.isOnline() ? R.string.online : R.string.offline);
        holder.setTextColor(R.id.tv_online_status, ContextCompat.getColor(mContext, item.isOnline() ? R.color.green_00FF5D : R.color.gray_989898));
        holder.setImageResource(R.id.iv_online_status, item.isOnline() ? R.drawable.icon_circle_green : R.drawable.icon_circle_gray);
        ImageView imageView = holder.getView(R.id.iv_model_logo);
        // The address is a fixed base followed by getDeviceTypePic(), so that value must be a path
        // relative to that base.
        GlideUtil.loadUrl(activity, imageView, "https://device-images.example/" + item.getDeviceTypePic(), 0);
        holder.setText(R.id.tv_model_name, item.getDeviceType());
        holder.setOnClickListener(R.id.cl_parent, new View.OnClickListener() {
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
        void onItemClick(DeviceModel item);
    }
}
