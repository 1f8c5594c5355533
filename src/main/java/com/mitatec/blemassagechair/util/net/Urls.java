/*
 * Holds the server base addresses and the endpoint paths that the service interfaces put in their
 * @GET and @POST annotations. Fields of an interface are implicitly public static final, so each
 * string is a compile-time constant, which an annotation value must be.
 */
package com.mitatec.blemassagechair.util.net;

public interface Urls {

    String HOST_FORMAL = "https://common-app.example/";
    /**
     * RetrofitFactory passes this one as the base address; Retrofit needs a base URL to end in a
     * slash.
     */
    String HOST = "https://common-app.example/";
    String HOST_AVATAR = "https://avatar-bucket.example/";



    /**
     * Paths begin with a slash, so Retrofit resolves them against the root of the host and drops
     * any path the base address carries.
     */
    String UPLOAD_FILE = "/file/upload.hus";
    String UPDATE_EMAIL = "/wxuser/updateEmailByCode.hus";
    String UPDATE_PASSWORD_BY_EMAIL = "/wxuser/updatePasswordByEmail.hus";
    String SEND_EMAIL_CODE_FOR_UPDATE_PASSWORD = "/anon/email/send_email_code_updatepassword.hus";
    String SEND_EMAIL_CODE_FOR_UPDATE_BIND = "/anon/email/send_email_code_updatebind.hus";
    String SEND_EMAIL_CODE_FOR_LOGOUT = "/anon/email/send_email_code_logout.hus";
    String SEND_EMAIL_CODE_FOR_AGREE_BIND = "/anon/email/send_email_code_agreebind.hus";
    String SEND_EMAIL_CODE_FOR_REGISTER = "/anon/email/send_email_code_register.hus";
    String GET_CONFIG = "/anon/config/select_detail.hus";

    String VERIFY_EMAIL_CODE = "/anon/email/verify_email_code.hus";
    String ADD_OR_UPDATE_DEVICE = "/anon/device/addOrUpdate.hus";
    String ADD_ONE_OPERA_HISTORY = "/anon/historyLog/add_one.hus";
    String SAVE_DEVICE_ERROR_CODE = "/anon/device/save.hus";
    String LOGIN_BY_EMAIL_AND_PASSWORD = "/wxuser/login_by_email_and_password.hus";
    String SAVE_HEALTH_DATA = "/wxuser/saveHealthData.hus";
    String GET_HEALTH_DATA_LIST = "/wxuser/getHealthDataList.hus";

    /**
     * Same path as WXUSER_FORMATTED; DeviceApiInterface calls it with an id query and
     * UserApiInterface without one.
     */
    String IS_NEED_SHOW_QUESTION = "/wxuser/formattedData.hus";
    String SUBMIT_QUESTION = "/anon/wXUserQuestionnaire/addUpdateWxUserQuestionnaire.hus";
    String GET_OTA_INFO = "/ota/ota_upgrade.hus";
    String LOGOUT_ACCOUNT = "/wxuser/delete_by_id_and_password_account.hus";
    String IS_EMAIL_EXIST = "/wxuser/isEmailExist.hus";
    String REGISTER_BY_EMAIL = "/wxuser/addByEmail.hus";
    String SAVE_USER_INFO = "/wxuser/save.hus";
    String GET_DEVICE_MODEL_LIST = "/anon/deviceType/get_devicetype_list.hus";

    String WXUSER_FORMATTED = "/wxuser/formattedData.hus";


}
