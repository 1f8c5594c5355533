package com.mitatec.blemassagechair.page.activity.user.improver_info;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;

import org.simple.eventbus.Subscriber;

/**
 * Base of the profile steps shown after registration. Every step uses the same layout: a step
 * image, a hint, the step's own section (hidden until the step shows it) and one button.
 */
public abstract class BaseImproverUserInfoActivity extends BaseMitatecActivity {

    @BindView(R.id.iv_step_display)
    protected ImageView stepDisplayIv;
    @BindView(R.id.tv_hint)
    protected TextView hintTv;
    @BindView(R.id.tv_btn)
    protected TextView btnTv;

    @Override
    protected int getContentViewId() {
        // All steps share one layout, so a step must show its own section and set the image, hint
        // and button text itself.
        return R.layout.activity_improver_user_info;
    }

    /**
     * Every step has the same title, and its title-bar right action skips the step.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitleBarTitle(getString(R.string.improver_user_info));
        // Every step shows the skip label on the title bar's right action.
        setTitleBarRight(getString(R.string.improver_skip));
    }

    /**
     * The step's button: go on to the next step, or save on the last one.
     */
    @OnClick(R.id.tv_btn)
    protected abstract void onBtnClick();

    /**
     * The last step posts this once the profile is saved, so every open step closes.
     */
    @Subscriber(tag = "IMPROVER_USER_INFO_FINISH")
    private void onImproverUserInfoFinish(String msg) {
        // Every open step that is registered with the bus closes, including the step that posted
        // the event if it is still registered.
        finish();
    }
}
