/*
 * Downloads an update APK on a background thread behind a cancelable progress dialog, then
 * installs it. Callers obtain the single instance, call startDownloadDialog, and installApk later
 * uses the context stored there. The cancelled flag is shared with the download task, and each
 * getUpdateManager call clears it.
 */
package cn.v6.sixrooms.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.File;

/**
 * 
 * 更新操作类，包含自动下载
 */

public class UpdateManager {

    private static UpdateManager instance;
    private Thread downloadThread;
    boolean cancelled;

    int progress;

    String savePath, tempPath, apkPath = "", description = "",
            version = "", downloadUrl = "", apkFileName = "";

    Context context;
    ImprovedDownloadDialog downloadDialog;

    /**
     * 下载完成回调
     */
    private Callback callback = null;

    /**
     * 设置下载完成回调
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Lazily creates the one instance without locking. Resetting cancelled here lets a new
     * download run after an earlier cancel.
     */
    public static UpdateManager getUpdateManager() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        instance.cancelled = false;
        return instance;
    }

    /**
     * Must run before installApk, because it stores the context that installApk starts the
     * activity with.
     */
    public void startDownloadDialog(Context context, String downloadUrl) {

        /* 弹出下载提示框 */
        this.context = context;

        DialogUtils dialogUtils = new DialogUtils(context);
        downloadDialog = dialogUtils.createDownloadDialog(0, "正在下载新版本", "取消", new UpdateConfirmListener(this));
        downloadDialog.setOnCancelListener(new UpdateCancelListener(this));
        downloadDialog.show();

        apkFileName = "show.apk";
        this.downloadUrl = downloadUrl;
        // Each call starts a new thread on the same runnable instance.
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    /** 安装已下载的apk */
    void installApk() {
        // Does nothing unless the file at apkPath exists.
        File file = new File(apkPath);
        if (file.exists()) {
            // Runs BaseHelper.chmod with "644" on the file before it is handed to the installer.
            BaseHelper.chmod("644", apkPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /** 停止下载 */
    void downloadApk() {
        // Only sets cancelled to true; it starts no download.
        cancelled = true;
    }

    private Runnable downloadRunnable = new ApkDownloadTask(this);

    Handler handler = new UpdateHandler(this);

    private AlertDialog.Builder dialogBuilder = null;

    /**
     * Deletes the file at the given path if it exists.
     */
    public void fileExists(String downloadUrl) {
        File file = new File(downloadUrl);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     *
     * 下载完成回调接口
     */
    public interface Callback {
        void downFinish(String apkSaveName);
    }
}
