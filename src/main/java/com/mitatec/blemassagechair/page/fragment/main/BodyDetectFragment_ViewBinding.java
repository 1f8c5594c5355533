/*
 * Connects BodyDetectFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches listeners that forward clicks to onClick and
 * touches to onTouch. unbind reverses all of this. The three views that carry listeners are also
 * kept here so unbind can detach them. A findRequiredView call throws if the id is missing from
 * the layout, and the quoted text names the field or method in that error.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

public class BodyDetectFragment_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind, which lets a second unbind be detected.
     */
    private BodyDetectFragment target;

    /**
     * Views holding listeners, kept only so unbind can remove them.
     */
    private View view7f0902f9;
    private View view7f090162;
    private View view7f090161;

    @UiThread
    public BodyDetectFragment_ViewBinding(final BodyDetectFragment target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.hintTv = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTv'", TextView.class);
        target.bodyDetectingIv = Utils.findRequiredViewAsType(source, R.id.iv_body_detecting, "field 'bodyDetectingIv'", ImageView.class);
        target.detectProgressPb = Utils.findRequiredViewAsType(source, R.id.pb_detect_progress, "field 'detectProgressPb'", ProgressBar.class);
        target.bodyDetectedCl = Utils.findRequiredViewAsType(source, R.id.cl_body_detected, "field 'bodyDetectedCl'", ConstraintLayout.class);
        target.movementPositionLL = Utils.findRequiredViewAsType(source, R.id.ll_movement_position, "field 'movementPositionLL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTv' and method 'onClick'");
        target.confirmTv = Utils.castView(view, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
        view7f0902f9 = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself, so rapid
        // repeat taps on confirm send the code once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_movement_position_up, "method 'onTouch'");
        view7f090162 = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                target.onTouch(p0, p1);
                // Returning true consumes the gesture from ACTION_DOWN onward. This is what lets
                // the button receive the later ACTION_UP or ACTION_CANCEL that sends the end code.
                return true;
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_movement_position_down, "method 'onTouch'");
        view7f090161 = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                target.onTouch(p0, p1);
                return true;
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BodyDetectFragment target = this.target;
        // A second unbind throws instead of working on fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the views.
        target.titleTv = null;
        target.hintTv = null;
        target.bodyDetectingIv = null;
        target.detectProgressPb = null;
        target.bodyDetectedCl = null;
        target.movementPositionLL = null;
        target.confirmTv = null;

        // Removing the listeners drops the views' references back to the fragment.
        view7f0902f9.setOnClickListener(null);
        view7f0902f9 = null;
        view7f090162.setOnTouchListener(null);
        view7f090162 = null;
        view7f090161.setOnTouchListener(null);
        view7f090161 = null;
    }
}
