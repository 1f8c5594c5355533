/*
 * Retrofit declarations for device calls: recording operation history, adding devices, reporting
 * error codes, the questionnaire check and submit, OTA lookup and file download, and the device
 * model list. Each method returns an RxJava Observable that sends its request only when
 * subscribed. All replies except downloadFile come in a BaseEmpty envelope that
 * MitatecBaseObserver can consume.
 */
package com.mitatec.blemassagechair.util.net.interfaces;

import com.mitatec.blemassagechair.bean.DeviceData;
import com.mitatec.blemassagechair.bean.DeviceModel;
import com.mitatec.blemassagechair.bean.OTAInfo;
import com.mitatec.blemassagechair.bean.QuestionData;
import com.mitatec.blemassagechair.bean.QuestionResp;
import com.mitatec.blemassagechair.bean.net.OperaHistoryData;
import com.mitatec.blemassagechair.util.net.Urls;
import com.jalnefen.tool_network.bean.BaseEmpty;
import com.jalnefen.tool_network.bean.RecordData;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DeviceApiInterface {


    /**
     * 添加一个操作历史记录
     *
     * @param operaHistoryData
     * @return
     */
    @POST(Urls.ADD_ONE_OPERA_HISTORY)
    Observable<BaseEmpty<OperaHistoryData>> addOneOperaHistory(@Body OperaHistoryData operaHistoryData);


    /**
     * 添加设备
     *
     * @param data
     * @return
     */
    @POST(Urls.ADD_OR_UPDATE_DEVICE)
    Observable<BaseEmpty<DeviceData>> addOrUpdateDevice(@Body DeviceData data);


    /**
     * 保存故障代码
     *
     * @param did       设备ID
     * @param errorCode 故障代码
     * @return
     */
    @GET(Urls.SAVE_DEVICE_ERROR_CODE)
    Observable<BaseEmpty<String>> saveDeviceErrorCode(@Query("did") String did, @Query("errorCode") String errorCode);


    //是否需要弹问卷
    @GET(Urls.IS_NEED_SHOW_QUESTION)
    Observable<BaseEmpty<QuestionResp>> isNeedShowDialog(@Query("id") String id);

    /**
     * 提交问卷
     *
     * @param questionData
     * @return
     */
    @POST(Urls.SUBMIT_QUESTION)
    Observable<BaseEmpty<String>> submitQustion(@Body QuestionData questionData);

    /**
     * 获取OTA信息
     *
     * @param model 机器型号
     * @param did   设备ID
     * @return
     */
    @GET(Urls.GET_OTA_INFO)
    Observable<BaseEmpty<OTAInfo>> getOTAInfo(@Query("model") String model, @Query("did") String did);

    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    /**
     * 获取型号列表
     *
     * @return
     */
    @GET(Urls.GET_DEVICE_MODEL_LIST)
    Observable<BaseEmpty<RecordData<DeviceModel>>> getDeviceModelList();
}
