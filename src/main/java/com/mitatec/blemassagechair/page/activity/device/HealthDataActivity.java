/*
 * Shows the signed-in user's health records (heart rate, blood oxygen and fatigue values) for the
 * device type passed in the intent. initView reads the device model, stops for guests, then
 * requests the full record list. Each list response is turned from Gson's generic maps into
 * HealthData objects and shown in a RecyclerView. Tapping a row swaps the list for a detail panel,
 * and the back button swaps it back. The dropdown icon opens two chained date pickers whose range
 * triggers a second request. That request uses deviceModel and currentUserData, which initView
 * sets and the later request reads again.
 */
package com.mitatec.blemassagechair.page.activity.device;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.internal.LinkedTreeMap;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.HealthData;
import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.page.widget.adapter.TimeListAdapter;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.UserController;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.mitatec.blemassagechair.util.net.MitatecBaseObserver;
import com.jalnefen.tool_network.bean.BaseEmpty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class HealthDataActivity extends BaseDeviceOperaActivity {
    @BindView(R.id.date_range_text)
    protected TextView dateRangeText;
    @BindView(R.id.time_list_recycler)
    protected RecyclerView timeListRecycler;
    @BindView(R.id.icon)
    protected ImageView iconIV;
    @BindView(R.id.tv_textView)
    protected TextView textView;
    @BindView(R.id.module_data)
    ConstraintLayout moduleDataCL;
    @BindView(R.id.tv_text_heart_rate_value)
    protected TextView textHeartRateValueTv;
    @BindView(R.id.tv_text_oxygen_value)
    protected TextView textOxygenValueTv;
    @BindView(R.id.tv_text_fatigue_value)
    protected TextView textFatigueValueTv;
    @BindView(R.id.dropdown_icon)
    protected ImageView dropdownIcon;
    @BindView(R.id.iv_icon_hd_default)
    protected ImageView iconHdDefaultIv;
    @BindView(R.id.tv_no_data)
    protected TextView noDataTv;

    /**
     * 设备型号
     */
    DeviceModel deviceModel;

    /**
     * Set in initView; the activity finishes there when this or its id is null, so the date-range
     * request only runs for a user with an id.
     */
    private UserData currentUserData;

    /**
     * Stores the model under the key "deviceModel", which initView reads back with
     * getSerializableExtra; the two keys must stay the same.
     */
    public static Intent initIntent(Context context, DeviceModel deviceModel) {
        Intent intent = new Intent(context, HealthDataActivity.class);
        intent.putExtra("deviceModel", deviceModel);
        return intent;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.health_data_model;
    }

    @OnClick({R.id.dropdown_icon, R.id.back_button})
    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dropdown_icon) {
            showDatePickerDialog();
        } else if (id == R.id.back_button) {
            // Undoes onTimeItemClick: hides the detail icon, values panel and title, then shows
            // the list and the date dropdown again.
            iconIV.setVisibility(View.GONE);
            moduleDataCL.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            timeListRecycler.setVisibility(View.VISIBLE);
            dropdownIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // Read before the request below, which needs the model's device type.
        deviceModel = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        timeListRecycler.setLayoutManager(new LinearLayoutManager(this));
        currentUserData = UserController.getUserData();
        // A guest (no user data or no id) gets both a toast and a snackbar; finish plus return
        // keeps any request from being sent.
        if (Objects.isNull(currentUserData) || Objects.isNull(currentUserData.getId())) {
            Toast.makeText(this, R.string.tourist_tips, Toast.LENGTH_LONG).show();
            Snackbar.make(findViewById(android.R.id.content), R.string.tourist_tips, Snackbar.LENGTH_LONG).show();
            finish();
            return;
        }
        // Both date arguments are null here, while the date-picker request sends them as
        // yyyy-MM-dd strings.
        RetrofitFactory.getUserApi().getHealthDataList(currentUserData.getId(), null,null,deviceModel.getDeviceType())
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new MitatecBaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEmpty<Object> response) throws Exception {
                        // Null or empty data shows the placeholder icon and no-data text and hides
                        // the list.
                        if (Objects.isNull(response.getData()) || ((ArrayList<?>) response.getData()).size() <= 0) {
                            iconHdDefaultIv.setVisibility(View.VISIBLE);
                            noDataTv.setVisibility(View.VISIBLE);
                            timeListRecycler.setVisibility(View.GONE);
                            return;
                        }
                        iconHdDefaultIv.setVisibility(View.GONE);
                        noDataTv.setVisibility(View.GONE);
                        // Throws IllegalArgumentException if the data is not a list or holds a
                        // non-map item.
                        List<HealthData> healthDataList = convertObjectToList(response.getData());
                        // The adapter gets onTimeItemClick as its item callback, so tapping a row
                        // opens that record's detail.
                        runOnUiThread(() -> {
                            TimeListAdapter timeListAdapter = new TimeListAdapter(healthDataList, HealthDataActivity.this::onTimeItemClick);
                            timeListRecycler.setAdapter(timeListAdapter);
                            timeListRecycler.setVisibility(View.VISIBLE);
                        });
                    }

                    @Override
                    protected void onFail(BaseEmpty<Object> response) throws Exception {

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {

                    }
                });
    }

    /**
     * Gson decodes a field typed Object into lists of LinkedTreeMap, so each record is rebuilt by
     * hand from its map keys. The id, heartRate, bloodOxygen and fatigue values are cast to String
     * outside the try, so a non-string value throws out of the whole method. A record whose time
     * fails to parse is dropped, so the result can be shorter than the input.
     */
    final List<HealthData> convertObjectToList(Object healthDataList) {
        if (!(healthDataList instanceof List)) {
            throw new IllegalArgumentException("Object 不是 List 类型");
        }

        List<?> rawList = (List<?>) healthDataList;
        List<HealthData> healthDataListResult = new ArrayList<>();

        // One formatter is reused for every item; its zone is set to UTC on each string time
        // before parsing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 遍历每一项并转换为 HealthData
        for (Object obj : rawList) {
            if (!(obj instanceof LinkedTreeMap)) {
                throw new IllegalArgumentException("列表中的元素无法转换为 HealthData");
            }

            @SuppressWarnings("unchecked")
            LinkedTreeMap<String, Object> healthDataMap = (LinkedTreeMap<String, Object>) obj;
            HealthData healthData = new HealthData();

            healthData.setId((String) healthDataMap.get("id"));
            healthData.setHeartRate((String) healthDataMap.get("heartRate"));
            healthData.setBloodOxygen((String) healthDataMap.get("bloodOxygen"));
            healthData.setFatigue((String) healthDataMap.get("fatigue"));
            try {
                Object createTimeObj = healthDataMap.get("createTime");
                // Text times must match yyyy-MM-dd HH:mm:ss and are read as UTC.
                if (createTimeObj instanceof String) {
                    String createTimeStr = (String) createTimeObj;
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC")); // 根据时间字符串格式设置
                    healthData.setCreateTime(sdf.parse(createTimeStr)); // 转为 Date 对象
                } else if (createTimeObj instanceof Double) {
                    long timestamp = ((Double) createTimeObj).longValue();

                    // 将时间戳转换为 Date 对象
                    Date date = new Date(timestamp);
                    healthData.setCreateTime(date);
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            healthDataListResult.add(healthData);
        }
        return healthDataListResult;
    }

    /**
     * Shows the detail panel for one record and hides the list and dropdown; onClick's back branch
     * reverses this. The three values are shown as the raw strings from the response.
     */
    final void onTimeItemClick(HealthData healthData) {
        iconIV.setVisibility(View.VISIBLE);
        moduleDataCL.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        // The time is formatted in the device's default time zone, while text dates were parsed as
        // UTC, so the shown time is shifted to local time. createTime is null for records whose
        // time was neither a string nor a number; they show no time.
        String currentDateTime = getString(R.string.health_data) + "\n" + (healthData.getCreateTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(healthData.getCreateTime()));
        textView.setText(currentDateTime);
        textHeartRateValueTv.setText(healthData.getHeartRate());
        textOxygenValueTv.setText(healthData.getBloodOxygen());
        textFatigueValueTv.setText(healthData.getFatigue());
        timeListRecycler.setVisibility(View.GONE);
        dropdownIcon.setVisibility(View.GONE);
    }

    /**
     * Opens a start-date picker; choosing a date opens an end-date picker, and the range then
     * reloads the list. Lambdas can only capture effectively final locals, so one-element arrays
     * carry the chosen values between callbacks. Both pickers open on today's date, taken from the
     * single calendar read at the start.
     */
    private void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        final int[] startYear = new int[1];
        final int[] startMonth = new int[1];
        final int[] startDay = new int[1];
        final int[] endYear = new int[1];
        final int[] endMonth = new int[1];
        final int[] endDay = new int[1];
        DatePickerDialog startDatePickerDialog = new DatePickerDialog(
                this,
                (datePicker, year, month, day) -> {
                    startYear[0] = year;
                    startMonth[0] = month;
                    startDay[0] = day;
                    // Built inside the start callback, so it only appears once a start date has
                    // been chosen.
                    DatePickerDialog endDatePickerDialog = new DatePickerDialog(
                            this,
                            (datePicker1, year1, month1, day1) -> {
                                endYear[0] = year1;
                                endMonth[0] = month1;
                                endDay[0] = day1;
                                // DatePicker months count from zero, hence the +1; month 0 and day
                                // 5 give "-01-05".
                                String startFormattedDate = String.format("%d-%02d-%02d", startYear[0], startMonth[0] + 1, startDay[0]);
                                String endFormattedDate = String.format("%d-%02d-%02d", endYear[0], endMonth[0] + 1, endDay[0]);
                                String combinedDates = startFormattedDate + "~" + endFormattedDate;
                                dateRangeText.setText(combinedDates);
                                // Renders the response the same way as initView, but this request
                                // sends the range and shows a toast when it fails.
                                RetrofitFactory.getUserApi().getHealthDataList(currentUserData.getId(), startFormattedDate, endFormattedDate,deviceModel.getDeviceType())
                                        .compose(RetrofitUtil.schedulersTransformer())
                                        .subscribe(new MitatecBaseObserver<Object>() {
                                            @Override
                                            protected void onSuccees(BaseEmpty<Object> response) throws Exception {
                                                if (Objects.isNull(response.getData()) || ((ArrayList<?>) response.getData()).size() <= 0) {
                                                    iconHdDefaultIv.setVisibility(View.VISIBLE);
                                                    noDataTv.setVisibility(View.VISIBLE);
                                                    timeListRecycler.setVisibility(View.GONE);
                                                    return;
                                                }
                                                iconHdDefaultIv.setVisibility(View.GONE);
                                                noDataTv.setVisibility(View.GONE);
                                                List<HealthData> healthDataList = convertObjectToList(response.getData());
                                                runOnUiThread(() -> {
                                                    TimeListAdapter timeListAdapter = new TimeListAdapter(healthDataList, HealthDataActivity.this::onTimeItemClick);
                                                    timeListRecycler.setAdapter(timeListAdapter);
                                                    timeListRecycler.setVisibility(View.VISIBLE);
                                                });
                                            }

                                            @Override
                                            protected void onFail(BaseEmpty<Object> response) throws Exception {
                                                Toast.makeText(HealthDataActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                                                Toast.makeText(HealthDataActivity.this, R.string.login_fail_network_error, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            },
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                    );
                    // set keeps this calendar's current time of day, so the minimum is the start
                    // day at the present time. That minimum stops the end picker from going before
                    // the start date.
                    Calendar minCalendar = Calendar.getInstance();
                    minCalendar.set(startYear[0], startMonth[0], startDay[0]);
                    DatePicker endDatePicker = endDatePickerDialog.getDatePicker();
                    endDatePicker.setMinDate(minCalendar.getTimeInMillis());
                    endDatePickerDialog.show();
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        // Only the start dialog is shown here; the end dialog is opened from its callback.
        startDatePickerDialog.show();

    }

}
