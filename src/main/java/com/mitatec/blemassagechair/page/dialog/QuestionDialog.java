/*
 * A centered popup asks where the user bought the device (one of three channel cards) and which
 * model, then posts the answers to the device API. seletedType records the chosen card, and
 * viewChange restyles the cards and shows the free-text field only for the third. The model comes
 * from an action sheet built over deviceTypes. submitResult checks the answers, builds a
 * QuestionData, and dismisses the popup only when the request succeeds.
 */
package com.mitatec.blemassagechair.page.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obririx.widget.utils.DialogUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.lxj.xpopup.core.CenterPopupView;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.QuestionData;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.UserController;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.mitatec.blemassagechair.util.net.MitatecBaseObserver;
import com.jalnefen.tool_base.util.ToastUtil;
import com.jalnefen.tool_network.bean.BaseEmpty;

import java.util.List;

public class QuestionDialog extends CenterPopupView implements View.OnClickListener {

    private FrameLayout cardAmazon;
    private FrameLayout cardWalmart;
    private FrameLayout cardOther;
    private FrameLayout cardModule;
    /**
     * 0 means no card chosen yet. Values 1 to 3 map to the channel strings set in submitResult.
     */
    private int seletedType = 0;
    private LinearLayout llModule;
    private EditText etModule;
    private TextView tvSubmit;
    private String selectedModule;
    private EditText etInput;
    private TextView tvAmazon;
    private TextView tvWalmart;
    private TextView tvOther;
    private ImageView ivClose;
    private Activity activity;
    private String[] deviceTypes;

    /**
     * The list is copied into an array once, so later changes to typeList are not shown in the
     * model picker. The activity is the host for that picker sheet.
     */
    public QuestionDialog(Context context, Activity activity, List<String> typeList) {
        super(context);
        this.activity = activity;
        this.deviceTypes = typeList.toArray(new String[typeList.size()]);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // These lookups need the layout from getImplLayoutId, so they happen in onCreate and not
        // in the constructor.
        cardAmazon = findViewById(R.id.card_amazon);
        cardWalmart = findViewById(R.id.card_warma);
        cardOther = findViewById(R.id.card_others);
        cardModule = findViewById(R.id.card_module);
        tvSubmit = findViewById(R.id.tv_submit);
        tvAmazon = findViewById(R.id.tv_amazon);
        tvWalmart = findViewById(R.id.tv_warma);
        tvOther = findViewById(R.id.tv_others);
        etInput = findViewById(R.id.et_input);
        etModule = findViewById(R.id.et_module);
        ivClose = findViewById(R.id.iv_close);
        llModule = findViewById(R.id.ll_module);
        initView();
    }

    private void initView() {
        this.cardAmazon.setOnClickListener(this);
        this.cardWalmart.setOnClickListener(this);
        this.cardOther.setOnClickListener(this);
        this.cardModule.setOnClickListener(this);
        this.llModule.setOnClickListener(this);
        this.etModule.setOnClickListener(this);
        this.tvSubmit.setOnClickListener(this);
        this.ivClose.setOnClickListener(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_question;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击关闭弹窗
            case R.id.iv_close:
                dismiss();
                break;
            //亚马逊
            case R.id.card_amazon:
                viewChange(1);
                break;
            //沃尔玛
            case R.id.card_warma:
                viewChange(2);
                break;
            //其他
            case R.id.card_others:
                viewChange(3);
                break;
            //选择型号
            case R.id.et_module:
            case R.id.ll_module:
                initDeviceType();
                break;
            //提交
            case R.id.tv_submit:
                submitResult();
                break;
        }
    }

    /**
     * The parameter shadows the field and is copied into it first. For example, viewChange(3)
     * highlights the third card and shows etInput. A later viewChange(1) hides etInput again but
     * keeps its text, which submitResult reads only for type 3.
     */
    private void viewChange(int seletedType) {
        this.seletedType = seletedType;
        cardAmazon.setBackgroundResource(seletedType == 1 ? R.drawable.bg_rounded_596b94 : R.drawable.bg_rounded_white_50dp);
        cardWalmart.setBackgroundResource(seletedType == 2 ? R.drawable.bg_rounded_596b94 : R.drawable.bg_rounded_white_50dp);
        cardOther.setBackgroundResource(seletedType == 3 ? R.drawable.bg_rounded_596b94 : R.drawable.bg_rounded_white_50dp);

        tvAmazon.setTextColor(getContext().getColor(seletedType == 1 ? R.color.white_ffffff : R.color.gray_666666));
        tvWalmart.setTextColor(getContext().getColor(seletedType == 2 ? R.color.white_ffffff : R.color.gray_666666));
        tvOther.setTextColor(getContext().getColor(seletedType == 3 ? R.color.white_ffffff : R.color.gray_666666));

        etInput.setVisibility(seletedType == 3 ? View.VISIBLE : View.GONE);
    }

    private void initDeviceType() {

        // position is used directly as an index into deviceTypes, so the sheet has to list the
        // items in array order.
        DialogUtil.showActionSheetWithBodyHeightDialog(activity, getContext().getString(R.string.Select_Model), 0.5f, deviceTypes, new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                etModule.setText(deviceTypes[position]);
                selectedModule = deviceTypes[position];
            }
        });
    }

    /**
     * 提交结果
     */
    private void submitResult() {
        // The checks run in a fixed order: channel, then model, then user. A missing user or user
        // id returns without any toast.
        if (seletedType == 0) {
            ToastUtil.show(getContext(), getContext().getString(R.string.required_hint_other));
            return;
        }
        // Checks the text field, not selectedModule, so any non-empty text in etModule passes this
        // check.
        if (TextUtils.isEmpty(etModule.getText().toString())) {
            ToastUtil.show(getContext(), getContext().getString(R.string.required_hint_purchased));
            return;
        }
        if (UserController.getUserData() == null || TextUtils.isEmpty(UserController.getUserData().getId())) {
            return;
        }

        QuestionData questionData = new QuestionData();
        questionData.userId = UserController.getUserData().getId();
        questionData.deviceType = etModule.getText().toString();
        switch (seletedType) {
            case 1:
                questionData.channelType = "amazon";
                break;
            case 2:
                questionData.channelType = "walmart";
                break;
            case 3:
                questionData.channelType = "other";
                // Sent as typed; an empty text is not rejected.
                questionData.otherText = etInput.getText().toString();
                break;
        }

        // Only a success response shows a toast and dismisses the popup. onFail and onFailure
        // leave the popup open with no message, so the user can submit again.
        RetrofitFactory.initDeviceApi().submitQustion(questionData).compose(RetrofitUtil.schedulersTransformer()).subscribe(new MitatecBaseObserver<String>() {

            @Override
            protected void onSuccees(BaseEmpty<String> t) throws Exception {

                ToastUtil.show(getContext(), getContext().getString(R.string.submitSuccess));
                dismiss();
            }

            @Override
            protected void onFail(BaseEmpty<String> t) throws Exception {

            }

            @Override
            protected void onFailure(Throwable t, boolean netWork) throws Exception {

            }
        });
    }

}
