// Replacement for the FlycoDialog library (com.flyco.dialog), written for this project: only the
// members the app calls.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * A sheet at the bottom of the screen: an optional title, one row per item and a cancel row.
 * Tapping an item tells the listener its position and closes the sheet; cancel only closes it.
 */
public class ActionSheetDialog extends BaseDialog {
    private final String[] items;
    private String title;
    private float titleTextSizeSp = 14.5f;
    private int itemTextColor = Color.BLACK;
    private OnOperItemClickL onOperItemClickL;
    private TextView titleTv;
    private ListView listView;

    /** animateView is not used: this sheet appears without animation. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
        widthScale(1f);
    }

    public ActionSheetDialog title(String title) {
        this.title = title;
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float titleTextSizeSp) {
        this.titleTextSizeSp = titleTextSizeSp;
        return this;
    }

    public ActionSheetDialog itemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateView() {
        Context context = getContext();
        int pad = dp(10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(CornerUtils.cornerDrawable(Color.WHITE, dp(5)));
        root.addView(sheet, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(Color.parseColor("#8F8F8F"));
        titleTv.setPadding(pad, pad, pad, pad);
        titleTv.setMinHeight(dp(48));
        sheet.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
                row.setGravity(Gravity.CENTER);
                row.setMinHeight(dp(48));
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                row.setTextColor(itemTextColor);
                row.setText(getItem(position));
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
                // Unlike FlycoDialog's own ActionSheetDialog, whose item click only calls the
                // listener and leaves closing to it, this stub closes the sheet after every item
                // tap, with or without a listener.
                dismiss();
            }
        });
        sheet.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView cancelTv = new TextView(context);
        cancelTv.setGravity(Gravity.CENTER);
        cancelTv.setMinHeight(dp(48));
        cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        cancelTv.setTextColor(itemTextColor);
        cancelTv.setText(android.R.string.cancel);
        cancelTv.setBackground(CornerUtils.cornerDrawable(Color.WHITE, dp(5)));
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelLp.topMargin = pad;
        root.addView(cancelTv, cancelLp);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSizeSp);
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
    }

    private int dp(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
