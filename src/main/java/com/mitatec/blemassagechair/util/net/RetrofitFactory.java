/*
 * Creates the three Retrofit service interfaces, each from the Retrofit that RetrofitUtil gives
 * for Urls.HOST and the current language.
 */
package com.mitatec.blemassagechair.util.net;

import com.mitatec.blemassagechair.util.RetrofitUtil;
import com.mitatec.blemassagechair.util.MitatecConstants;
import com.mitatec.blemassagechair.util.net.interfaces.CommonApiInterface;
import com.mitatec.blemassagechair.util.net.interfaces.DeviceApiInterface;
import com.mitatec.blemassagechair.util.net.interfaces.UserApiInterface;

public class RetrofitFactory {

    public static UserApiInterface getUserApi() {
        // Nothing is held here: each call asks RetrofitUtil again, reads the language anew, and
        // Retrofit's create makes a new service proxy.
        return RetrofitUtil.getInstance().getRetrofit(Urls.HOST, MitatecConstants.getLanguageLang())
                .create(UserApiInterface.class);
    }

    public static CommonApiInterface initCommonApi() {
        return RetrofitUtil.getInstance().getRetrofit(Urls.HOST, MitatecConstants.getLanguageLang())
                .create(CommonApiInterface.class);
    }

    public static DeviceApiInterface initDeviceApi() {
        return RetrofitUtil.getInstance().getRetrofit(Urls.HOST, MitatecConstants.getLanguageLang())
                .create(DeviceApiInterface.class);
    }


}
