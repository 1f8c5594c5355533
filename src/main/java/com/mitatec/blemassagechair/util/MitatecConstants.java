/*
 * Gathers app-wide constants and small static helpers: contact and link strings, BLE
 * characteristic ids and frame bytes, email and password validators, language lookup,
 * connection-history bookkeeping, device-model checks, an MD5 helper and a hint dialog. The
 * language helpers each read the stored CHOOSE_LANGUAGE value through SpUtil and fall back to the
 * system locale from BaseApplication, each in its own way. Device-model checks compare either the
 * model's category or its type string, ignoring case, against a fixed value. The class holds no
 * mutable state; history and language live in SpUtil.
 */
package com.mitatec.blemassagechair.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jalnefen.tool_base.util.sp.SpUtil;
import com.obririx.widget.utils.DialogUtil;
import com.mitatec.blemassagechair.BaseApplication;
import com.mitatec.blemassagechair.R;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.DeviceStatusData;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

public class MitatecConstants {
    public static final String OFFICIAL_WEBSITE = "https://shop.example/brand-a";
    public static final String OFFICIAL_WEBSITE_R8606 = "https://www.brand-b.example";
    public static final String POST_SALE_LINKS = "https://docs.example/post-sale";
    public static final String TROUBLESHOOTING_LINKS = "https://docs.example/troubleshooting";
    public static final String GUIDANCE_LINKS = "https://docs.example/guidance";

    public static final String POST_SALE_PHONE = "1 555 010 0199";
    public static final String POST_SALE_EMAIL = "support@brand-a.example";
    public static final String POST_SALE_EMAIL_R8606 = "support@brand-b.example";

    /**
     * Uses Java date-format letters: a four-digit year, then a two-digit month and day joined by
     * hyphens.
     */
    public static final String BIRTHDAY_PATTERN = "yyyy-MM-dd";
    /**
     * Gender codes are strings rather than numbers, so compare them with equals.
     */
    public static final String GENDER_MALE = "1";
    public static final String GENDER_FEMALE = "0";

    /**
     * Used by saveConnectHistory both to join names and to split them back. It is not a regex
     * metacharacter, so String.split treats it literally.
     */
    public static final String CONNECT_DEVICE_HISTORY_SEPARATOR = "、";

    /**
     * Stored as four-hex-digit short forms rather than full UUID strings.
     */
    public static final String CHARACTERISTIC_READ_UUID = "FF01";
    public static final String CHARACTERISTIC_WRITE_UUID = "FF02";
    public static final String CHARACTERISTIC_NOTIFY_UUID= "FF03";

    public static final byte FRAME_HEADER = 0x7b;       //帧头
    /**
     * 0xb7 is 183, above the byte maximum of 127, so this is an int. A received signed byte must
     * be masked with 0xFF before comparing to it. FRAME_HEADER's 0x7b is 123, which fits a byte.
     */
    public static final int FRAME_END = 0xb7;           //帧尾
    public static final byte VALUE_ON = 0x01;           //on
    /**
     * -1 marks a value that has not been set yet.
     */
    public static final int DEFAULT_VALUE = -1;           //初始化的值，-1

    /**
     * 0X90 is 144, also beyond byte range, hence an int.
     */
    public static final int MCU_UPGRADE_FLAG = 0X90;//升级标志

    /**
     * 申请文件读取权限的请求code
     */
    public  static final int REQUEST_CODE_TO_GET_FILE_PERMISSION = 1004;
    /**
     * @param email 待验证的邮箱
     * @return 输入的String为正确的邮箱格式则返回true,否则false
     */
    public static boolean isEmail(String email) {
        Pattern pattern = Pattern
                .compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$");
        return pattern.matcher(email).matches();
    }

    /**
     * 验证密码格式是否符合:
     * 必须包括数字和字母或者特殊字符，长度是8-20位之间。
     * @param password 待验证密码
     * @return 符合返回true，不符合返回false
     */
    public static boolean isPasswordMatch(String password) {
        // Requires 8 to 20 characters of any kind, at least one digit, and at least one letter or
        // listed symbol. "abc12345" passes. "12345678" fails because it has no letter or symbol,
        // "abcdefgh" fails because it has no digit, and any 21-character string fails on length.
        Pattern pattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z!@#$%^&*()\\-_=+|{}\\[\\]:;<>?/\\\\]).{8,20}$");
        return pattern.matcher(password).matches();
    }

