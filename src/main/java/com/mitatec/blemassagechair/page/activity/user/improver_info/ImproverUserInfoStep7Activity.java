/*
 * Final step of profile completion: it collects height and weight, then sends them to the user API
 * together with the profile values from earlier steps, which arrive as Intent extras. initIntent
 * writes those extras under fixed keys and initData reads them back with the same keys, so the two
 * must stay in step. The main button parses both inputs before submitting, while the title-bar
 * right action submits without them. On success and on failure alike the main activity is opened
 * and two EventBus tags are posted, but UserController.save runs only on success.
 */
package com.mitatec.blemassagechair.page.activity.user.improver_info;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.page.activity.MainActivity;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.UserController;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.jalnefen.tool_base.page.widget.view.MultiFunctionEditText;
import com.jalnefen.tool_base.util.ToastUtil;
import com.jalnefen.tool_network.bean.BaseEmpty;
import com.jalnefen.tool_network.util.BaseObserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.simple.eventbus.EventBus;

/**
 * @Description 完善用户信息中的第七步 填写身高体重
 */
public class ImproverUserInfoStep7Activity extends BaseImproverUserInfoActivity {

    /**
     * Assigned by the matching _ViewBinding class and set back to null on unbind, so use them only
     * between binding and unbind.
     */
    @BindView(R.id.ll_step_7)
    protected LinearLayout step7LL;
    @BindView(R.id.edit_text_height)
    protected MultiFunctionEditText heightEd;
    @BindView(R.id.edit_text_weight)
    protected MultiFunctionEditText weightEd;

    /**
     * Carried over from earlier steps. initData fills them, and improverUserInfo sends only the
     * ones that are non-empty.
     */
    private String nickName;
    private String phone;
    private String country;
    private String channelType;
    private String channelText;
    private String deviceType;
    private String twitter;
    private String tiktok;
    private String gender;
    /**
     * Passed as a Serializable extra, so it may be null when the caller gave none.
     */
    private Calendar birthday;//出生日期
    /**
     * Turns the birthday into a date-only string, e.g. a Calendar set to 5 March 1990 gives
     * "1990-03-05".
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Each extra key here must match the getter key in initData, or that value is silently read
     * back as null. The Calendar is stored through the Serializable overload.
     */
    public static Intent initIntent(Context context, String nickName, String phone, String country, String channelType,
                                    String channelText, String deviceType, String twitter, String tiktok, String gender, Calendar birthday) {

        Intent intent = new Intent(context, ImproverUserInfoStep7Activity.class);

        intent.putExtra("nickName", nickName);
        intent.putExtra("phone", phone);
        intent.putExtra("country", country);
        intent.putExtra("channelType", channelType);
        intent.putExtra("channelText", channelText);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("twitter", twitter);
        intent.putExtra("tiktok", tiktok);
        intent.putExtra("gender", gender);
        intent.putExtra("birthday", birthday);

        return intent;
    }


    @Override
    protected void initView() {
        super.initView();

        // stepDisplayIv, hintTv and btnTv are not declared here, so they come from the base class.
        // That is why super.initView() has to run first.
        step7LL.setVisibility(View.VISIBLE);

        stepDisplayIv.setImageResource(R.mipmap.icon_improver_info_step_7);
        hintTv.setText(R.string.input_height_weight_hint);
        btnTv.setText(R.string.into_app);
        // The number input class without a decimal flag limits the keyboard to digits, yet
        // onBtnClick still parses the text as a float.
        heightEd.setEditTextDefault(InputType.TYPE_CLASS_NUMBER, false, true, R.string.input_height_hint, false);
        weightEd.setEditTextDefault(InputType.TYPE_CLASS_NUMBER, false, true, R.string.input_weight_hint, false);

    }

    @Override
    protected void initData() {
        super.initData();

        nickName = getIntent().getStringExtra("nickName");
        phone = getIntent().getStringExtra("phone");
        country = getIntent().getStringExtra("country");
        channelType = getIntent().getStringExtra("channelType");
        channelText = getIntent().getStringExtra("channelText");
        deviceType = getIntent().getStringExtra("deviceType");
        twitter = getIntent().getStringExtra("twitter");
        tiktok = getIntent().getStringExtra("tiktok");
        gender = getIntent().getStringExtra("gender");
        // Returns null if the extra is absent. improverUserInfo checks for that before formatting.
        birthday = (Calendar) getIntent().getSerializableExtra("birthday");
    }

