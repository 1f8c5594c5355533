/*
 * Binds UserInfoActivity's views. The avatar, name, phone and two key-id views are assigned to
 * fields and also made clickable. The gender, birthday, height and weight TextViews are only
 * assigned. The change-email and change-password views, four row layouts and two logout views are
 * wired only for clicks. Every click passes through a debouncing listener to the activity's single
 * onClick, so that method must switch on the view id. unbind clears the nine field references,
 * removes all thirteen listeners, and throws if called twice.
 */
package com.mitatec.blemassagechair.page.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitatec.blemassagechair.R;

/**
 * 描述:用户详情信息
 */

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the decor view as the lookup root, so the layout must already be in the window when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
        this.target = target;

        // One lookup serves two purposes: the view is cast to ImageView for the activity's field
        // and also kept as avatarView so unbind can remove its listener. findRequiredView throws
        // when the id is absent.
        View view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'avatarIv' and method 'onClick'");
        target.avatarIv = Utils.castView(view, R.id.iv_avatar, "field 'avatarIv'", ImageView.class);
        avatarView = view;
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Same pattern as the avatar: a single lookup feeds both the field cast and the click
        // forwarding.
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'userNameTv' and method 'onClick'");
        target.userNameTv = Utils.castView(view, R.id.tv_user_name, "field 'userNameTv'", TextView.class);
        userNameView = view;
        userNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These four are display-only and get no listener; click handling for these rows is bound
        // on the ll_gender, ll_birthday, ll_height and ll_weight layouts further down.
        target.genderTv = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'genderTv'", TextView.class);
        target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'birthdayTv'", TextView.class);
        target.heightTv = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'heightTv'", TextView.class);
        target.weightTv = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'weightTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_iphone, "field 'iphoneTv' and method 'onClick'");
        target.iphoneTv = Utils.castView(view, R.id.tv_iphone, "field 'iphoneTv'", TextView.class);
        iphoneView = view;
        iphoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The two key-id views follow the same field-plus-click pattern, each with its own
        // listener field for unbind.
        view = Utils.findRequiredView(source, R.id.tv_twitterKeyid, "field 'twitterKeyidTv' and method 'onClick'");
        target.twitterKeyidTv = Utils.castView(view, R.id.tv_twitterKeyid, "field 'twitterKeyidTv'", TextView.class);
        twitterKeyidView = view;
        twitterKeyidView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tiktokKeyid, "field 'tiktokKeyidTv' and method 'onClick'");
        target.tiktokKeyidTv = Utils.castView(view, R.id.tv_tiktokKeyid, "field 'tiktokKeyidTv'", TextView.class);
        tiktokKeyidView = view;
        tiktokKeyidView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views bound only for clicks have no activity field; the private field here exists solely
        // so that unbind can detach the listener.
        changeEmailView = Utils.findRequiredView(source, R.id.tv_change_email, "method 'onClick'");
        changeEmailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        changePasswordView = Utils.findRequiredView(source, R.id.ll_change_password, "method 'onClick'");
        changePasswordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Each of the four row layouts forwards its taps to onClick under its own id, separate
        // from the TextView it contains.
        genderLayoutView = Utils.findRequiredView(source, R.id.ll_gender, "method 'onClick'");
        genderLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        birthdayLayoutView = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
        birthdayLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        heightLayoutView = Utils.findRequiredView(source, R.id.ll_height, "method 'onClick'");
        heightLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        weightLayoutView = Utils.findRequiredView(source, R.id.ll_weight, "method 'onClick'");
        weightLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Both logout views share the one onClick, so the activity must tell tv_logout and
        // tv_logout_account apart by id.
        logoutView = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        logoutAccountView = Utils.findRequiredView(source, R.id.tv_logout_account, "method 'onClick'");
        logoutAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * One private reference per clickable view, set in the constructor and read only by unbind.
     */
    private View logoutAccountView;
    private View logoutView;
    private View weightLayoutView;
    private View heightLayoutView;
    private View birthdayLayoutView;
    private View genderLayoutView;
    private View changePasswordView;
    private View changeEmailView;
    private View tiktokKeyidView;
    private View twitterKeyidView;
    private View iphoneView;
    private View userNameView;
    private View avatarView;
    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // target is nulled right after this check, so any later call lands here and throws instead
        // of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's view fields lets the views be collected along with the layout
        // once it is released.
        target.avatarIv = null;
        target.userNameTv = null;
        target.genderTv = null;
        target.birthdayTv = null;
        target.heightTv = null;
        target.weightTv = null;
        target.iphoneTv = null;
        target.twitterKeyidTv = null;
        target.tiktokKeyidTv = null;

        // Each listener is removed before its view reference is nulled, which breaks the link from
        // the view back to the activity.
        avatarView.setOnClickListener(null);
        avatarView = null;
        userNameView.setOnClickListener(null);
        userNameView = null;
        iphoneView.setOnClickListener(null);
        iphoneView = null;
        twitterKeyidView.setOnClickListener(null);
        twitterKeyidView = null;
        tiktokKeyidView.setOnClickListener(null);
        tiktokKeyidView = null;
        changeEmailView.setOnClickListener(null);
        changeEmailView = null;
        changePasswordView.setOnClickListener(null);
        changePasswordView = null;
        genderLayoutView.setOnClickListener(null);
        genderLayoutView = null;
        birthdayLayoutView.setOnClickListener(null);
        birthdayLayoutView = null;
        heightLayoutView.setOnClickListener(null);
        heightLayoutView = null;
        weightLayoutView.setOnClickListener(null);
        weightLayoutView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        logoutAccountView.setOnClickListener(null);
        logoutAccountView = null;
    }
}