    /**
     * 使用系统浏览器打开链接
     * @param context 上下文
     * @param url 链接url
     */
    public static void openUrlByBrowser(Context context, String url) {
        // Hands the parsed Uri to whichever app handles ACTION_VIEW. startActivity throws
        // ActivityNotFoundException if no app can open it.
        Uri uri = Uri.parse(url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static String getLanguageType() {
        // Resolves the follow-system case to a concrete language instead of returning
        // "FOLLOW_SYSTEM".
        return getLanguageType(false);
    }

    /**
     * 获取语言类型，只有中文、英文、韩文，没有地区
     * @param isReturnFollowSystem 当值为空时，是返回"FOLLOW_SYSTEM",还是判断系统语言进行返回相应的类型，默认false
     */
    public static String getLanguageType(boolean isReturnFollowSystem) {
        String languageType = SpUtil.getString(MitatecSpKeys.CHOOSE_LANGUAGE);
        // An empty value and "FOLLOW_SYSTEM" both mean no explicit choice; any other stored string
        // is returned as it is.
        if(TextUtils.isEmpty(languageType)||"FOLLOW_SYSTEM".equals(languageType)) {
            if(isReturnFollowSystem)
                languageType = "FOLLOW_SYSTEM";
            else {
                Locale locale = BaseApplication.getInstance().getSystemLanguageLocal();
                // Checks the system language code for zh, then ko, then en. Anything else, such as
                // French, falls back to ENGLISH, so this branch yields only CHINESE, KOREAN or
                // ENGLISH.
                if (locale.getLanguage().toLowerCase().contains("zh")) {
                    languageType = "CHINESE";
                } else if (locale.getLanguage().toLowerCase().contains("ko")) {
                    languageType = "KOREAN";
                } else if (locale.getLanguage().toLowerCase().contains("en")) {
                    languageType = "ENGLISH";
                } else
                    languageType = "ENGLISH";
            }
        }
        return languageType;
    }

    public static String getLanguageLang() {
        String languageType = SpUtil.getString(MitatecSpKeys.CHOOSE_LANGUAGE);
        Locale locale = BaseApplication.getInstance().getSystemLanguageLocal();
        // Joins language and country. A locale without a country yields a trailing underscore,
        // e.g. "de_".
        String sysLang = locale.getLanguage() + "_" + locale.getCountry();
        String baseUrlLang = sysLang;
        // A stored CHINESE, KOREAN or ENGLISH choice maps to a fixed code: "zh_CN", "ko" (no
        // country) or "en_US". Any other stored string, including FOLLOW_SYSTEM, keeps the system
        // value, e.g. "fr_FR".
        switch (languageType){
            case "CHINESE":
                baseUrlLang = "zh_CN";
                break;
            case "KOREAN":
                baseUrlLang = "ko";
                break;
            case "ENGLISH":
                baseUrlLang = "en_US";
                break;
        }
        return baseUrlLang;
    }

    public static Locale getLocalByLanguageType() {
        String languageType = SpUtil.getString(MitatecSpKeys.CHOOSE_LANGUAGE);
        // Explicit picks give language-only locales. An empty or unknown choice gives
        // Locale.getDefault(), while FOLLOW_SYSTEM gives the locale BaseApplication reports
        // instead.
        if(TextUtils.isEmpty(languageType)) return Locale.getDefault();
        switch (languageType) {
            case "CHINESE":
                return Locale.forLanguageTag("zh");
            case "ENGLISH":
                return Locale.forLanguageTag("en");
            case "FOLLOW_SYSTEM":
                return BaseApplication.getInstance().getSystemLanguageLocal();
            case "KOREAN":
                return Locale.forLanguageTag("ko");
        }
        return Locale.getDefault();
    }

    /**
     * 获取手法
     */
    public static String getTechnique(Context context, DeviceStatusData deviceStatusData) {
        // Checks the technique flags in a fixed order and returns the label for the first one set.
        // If several are set, the earliest in this chain wins; if none is set, the result is an
        // empty string.
        if (deviceStatusData.isTechniqueAcupressure()) {//指压
            return context.getString(R.string.acupressure);
        } else if (deviceStatusData.isTechniqueHammering()) {//锤击
            return context.getString(R.string.hammering);
        } else if (deviceStatusData.isTechniqueKnead()) {//揉捏
            return context.getString(R.string.knead);
        } else if (deviceStatusData.isTechniqueKnock()) {//敲击
            return context.getString(R.string.knock);
        }else if (deviceStatusData.isTechniqueMassage()) {//按摩
            return context.getString(R.string.massage);
        } else if (deviceStatusData.isTechniqueSlap()) {//拍打
            return context.getString(R.string.slap);
        }
        return "";
    }

    /**
     * 保存连接历史
     * @param bleName 设备蓝牙名称
     */
    public static void saveConnectHistory(String bleName) {
        String deviceHistory = SpUtil.getString(MitatecSpKeys.CONNECT_DEVICE_HISTORY);
        // An empty history stores the name alone, with no leading separator.
        if(TextUtils.isEmpty(deviceHistory)) {
            SpUtil.putString(MitatecSpKeys.CONNECT_DEVICE_HISTORY, bleName);
        } else if(!Arrays.asList(deviceHistory.split(CONNECT_DEVICE_HISTORY_SEPARATOR)).contains(bleName)){ //不包括才保存进
            SpUtil.putString(MitatecSpKeys.CONNECT_DEVICE_HISTORY, deviceHistory + CONNECT_DEVICE_HISTORY_SEPARATOR + bleName);
        }
    }

    /**
     * 是否是R8059系列
     */
    public static boolean isR8059Series(DeviceModel deviceModel) {
        // True when any one of the listed checks matches. It mixes category checks and type
        // checks, so a model can qualify through either field.
        return MitatecConstants.isR8059ModelCategory(deviceModel) || MitatecConstants.isR8603ModelCategory(deviceModel) ||
                MitatecConstants.isGR8686ModelCategory(deviceModel) || MitatecConstants.isR8661ModelCategory(deviceModel) ||
                MitatecConstants.isGR8012ModelCategory(deviceModel) || MitatecConstants.isGR8013ModelCategory(deviceModel) ||
                MitatecConstants.isR8089TypeName(deviceModel) || MitatecConstants.isGM1TypeName(deviceModel) ||
                MitatecConstants.isMCHA2TypeName(deviceModel) || MitatecConstants.isR6M07TypeName(deviceModel) ||
                MitatecConstants.isM109TypeName(deviceModel);
    }
    /**
     * 是否是R8059系列
     */
    public static boolean isR8059ModelCategory(DeviceModel deviceModel) {
        // Category checks compare getDeviceTypeCategory while ignoring case. A null category
        // simply gives false, because equalsIgnoreCase returns false for null.
        return "R8059".equalsIgnoreCase(deviceModel.getDeviceTypeCategory());
    }

    /**
     * 是否是R8603系列
     */
    public static boolean isR8603ModelCategory(DeviceModel deviceModel) {
        return "R8603".equalsIgnoreCase(deviceModel.getDeviceTypeCategory());
    }

    /**
     * 是否是GR8686系列
     */
    public static boolean isGR8686ModelCategory(DeviceModel deviceModel) {
        return "GR8686".equalsIgnoreCase(deviceModel.getDeviceTypeCategory());
    }

    /**
     * 是否是R8661系列
     */
    public static boolean isR8661ModelCategory(DeviceModel deviceModel) {
        return "IT-9777".equalsIgnoreCase(deviceModel.getDeviceTypeCategory());
    }

    /**
     * 是否是GR8012系列
     */
    public static boolean isGR8012ModelCategory(DeviceModel deviceModel) {
        return "GR8012".equalsIgnoreCase(deviceModel.getDeviceTypeCategory());
    }

    /**
     * 是否是GR8013系列
     */
    public static boolean isGR8013ModelCategory(DeviceModel deviceModel) {
        return "GR8013".equalsIgnoreCase(deviceModel.getDeviceTypeCategory());
    }

    /**
     * 是否是 TMC 413
     */
    public static boolean isTMC413Category(DeviceModel deviceModel) {
        return "TMC 413".equalsIgnoreCase(deviceModel.getDeviceTypeCategory());
    }

    /**
     * 是否是 6P01
     */
    public static boolean is6P01Category(DeviceModel deviceModel) {
        return "6P01".equalsIgnoreCase(deviceModel.getDeviceTypeCategory());
    }

    /**
     * 是否是 R8656
     */
    public static boolean isR8656TypeName(DeviceModel deviceModel) {
        // From here on, the checks compare getDeviceType rather than the category, with the same
        // case-insensitive, null-gives-false rule.
        return "R8656".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 R8089
     */
    public static boolean isR8089TypeName(DeviceModel deviceModel) {
        return "R8089".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 IBM-P03
     */
    public static boolean isP03TypeName(DeviceModel deviceModel) {
        return "IBM-P03".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 BM-R8L03
     */
    public static boolean isBMR8L03TypeName(DeviceModel deviceModel) {
        return "BM-R8L03".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 GR8602
     */
    public static boolean isGR8602TypeName(DeviceModel deviceModel) {
        return "GR8602".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 GR8676
     */
    public static boolean isGR8676TypeName(DeviceModel deviceModel) {
        return "GR8676".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 GR8661。
     */
    public static boolean isGR8661TypeName(DeviceModel deviceModel) {
        return "GR8661".equalsIgnoreCase(deviceModel.getDeviceType());
    }


    /**
     * 是否是 GR8527 或   GR8528 。
     */
    public static boolean isGR8527GR8528TypeName(DeviceModel deviceModel) {
        // Matches either of two type strings.
        return "GR8527".equalsIgnoreCase(deviceModel.getDeviceType()) || "GR8528".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 R6P05
     */
    public static boolean isR6P05TypeName(DeviceModel deviceModel) {
        return "R6P05".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 R6M09
     */
    public static boolean isR6M09TypeName(DeviceModel deviceModel) {
        return "R6M09".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 6M02
     */
    public static boolean is6M02TypeName(DeviceModel deviceModel) {
        return "6M02".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 GM1
     */
    public static boolean isGM1TypeName(DeviceModel deviceModel) {
        return "GM1".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 S2
     */
    public static boolean isS2TypeName(DeviceModel deviceModel) {
        return "S2".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 R8606
     */
    public static boolean isR8606TypeName(DeviceModel deviceModel) {
        return "R8606".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 8L03
     */
    public static boolean is8L03TypeName(DeviceModel deviceModel) {
        return "8L03".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 JL10040
     */
    public static boolean isJL10040TypeName(DeviceModel deviceModel) {
        return "JL10040".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 Infinity TBD
     */
    public static boolean isInfinityTBDTypeName(DeviceModel deviceModel) {
        return "Infinity TBD".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 MCH-A2
     */
    public static boolean isMCHA2TypeName(DeviceModel deviceModel) {
        return "MCH-A2".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 R6M07
     */
    public static boolean isR6M07TypeName(DeviceModel deviceModel) {
        return "R6M07".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 R3B02
     */
    public static boolean isR3B02TypeName(DeviceModel deviceModel) {
        return "R3B02".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 M109
     */
    public static boolean isM109TypeName(DeviceModel deviceModel) {
        return "M109".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 GR8287
     */
    public static boolean isGR8287TypeName(DeviceModel deviceModel) {
        return "GR8287".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 R8311
     */
    public static boolean isR8311TypeName(DeviceModel deviceModel) {
        return "R8311".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 EC9841
     */
    public static boolean isEC9841TypeName(DeviceModel deviceModel) {
        return "EC9841".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 M09
     */
    public static boolean isM09TypeName(DeviceModel deviceModel) {
        return "M09".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 R667+
     */
    public static boolean isR667TypeName(DeviceModel deviceModel) {
        return "R667+".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 IBM-P03+
     */
    public static boolean isP03PTypeName(DeviceModel deviceModel) {
        // The comparison covers the whole string, so this check and isP03TypeName never match the
        // same type, even though their strings share a prefix.
        return "IBM-P03+".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 EC9841-1
     */
    public static boolean isEC98411TypeName(DeviceModel deviceModel) {
        // Whole-string matching likewise keeps this check distinct from isEC9841TypeName.
        return "EC9841-1".equalsIgnoreCase(deviceModel.getDeviceType());
    }
    /**
     * 是否是 GR8602AI
     */
    public static boolean isGR8602AITypeName(DeviceModel deviceModel) {
        return "GR8602AI".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 EC8316
     */
    public static boolean isBMEC8316TypeName(DeviceModel deviceModel) {
        return "EC8316".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
     * 是否是 GR8527AI
     */
    public static boolean isGR8527AITypeName(DeviceModel deviceModel) {
        return "GR8527AI".equalsIgnoreCase(deviceModel.getDeviceType());
    }

    /**
    ** MD5 加密，len为16时返回中间8个字节
     */
    public static byte[] MD5(String psw, int len){
        byte[] md5 = null;
        // Null or empty input returns null without hashing, so callers must handle a null result.
        if( TextUtils.isEmpty(psw))
            return null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes as encoded
            // by that charset. An MD5 digest is always 16 bytes.
            md5 = md.digest(psw.getBytes());
        } catch(Exception e) {
            e.printStackTrace();
            // Returns null if the MD5 algorithm is unavailable.
            return null;
        }
        // A len of 32 returns all 16 digest bytes. A len of 16 returns only the 8 bytes at indexes
        // 4 to 11, which in hex are the middle 16 of the 32 digits. Any other len also returns the
        // full digest.
        if(len == 32){
            return md5;
        } else if(len == 16){
            byte[] middle8 = new byte[8];
            for(int i = 0; i < 8; i++)
                middle8[i] = md5[4 + i];
            return middle8;
        }

        return md5;
    }

    public static void notGetVerityCodeHint(Activity context) {
        // Shows a one-button dialog with the hint title and the get_verity_code_hint text. Its
        // button only calls DialogUtil.dismissDialog().
        DialogUtil.showWeuiSingleBtnDialog(
                context,
                context.getString(R.string.hint),
                context.getString(R.string.get_verity_code_hint),
                context.getString(R.string.sure),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.dismissDialog();
                    }
                });
    }

}
