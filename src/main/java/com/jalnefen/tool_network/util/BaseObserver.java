/*
 * Base RxJava observer for responses wrapped in BaseEmpty. Subscription maps to onRequestStart,
 * and completion or error maps to onRequestEnd. Each item goes to onSuccees or onFailure by its
 * status, and errors are classed as network or not before onFailure. Exceptions thrown by
 * onSuccees or onFailure are printed and swallowed, so they never reach onError.
 */
package com.jalnefen.tool_network.util;

import android.accounts.NetworkErrorException;

import com.jalnefen.tool_network.bean.BaseEmpty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public abstract class BaseObserver<T> implements Observer<BaseEmpty<T>> {


    /**
     * 成功结果码
     */
    public static final int STATUS_SUCCESS = 0;

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart();
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    @Override
    public void onNext(BaseEmpty<T> tResult) {
        try {

            // Only status 0 counts as success; any other value is a failure.
            if (tResult.getStatus() == STATUS_SUCCESS) {
                onSuccees(tResult);
            } else {
                // A non-zero status produces an empty Throwable with no message, flagged as not a
                // network error.
                onFailure(new Throwable(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // onRequestEnd runs before onFailure, so request-end handling happens even if onFailure
        // throws.
        onRequestEnd();
        try {
            // Only these five types count as network errors; everything else is passed with
            // isNetWorkError false.
            if (e instanceof ConnectException || e instanceof TimeoutException || e instanceof SocketTimeoutException || e instanceof NetworkErrorException || e instanceof UnknownHostException) {
                //网络类异常
                onFailure(e, true);
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    protected abstract void onSuccees(BaseEmpty<T> tBaseEmpty) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

    /**
     * 开始进行网络请求
     */
    protected void onRequestStart() {

    }

    /**
     * 结束此次网络请求
     */
    protected void onRequestEnd() {

    }
}