    /**
     * @param weight 体重，例如45.2
     * @param height 身高，例如165.5
     * @Description 填写身高与体重，完善用户信息
     */
    private void improverUserInfo(String height, String weight) {
        // Without a cached user, nothing is sent and no navigation happens, so the page stays
        // open.
        UserData userData = UserController.getUserData();
        if(userData == null){
            return;
        }

        // The request object carries the id plus only the fields set below, so empty values are
        // left out of the request. Each accepted value is also written into the cached userData.
        UserData updateUserData = new UserData();
        updateUserData.setId(userData.getId());

        if (!TextUtils.isEmpty(nickName)) {
            updateUserData.setNickName(nickName);
            userData.setNickName(nickName);
        }
        if (!TextUtils.isEmpty(phone)) {
            updateUserData.setPhone(phone);
            userData.setPhone(phone);
        }
        if (!TextUtils.isEmpty(country)) {
            updateUserData.setCountry(country);
            userData.setCountry(country);
        }
        if (!TextUtils.isEmpty(channelType)) {
            updateUserData.setChannelType(channelType);
            userData.setChannelType(channelType);
        }
        if (!TextUtils.isEmpty(channelText)) {
            updateUserData.setChannelText(channelText);
            userData.setChannelText(channelText);
        }
        if (!TextUtils.isEmpty(deviceType)) {
            updateUserData.setDeviceType(deviceType);
            userData.setDeviceType(deviceType);
        }
        if (!TextUtils.isEmpty(twitter)) {
            updateUserData.setTwitterKeyid(twitter);
            userData.setTwitterKeyid(twitter);
        }
        if (!TextUtils.isEmpty(tiktok)) {
            updateUserData.setTiktokKeyid(tiktok);
            userData.setTiktokKeyid(tiktok);
        }
        if (!TextUtils.isEmpty(gender)) {
            updateUserData.setGender(gender);
            userData.setGender(gender);
        }
        // Skipped when no birthday was passed, so neither object gets a birthday string.
        if (birthday != null) {
            updateUserData.setBirthday(simpleDateFormat.format(birthday.getTime()));
            userData.setBirthday(simpleDateFormat.format(birthday.getTime()));
        }

        // Null only on the skip path, because onBtnClick always passes parsed strings.
        if (height != null) {
            updateUserData.setHeight(height);
            userData.setHeight(height);
        }
        if (weight != null) {
            updateUserData.setWeight(weight);
            userData.setWeight(weight);
        }


        RetrofitFactory.getUserApi().saveUserInfo(updateUserData)
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new BaseObserver<UserData>() {
                    @Override
                    protected void onSuccees(BaseEmpty<UserData> t) throws Exception {
                        // The cached user with the new values is saved only here, after the server
                        // accepted the update.
                        UserController.save(userData);
                        ImproverUserInfoStep7Activity.this.startActivity(MainActivity.class);
                        // The payload is an empty string, so subscribers on these tags react to
                        // the tag alone. The same two posts are repeated in onFailure.
                        EventBus.getDefault().post("", "IMPROVER_USER_INFO_FINISH");
                        EventBus.getDefault().post("", "ON_USER_INFO_CHANGE_SUCCESS");
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean netWork) throws Exception {
                        // 接口异常，还是让用户进入APP
                        ImproverUserInfoStep7Activity.this.startActivity(MainActivity.class);
                        EventBus.getDefault().post("", "IMPROVER_USER_INFO_FINISH");
                        EventBus.getDefault().post("", "ON_USER_INFO_CHANGE_SUCCESS");
                    }
                });
    }


    /**
     * Each field goes through Float.parseFloat and back to a string, e.g. "165" becomes "165.0"
     * and " 70 " becomes "70.0". Empty or non-numeric text throws, which shows the matching toast
     * and stops before any request.
     */
    @Override
    protected void onBtnClick() {

        String height;
        try {
            height = String.valueOf(Float.parseFloat(heightEd.getText()));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getActivityForNotNull(), getString(R.string.height_wrong_hint));
            return;
        }

        String weight;
        try {
            weight = String.valueOf(Float.parseFloat(weightEd.getText()));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getActivityForNotNull(), getString(R.string.weight_wrong_hint));
            return;
        }

        improverUserInfo(height, weight);
    }

    @Override
    protected void onTitleBarRightClick() {
        // Sends only the carried-over values; height and weight stay unset in the request.
        improverUserInfo(null, null);
    }
}
