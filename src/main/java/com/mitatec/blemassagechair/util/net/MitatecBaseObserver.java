/*
 * Adapts an RxJava Observer for BaseEmpty-wrapped replies into simpler callbacks. onSubscribe
 * fires onRequestStart, onNext routes by status to onSuccees or onFail, and onError sorts failures
 * into network and other errors for onFailure. onRequestEnd runs from both onError and onComplete,
 * so it closes each request whichever way the stream ends.
 */
package com.mitatec.blemassagechair.util.net;

import android.accounts.NetworkErrorException;

import com.jalnefen.tool_network.bean.BaseEmpty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class MitatecBaseObserver<T> implements Observer<BaseEmpty<T>> {

    private static final int STATUS_SUCCESS = 0;

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onNext(BaseEmpty<T> responseBody) {
        // Status 0 goes to onSuccees, and any other status, such as 1 or -1, goes to onFail; an
        // exception thrown by either callback is printed and not passed on to onError.
        try {
            //这里替换了页面的正确和错误的监听
            if (responseBody.getStatus() == STATUS_SUCCESS) {

                onSuccees(responseBody);
            } else {

                onFail(responseBody);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Runs before the failure is classified, so the end hook still fires even if onFailure
        // throws.
        onRequestEnd();
        try {
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof SocketTimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException) {

                onFailure(e, true);
            } else {
                onFailure(e, false);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    /**
     * 请求成功处理逻辑
     *
     * @param data
     */
    protected abstract void onSuccees(BaseEmpty<T> data)
            throws Exception;

    /**
     * 请求失败处理逻辑
     *
     * @param data
     */
    protected abstract void onFail(BaseEmpty<T> data)
            throws Exception;

    /**
     * 请求网络失败的操作
     */
    protected abstract void onFailure(Throwable e, boolean isNetWorkError)
            throws Exception;

    /**
     * 请求开始
     */
    protected void onRequestStart() {
    }

    /**
     * 请求结束
     */
    protected void onRequestEnd() {
    }

}
