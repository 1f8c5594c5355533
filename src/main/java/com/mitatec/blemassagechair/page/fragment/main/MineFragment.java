/*
 * Builds the profile page: an app version label, the avatar and nickname from stored user data,
 * and a tvIcp label that opens a web page in a browser. initView reads the version, fills the user
 * info, then calls judgeVersion, which asks the Play in-app update service whether an update
 * exists and attaches the click handlers. Tapping the version label builds an update dialog once;
 * its button runs the update check again and either starts a flexible update or closes the dialog.
 * The edit-profile and language rows reach onClick through the generated binding, and user info is
 * reloaded when the ON_USER_INFO_CHANGE_SUCCESS event arrives.
 */
package com.mitatec.blemassagechair.page.fragment.main;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.dialog.CustomDialog;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.page.activity.LoadingActivity;
import com.mitatec.blemassagechair.page.activity.function.LanguageChooseActivity;
import com.mitatec.blemassagechair.page.activity.user.UserInfoActivity;
import com.mitatec.blemassagechair.page.fragment.BaseMitatecFragment;
import com.mitatec.blemassagechair.util.GlideUtil;
import com.mitatec.blemassagechair.util.UserController;
import com.jalnefen.tool_base.util.DeviceTools;
import com.jalnefen.tool_base.util.ToastUtil;

import org.simple.eventbus.Subscriber;

public class MineFragment extends BaseMitatecFragment {
    public static final String TAG = "MineFragment";

    @BindView(R.id.tv_app_version)
    protected TextView appVersionTv;
    @BindView(R.id.iv_avatar)
    protected ImageView avatarIv;
    @BindView(R.id.tv_user_name)
    protected TextView usernameTv;
    @BindView(R.id.tv_icp)
    protected TextView tvIcp;

    private String currentVersion;
    /**
     * Stays null until the version label is first tapped, then is reused; the dialog's own
     * handlers read this field, so they depend on it being assigned first.
     */
    private CustomDialog updateDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        currentVersion = DeviceTools.getVerName(getActivityForNotNull());
        appVersionTv.setText(DeviceTools.getVerName(getActivityForNotNull()));
        tvIcp.setText(getString(R.string.icp));
        putUserInfo();
        judgeVersion();
    }

    //小红点提示更新
    private void judgeVersion() {

        // The query is asynchronous and only the success listener is attached, so if the query
        // fails the label keeps whatever drawable it already had.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getActivityForNotNull());
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            ToastUtil.show(getActivityForNotNull(), appUpdateInfo.availableVersionCode() + "");
            // The red marker shows only when an update is available and the flexible type is
            // allowed; every other result clears all four compound drawables.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                appVersionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_red, 0);
            } else {
                appVersionTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        });


        // These listeners are set in code rather than in the binding class, so they exist only
        // after initView has run judgeVersion.
        appVersionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later taps reuse the dialog that the first tap built, so the update layout is
                // inflated at most once per fragment instance.
                if (updateDialog == null) {
                    initUpdateDialog();
                }
                updateDialog.show();
            }
        });

        tvIcp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://beian.miit.gov.cn"));
                startActivity(intent);
            }
        });

    }

    /**
     * Inflates the update layout, hides the not_update text, wires the update button and the
     * cross, and only then assigns updateDialog and shows it; the listeners read the field only
     * when clicked, which cannot happen before this method has assigned it.
     */
    private void initUpdateDialog() {
        View view = View.inflate(getActivityForNotNull(), R.layout.dialog_update_version, null);
        Button updateBtn = view.findViewById(R.id.btn_update);
        TextView noUpdate = view.findViewById(R.id.not_update);
        noUpdate.setVisibility(View.GONE);
        ImageView cross = view.findViewById(R.id.iv_cross);

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(getActivityForNotNull(), "正在检测更新");
                // A new manager is created on each press, so every press queries update
                // availability again instead of reusing the earlier result.
                AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getActivityForNotNull());
                // Checks that the platform will allow the specified type of update.
                appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {

                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            // For a flexible update, use AppUpdateType.FLEXIBLE
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        ToastUtil.show(getActivityForNotNull(), appUpdateInfo.availableVersionCode() + "");
                        try {
                            ToastUtil.show(getActivityForNotNull(), "开始更新");
                            // Starts the flexible flow on the host activity with request code
                            // 9001, which comes back with the result; a SendIntentException is
                            // only printed, and the dialog stays open.
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, getActivityForNotNull(), 9001);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.show(getActivityForNotNull(), "已是最新版");
                        // When no flexible update is available, a toast is shown and the dialog
                        // closes itself.
                        updateDialog.dismiss();
                    }
                });
            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });

        updateDialog = new CustomDialog(getActivityForNotNull(), view, 0.9f);
        // Touching outside does not close the dialog, so the only ways out are the cross or the
        // no-update branch above.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.create();
        updateDialog.show();
    }

    /**
     * With no stored user data it returns at once and leaves the avatar and name as the layout set
     * them; otherwise it loads the avatar as a circle from a fixed base address plus the stored
     * path, with the default avatar as placeholder.
     */
    private void putUserInfo(){
        UserData userData = UserController.getUserData();
        if(userData == null){
            return;
        }
        GlideUtil.loadUrlForCircle(getActivityForNotNull(), avatarIv, "https://avatar-bucket.example/"+userData.getAvatarUrl(), R.mipmap.icon_user_avatar_default);
        usernameTv.setText(userData.getNickName());
    }


    /**
     * Both ids are routed here by the generated binding; an edit tap without user data shows a
     * login prompt and opens LoadingActivity with false, and otherwise opens UserInfoActivity.
     */
    @OnClick({R.id.tv_user_info_edit, R.id.ll_choose_language})
    protected void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_user_info_edit:
                if(UserController.getUserData() == null){
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.login_first));
                    startActivity(LoadingActivity.initIntent(getActivityForNotNull(), false));
                }else {
                    startActivity(UserInfoActivity.class);
                }
                return;

            case R.id.ll_choose_language:
                startActivity(LanguageChooseActivity.class);
                return;


        }
    }

    /**
     * The message string is ignored; any event with this tag just reloads the avatar and nickname
     * from UserController.
     */
    @Subscriber(tag = "ON_USER_INFO_CHANGE_SUCCESS")
    private void onUserInfoChangeSuccess(String message){
        putUserInfo();
    }
}
