/*
 * Runs a custom single-item massage screen. The user first picks a technique, then a body site or
 * the whole-course or location mode; each tap sends an opera value through DeviceControl.sendOpera
 * and shows a loading dialog. The taps do not set the highlights. Highlights are repainted from a
 * DeviceStatusData: first the one in the launch Intent, then each one passed to
 * onDeviceStatusReceive, and they are patched in operaSuccess when an opera is reported. The
 * DeviceModel extra decides in initData which technique rows show, some label texts, and which
 * SiteData entries fill the two-column site grid. Holding the core up or down arrow sends a start
 * opera, and releasing it sends an end opera.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.bean.SiteData;
import com.mitatec.blemassagechair.page.widget.adapter.SiteAdapter;
import com.mitatec.blemassagechair.util.CommandCodes.OperaValue;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.jalnefen.tool_base.util.DensityUtil;
import com.jalnefen.tool_base.util.ItemDecorationUtil;

import java.util.ArrayList;

/**
 * 单项定制按摩页面
 */
public class CustomizedMassageActivity extends BaseDeviceOperaActivity {


    @BindView(R.id.cl_movement_position)
    protected ConstraintLayout movementPositionCl;
    /**
     * The ScrollView is held here so onTouch can stop it from taking over a drag on the movement
     * arrows.
     */
    @BindView(R.id.scrollView)
    protected ScrollView scrollView;

    /**
     * 技法信息
     */
    @BindView(R.id.ll_site_fix_part)
    protected LinearLayout siteFixPartLL;
    @BindView(R.id.ll_technique)
    protected LinearLayout techniqueLL;
    @BindView(R.id.iv_technique)
    protected ImageView techniqueIv;
    @BindView(R.id.ll_knead)
    protected LinearLayout kneadLL;
    @BindView(R.id.iv_knead)
    protected ImageView kneadIv;
    @BindView(R.id.tv_knead)
    protected TextView kneadTv;
    @BindView(R.id.ll_slap)
    protected LinearLayout slapLL;
    @BindView(R.id.iv_slap)
    protected ImageView slapIv;
    @BindView(R.id.tv_slap)
    protected TextView slapTv;
    @BindView(R.id.ll_hammering)
    protected LinearLayout hammeringLL;
    @BindView(R.id.iv_hammering)
    protected ImageView hammeringIv;
    @BindView(R.id.tv_hammering)
    protected TextView hammeringTv;
    @BindView(R.id.ll_knock)
    protected LinearLayout knockLL;
    @BindView(R.id.iv_knock)
    protected ImageView knockIv;
    @BindView(R.id.tv_knock)
    protected TextView knockTv;
    @BindView(R.id.ll_acupressure)
    protected LinearLayout acupressureLL;
    @BindView(R.id.iv_acupressure)
    protected ImageView acupressureIv;
    @BindView(R.id.tv_acupressure)
    protected TextView acupressureTv;
    @BindView(R.id.ll_massage)
    protected LinearLayout massageLL;
    @BindView(R.id.iv_massage)
    protected ImageView massageIv;
    @BindView(R.id.tv_massage)
    protected TextView massageTv;
    @BindView(R.id.ll_forward)
    protected LinearLayout forwardLL;
    @BindView(R.id.iv_forward)
    protected ImageView forwardIv;
    @BindView(R.id.tv_forward)
    protected TextView forwardTv;
    @BindView(R.id.ll_reverse)
    protected LinearLayout reverseLL;
    @BindView(R.id.iv_reverse)
    protected ImageView reverseIv;
    @BindView(R.id.tv_reverse)
    protected TextView reverseTv;
    @BindView(R.id.ll_buttocks)
    protected LinearLayout buttocksLL;
    @BindView(R.id.iv_buttocks)
    protected ImageView buttocksIv;
    @BindView(R.id.tv_buttocks)
    protected TextView buttocksTv;
    @BindView(R.id.ll_whole_course)
    protected LinearLayout wholeCourseLL;
    @BindView(R.id.iv_whole_course)
    protected ImageView wholeCourseIv;
    @BindView(R.id.tv_whole_course)
    protected TextView wholeCourseTv;
    @BindView(R.id.ll_location)
    protected LinearLayout locationLL;
    @BindView(R.id.iv_location)
    protected ImageView locationIv;
    @BindView(R.id.tv_location)
    protected TextView locationTv;
    @BindView(R.id.ll_technique_line_1)
    protected LinearLayout techniqueLine1LL;
    @BindView(R.id.ll_technique_line_2)
    protected LinearLayout techniqueLine2LL;
    @BindView(R.id.ll_technique_line_3)
    protected LinearLayout techniqueLine3LL;
    /**
     * Hidden for GR8012 models and, within the GR8013 category, for GR8287 and BMEC8316 type
     * names; every other model keeps its layout default.
     */
    @BindView(R.id.ll_technique_line_4_2)
    protected LinearLayout techniqueLine42LL;
    @BindView(R.id.ll_technique_line_4)
    protected LinearLayout techniqueLine4LL;
    @BindView(R.id.ll_movement_position)
    protected LinearLayout movementPositionLL;
    @BindView(R.id.iv_movement_position)
    protected ImageView movementPositionIv;
    @BindView(R.id.ll_site)
    protected LinearLayout siteLL;
    @BindView(R.id.iv_site)
    protected ImageView siteIv;
    @BindView(R.id.rv_site)
    protected RecyclerView siteRv;
    /**
     * initData always hides this hint at its end, and nothing else in the class shows it again.
     */
    @BindView(R.id.tv_site_check_hint)
    protected TextView siteCheckHintTv;
    /*技法选择标记*/
    private Boolean isTechnique = false;
    /*部位list*/
    private ArrayList<SiteData> siteDataList = new ArrayList<>();
    /*部位adapter*/
    private SiteAdapter siteAdapter;
    /*设备状态数据*/
    private DeviceStatusData deviceStatusData;


