/*
 * Shows toasts from any thread by posting a show task for text or a string resource id to the main
 * looper.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.v6.sixrooms.PhoneApplication;

/**
 * Toast 工具类
 */
public class ToastUtils {
    static Context context = PhoneApplication.mContext;
    static Toast toast;
    Toast instanceToast;
    private final Handler handler = new ToastHandler(this);


    /**
     * A new main-thread Handler per call, so callers need no Looper of their own.
     */
    public static void showToast(String mes) {
        new Handler(Looper.getMainLooper()).post(new ToastTextShowTask(mes));
    }

    public static void showToast(int resId) {
        new Handler(Looper.getMainLooper()).post(new ToastResIdShowTask(resId));
    }
}
