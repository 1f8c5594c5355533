/*
 * Shows the signed-in user's profile and gathers edits into a second, pending UserData that starts
 * with only the user id, so a save sends just the fields touched on this screen. Saving uploads a
 * newly cropped avatar first, when one exists, then posts the pending data, merges its non-empty
 * fields into the cached user, persists that copy and resets the pending object. The avatar path
 * runs through a permission check, a camera-or-album sheet, the system crop step and
 * onActivityResult, with takePhotoPath and imagePath carrying files between stages. Phone entry
 * uses two dialogs that hand off to each other and share one mutable Country. The screen also
 * handles logout, account removal and opening the password and email verification screens.
 */
package com.mitatec.blemassagechair.page.activity.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obririx.widget.dialog.CustomDialog;
import com.obririx.widget.utils.DialogUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.Country;
import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.page.activity.BaseMitatecActivity;
import com.mitatec.blemassagechair.page.activity.LoadingActivity;
import com.mitatec.blemassagechair.page.activity.user.change.InputVerifyCodeActivity;
import com.mitatec.blemassagechair.page.widget.adapter.CountryListAdapter;
import com.mitatec.blemassagechair.util.GlideUtil;
import com.mitatec.blemassagechair.util.NationCodeDrawable;
import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.UserController;
import com.mitatec.blemassagechair.util.net.RetrofitFactory;
import com.mitatec.blemassagechair.util.net.MitatecBaseObserver;
import com.jalnefen.tool_base.util.CameraAlbumsUtil;
import com.jalnefen.tool_base.util.DensityUtil;
import com.jalnefen.tool_base.util.DeviceTools;
import com.jalnefen.tool_base.util.LogUtil;
import com.jalnefen.tool_base.util.ToastUtil;
import com.jalnefen.tool_base.util.permission.PermissionHelper;
import com.jalnefen.tool_base.util.permission.PermissionUtil;
import com.jalnefen.tool_base.util.sp.SpUtil;
import com.jalnefen.tool_network.bean.BaseEmpty;
import com.jalnefen.tool_network.util.BaseObserver;
import com.jalnefen.tool_network.util.NetworkConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 用户信息页面
 */
public class UserInfoActivity extends BaseMitatecActivity {

    /**
     * Starts with the server avatar; after a successful crop it shows the local file instead, and
     * tapping it starts the permission request that leads to the camera or album.
     */
    @BindView(R.id.iv_avatar)
    protected ImageView avatarIv;

    @BindView(R.id.tv_user_name)
    protected TextView userNameTv;

    @BindView(R.id.tv_gender)
    protected TextView genderTv;

    @BindView(R.id.tv_birthday)
    protected TextView birthdayTv;

    @BindView(R.id.tv_height)
    protected TextView heightTv;

    @BindView(R.id.tv_weight)
    protected TextView weightTv;

    @BindView(R.id.tv_iphone)
    protected TextView iphoneTv;

    @BindView(R.id.tv_twitterKeyid)
    protected TextView twitterKeyidTv;

    @BindView(R.id.tv_tiktokKeyid)
    protected TextView tiktokKeyidTv;

    /**
     * Turns a picked date into the text stored as the pending birthday and shown in the label, for
     * example 7 May 1990 becomes "1990-05-07".
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Built once, on the first birthday tap, and reused after that, so the picker keeps its last
     * position between openings.
     */
    private CustomDialog birthdayDialog;
    /**
     * Replaced by a new dialog on every initIphoneDialog call; the country list's cancel button
     * shows whichever instance is stored here at that moment.
     */
    private CustomDialog iphoneDialog;
    /**
     * Rebuilt each time the country list opens and dismissed before returning to the phone dialog.
     */
    private CustomDialog nationIphoneDialog;
    /**
     * Filled by setCountryCode and handed to every CountryListAdapter, which filters and selects
     * from it.
     */
    private List<Country> countryList;

    //当前用户的数据
    private UserData currentUserData;
    //要保存的用户数据
    private UserData newUserData;


    /**
     * Serves both as the permission request code and as the request code for the app settings
     * screen opened after a refusal.
     */
    private static final int REQUEST_SD_PERMISSIONS = 1000;
    protected PermissionHelper permissionHelper;
    /**
     * Read by permissionInterface to decide whether a callback belongs to the avatar flow; the
     * avatar click sets it to REQUEST_SD_PERMISSIONS before each request.
     */
    protected int requestCode = REQUEST_SD_PERMISSIONS;
    /**
     * Where the camera writes its full-size photo; the crop result step deletes this file whether
     * or not the crop worked.
     */
    private String takePhotoPath = "";
    /**
     * Crop output file for the new avatar; saveChange treats an empty value as no new avatar. The
     * album branch sets it before the picker opens and the camera branch sets it after the photo
     * returns.
     */
    private String imagePath = "";

