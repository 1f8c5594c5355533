/*
 * Retrofit declarations for account calls: sending email codes, verifying them, login,
 * registration, profile and health data, account deletion, and changing email or password. The
 * five email-code methods each take an email and a language query and reply with
 * BaseEmpty<String>. Login, account deletion and password change are @FormUrlEncoded, so their
 * @Field values travel in a form-encoded POST body rather than in the URL. @Body parameters are
 * turned into the request body by whatever converter the Retrofit instance from RetrofitUtil
 * carries.
 */
package com.mitatec.blemassagechair.util.net.interfaces;

import com.mitatec.blemassagechair.bean.HealthData;
import com.mitatec.blemassagechair.bean.QuestionResp;
import com.mitatec.blemassagechair.bean.UserData;
import com.mitatec.blemassagechair.bean.net.Config;
import com.mitatec.blemassagechair.bean.net.RegisterData;
import com.mitatec.blemassagechair.util.net.Urls;
import com.jalnefen.tool_network.bean.BaseEmpty;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApiInterface {


    /**
     * 发送邮箱验证码 注册
     *
     * @param email
     * @return
     */

    @GET(Urls.SEND_EMAIL_CODE_FOR_REGISTER)
    Observable<BaseEmpty<String>> getEmailCodeForRegister(@Query("email") String email, @Query("language") String language);


    /**
     * 发送邮箱验证码 更改密码
     *
     * @param email
     * @return
     */

    @GET(Urls.SEND_EMAIL_CODE_FOR_UPDATE_PASSWORD)
    Observable<BaseEmpty<String>> getEmailCodeForUpdatePassword(@Query("email") String email, @Query("language") String language);


    /**
     * 发送邮箱验证码 邮箱解绑
     *
     * @param email
     * @return
     */

    @GET(Urls.SEND_EMAIL_CODE_FOR_UPDATE_BIND)
    Observable<BaseEmpty<String>> getEmailCodeForUpdateBind(@Query("email") String email, @Query("language") String language);

    /**
     * 发送邮箱验证码 注销
     *
     * @param email
     * @return
     */

    @GET(Urls.SEND_EMAIL_CODE_FOR_LOGOUT)
    Observable<BaseEmpty<String>> getEmailCodeForLogout(@Query("email") String email, @Query("language") String language);

    /**
     * 发送邮箱验证码 同意声明
     *
     * @param email
     * @return
     */

    @GET(Urls.SEND_EMAIL_CODE_FOR_AGREE_BIND)
    Observable<BaseEmpty<String>> getEmailCodeForAgreeBind(@Query("email") String email, @Query("language") String language);


    /**
     * 获取配置
     *
     * @return
     */
    @GET(Urls.GET_CONFIG)
    Observable<BaseEmpty<Config>> getConfig();


    /**
     * 验证邮箱是否正确
     */
    @GET(Urls.VERIFY_EMAIL_CODE)
    Observable<BaseEmpty<String>> verifyEmailCode(@Query("email") String email, @Query("code") String code,
                                                  @Query("key") String key);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST(Urls.LOGIN_BY_EMAIL_AND_PASSWORD)
    Observable<BaseEmpty<UserData>> loginByEmailAndPassword(@Field("email") String email, @Field("password") String password);

    /**
     * 保存健康数据
     *
     * @return
     */
    @POST(Urls.SAVE_HEALTH_DATA)
    Observable<BaseEmpty<HealthData>> saveHealthData(@Body HealthData healthData);

    /**
     * 获取健康数据
     *
     * @return
     */
    @GET(Urls.GET_HEALTH_DATA_LIST)
    Observable<BaseEmpty<Object>> getHealthDataList(@Query("id") String id, @Query("startTime") String startTime,
                                                    @Query("endTime") String endTime, @Query("deviceModel") String deviceModel);

    /**
     * 获取用户资料
     *
     * @return
     */

    @GET(Urls.WXUSER_FORMATTED)
    Observable<BaseEmpty<QuestionResp>> getWxUserData();

    /**
     * 注销账号
     *
     * @param userID
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST(Urls.LOGOUT_ACCOUNT)
    Observable<BaseEmpty<String>> logoutAccount(@Field("id") String userID, @Field("password") String password);

    /**
     * 邮箱是否存在
     *
     * @param email
     * @return
     */
    @GET(Urls.IS_EMAIL_EXIST)
    Observable<BaseEmpty<String>> isEmailExist(@Query("email") String email);


    /**
     * 注册邮箱账户
     *
     * @param data
     * @return
     */
    @POST(Urls.REGISTER_BY_EMAIL)
    Observable<BaseEmpty<UserData>> register(@Body RegisterData data);

    /**
     * 保存用户信息
     *
     * @return
     */
    @POST(Urls.SAVE_USER_INFO)
    Observable<BaseEmpty<UserData>> saveUserInfo(@Body UserData data);

    /**
     * 邮箱解绑
     *
     * @param emailOld 老邮箱
     * @param emailNew 新邮箱
     * @param codeOld  老邮箱验证码
     * @param codeNew  新邮箱验证码
     * @return
     */
    @GET(Urls.UPDATE_EMAIL)
    Observable<BaseEmpty<UserData>> changeEmail(@Query("emailOld") String emailOld, @Query("emailNew") String emailNew,
                                                @Query("codeOld") String codeOld, @Query("codeNew") String codeNew);


    /**
     * 更改密码
     *
     * @param email
     * @param code
     * @param newPassword
     * @return
     */
    @FormUrlEncoded
    @POST(Urls.UPDATE_PASSWORD_BY_EMAIL)
    Observable<BaseEmpty<UserData>> changPassword(@Field("email") String email, @Field("code") String code, @Field("newPassword") String newPassword);


}