    /**
     * Builds the launch Intent. The two extra keys must match the getSerializableExtra calls in
     * initData, initSiteRv and onClick, which read the model back on each use instead of caching
     * it.
     */
    public static Intent initIntent(Context context, DeviceStatusData deviceStatusData,DeviceModel deviceModel) {
        Intent intent = new Intent(context, CustomizedMassageActivity.class);
        intent.putExtra("deviceStatusData", deviceStatusData);
        intent.putExtra("deviceModel",deviceModel);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customized_massage;
    }

    @Override
    protected void initView() {
        // initSiteRv creates siteAdapter here. siteSelectChange calls notifyDataSetChanged on it,
        // so this must have run before any status is applied.
        super.initView();
        /*设置标题*/
        setTitleBarTitle(getString(R.string.customized_massage));
        /*部位rv*/
        initSiteRv();
    }

    @Override
    protected void initData() {
        super.initData();
        // The model may be null. Every branch below tests it first, so a null model falls through
        // to the final else and gets the default four sites.
        DeviceModel deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        // The first matching model test wins. Each branch sets which technique rows and panels are
        // visible and which SiteData entries the grid shows. R8603 and GR8686 models get one
        // SITE_LOCAL entry and keep the layout's default visibility.
        if(deviceModel != null && (MitatecConstants.isR8603ModelCategory(deviceModel)||
                MitatecConstants.isGR8686ModelCategory(deviceModel))){
            /*颈部*/
            siteDataList.add(new SiteData(R.drawable.icon_site_nape_neck, getString(R.string.site_local),
                    OperaValue.SITE_LOCAL));

        }else if(deviceModel != null && MitatecConstants.isGR8012ModelCategory(deviceModel)){
            /*肩、腰*/
            techniqueLine1LL.setVisibility(View.GONE);
            techniqueLine2LL.setVisibility(View.GONE);
            techniqueLine3LL.setVisibility(View.GONE);
            techniqueLine4LL.setVisibility(View.VISIBLE);
            techniqueLine42LL.setVisibility(View.GONE);

            // Hiding the fixed-part and movement-position panels also removes the core up/down
            // arrows that onTouch handles.
            siteFixPartLL.setVisibility(View.GONE);
            movementPositionCl.setVisibility(View.GONE);
            // The upper and lower roller entries map to SITE_SHOULDER_NECK and SITE_WAIST_HIP.
            // siteSelectChange therefore lights them from isShoulderNeck and isWaistHip.
            siteDataList.add(new SiteData(R.drawable.icon_site_shoulder_neck_back, getString(R.string.up_rolles),
                    OperaValue.SITE_SHOULDER_NECK));
            siteDataList.add(new SiteData(R.drawable.icon_site_waist_back, getString(R.string.low_rolles),
                    OperaValue.SITE_WAIST_HIP));
        }else if(deviceModel != null && MitatecConstants.isGR8013ModelCategory(deviceModel)){
            techniqueLine1LL.setVisibility(View.GONE);
            techniqueLine2LL.setVisibility(View.GONE);
            techniqueLine3LL.setVisibility(View.GONE);
            techniqueLine4LL.setVisibility(View.VISIBLE);

            siteFixPartLL.setVisibility(View.GONE);
            movementPositionCl.setVisibility(View.GONE);
            siteDataList.add(new SiteData(R.drawable.icon_site_shoulder_neck_back, getString(R.string.up_rolles),
                    OperaValue.SITE_SHOULDER_NECK));
            siteDataList.add(new SiteData(R.drawable.icon_site_waist_back, getString(R.string.low_rolles),
                    OperaValue.SITE_WAIST_HIP));

            if(MitatecConstants.isGR8287TypeName(deviceModel) || MitatecConstants.isBMEC8316TypeName(deviceModel)){
                techniqueLine42LL.setVisibility(View.GONE);
            }else {
                siteDataList.add(new SiteData(R.drawable.icon_site_buttocks, getString(R.string.part_buttocks),
                        OperaValue.SITE_WAIST_BACK));
            }
        }else if(deviceModel!=null && MitatecConstants.isR8059Series(deviceModel)){

            // An R667 in the R8059 series adds no sites, which leaves the grid empty. Other
            // members label shoulder-neck but send SITE_NAPE_NECK.
            if(!MitatecConstants.isR667TypeName(deviceModel)){
                siteDataList.add(new SiteData(R.drawable.icon_site_shoulder_neck, getString(R.string.shoulder_neck),
                        OperaValue.SITE_NAPE_NECK));
                siteDataList.add(new SiteData(R.drawable.icon_site_waist_back, getString(R.string.waist_back),
                        OperaValue.SITE_WAIST_BACK));
            }

        }  else if (deviceModel != null && MitatecConstants.isR6P05TypeName(deviceModel)) {
            // R6P05 sends SITE_NAPE_NECK for the shoulder-back entry. The list order is
            // shoulder-neck, shoulder-back, waist-back, waist-hip.
            siteDataList.add(new SiteData(R.drawable.icon_site_shoulder_neck, getString(R.string.shoulder_neck),
                    OperaValue.SITE_SHOULDER_NECK));
            siteDataList.add(new SiteData(R.drawable.icon_site_nape_neck, getString(R.string.shoulder_back),
                    OperaValue.SITE_NAPE_NECK));
            siteDataList.add(new SiteData(R.drawable.icon_site_waist_back, getString(R.string.waist_back),
                    OperaValue.SITE_WAIST_BACK));
            siteDataList.add(new SiteData(R.drawable.icon_site_waist_hip, getString(R.string.waist_hip),
                    OperaValue.SITE_WAIST_HIP));
        }else if (deviceModel != null && MitatecConstants.is8L03TypeName(deviceModel)) {
            // 8L03 renames three technique labels. It uses the same four opera values as the
            // default branch.
            slapTv.setText(R.string.slap_8L03);
            knockTv.setText(R.string.knock_8L03);
            massageTv.setText(R.string.massage_8L03);
            siteDataList.add(new SiteData(R.drawable.icon_site_shoulder_neck, getString(R.string.shoulder_neck),
                    OperaValue.SITE_SHOULDER_NECK));

            siteDataList.add(new SiteData(R.drawable.icon_site_nape_neck, getString(R.string.site_back),
                    OperaValue.SITE_NAPE_NECK));

            siteDataList.add(new SiteData(R.drawable.icon_site_waist_back, getString(R.string.waist_back),
                    OperaValue.SITE_WAIST_BACK));

            siteDataList.add(new SiteData(R.drawable.icon_site_waist_hip, getString(R.string.waist_hip),
                    OperaValue.SITE_WAIST_HIP));
        }else if(deviceModel != null && MitatecConstants.isJL10040TypeName(deviceModel)){
            /*颈部部位*/
            massageTv.setText(R.string.scrapping);
            // JL10040 shows the fixed-part and movement panels and lists one SITE_LOCAL entry with
            // its own label. The status repaint at the end of initData is skipped for this model.
            siteFixPartLL.setVisibility(View.VISIBLE);
            movementPositionCl.setVisibility(View.VISIBLE);
            siteDataList.add(new SiteData(R.drawable.icon_site_nape_neck, getString(R.string.site_local_JD10040),
                    OperaValue.SITE_LOCAL));

        }else {
            // Default branch, and the null-model case. Indexes 0, 1 and 2 (shoulder-neck, back,
            // waist-back) are the entries that onClick checks for forward, reverse and buttocks.
            siteDataList.add(new SiteData(R.drawable.icon_site_shoulder_neck, getString(R.string.shoulder_neck),
                    OperaValue.SITE_SHOULDER_NECK));

            siteDataList.add(new SiteData(R.drawable.icon_site_nape_neck, getString(R.string.site_back),
                    OperaValue.SITE_NAPE_NECK));

            siteDataList.add(new SiteData(R.drawable.icon_site_waist_back, getString(R.string.waist_back),
                    OperaValue.SITE_WAIST_BACK));

            siteDataList.add(new SiteData(R.drawable.icon_site_waist_hip, getString(R.string.waist_hip),
                    OperaValue.SITE_WAIST_HIP));
        }
        //刮痧文字变更
        if (deviceModel != null && MitatecConstants.isTMC413Category(deviceModel)) {
          // This runs after the model branch, so it replaces whatever massage label that branch
          // set.
          massageTv.setText(R.string.scraping);
        }
        if(deviceModel != null && MitatecConstants.isS2TypeName(deviceModel) || MitatecConstants.isR8606TypeName(deviceModel)){
            // A later override: when both checks match, this label wins over the TMC413 one.
            massageTv.setText(R.string.scrapping);
        }

        /*获取device状态信息*/
        if ((deviceStatusData = (DeviceStatusData) getIntent().getSerializableExtra("deviceStatusData")) != null&&!MitatecConstants.isJL10040TypeName(deviceModel)) {
            /*技法选择状态变更*/
            techniqueSelectedChange(deviceStatusData.isTechniqueKnead(),
                    deviceStatusData.isTechniqueSlap(),
                    deviceStatusData.isTechniqueHammering(),
                    deviceStatusData.isTechniqueKnock(),
                    deviceStatusData.isTechniqueAcupressure(),
                    deviceStatusData.isTechniqueMassage());
            /*位置选择状态变更*/
            siteSelectChange();
        }

        // The hint is hidden whatever model or status was passed.
        siteCheckHintTv.setVisibility(View.GONE);

    }

