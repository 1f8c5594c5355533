/*
 * Lists health records by the date each was created, one text row per record, and reports the
 * tapped row's record to a listener given at construction. The list is held by reference, so the
 * caller must notify the adapter after changing it.
 */
package com.mitatec.blemassagechair.page.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.HealthData;

import java.text.SimpleDateFormat;
import java.util.List;

public class TimeListAdapter extends RecyclerView.Adapter<TimeListAdapter.TimeViewHolder> {

    public interface OnHealthDataClickListener {
        void onHealthDataClick(HealthData healthData);
    }

    /**
     * Both fields are set only in the constructor. The adapter reads the caller's list directly,
     * so getItemCount and each bind follow its current contents.
     */
    private final List<HealthData> healthDataList;
    private final OnHealthDataClickListener onHealthDataClickListener;

    public TimeListAdapter(List<HealthData> healthDataList, OnHealthDataClickListener listener) {
        this.healthDataList = healthDataList;
        this.onHealthDataClickListener = listener;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        HealthData healthData = healthDataList.get(position);
        // A new formatter is made per bind, in the default locale, showing only the date; for
        // example a record from March 5 shows "2024-03-05" style text; a record without a time
        // shows none.
        String formattedDate = healthData.getCreateTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(healthData.getCreateTime());
        holder.timeTextView.setText(formattedDate);
        // The lambda captures this bind's record and is replaced on every bind, so a recycled row
        // reports the record it now shows. The listener is called without a null check, so it must
        // be non-null.
        holder.itemView.setOnClickListener(v -> onHealthDataClickListener.onHealthDataClick(healthData));
    }

    @Override
    public int getItemCount() {
        return healthDataList.size();
    }

    /**
     * Looks up the text view once when the holder is created, so binds don't search the view tree.
     */
    static class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView timeTextView;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeTextView = itemView.findViewById(R.id.time_text);
        }
    }
}