    @Override
    protected void initView() {
        // The base class sets up the title bar first, so the title and the right-hand text can
        // only be applied after this call.
        super.initView();
        setTitleBarTitle(getString(R.string.user_info));
        // The right-hand title bar text acts as the save button; its clicks arrive in
        // onTitleBarRightClick.
        setTitleBarRight(getString(R.string.save));
    }

    @Override
    protected void initData() {
        // Order matters below: the helper must exist before any avatar tap, the cached user must
        // be read before putUserData fills the labels, and the pending object must start empty so
        // unchanged fields are not sent.
        super.initData();

        permissionHelper = new PermissionHelper(permissionInterface);

        // When this returns null, putUserData stops early and the labels keep their layout
        // defaults.
        currentUserData = UserController.getUserData();
        newUserData = new UserData();
        putUserData();
        setCountryCode();
    }

    @Override
    protected void onTitleBarRightClick() {
        super.onTitleBarRightClick();
        // All edits wait in newUserData until this tap; none of the edit dialogs calls the server.
        saveChange();
    }

    /**
     * Pairs the two resource arrays by index, so entry i of the names goes with entry i of the
     * codes; the codes array must have at least as many entries as the names array.
     */
    private void setCountryCode() {
        // Falls back to the activity when no context has been set, because the string arrays are
        // read through it.
        if (mContext == null) {
            mContext = getActivityForNotNull();
        }
        if (countryList == null) {
            countryList = new ArrayList<>();
        }
        String[] countryNames = mContext.getResources().getStringArray(R.array.country_names);
        String[] countryCodes = mContext.getResources().getStringArray(R.array.country_codes);
        countryList = new ArrayList<>();

        // One Country per name; the list keeps the resource order, which is the order the country
        // dialog shows before filtering.
        for (int i = 0; i < countryNames.length; i++) {
            Country country = new Country(countryNames[i], countryCodes[i]);
            countryList.add(country);
        }
    }

    /**
     * Fills the labels from the cached user and copies its id into the pending object, so every
     * save identifies the user even when nothing else is set.
     */
    private void putUserData() {
        if (currentUserData == null) return;

        // Gives the phone dialog a default country with code "+1"; initIphoneDialog reads this
        // field without a null check.
        country = new Country("美国", "+1");


        //用户id
        newUserData.setId(currentUserData.getId());
        // The stored avatar value is appended to a fixed base address; while it loads, or if it
        // fails, the default avatar icon is shown.
        GlideUtil.loadUrlForCircle(getActivityForNotNull(), avatarIv, "https://cdn.example/" + currentUserData.getAvatarUrl(), R.mipmap.icon_user_avatar_default);
        userNameTv.setText(currentUserData.getNickName());
        // Gender "0" shows as female, "1" as male, and any other value, including null, as "---";
        // the gender sheet writes the same two codes back.
        genderTv.setText("0".equalsIgnoreCase(currentUserData.getGender()) ? getString(R.string.female) : "1".equalsIgnoreCase(currentUserData.getGender()) ? getString(R.string.male) : "---");
        // An empty or null value shows "---", and the edit dialogs later open prefilled with
        // whatever text the label holds.
        birthdayTv.setText(TextUtils.isEmpty(currentUserData.getBirthday()) ? "---" : currentUserData.getBirthday());
        heightTv.setText(TextUtils.isEmpty(currentUserData.getHeight()) ? "---" : currentUserData.getHeight());
        weightTv.setText(TextUtils.isEmpty(currentUserData.getWeight()) ? "---" : currentUserData.getWeight());
        iphoneTv.setText(TextUtils.isEmpty(currentUserData.getPhone()) ? "---" : currentUserData.getPhone());

        twitterKeyidTv.setText(TextUtils.isEmpty(currentUserData.getTwitterKeyid()) ? "---" : currentUserData.getTwitterKeyid());
        tiktokKeyidTv.setText(TextUtils.isEmpty(currentUserData.getTiktokKeyid()) ? "---" : currentUserData.getTiktokKeyid());

    }