    /**
     * 初始化部位列表
     */
    private void initSiteRv() {
        // deviceModel is captured by the click listener below. The exempt-model test therefore
        // uses the model read when the grid was built.
        DeviceModel deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        // Two columns, so the entries fill rows of two in list order.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivityForNotNull(), 2);
        siteRv.setLayoutManager(layoutManager);
        // Transparent dividers sized in dp through DensityUtil give spacing between cells without
        // visible lines.
        siteRv.addItemDecoration(ItemDecorationUtil.getGridDivider(ContextCompat.getColor(getActivityForNotNull(), R.color.transparent), ContextCompat.getColor(getActivityForNotNull(), R.color.transparent), DensityUtil.dip2px(getActivityForNotNull(), 9), DensityUtil.dip2px(getActivityForNotNull(), 9), 0));
        // The adapter gets siteDataList. siteSelectChange changes the selected flags on these same
        // SiteData objects and then tells the adapter to redraw.
        siteAdapter = new SiteAdapter(getActivityForNotNull(), siteDataList);
        siteAdapter.openLoadAnimation(false);
        // A site tap first recomputes isTechnique from the icons. R3B02, GR8287 and BMEC8316 may
        // pick a site with no technique selected; every other model must have one.
        siteAdapter.setOnItemClickListener(new SiteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SiteData siteData) {
                /*刷新技法标记*/
                refreshIsTechnique();
                /*未选中技法时,R3B02部位可以选择*/
                if (!isTechnique&&!MitatecConstants.isR3B02TypeName(deviceModel)&&!MitatecConstants.isGR8287TypeName(deviceModel)&& !MitatecConstants.isBMEC8316TypeName(deviceModel)) {
                    // Only a warning; no opera is sent and no dialog is shown.
                    Toast.makeText(getActivityForNotNull(), getString(R.string.please_choose_technique), Toast.LENGTH_SHORT).show();
                } else {
                    // Each entry sends its own opera value, for example SITE_WAIST_BACK for a
                    // GR8013 buttocks entry. Its highlight waits for operaSuccess or a status
                    // update.
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(siteData.getOperaValue());
                }
            }

        });
        // Attached after the listener is set, so the first bound rows already respond to taps.
        siteRv.setAdapter(siteAdapter);
    }

    /**
     * 根据技法标记，判断是否进行部位点击响应
     */
    private void refreshIsTechnique() {
        // isTechnique follows the techniques now selected, so with none left the location,
        // whole-course and part checks complain again.
        isTechnique = false;
        // Counts forward, reverse and buttocks too. techniqueSelectedChange lights these together
        // with knead, knock and acupressure, so the two sets always agree.
        if (kneadIv.isSelected() ||
                slapIv.isSelected() ||
                hammeringIv.isSelected() ||
                knockIv.isSelected() ||
                acupressureIv.isSelected() ||
                massageIv.isSelected() ||
                forwardIv.isSelected() ||
                reverseIv.isSelected() ||
                buttocksIv.isSelected()) {
            isTechnique = true;
        }
    }

    /**
     * 选中状态改变
     */
    private void itemSelectedStatusChange(boolean selected,
                                          LinearLayout itemLL,
                                          ImageView itemIv,
                                          TextView itemTv) {
        // All three views get the same flag so their selectors stay in step. refreshIsTechnique
        // and the double-select checks read only the ImageView.
        itemLL.setSelected(selected);
        itemIv.setSelected(selected);
        itemTv.setSelected(selected);
    }

    /**
     * 技法状态改变
     */
    private void techniqueSelectedChange(boolean isKnead,
                                         boolean isSlap,
                                         boolean isHammering,
                                         boolean isKnock,
                                         boolean isAcupressure,
                                         boolean isMassage) {
        // Each flag lights its own row. Several rows can be lit only when the status reports
        // several techniques at once.
        itemSelectedStatusChange(isKnead, kneadLL, kneadIv, kneadTv);
        itemSelectedStatusChange(isSlap, slapLL, slapIv, slapTv);
        itemSelectedStatusChange(isHammering, hammeringLL, hammeringIv, hammeringTv);
        itemSelectedStatusChange(isKnock, knockLL, knockIv, knockTv);
        itemSelectedStatusChange(isAcupressure, acupressureLL, acupressureIv, acupressureTv);
        itemSelectedStatusChange(isMassage, massageLL, massageIv, massageTv);
        // Mirrors the opera each button sends: forward sends knead, reverse sends knock, buttocks
        // sends acupressure. So isTechniqueKnock=true lights both knock and reverse.
        itemSelectedStatusChange(isKnead, forwardLL, forwardIv, forwardTv);
        itemSelectedStatusChange(isKnock, reverseLL, reverseIv, reverseTv);
        itemSelectedStatusChange(isAcupressure, buttocksLL, buttocksIv, buttocksTv);
    }

    /**
     * 部位状态改变
     */
    private void siteSelectChange() {
        // Reads deviceStatusData without a null check, so a status must have been stored before
        // this runs.
        itemSelectedStatusChange(deviceStatusData.isLocation(), locationLL, locationIv, locationTv);
        itemSelectedStatusChange(deviceStatusData.isWholeCourse(), wholeCourseLL, wholeCourseIv, wholeCourseTv);
        // Each entry is matched by opera value, not by position, so the same flags work whatever
        // order initData used. An entry whose opera matches none of the five tests keeps its
        // current flag.
        for (int i = 0; i < siteDataList.size(); i++) {
            SiteData siteData = siteDataList.get(i);
            if (siteData.getOperaValue() == OperaValue.SITE_SHOULDER_NECK) {
                siteData.setSelected(deviceStatusData.isShoulderNeck());
            }
            if (siteData.getOperaValue() == OperaValue.SITE_NAPE_NECK) {
                siteData.setSelected(deviceStatusData.isNapeNeck());
            }
            if (siteData.getOperaValue() == OperaValue.SITE_WAIST_BACK) {
                siteData.setSelected(deviceStatusData.isWaistBack());
            }
            if (siteData.getOperaValue() == OperaValue.SITE_WAIST_HIP) {
                siteData.setSelected(deviceStatusData.isWaistHip());
            }
            if (siteData.getOperaValue() == OperaValue.SITE_LOCAL) {
                siteData.setSelected(deviceStatusData.isLocal());
            }
        }
        // Needed because the flags were changed in place; without it the grid keeps showing the
        // old selection.
        siteAdapter.notifyDataSetChanged();
    }


    @Override
    protected void operaSuccess(int opera) {
        super.operaSuccess(opera);
        // The technique cases are exclusive. For example, TECHNIQUE_SLAP clears knead, so forward
        // goes dark too. Operas not listed here leave the screen unchanged.
        switch (opera) {
            /*技法*/
            case OperaValue.TECHNIQUE_KNEAD:
                techniqueSelectedChange(true, false, false, false, false, false);
                break;
            case OperaValue.TECHNIQUE_SLAP:
                techniqueSelectedChange(false, true, false, false, false, false);
                break;
            case OperaValue.TECHNIQUE_HAMMERING:
                techniqueSelectedChange(false, false, true, false, false, false);
                break;
            case OperaValue.TECHNIQUE_KNOCK:
                techniqueSelectedChange(false, false, false, true, false, false);
                break;
            case OperaValue.TECHNIQUE_ACUPRESSURE:
                techniqueSelectedChange(false, false, false, false, true, false);
                break;
            case OperaValue.TECHNIQUE_MASSAGE:
                techniqueSelectedChange(false, false, false, false, false, true);
                break;
            /*全程,点选*/
            case OperaValue.SITE_WHOLE_COURSE:
                // Whole course clears every single-site flag and location before the repaint, so
                // only the whole-course row stays lit.
                deviceStatusData.setLocation(false);
                deviceStatusData.setWholeCourse(true);
                deviceStatusData.setShoulderNeck(false);
                deviceStatusData.setNapeNeck(false);
                deviceStatusData.setWaistBack(false);
                deviceStatusData.setWaistHip(false);
                deviceStatusData.setLocal(false);
                siteSelectChange();
                break;
            case OperaValue.SITE_LOCATION:
                // Location is exclusive in the same way as whole course.
                deviceStatusData.setLocation(true);
                deviceStatusData.setWholeCourse(false);
                deviceStatusData.setShoulderNeck(false);
                deviceStatusData.setNapeNeck(false);
                deviceStatusData.setWaistBack(false);
                deviceStatusData.setWaistHip(false);
                deviceStatusData.setLocal(false);
                siteSelectChange();
                break;
            case OperaValue.SITE_SHOULDER_NECK:
                // A single site clears location and whole course but leaves the other site flags.
                // Choosing shoulder-neck and then waist-back therefore keeps both lit.
                deviceStatusData.setLocation(false);
                deviceStatusData.setWholeCourse(false);
                deviceStatusData.setShoulderNeck(true);
                siteSelectChange();
                break;
            // Same pattern as shoulder-neck; these site cases write into deviceStatusData, so it
            // must have come from the Intent or a status update.
            case OperaValue.SITE_NAPE_NECK:
                deviceStatusData.setLocation(false);
                deviceStatusData.setWholeCourse(false);
                deviceStatusData.setNapeNeck(true);
                siteSelectChange();
                break;
            case OperaValue.SITE_WAIST_BACK:
                deviceStatusData.setLocation(false);
                deviceStatusData.setWholeCourse(false);
                deviceStatusData.setWaistBack(true);
                siteSelectChange();
                break;
            case OperaValue.SITE_WAIST_HIP:
                deviceStatusData.setLocation(false);
                deviceStatusData.setWholeCourse(false);
                deviceStatusData.setWaistHip(true);
                siteSelectChange();
                break;
            // SITE_LOCAL lights the single neck entry used by R8603, GR8686 and JL10040 lists.
            case OperaValue.SITE_LOCAL:
                deviceStatusData.setLocation(false);
                deviceStatusData.setWholeCourse(false);
                deviceStatusData.setLocal(true);
                siteSelectChange();
                break;
        }
    }

    @Override
    protected void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {
        super.onDeviceStatusReceive(deviceStatusData);
        // Replacing the field means the next operaSuccess patches this newer status instead of the
        // launch one.
        this.deviceStatusData = deviceStatusData;
        // A pushed status overwrites every technique and site highlight, including any patched by
        // operaSuccess.
        techniqueSelectedChange(deviceStatusData.isTechniqueKnead(),
                deviceStatusData.isTechniqueSlap(),
                deviceStatusData.isTechniqueHammering(),
                deviceStatusData.isTechniqueKnock(),
                deviceStatusData.isTechniqueAcupressure(),
                deviceStatusData.isTechniqueMassage());
        siteSelectChange();
    }

    @OnTouch({R.id.iv_movement_position_up, R.id.iv_movement_position_down})
    protected void onTouch(View view, MotionEvent event) {
        // Each arrow sends its start opera on press and its end opera on release or cancel. Move
        // events send nothing, so holding the arrow keeps the core moving until the finger lifts.
        switch (view.getId()) {
            case R.id.iv_movement_position_down:
                // This stops the enclosing ScrollView from taking over the gesture. Otherwise a
                // slight vertical drag would turn into a scroll, and the ACTION_UP that sends the
                // release opera would never arrive. An ACTION_CANCEL sends the release opera too.
                scrollView.requestDisallowInterceptTouchEvent(true);
                // The loading dialog appears only with the end opera, not at the press.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setSelected(true);
                    DeviceControl.sendOpera(OperaValue.CORE_DOWN);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setSelected(false);
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.CORE_DOWN_END);
                }
                break;
            case R.id.iv_movement_position_up:
                // Same handling as the down arrow, with the CORE_UP pair.
                scrollView.requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setSelected(true);
                    DeviceControl.sendOpera(OperaValue.CORE_UP);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setSelected(false);
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    DeviceControl.sendOpera(OperaValue.CORE_UP_END);
                }
                break;
        }

    }

    @OnClick({
            /*技法*/
            R.id.tv_technique, R.id.ll_knead,
            R.id.ll_slap, R.id.ll_hammering,
            R.id.ll_knock, R.id.ll_acupressure,
            R.id.ll_massage, R.id.ll_forward, R.id.ll_reverse,
            R.id.ll_buttocks, R.id.ll_whole_course, R.id.ll_location,
            /*位置*/
            R.id.tv_site,
            R.id.tv_movement_position

    })
    protected void onClick(View view) {
        // The model is re-read from the Intent on every click. It is used only by the forward,
        // reverse and buttocks checks.
        DeviceModel deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        switch (view.getId()) {
            // Location requires a selected technique. If it is already selected, the toast only
            // warns; the code still falls through and sends the opera again.
            case R.id.ll_location:
                /*判断位置和技法标记*/
                refreshIsTechnique();
                if (!isTechnique) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.please_choose_technique), Toast.LENGTH_SHORT).show();
                    return;
                }
                /*是否已选中*/
                if (locationIv.isSelected()) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.do_not_double_select), Toast.LENGTH_SHORT).show();
                }
                /*view触发响应*/
                locationIv.performClick();
                locationTv.performClick();
                /*发送指令*/
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                // The row is not highlighted here; that waits for operaSuccess(SITE_LOCATION) or
                // the next status.
                DeviceControl.sendOpera(OperaValue.SITE_LOCATION);
                break;
            // Same flow as location, with the SITE_WHOLE_COURSE opera.
            case R.id.ll_whole_course:
                refreshIsTechnique();
                if (!isTechnique) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.please_choose_technique), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (wholeCourseIv.isSelected()) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.do_not_double_select), Toast.LENGTH_SHORT).show();
                }
                wholeCourseIv.performClick();
                wholeCourseTv.performClick();
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.SITE_WHOLE_COURSE);
                break;
            case R.id.tv_technique:
                // Toggles the technique panel. The arrow icon is selected while the panel is
                // collapsed, so its selector can show a different state for open and closed.
                techniqueLL.setVisibility(techniqueLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                techniqueIv.setSelected(techniqueLL.getVisibility()!=View.VISIBLE);
                break;
            // Technique taps have no gate. Setting isTechnique=true here does not last: the next
            // location, whole-course or site tap recomputes it from the icons.
            case R.id.ll_knead:
                if (kneadIv.isSelected()) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.do_not_double_select), Toast.LENGTH_SHORT).show();
                }
                kneadIv.performClick();
                kneadTv.performClick();
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                // Always sent, even after the double-select warning. A repeated tap therefore
                // resends the same technique.
                DeviceControl.sendOpera(OperaValue.TECHNIQUE_KNEAD);
                isTechnique = true;
                break;
            case R.id.ll_slap:
                if (slapIv.isSelected()) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.do_not_double_select), Toast.LENGTH_SHORT).show();
                }
                slapIv.performClick();
                slapTv.performClick();
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.TECHNIQUE_SLAP);
                isTechnique = true;
                break;
            case R.id.ll_hammering:
                if (hammeringIv.isSelected()) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.do_not_double_select), Toast.LENGTH_SHORT).show();
                }
                hammeringIv.performClick();
                hammeringTv.performClick();
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.TECHNIQUE_HAMMERING);
                isTechnique = true;
                break;
            case R.id.ll_knock:
                if (knockIv.isSelected()) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.do_not_double_select), Toast.LENGTH_SHORT).show();
                }
                knockIv.performClick();
                knockTv.performClick();
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.TECHNIQUE_KNOCK);
                isTechnique = true;
                break;
            case R.id.ll_acupressure:
                if (acupressureIv.isSelected()) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.do_not_double_select), Toast.LENGTH_SHORT).show();
                }
                acupressureIv.performClick();
                acupressureTv.performClick();
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.TECHNIQUE_ACUPRESSURE);
                isTechnique = true;
                break;
            case R.id.ll_massage:
                if (massageIv.isSelected()) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.do_not_double_select), Toast.LENGTH_SHORT).show();
                }
                massageIv.performClick();
                massageTv.performClick();
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.TECHNIQUE_MASSAGE);
                isTechnique = true;
                break;
            // Forward sends TECHNIQUE_KNEAD. For R3B02, GR8287 and BMEC8316 it first requires the
            // site at index 0 to be selected, unless forward is already lit. For example, with the
            // default list that means shoulder-neck.
            case R.id.ll_forward:
                //判断特殊机器的未选直接操控的技法
                if (forwardIv.isSelected()) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.do_not_double_select), Toast.LENGTH_SHORT).show();
                }else if(!siteDataList.get(0).isSelected()){
                    if(MitatecConstants.isR3B02TypeName(deviceModel)||MitatecConstants.isGR8287TypeName(deviceModel) || MitatecConstants.isBMEC8316TypeName(deviceModel)){
                        Toast.makeText(getActivityForNotNull(), getString(R.string.Please_select_the_corresponding_part_first), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                forwardIv.performClick();
                forwardTv.performClick();
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.TECHNIQUE_KNEAD);
                isTechnique = true;
                break;
            // Reverse sends TECHNIQUE_KNOCK. For the three exempt models it is guarded by the
            // entry at index 1, which needs at least two entries.
            case R.id.ll_reverse:
                if (reverseIv.isSelected()) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.do_not_double_select), Toast.LENGTH_SHORT).show();
                }else if(!siteDataList.get(1).isSelected()){
                    if(MitatecConstants.isR3B02TypeName(deviceModel)||MitatecConstants.isGR8287TypeName(deviceModel)||MitatecConstants.isBMEC8316TypeName(deviceModel)){
                        Toast.makeText(getActivityForNotNull(), getString(R.string.Please_select_the_corresponding_part_first), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                reverseIv.performClick();
                reverseTv.performClick();
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.TECHNIQUE_KNOCK);
                isTechnique = true;
                break;
            // Buttocks sends TECHNIQUE_ACUPRESSURE. For the three exempt models it is guarded by
            // the entry at index 2, which needs at least three entries.
            case R.id.ll_buttocks:
                if (buttocksIv.isSelected()) {
                    Toast.makeText(getActivityForNotNull(), getString(R.string.do_not_double_select), Toast.LENGTH_SHORT).show();
                }else if(!siteDataList.get(2).isSelected()){
                    if(MitatecConstants.isR3B02TypeName(deviceModel)||MitatecConstants.isGR8287TypeName(deviceModel)||MitatecConstants.isBMEC8316TypeName(deviceModel)){
                        Toast.makeText(getActivityForNotNull(), getString(R.string.Please_select_the_corresponding_part_first), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                buttocksIv.performClick();
                buttocksTv.performClick();
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.TECHNIQUE_ACUPRESSURE);
                isTechnique = true;
                break;
            case R.id.tv_site:
                // Same toggle as the technique header: the arrow is selected while the site panel
                // is collapsed.
                siteLL.setVisibility(siteLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                siteIv.setSelected(siteLL.getVisibility()!=View.VISIBLE);
                break;
            case R.id.tv_movement_position:
                // Collapses or expands the up/down arrows that onTouch handles; the arrow icon is
                // selected while the panel is collapsed.
                movementPositionLL.setVisibility(movementPositionLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                movementPositionIv.setSelected(movementPositionLL.getVisibility()!=View.VISIBLE);
                break;
        }
    }
}
