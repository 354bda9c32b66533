package cn.v6.sixrooms.utils;

/**
 *
 * 下载完成回调接口
 */
public interface UpdateManager$Callback {
    void downFinish(String apkSaveName);
}