    /**
     * 回调后检测权限请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper turns the system result into a call to requestPermissionsSuccess or
        // requestPermissionsFail on permissionInterface.
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 请求权限回调处理结果
     * <p>
     * requestingPermissions
     * requestPermissionsSuccess
     * requestPermissionsFail
     */
    protected PermissionHelper.PermissionInterface permissionInterface = new PermissionHelper.PermissionInterface() {
        @Override
        public int getPermissionsRequestCode() {
            // Returns the current requestCode field, so the system request and its result use the
            // same code.
            return requestCode;
        }

        @Override
        public void requestingPermissions(String[] permissions) {
            // Only the avatar flow triggers a system request; a different requestCode would ask
            // for nothing.
            if (requestCode == REQUEST_SD_PERMISSIONS) {
                PermissionUtil.requestPermissions(getActivityForNotNull(), permissions, permissionInterface.getPermissionsRequestCode());
            }
        }

        @Override
        public void requestPermissionsSuccess() {
            if (requestCode == REQUEST_SD_PERMISSIONS) {
                // Once camera and storage access are granted, the user chooses between camera and
                // album.
                showCameraAlbumsDialog();
            }
        }

        @Override
        public void requestPermissionsFail() {
            if (requestCode == REQUEST_SD_PERMISSIONS) {
                // On refusal, offers a two-button dialog: cancel closes it, and confirm closes it
                // and opens the app's system settings page.
                DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(),
                        getString(R.string.hint),
                        getString(R.string.camera_file_permission_request_fail),
                        getString(R.string.cancel),
                        view -> DialogUtil.dismissDialog(),
                        getString(R.string.sure),
                        view -> {
                            DialogUtil.dismissDialog();
                            DeviceTools.goToAppDetailSetting(getActivityForNotNull(), REQUEST_SD_PERMISSIONS);
                        });
            }
        }
    };

    /**
     * Builds the birthday picker dialog; the confirm button writes only to the pending data and
     * the label, never to the server.
     */
    private void initBirthdayDialog() {

        View view = View.inflate(getActivityForNotNull(), R.layout.dialog_birthday, null);

        // Becomes yesterday below and is used both as the picker's starting date and as the upper
        // bound.
        Calendar calendar = Calendar.getInstance();

        Calendar minCalendar = Calendar.getInstance();
        Calendar maxCalendar = Calendar.getInstance();
        // The earliest selectable date is 1900-01-01.
        minCalendar.set(1900, Calendar.JANUARY, 1);
        // Calendar is lenient, so subtracting one day on the first of a month rolls back into the
        // previous month, for example 1 March becomes the last day of February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        // The latest selectable day is yesterday too, also on the first of a month.
        maxCalendar.setTime(calendar.getTime());
        DatePicker datePicker = view.findViewById(R.id.date_picker_birthday);
        // The change listener is empty because the chosen date is read from the picker only when
        // confirm is pressed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        datePicker.setMinDate(minCalendar.getTimeInMillis());
        // Pushing the upper bound to 23:59:59 of yesterday keeps that whole day inside the allowed
        // range.
        maxCalendar.set(Calendar.HOUR_OF_DAY, 23);
        maxCalendar.set(Calendar.MINUTE, 59);
        maxCalendar.set(Calendar.SECOND, 59);
        datePicker.setMaxDate(maxCalendar.getTimeInMillis());
        // The dialog closes first; the picked date is then formatted, stored as the pending
        // birthday and shown in the label.
        view.findViewById(R.id.tv_sure).setOnClickListener(view1 -> {
            birthdayDialog.dismiss();
            Calendar selectedCalendar = Calendar.getInstance();
            // Only year, month and day are set, so the current time of day stays in the calendar,
            // and the yyyy-MM-dd pattern drops it.
            selectedCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            String birthday = simpleDateFormat.format(selectedCalendar.getTime());
            newUserData.setBirthday(birthday);
            birthdayTv.setText(birthday);

        });

        birthdayDialog = new CustomDialog(getActivityForNotNull(), view, 0.9f);
        birthdayDialog.create();

    }

    /**
     * Shared by the phone dialog and the country list: the list edits it in place and the phone
     * dialog reads it on every rebuild, so replacing the object would break that link.
     */
    private Country country;
    private Context mContext;

    /**
     * Builds and shows a fresh phone dialog on each call, reading the code from country. A tap on
     * the phone label resets country to its default first; a pick in the country list calls this
     * again with the new code.
     */
    private void initIphoneDialog() {
        View view = View.inflate(getActivityForNotNull(), R.layout.dialog_iphone, null);
        EditText telephone = view.findViewById(R.id.iphone);

        // Runs only while the code is still "+1": the stored phone in code-dash-number form is
        // split, for example "+44-12345" prefills "12345" and sets the code to "+44", with the
        // name taken from the cached country. After a different code is picked in the list, this
        // block is skipped and the pick is kept.
        if (!TextUtils.isEmpty(currentUserData.getPhone()) && TextUtils.equals(country.getCode(), "+1")) {
            String split[] = currentUserData.getPhone().split("-");
            System.out.println("split[0] = " + split[0] + ";split[1] = " + split[1]);
            telephone.setText(split[1]);

            country.setName(currentUserData.getCountry());
            country.setCode(split[0]);
        }

        // Draws the code followed by ">" at the right end of the field, making it the tap target
        // for the country list.
        telephone.setCompoundDrawablesWithIntrinsicBounds(null, null, new NationCodeDrawable(country.getCode() + ">"), null);
        telephone.setCompoundDrawablePadding(10);
        telephone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 点击右侧区号区域时弹出国家区号列表
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // A release far enough to the right, measured against the field's right edge,
                    // opens the list; returning true consumes that release.
                    if (motionEvent.getX() >= telephone.getRight() - 325) {
                        showCountryCodeList();
                        return true;
                    }
                }
                // Any other touch falls through so the field can still be edited normally.
                return false;
            }
        });
        TextView confirmButton = view.findViewById(R.id.confirmButton);
        // A blank number shows a toast and leaves the dialog open. Otherwise code and trimmed
        // number are joined with a dash, for example "+1" and " 5551234 " become "+1-5551234",
        // which is the form the prefill step splits.
        confirmButton.setOnClickListener(view2 -> {
            // Looks up the same EditText as telephone again, so the value read is the one being
            // edited.
            EditText telephoneNumber = view.findViewById(R.id.iphone);

            if (TextUtils.isEmpty(telephoneNumber.getText().toString().trim())) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.enterIphone));
                return;
            }

            String phone = country.getCode() + "-" + telephoneNumber.getText().toString().trim();
            newUserData.setPhone(phone);
            // The country name travels with the phone so the saved record matches the code in
            // front of the number.
            newUserData.setCountry(country.getName());
            iphoneTv.setText(phone);
            iphoneDialog.dismiss();

        });
        TextView cancelButton = view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(v -> iphoneDialog.dismiss());
        // Replaces the stored dialog field, so later dismiss and show calls act on this newest
        // instance.
        iphoneDialog = new CustomDialog(getActivityForNotNull(), view, 0.9f);
        iphoneDialog.create();
        iphoneDialog.show();
    }

    /**
     * Swaps the phone dialog for a searchable country list. Cancel returns to the stored phone
     * dialog as it was, and confirm copies the choice into country and rebuilds the phone dialog
     * so the new code shows.
     */
    private void showCountryCodeList() {
        View view = View.inflate(getActivityForNotNull(), R.layout.dialog_phone_code, null);
        Button cancelButton = view.findViewById(R.id.cancelButton);
        Button confirmButton = view.findViewById(R.id.confirmButton);
        TextView tv_no_result = view.findViewById(R.id.tv_no_result);
        ListView mListView = view.findViewById(R.id.countryListView);

        // The adapter both filters the shared list and tracks the selected entry that confirm
        // reads back.
        CountryListAdapter adapter = new CountryListAdapter(getActivityForNotNull(), countryList);
        mListView.setAdapter(adapter);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        EditText nation = view.findViewById(R.id.searchEditText);
        // Every keystroke re-filters the list by the whole current text of the search field.
        nation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering finishes asynchronously, so the list height and the empty-state text
                // are updated only in this completion callback.
                adapter.getFilter().filter(charSequence.toString(), new Filter.FilterListener() {
                    @Override
                    public void onFilterComplete(int i) {
                        // The list grows one button height per match up to a cap: with 3 matches
                        // and a 48 px button height it gets 144 px, while a long match list stops
                        // at the cap and scrolls.
                        final int maxHeight = getResources().getDimensionPixelSize(R.dimen.country_max_height);
                        final int count = adapter.getCount();
                        System.out.println("getCount:" + count);
                        final int height = getResources().getDimensionPixelSize(R.dimen.button_height) * count;
                        final ViewGroup.LayoutParams lp = mListView.getLayoutParams();
                        lp.height = Math.min(height, maxHeight);
                        mListView.setLayoutParams(lp);
                        // With no matches the empty-list text is shown; any match hides it again.
                        if (count == 0) {
                            tv_no_result.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_result.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the list closes; the phone dialog comes back with whatever it held before
                // the list opened.
                nationIphoneDialog.dismiss();
                iphoneDialog.show();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no selection a toast asks the user to pick a code and the list stays open.
                Country selectedCountry = adapter.getSelectedCountry();
                if (selectedCountry == null) {
                    ToastUtil.show(getActivityForNotNull(), "请选择国际区号");
                    return;
                }
                System.out.println("selectedPosition = " + selectedCountry);
                // Edits the shared object in place so initIphoneDialog sees the new code and name.
                country.setCode(selectedCountry.getCode());
                country.setName(selectedCountry.getName());
                nationIphoneDialog.dismiss();
                // Rebuilding makes a new phone dialog with the new code drawn in the field.
                initIphoneDialog();
                iphoneDialog.show();
            }
        });
        // The list appears first and the phone dialog is then hidden, but its instance stays
        // stored so cancel can bring it back.
        nationIphoneDialog = new CustomDialog(getActivityForNotNull(), view, 0.9f);
        nationIphoneDialog.create();
        nationIphoneDialog.show();
        iphoneDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar goes through two stages: a camera or album result starts a crop, and the crop
        // result decides whether a new avatar is pending.
        switch (requestCode) {
            case CameraAlbumsUtil.REQUEST_CODE_ALBUM:
                /* 相册选择完成 */
                if (data == null) {
                    imagePath = ""; // a cancelled pick leaves nothing to upload
                    return;
                }
                // Resolves the picked image to a file path and then to a content Uri for the crop
                // step, which writes into the imagePath chosen before the album opened.
                Uri uri = data.getData();
                File file = new File(CameraAlbumsUtil.getRedMiRealFilePath(getActivityForNotNull(), uri));
                Uri imageUri = CameraAlbumsUtil.getImageContentUri(getActivityForNotNull(), file, false, getString(R.string.img_error));
                CameraAlbumsUtil.cropPic(getActivityForNotNull(), imageUri, 60, 60, DensityUtil.dip2px(getActivityForNotNull(), 60), DensityUtil.dip2px(getActivityForNotNull(), 60), false, imagePath, getString(R.string.img_error));
                break;
            case CameraAlbumsUtil.REQUEST_CODE_CAMERA:
                /* 拍照完成 */
                File tempFile = new File(takePhotoPath);
                // A cancelled camera leaves a missing or empty file, and then nothing happens.
                if (tempFile.exists() && tempFile.length() > 0) {
                    Uri imagePathUri = CameraAlbumsUtil.getImageContentUri(getActivityForNotNull(), tempFile, false, getString(R.string.img_error));
                    // Without a content Uri the crop cannot start, so the flow stops and imagePath
                    // keeps its previous value.
                    if (imagePathUri == null) return;
                        /* 裁剪 */
                    imagePath = DeviceTools.getPhotoDirectory(getActivityForNotNull(), "avatar") + File.separator + "avatar " + System.currentTimeMillis() + ".jpg";
                    CameraAlbumsUtil.cropPic(getActivityForNotNull(), imagePathUri, 60, 60,
                            DensityUtil.dip2px(getActivityForNotNull(), 60), DensityUtil.dip2px(getActivityForNotNull(), 60), false, imagePath, getString(R.string.img_error));
                }
                break;
            // Crop result: a failed or empty crop deletes its output file and leaves nothing to
            // upload; the camera temp file is removed in either case.
            case CameraAlbumsUtil.REQUEST_CODE_CROP:
                /* 裁剪完成 */
                Bitmap bitmap = CameraAlbumsUtil.parseCropData(data, false, getActivityForNotNull(), imagePath);
                // Success needs a decoded bitmap and a non-empty output file; only then does the
                // screen preview the local file.
                File avatarFile = new File(imagePath);
                if (bitmap != null && avatarFile.exists() && avatarFile.length() > 0) {
                    /* 设置图片 */
                    GlideUtil.loadFileForCircle(getActivityForNotNull(), avatarIv, avatarFile, R.mipmap.icon_user_avatar_default);
                } else {
                    avatarFile.delete();
                    imagePath = "";
                }
                // The full-size camera photo is no longer needed once the crop has finished.
                File takePhotoFile = new File(takePhotoPath);
                if (takePhotoFile.exists()) {
                    takePhotoFile.delete();
                }
                break;
        }
    }

    /**
     * Position 0 opens the camera with a fresh temporary path; position 1 sets the crop output
     * path first and opens the album, because the album branch of onActivityResult crops into
     * imagePath directly.
     */
    private void showCameraAlbumsDialog() {
        String[] items = new String[]{getString(R.string.camera), getString(R.string.album)};
        DialogUtil.showActionSheetDialog(getActivityForNotNull(), getString(R.string.please_select), items, new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    /* 调用相机拍照，传入照片的存放路径和图片名称*/
                    takePhotoPath = DeviceTools.getPhotoDirectory(getActivityForNotNull(), "avatar") + File.separator + "avatar " + System.currentTimeMillis() + ".jpg";
                    CameraAlbumsUtil.openSysCamera(getActivityForNotNull(), takePhotoPath);
                } else if (position == 1) {
                    /* 打开相册 */
                    imagePath = DeviceTools.getPhotoDirectory(getActivityForNotNull(), "avatar") + File.separator + "avatar " + System.currentTimeMillis() + ".jpg";
                    CameraAlbumsUtil.openSysAlbum(getActivityForNotNull());
                }
            }
        });
    }

    /**
     * 上传头像文件
     *
     * @param callback 上传结果回调
     */
    private void uploadAvatarImg(BaseObserver<String> callback) {
        // The loading dialog shown here is dismissed by the caller's observer on failure, or by
        // saveUserInfo once the profile save returns.
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        // Reads the cropped file at imagePath and sends it as a multipart form part named "file"
        // with the file name "image.png".
        RequestBody body = RequestBody.create(MediaType.parse("application/png"), new File(imagePath));
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("file", "image.png", body); //file 后台接收图片流的参数名
        MultipartBody multipartBody = builder.build();

        // The transformer from RetrofitUtil is applied before subscribing, and the caller's
        // observer receives the result.
        RetrofitFactory.initCommonApi().uploadFile(multipartBody)
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(callback);
    }

    /**
     * With no cropped avatar the pending fields are saved directly, or a toast is shown when
     * isInfoEmpty reports nothing to save. With an avatar, the upload runs first and the profile
     * save starts only after it succeeds.
     */
    private void saveChange() {
        if (TextUtils.isEmpty(imagePath)) { //没有选择图片文件
            if (newUserData.isInfoEmpty()) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.user_info_not_change));
                return;
            }
            /* save user info */
            saveUserInfo();
            return;
        }
        uploadAvatarImg(new BaseObserver<String>() {
            @Override
            protected void onSuccees(BaseEmpty<String> infoStringBaseEmpty) throws Exception {
                // A success with an empty data string counts as a failed upload, so the profile is
                // not saved and the avatar stays pending for the next tap.
                if (TextUtils.isEmpty(infoStringBaseEmpty.getData())) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.upload_avatar_img_fail));
                    DialogUtil.dismissLoadingDialog();
                    return;
                }
                // The string the upload returns becomes the pending avatar value, so the profile
                // save and the later merge both use it.
                newUserData.setAvatarUrl(infoStringBaseEmpty.getData());
                saveUserInfo();
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.upload_avatar_img_fail));
                DialogUtil.dismissLoadingDialog();
            }
        });

    }

    /**
     * Posts the whole pending object. On success the edits are merged into the cached user and
     * persisted, the pending state is reset, and an ON_USER_INFO_CHANGE_SUCCESS event is posted.
     */
    private void saveUserInfo() {
        LogUtil.e("newUserData : " + newUserData);
        RetrofitFactory.getUserApi().saveUserInfo(newUserData)
                .compose(RetrofitUtil.schedulersTransformer())
                .subscribe(new MitatecBaseObserver<UserData>() {
                    @Override
                    protected void onSuccees(BaseEmpty<UserData> data) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.show(getActivityForNotNull(), data.getMsg());
                        // The merge must run before the save so the stored copy includes this
                        // round's edits.
                        syncUserInfo();
                        LogUtil.e("currentUserData : " + currentUserData);
                        UserController.save(currentUserData);

                        // Starting a new pending object with only the id means the next save sends
                        // only fields edited after this one.
                        newUserData = new UserData();
                        newUserData.setId(currentUserData.getId());
                        // Clearing the path stops the next save from uploading the same avatar
                        // again.
                        imagePath = "";
                        EventBus.getDefault().post("", "ON_USER_INFO_CHANGE_SUCCESS");
                    }

                    @Override
                    protected void onFail(BaseEmpty<UserData> data) throws Exception {
                        // On failure the pending edits and imagePath stay as they are, so another
                        // tap on save sends them again.
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.show(getActivityForNotNull(), data.getMsg());
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.login_fail_network_error));
                    }
                });
    }

    /**
     * Copies each pending field that is non-empty onto the cached user. A field edited to an empty
     * string is therefore skipped and the cached value stays, for example clearing the nickname
     * keeps the old one locally. Id and email are not touched here.
     */
    private void syncUserInfo() {

        if (!TextUtils.isEmpty(newUserData.getNickName())) {
            currentUserData.setNickName(newUserData.getNickName());
        }
        if (!TextUtils.isEmpty(newUserData.getAvatarUrl())) {
            currentUserData.setAvatarUrl(newUserData.getAvatarUrl());
        }
        if (!TextUtils.isEmpty(newUserData.getBirthday())) {
            currentUserData.setBirthday(newUserData.getBirthday());
        }
        if (!TextUtils.isEmpty(newUserData.getGender())) {
            currentUserData.setGender(newUserData.getGender());
        }
        if (!TextUtils.isEmpty(newUserData.getHeight())) {
            currentUserData.setHeight(newUserData.getHeight());
        }
        if (!TextUtils.isEmpty(newUserData.getWeight())) {
            currentUserData.setWeight(newUserData.getWeight());
        }
        if (!TextUtils.isEmpty(newUserData.getPhone())) {
            currentUserData.setPhone(newUserData.getPhone());
        }
        if (!TextUtils.isEmpty(newUserData.getCountry())) {
            currentUserData.setCountry(newUserData.getCountry());
        }
        if (!TextUtils.isEmpty(newUserData.getTwitterKeyid())) {
            currentUserData.setTwitterKeyid(newUserData.getTwitterKeyid());
        }
        if (!TextUtils.isEmpty(newUserData.getTiktokKeyid())) {
            currentUserData.setTiktokKeyid(newUserData.getTiktokKeyid());
        }
    }


    @OnClick({R.id.iv_avatar, R.id.ll_birthday, R.id.tv_iphone, R.id.tv_user_name, R.id.ll_gender, R.id.ll_height, R.id.ll_weight, R.id.tv_logout, R.id.tv_logout_account, R.id.ll_change_password, R.id.tv_change_email, R.id.tv_twitterKeyid, R.id.tv_tiktokKeyid})
    protected void onClick(View view) {
        // Each branch either opens a dialog that writes to the pending data or starts another
        // screen; only the logout and account-removal branches act at once.
        switch (view.getId()) {

            case R.id.iv_avatar:
                // Set before the request so the permissionInterface callbacks recognize the avatar
                // flow.
                requestCode = REQUEST_SD_PERMISSIONS;
                String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Both camera and storage access are asked for together, and the outcome comes
                // back through permissionInterface.
                permissionHelper.requestPermissions(getActivityForNotNull(), permissions);
                break;
            case R.id.tv_user_name:
                // Opens prefilled with the current label, including "---"; the confirm handler
                // receives the EditText as its view and stores whatever text it holds.
                DialogUtil.showWeuiEditTextDialog(getActivityForNotNull(), getString(R.string.input_nickname_hint), userNameTv.getText().toString(),
                        getString(R.string.cancel),
                        view1 -> DialogUtil.dismissDialog(),
                        getString(R.string.sure),
                        view1 -> {
                            DialogUtil.dismissDialog();
                            String nickName = ((EditText) view1).getText().toString();
                            userNameTv.setText(nickName);
                            newUserData.setNickName(nickName);
                        });
                break;
            case R.id.ll_birthday:
                // Built lazily on first use; later taps reuse the same dialog.
                if (birthdayDialog == null) {
                    initBirthdayDialog();
                }
                birthdayDialog.show();
                break;

            case R.id.tv_iphone:
                // Resetting to the default code makes the new phone dialog prefill from the stored
                // phone again.
                country = new Country("美国", "+1");
                initIphoneDialog();
                break;
            case R.id.ll_gender:
                // Parallel arrays: position 0 shows male and stores "1", position 1 shows female
                // and stores "0", the same codes putUserData reads.
                String[] items = new String[]{getString(R.string.male), getString(R.string.female)};
                String[] sexItems = new String[]{"1", "0"};
                DialogUtil.showActionSheetDialog(getActivityForNotNull(), getString(R.string.gender), items, new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        genderTv.setText(items[position]);
                        newUserData.setGender(sexItems[position]);
                    }
                });
                break;
            case R.id.ll_height:
                // Limits the keyboard to numbers, but the text is stored as typed with no range
                // check, and the dialog may open prefilled with "---".
                DialogUtil.showWeuiEditTextDialog(getActivityForNotNull(), getString(R.string.height), heightTv.getText().toString(),
                        InputType.TYPE_CLASS_NUMBER, getString(R.string.cancel),
                        view1 -> DialogUtil.dismissDialog(),
                        getString(R.string.sure),
                        view1 -> {
                            DialogUtil.dismissDialog();
                            String height = ((EditText) view1).getText().toString();
                            heightTv.setText(height);
                            newUserData.setHeight(height);
                        });
                break;
            case R.id.ll_weight:
                // Same flow as height: numeric keyboard, no range check, text stored as typed.
                DialogUtil.showWeuiEditTextDialog(getActivityForNotNull(), getString(R.string.weight), weightTv.getText().toString(),
                        InputType.TYPE_CLASS_NUMBER, getString(R.string.cancel),
                        view1 -> DialogUtil.dismissDialog(), getString(R.string.sure),
                        view1 -> {
                            DialogUtil.dismissDialog();
                            String weight = ((EditText) view1).getText().toString();
                            weightTv.setText(weight);
                            newUserData.setWeight(weight);
                        });
                break;
            case R.id.tv_logout_account: //注销用户
                // Asks for the password to confirm account removal; the dialog stays open while
                // the request runs, and each result callback closes it.
                DialogUtil.showWeuiEditTextDialog(getActivityForNotNull(), getString(R.string.logout_account_hint), "",
                        getString(R.string.cancel),
                        view1 -> DialogUtil.dismissDialog(),
                        getString(R.string.sure),
                        view1 -> {
                            // An empty password shows a toast and the dialog stays open.
                            String password = ((AppCompatEditText) view1).getText().toString();
                            if (TextUtils.isEmpty(password)) {
                                ToastUtil.show(getActivityForNotNull(), getString(R.string.logout_password_hint));
                                return;
                            }
                            // Only the MD5 hash of the password is sent, together with the user
                            // id.
                            String passwordMd5 = NetworkConstants.md5(password);//密码MD5
                            // Reads the id from UserController again rather than from
                            // currentUserData.
                            UserData userData = UserController.getUserData();
                            RetrofitFactory.getUserApi().logoutAccount(userData.getId(), passwordMd5)
                                    .compose(RetrofitUtil.schedulersTransformer())
                                    .subscribe(new MitatecBaseObserver<String>() {
                                        @Override
                                        protected void onSuccees(BaseEmpty<String> data) throws Exception {
                                            DialogUtil.dismissDialog();

                                            // Clearing this flag, logging out locally and posting
                                            // ON_LOGOUT happen before LoadingActivity starts, so
                                            // that screen begins without a signed-in user.
                                            SpUtil.putBoolean("IS_SKIP_LOGIN", false);
                                            UserController.logout();
                                            EventBus.getDefault().post("", "ON_LOGOUT");
                                            startActivity(LoadingActivity.class);
                                            finish();
                                        }

                                        @Override
                                        protected void onFail(BaseEmpty<String> data) throws Exception {
                                            ToastUtil.show(getActivityForNotNull(), data.getMsg());
                                            DialogUtil.dismissDialog();
                                        }

                                        @Override
                                        protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                                            DialogUtil.dismissDialog();
                                            ToastUtil.show(getActivityForNotNull(), getString(R.string.login_fail_network_error));
                                        }
                                    });
                        });

                break;
            case R.id.tv_logout: //退出登录

                // Same local sign-out sequence as account removal, but with no server call: only
                // the confirm button in this dialog performs it.
                DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(),
                        getString(R.string.please_check),
                        getString(R.string.logout_hint),
                        getString(R.string.cancel),
                        view1 -> DialogUtil.dismissDialog(), getString(R.string.sure),
                        view1 -> {
                            DialogUtil.dismissDialog();

                            SpUtil.putBoolean("IS_SKIP_LOGIN", false);
                            UserController.logout();
                            EventBus.getDefault().post("", "ON_LOGOUT");
                            startActivity(LoadingActivity.class);

                            finish();
                        });
                break;

            case R.id.ll_change_password:
                // 更改密码
                startActivity(InputVerifyCodeActivity.initIntent(getActivityForNotNull(), false, "change_password", currentUserData.getEmail()));
                break;
            case R.id.tv_change_email:
                // 更改邮箱
                startActivity(InputVerifyCodeActivity.initIntent(getActivityForNotNull(), false, "input_current_account", currentUserData.getEmail()));
                break;
            case R.id.tv_tiktokKeyid:
                // Free text, stored as typed; an empty entry is sent on save but not merged into
                // the cached user.
                DialogUtil.showWeuiEditTextDialog(getActivityForNotNull(), getString(R.string.enterTikTok), tiktokKeyidTv.getText().toString(),
                        getString(R.string.cancel),
                        view1 -> DialogUtil.dismissDialog(),
                        getString(R.string.sure),
                        view1 -> {
                            DialogUtil.dismissDialog();
                            String keyId = ((EditText) view1).getText().toString();
                            tiktokKeyidTv.setText(keyId);
                            newUserData.setTiktokKeyid(keyId);
                        });
                break;
            case R.id.tv_twitterKeyid:
                // Same flow as the other key id: the dialog is prefilled from the label, and
                // confirm writes both the label and the pending field.
                DialogUtil.showWeuiEditTextDialog(getActivityForNotNull(), getString(R.string.enterTwitter), twitterKeyidTv.getText().toString(),
                        getString(R.string.cancel),
                        view1 -> DialogUtil.dismissDialog(),
                        getString(R.string.sure),
                        view1 -> {
                            DialogUtil.dismissDialog();
                            String keyid = ((EditText) view1).getText().toString();
                            twitterKeyidTv.setText(keyid);
                            newUserData.setTwitterKeyid(keyid);
                        });
                break;
        }
    }

    @Subscriber(tag = "CHANGE_BIND_FINISH")
    private void changeBindFinish(String account) {
        currentUserData.setEmail(account);
    }

    @Override
    protected int getContentViewId() {
        // Layout whose view ids the BindView fields and the OnClick handler refer to.
        return R.layout.activity_user_info;
    }
}
