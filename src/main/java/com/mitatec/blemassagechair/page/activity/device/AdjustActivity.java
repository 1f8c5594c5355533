/*
 * Screen for adjusting a connected massage chair's heating, barometric force and position, sole
 * roller and crus rub, driven both by user taps and by status pushed from the device. It gets the
 * model and a starting status through the intent built by initIntent. initView reads the model to
 * hide or relabel controls and to build a position grid for that model, and initData then applies
 * the starting status. Taps send operation codes through DeviceControl. operaSuccess and
 * onDeviceStatusReceive then update selection and panel visibility, so the views themselves hold
 * the current UI state.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.BarometricPositionData;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.DeviceStatusData;
import com.mitatec.blemassagechair.page.widget.adapter.BarometricPositionAdapter;
import com.mitatec.blemassagechair.util.CommandCodes.OperaValue;
import com.mitatec.blemassagechair.util.DeviceControl;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.jalnefen.tool_base.util.DensityUtil;
import com.jalnefen.tool_base.util.ItemDecorationUtil;

import java.util.ArrayList;

public class AdjustActivity extends BaseDeviceOperaActivity {
    @BindView(R.id.iv_heat)
    protected ImageView heatIv;
    @BindView(R.id.ti_heat)
    protected TextView tiHeatTv;
    @BindView(R.id.tv_heat)
    protected TextView tvHeatTv;
    /**
     * Block for the single heat switch. initView swaps it for the separate back and foot heat
     * blocks on some models.
     */
    @BindView(R.id.cl_heat)
    protected ConstraintLayout heatCl;

    @BindView(R.id.iv_back_heat)
    protected ImageView backHeatIv;
    @BindView(R.id.cl_back_heat)
    protected ConstraintLayout backHeatCl;

    @BindView(R.id.iv_foot_heat)
    protected ImageView footHeatIv;
    @BindView(R.id.cl_foot_heat)
    protected ConstraintLayout footHeatCl;

    @BindView(R.id.iv_barometric_force)
    protected ImageView barometricForceIv;
    @BindView(R.id.tv_barometric_force)
    protected TextView barometricForceTv;
    @BindView(R.id.ll_barometric_force)
    protected LinearLayout barometricForceLL;
    /**
     * Level buttons in strong, medium, weak order. The index constants below address this array,
     * so reordering the ids here changes which button each level selects.
     */
    @BindViews({R.id.tv_barometric_force_strong, R.id.tv_barometric_force_medium, R.id.tv_barometric_force_weak})
    protected TextView[] barometricForceTvs;
    /**
     * These are panel indices, not device values. The device reports 1 for weak up to 3 for
     * strong, and onDeviceStatusReceive maps that onto these reversed indices.
     */
    private static final int BAROMETRIC_FORCE_STRONG = 0;
    private static final int BAROMETRIC_FORCE_MEDIUM = 1;
    private static final int BAROMETRIC_FORCE_WEAK = 2;

    @BindView(R.id.iv_sole_roller)
    protected ImageView soleRollerIv;
    @BindView(R.id.tv_sole_roller)
    protected TextView soleRollerTv;
    @BindView(R.id.ll_sole_roller)
    protected LinearLayout soleRollerLL;
    @BindViews({R.id.tv_sole_roller_strong, R.id.tv_sole_roller_medium, R.id.tv_sole_roller_weak})
    protected TextView[] soleRollerTvs;
    /**
     * Same index scheme as the barometric force levels, addressing soleRollerTvs.
     */
    private static final int SOLE_ROLLER_STRONG = 0;
    private static final int SOLE_ROLLER_MEDIUM = 1;
    private static final int SOLE_ROLLER_WEAK = 2;

    @BindView(R.id.iv_crus_rub)
    protected ImageView crusRubIv;
    @BindView(R.id.tv_crus_rub)
    protected TextView crusRubTv;
    @BindView(R.id.ll_crus_rub)
    protected LinearLayout crusRubLL;
    @BindViews({R.id.tv_crus_rub_strong, R.id.tv_crus_rub_medium, R.id.tv_crus_rub_weak})
    protected TextView[] crusRubTvs;
    /**
     * Same index scheme again, addressing crusRubTvs.
     */
    private static final int CRUS_RUB_STRONG = 0;
    private static final int CRUS_RUB_MEDIUM = 1;
    private static final int CRUS_RUB_WEAK = 2;

    @BindView(R.id.cl_crus_rub)
    protected ConstraintLayout crusRubCl;

    @BindView(R.id.ll_barometric_position)
    protected LinearLayout barometricPositionLL;
    @BindView(R.id.rv_barometric_position)
    protected RecyclerView barometricPositionRv;
    private BarometricPositionAdapter barometricPositionAdapter;
    /**
     * Entries shown in the position grid. initBarometerPositionRv fills this list once and hands
     * the same object to the adapter, so putBarometricPosition edits selection flags in place and
     * then only has to notify the adapter.
     */
    private ArrayList<BarometricPositionData> barometricPositionDataList = new ArrayList<>();

    /**
     * Read from the intent in initView. If the extra is absent it stays null, every model check is
     * skipped, and the default layout and position list are used.
     */
    private DeviceModel deviceModel;

    /**
     * The extra keys must match the ones read back in initView and initData. Both objects are read
     * back with getSerializableExtra and cast to their types.
     */
    public static Intent initIntent(Context context, DeviceModel deviceModel, DeviceStatusData deviceStatusData) {
        Intent intent = new Intent(context, AdjustActivity.class);
        intent.putExtra("deviceStatusData", deviceStatusData);
        intent.putExtra("deviceModel", deviceModel);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_adjust;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleBarTitle(getString(R.string.adjust));

        // Align the toggle icons with whatever visibility the inflated layout gave the level
        // panels. Keep the position panel shown exactly when the barometric force panel is;
        // putBarometricForce and the toggle click keep this same pairing.
        barometricForceIv.setSelected(barometricForceLL.getVisibility() == View.VISIBLE);
        barometricPositionLL.setVisibility(barometricForceLL.getVisibility());

        soleRollerIv.setSelected(soleRollerLL.getVisibility() == View.VISIBLE);

        crusRubIv.setSelected(crusRubLL.getVisibility() == View.VISIBLE);

        // Must be read before initBarometerPositionRv, which branches on the model. If that call
        // ran earlier, it would always build the default list.
        deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");

        initBarometerPositionRv();

        // R8059 series chairs get no crus rub block. No later branch shows it again.
        if (deviceModel != null && MitatecConstants.isR8059Series(deviceModel)) {
            crusRubCl.setVisibility(View.GONE);
        }

        // R8603 chairs use separate back and foot heat switches instead of the single one. In the
        // 6P01 category, the four listed type names lose the crus rub block and leave the single
        // heat block as it is, while the rest relabel barometric force and show the single heat
        // block. Back and foot heat are hidden for every model outside R8603.
        if (deviceModel != null && MitatecConstants.isR8603ModelCategory(deviceModel)) {
            heatCl.setVisibility(View.GONE);
            backHeatCl.setVisibility(View.VISIBLE);
            footHeatCl.setVisibility(View.VISIBLE);
        } else if (deviceModel != null && MitatecConstants.is6P01Category(deviceModel)) {
            if (MitatecConstants.isR8656TypeName(deviceModel)
                    || MitatecConstants.isR6P05TypeName(deviceModel)
                    || MitatecConstants.isJL10040TypeName(deviceModel)
                    || MitatecConstants.isInfinityTBDTypeName(deviceModel)) {
                crusRubCl.setVisibility(View.GONE);
            } else {
                barometricForceTv.setText(getString(R.string.barometric_force_6P01));
                heatCl.setVisibility(View.VISIBLE);
            }
            backHeatCl.setVisibility(View.GONE);
            footHeatCl.setVisibility(View.GONE);
        } else {
            heatCl.setVisibility(View.VISIBLE);
            backHeatCl.setVisibility(View.GONE);
            footHeatCl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The status extra is required: onDeviceStatusReceive reads its fields without a null
        // check. putBarometricPosition also needs the adapter that initView builds.
        DeviceStatusData deviceStatusData = (DeviceStatusData) getIntent().getSerializableExtra("deviceStatusData");
        onDeviceStatusReceive(deviceStatusData);
    }

    private void initBarometerPositionRv() {
        // Three-column grid with transparent dividers, so the decoration adds only spacing between
        // cells. The 5 and 10 dp values are converted to pixels first.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivityForNotNull(), 3);
        barometricPositionRv.setLayoutManager(gridLayoutManager);
        barometricPositionRv.addItemDecoration(ItemDecorationUtil.getGridDivider(ContextCompat.getColor(getActivityForNotNull(), R.color.transparent),
                ContextCompat.getColor(getActivityForNotNull(), R.color.transparent),
                DensityUtil.dip2px(getActivityForNotNull(), 5f),
                DensityUtil.dip2px(getActivityForNotNull(), 10f),
                0));

        // Candidate entries, each pairing a label with an opera value. Some pairs share an opera
        // value but carry different labels: shoulderNeck and shoulderHips, and arm and hand.
        // Status updates select entries by opera value alone.
        BarometricPositionData wholeBody = new BarometricPositionData(getString(R.string.whole_body), OperaValue.BAROMETRIC_POSITION_WHOLE_BODY);

        BarometricPositionData shoulderNeck = new BarometricPositionData(getString(R.string.shoulder), OperaValue.BAROMETRIC_POSITION_SHOULDER);
        BarometricPositionData shoulderHips = new BarometricPositionData(getString(R.string.shoulder_hips), OperaValue.BAROMETRIC_POSITION_SHOULDER);

        BarometricPositionData back = new BarometricPositionData(getString(R.string.waist), OperaValue.BAROMETRIC_POSITION_WAIST);

        BarometricPositionData arm = new BarometricPositionData(getString(R.string.arm), OperaValue.BAROMETRIC_POSITION_ARM);
        BarometricPositionData hand = new BarometricPositionData(getString(R.string.hand), OperaValue.BAROMETRIC_POSITION_ARM);

        BarometricPositionData seat = new BarometricPositionData(getString(R.string.hips), OperaValue.BAROMETRIC_POSITION_HIPS);

        BarometricPositionData leg = new BarometricPositionData(getString(R.string.legs_feet), OperaValue.BAROMETRIC_POSITION_LEGS);
        BarometricPositionData foot = new BarometricPositionData(getString(R.string.feet), OperaValue.BAROMETRIC_POSITION_FEET);
        BarometricPositionData legFoot = new BarometricPositionData(getString(R.string.legs_feet), OperaValue.BAROMETRIC_POSITION_LEG_FEET);

        // Branches are tested in order and the first match wins. A model in the R8059 series with
        // the GM1 type name gets the R8059 list, and the later GM1 and EC9841 branches only catch
        // models outside the earlier categories. List order is grid order; for example, the
        // default branch adds seven entries, filling rows of 3, 3 and 1.
        if (deviceModel != null && MitatecConstants.isGR8686ModelCategory(deviceModel)) {
            barometricPositionDataList.add(wholeBody);
            barometricPositionDataList.add(shoulderNeck);
            barometricPositionDataList.add(arm);
            barometricPositionDataList.add(legFoot);
        } else if (deviceModel != null && MitatecConstants.isR8603ModelCategory(deviceModel)) {
            barometricPositionDataList.add(wholeBody);
            barometricPositionDataList.add(shoulderNeck);
            barometricPositionDataList.add(arm);
            barometricPositionDataList.add(legFoot);
        } else if (deviceModel != null && MitatecConstants.isGR8012ModelCategory(deviceModel)) {
            barometricPositionDataList.add(wholeBody);
            barometricPositionDataList.add(shoulderHips);
            barometricPositionDataList.add(hand);
            barometricPositionDataList.add(legFoot);
        } else if (deviceModel != null && MitatecConstants.isGR8013ModelCategory(deviceModel)) {
            barometricPositionDataList.add(wholeBody);
            barometricPositionDataList.add(shoulderNeck);
            barometricPositionDataList.add(hand);
            barometricPositionDataList.add(legFoot);
        } else if (deviceModel != null && MitatecConstants.isR8661ModelCategory(deviceModel)) {
            // In the R8661 category the waist entry goes first. The three excluded type names skip
            // it and get only four entries.
            if (!MitatecConstants.isEC9841TypeName(deviceModel)
                    && !MitatecConstants.isR667TypeName(deviceModel)
                    && !MitatecConstants.isEC98411TypeName(deviceModel)) {
                barometricPositionDataList.add(back);
            }
            barometricPositionDataList.add(wholeBody);
            barometricPositionDataList.add(leg);
            barometricPositionDataList.add(arm);
            barometricPositionDataList.add(shoulderNeck);
        } else if (deviceModel != null && MitatecConstants.isR8059Series(deviceModel)) {
            // GM1 chairs in this series also get the waist entry, placed first, giving five
            // entries instead of four.
            if (MitatecConstants.isGM1TypeName(deviceModel)) {
                barometricPositionDataList.add(back);
            }
            barometricPositionDataList.add(wholeBody);
            barometricPositionDataList.add(shoulderNeck);
            barometricPositionDataList.add(arm);
            barometricPositionDataList.add(leg);
        } else if (deviceModel != null && MitatecConstants.isTMC413Category(deviceModel)) {
            barometricPositionDataList.add(wholeBody);
            barometricPositionDataList.add(shoulderNeck);
            barometricPositionDataList.add(back);
            barometricPositionDataList.add(arm);
            barometricPositionDataList.add(leg);
            barometricPositionDataList.add(foot);
        } else if (deviceModel != null && MitatecConstants.is6P01Category(deviceModel)) {
            // The 6P01 category also relabels crus rub here, and the sole roller and heat texts
            // for the 8L03 and JL10040 type names. Renaming seat only touches this call's local
            // entry. Example: an 8L03 type that is not BMR8L03 gets whole body, shoulder, seat,
            // arm, leg and foot, six entries in two full rows.
            crusRubTv.setText(R.string.crus_roller);
            barometricPositionDataList.add(wholeBody);
            barometricPositionDataList.add(shoulderNeck);
            if (MitatecConstants.is8L03TypeName(deviceModel)) {
                seat.setPositionName(getString(R.string.seat));
                barometricPositionDataList.add(seat);
                soleRollerTv.setText(R.string.sole_roller_8L03);
                tiHeatTv.setText(R.string.heat_8L03);
                tvHeatTv.setText(R.string.heat_8L03);
            } else if (MitatecConstants.isJL10040TypeName(deviceModel)) {
                barometricPositionDataList.add(seat);
                tiHeatTv.setText(R.string.heat_8L03);
                tvHeatTv.setText(R.string.heat_8L03);
                soleRollerTv.setText(R.string.sole_roller_8L03);
            } else {
                barometricPositionDataList.add(back);
            }
            barometricPositionDataList.add(arm);
            barometricPositionDataList.add(leg);
            //BMR8L03 and JL10040 get no foot position
            if (!MitatecConstants.isBMR8L03TypeName(deviceModel)
                    && !MitatecConstants.isJL10040TypeName(deviceModel)) {
                barometricPositionDataList.add(foot);
            }
        } else if (deviceModel != null && MitatecConstants.isGM1TypeName(deviceModel)) {
            barometricPositionDataList.add(wholeBody);
            barometricPositionDataList.add(shoulderNeck);
            barometricPositionDataList.add(back);
            barometricPositionDataList.add(arm);
            barometricPositionDataList.add(leg);
        } else if (deviceModel != null && MitatecConstants.isEC9841TypeName(deviceModel)) {
            barometricPositionDataList.add(wholeBody);
            barometricPositionDataList.add(shoulderNeck);
            barometricPositionDataList.add(arm);
            barometricPositionDataList.add(seat);
            barometricPositionDataList.add(leg);
            barometricPositionDataList.add(foot);
        } else {
            barometricPositionDataList.add(wholeBody);
            barometricPositionDataList.add(shoulderNeck);
            barometricPositionDataList.add(back);
            barometricPositionDataList.add(arm);
            barometricPositionDataList.add(seat);
            barometricPositionDataList.add(leg);
            barometricPositionDataList.add(foot);
        }

        // The adapter gets the same list object that putBarometricPosition later edits.
        barometricPositionAdapter = new BarometricPositionAdapter(getActivityForNotNull(), barometricPositionDataList);
        barometricPositionAdapter.openLoadAnimation(false);
        barometricPositionAdapter.setOnItemClickListener(new BarometricPositionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BarometricPositionData data) {
                // A tap sends the entry's opera value behind a loading dialog without changing
                // selection. operaSuccess has no position cases, so the highlight changes only
                // when the next device status reaches putBarometricPosition.
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(data.getOperaValue());
            }
        });
        barometricPositionRv.setAdapter(barometricPositionAdapter);
    }

    //0 means strong, 1 means medium, 2 means weak, -1 hides the panel
    private void putBarometricForce(int strongMediumWeak) {
        // Selects only the button whose index equals the argument, so -1 or any out-of-range value
        // selects none. The panel is shown for any value except -1, and the icon and the position
        // panel follow it. Example: 2 selects weak and shows both panels; 5 selects nothing but
        // still shows them; -1 hides both.
        for (int i = 0; i < barometricForceTvs.length; i++) {
            barometricForceTvs[i].setSelected(i == strongMediumWeak);
        }
        barometricForceLL.setVisibility(strongMediumWeak == -1 ? View.GONE : View.VISIBLE);
        barometricForceIv.setSelected(barometricForceLL.getVisibility() == View.VISIBLE);
        barometricPositionLL.setVisibility(barometricForceLL.getVisibility());
    }

    //0 means strong, 1 means medium, 2 means weak
    private void putSoleRoller(int strongMediumWeak) {
        // Same rule as putBarometricForce, without a position panel. -1 hides the level row and
        // unselects the icon; any other value shows it.
        for (int i = 0; i < soleRollerTvs.length; i++) {
            soleRollerTvs[i].setSelected(i == strongMediumWeak);
        }
        soleRollerLL.setVisibility(strongMediumWeak == -1 ? View.GONE : View.VISIBLE);
        soleRollerIv.setSelected(soleRollerLL.getVisibility() == View.VISIBLE);
    }

    //0 means strong, 1 means medium, 2 means weak
    private void putCrusRub(int strongMediumWeak) {
        // Same pattern for crus rub: -1 hides crusRubLL and unselects crusRubIv.
        for (int i = 0; i < crusRubTvs.length; i++) {
            crusRubTvs[i].setSelected(i == strongMediumWeak);
        }
        crusRubLL.setVisibility(strongMediumWeak == -1 ? View.GONE : View.VISIBLE);
        crusRubIv.setSelected(crusRubLL.getVisibility() == View.VISIBLE);
    }

    private void putBarometricPosition(boolean isWhole, boolean isShoulder, boolean isWaist, boolean isArms, boolean isHips, boolean isLegs, boolean isFoot, boolean isLegFoot) {
        // Each entry takes the flag that matches its opera value, so entries sharing a value
        // always take the same flag. Flags for values that have no entry in this model's list are
        // ignored. Legs, feet and legs-and-feet are three separate flags, and legs comes before
        // feet in the argument order.
        for (int i = 0; i < barometricPositionDataList.size(); i++) {
            switch (barometricPositionDataList.get(i).getOperaValue()) {
                case OperaValue.BAROMETRIC_POSITION_WHOLE_BODY:
                    barometricPositionDataList.get(i).setSelected(isWhole);
                    break;
                case OperaValue.BAROMETRIC_POSITION_SHOULDER:
                    barometricPositionDataList.get(i).setSelected(isShoulder);
                    break;
                case OperaValue.BAROMETRIC_POSITION_WAIST:
                    barometricPositionDataList.get(i).setSelected(isWaist);
                    break;
                case OperaValue.BAROMETRIC_POSITION_ARM:
                    barometricPositionDataList.get(i).setSelected(isArms);
                    break;
                case OperaValue.BAROMETRIC_POSITION_HIPS:
                    barometricPositionDataList.get(i).setSelected(isHips);
                    break;
                case OperaValue.BAROMETRIC_POSITION_FEET:
                    barometricPositionDataList.get(i).setSelected(isFoot);
                    break;
                case OperaValue.BAROMETRIC_POSITION_LEGS:
                    barometricPositionDataList.get(i).setSelected(isLegs);
                    break;
                case OperaValue.BAROMETRIC_POSITION_LEG_FEET:
                    barometricPositionDataList.get(i).setSelected(isLegFoot);
                    break;
                default:
                    break;
            }
        }
        // Rebinds every cell, since any number of flags may have changed. Needs the adapter
        // created by initBarometerPositionRv.
        barometricPositionAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDeviceStatusReceive(DeviceStatusData deviceStatusData) {
        super.onDeviceStatusReceive(deviceStatusData);
        // Heat icons take the reported flags directly, which overrides any toggles made earlier in
        // operaSuccess.
        heatIv.setSelected(deviceStatusData.isHeating());
        backHeatIv.setSelected(deviceStatusData.isBackHeating());
        footHeatIv.setSelected(deviceStatusData.isFootHeating());
        //1 means weak, 2 means medium, 3 means strong
        //0 means strong, 1 means medium, 2 means weak, -1 means gone
        int barometricForce = deviceStatusData.getBarometricForce();
        // Example: barometricForce 3 maps to index 0 and selects strong, and 1 maps to 2 (weak).
        // 0, or any value outside 1 to 3, maps to -1, which hides both the force and position
        // panels.
        putBarometricForce(barometricForce == 1 ? BAROMETRIC_FORCE_WEAK : (barometricForce == 2 ? BAROMETRIC_FORCE_MEDIUM : (barometricForce == 3 ? BAROMETRIC_FORCE_STRONG : -1)));

        int rollerForce = deviceStatusData.getRollerForce();
        // Same 1-to-3 mapping; any other roller value hides the sole roller levels.
        putSoleRoller(rollerForce == 1 ? SOLE_ROLLER_WEAK : (rollerForce == 2 ? SOLE_ROLLER_MEDIUM : (rollerForce == 3 ? SOLE_ROLLER_STRONG : -1)));

        int crusRub = deviceStatusData.getCrusRub();
        putCrusRub(crusRub == 1 ? CRUS_RUB_WEAK : (crusRub == 2 ? CRUS_RUB_MEDIUM : (crusRub == 3 ? CRUS_RUB_STRONG : -1)));

        // Argument order must match putBarometricPosition's parameters, where legs comes before
        // feet and legs-and-feet comes last.
        putBarometricPosition(deviceStatusData.isBarometricPositionWhole(),
                deviceStatusData.isBarometricPositionShoulder(),
                deviceStatusData.isBarometricPositionWaist(),
                deviceStatusData.isBarometricPositionArm(),
                deviceStatusData.isBarometricPositionHips(),
                deviceStatusData.isBarometricPositionLegs(),
                deviceStatusData.isBarometricPositionFeet(),
                deviceStatusData.isBarometricPositionLegsFeet());
    }

    @Override
    protected void operaSuccess(int opera) {
        super.operaSuccess(opera);
        // Heating codes flip the icon from its current state rather than reading a value. The icon
        // stays correct only if it matched the device before the command, and the next status push
        // resets it either way.
        switch (opera) {
            case OperaValue.HEATING:
                heatIv.setSelected(!heatIv.isSelected());
                break;
            case OperaValue.BACK_HEATING:
                backHeatIv.setSelected(!backHeatIv.isSelected());
                break;
            case OperaValue.FOOT_HEATING:
                footHeatIv.setSelected(!footHeatIv.isSelected());
                break;
            // A confirmed level selects its button. Since the index is not -1, it also makes the
            // panel visible.
            case OperaValue.BAROMETRIC_FORCE_STRONG://Strong
                putBarometricForce(BAROMETRIC_FORCE_STRONG);
                break;
            case OperaValue.BAROMETRIC_FORCE_MEDIUM://Medium
                putBarometricForce(BAROMETRIC_FORCE_MEDIUM);
                break;
            case OperaValue.BAROMETRIC_FORCE_WEAK://Weak
                putBarometricForce(BAROMETRIC_FORCE_WEAK);
                break;
            // Roller and crus rub codes ending in 3, 2 and 1 map to strong, medium and weak, the
            // same direction as the device status values.
            case OperaValue.SOLE_ROLLER_3:
                putSoleRoller(SOLE_ROLLER_STRONG);
                break;
            case OperaValue.SOLE_ROLLER_2:
                putSoleRoller(SOLE_ROLLER_MEDIUM);
                break;
            case OperaValue.SOLE_ROLLER_1:
                putSoleRoller(SOLE_ROLLER_WEAK);
                break;
            case OperaValue.CRUS_RUB_3:
                putCrusRub(CRUS_RUB_STRONG);
                break;
            case OperaValue.CRUS_RUB_2:
                putCrusRub(CRUS_RUB_MEDIUM);
                break;
            case OperaValue.CRUS_RUB_1:
                putCrusRub(CRUS_RUB_WEAK);
                break;
            // On, off, close and position codes fall through here. The toggle clicks already
            // changed the panels before sending.
            default:
                break;
        }
    }

    @OnClick({R.id.iv_heat, R.id.tv_barometric_force_strong, R.id.tv_barometric_force_medium, R.id.iv_back_heat,
            R.id.tv_barometric_force_weak, R.id.tv_sole_roller_strong, R.id.tv_sole_roller_medium, R.id.tv_sole_roller_weak,
            R.id.iv_sole_roller, R.id.iv_barometric_force, R.id.tv_crus_rub_strong, R.id.tv_crus_rub_medium, R.id.tv_crus_rub_weak,
            R.id.iv_crus_rub, R.id.iv_foot_heat})
    protected void onClick(View view) {
        switch (view.getId()) {
            // Heat taps only send a command behind a loading dialog. The icon changes later, in
            // operaSuccess.
            case R.id.iv_heat:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.HEATING);
                break;
            case R.id.iv_back_heat:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.BACK_HEATING);
                break;
            case R.id.iv_foot_heat:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.FOOT_HEATING);
                break;
            // Panel toggles update the UI first, then send on or off based on the new icon state,
            // with no loading dialog. operaSuccess has no case for these codes.
            case R.id.iv_barometric_force:
                barometricForceLL.setVisibility(barometricForceLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                barometricForceIv.setSelected(barometricForceLL.getVisibility() == View.VISIBLE);
                barometricPositionLL.setVisibility(barometricForceLL.getVisibility());

                DeviceControl.sendOpera(barometricForceIv.isSelected() ? OperaValue.BAROMETRIC_ON : OperaValue.BAROMETRIC_OFF);
                break;
            // Level taps leave selection to operaSuccess, which selects the button only once the
            // device confirms.
            case R.id.tv_barometric_force_strong:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.BAROMETRIC_FORCE_STRONG);
                break;
            case R.id.tv_barometric_force_medium:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.BAROMETRIC_FORCE_MEDIUM);
                break;
            case R.id.tv_barometric_force_weak:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.BAROMETRIC_FORCE_WEAK);
                break;
            // Opening the sole roller sends the medium level code instead of an on code, so a
            // confirmed open selects the medium button through operaSuccess. Closing sends
            // SOLE_ROLLER_CLOSE, which operaSuccess ignores.
            case R.id.iv_sole_roller:
                soleRollerLL.setVisibility(soleRollerLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                soleRollerIv.setSelected(soleRollerLL.getVisibility() == View.VISIBLE);
                DeviceControl.sendOpera(soleRollerIv.isSelected() ? OperaValue.SOLE_ROLLER_2 : OperaValue.SOLE_ROLLER_CLOSE);
                break;
            case R.id.tv_sole_roller_strong:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.SOLE_ROLLER_3);
                break;
            case R.id.tv_sole_roller_medium:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.SOLE_ROLLER_2);
                break;
            case R.id.tv_sole_roller_weak:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.SOLE_ROLLER_1);
                break;

            // Same toggle pattern as barometric force, without the position panel. It sends
            // CRUS_RUB_ON or CRUS_RUB_OFF depending on the new icon state.
            case R.id.iv_crus_rub:
                crusRubLL.setVisibility(crusRubLL.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                crusRubIv.setSelected(crusRubLL.getVisibility() == View.VISIBLE);
                DeviceControl.sendOpera(crusRubIv.isSelected() ? OperaValue.CRUS_RUB_ON : OperaValue.CRUS_RUB_OFF);
                break;
            case R.id.tv_crus_rub_strong:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.CRUS_RUB_3);
                break;
            case R.id.tv_crus_rub_medium:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.CRUS_RUB_2);
                break;
            case R.id.tv_crus_rub_weak:
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                DeviceControl.sendOpera(OperaValue.CRUS_RUB_1);
                break;
            default:
                break;
        }
    }
}
