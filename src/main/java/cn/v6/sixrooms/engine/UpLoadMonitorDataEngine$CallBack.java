package cn.v6.sixrooms.engine;

/**
 * Callback type that UpLoadMonitorDataEngine holds. Each method's comment names its outcome.
 */
public interface UpLoadMonitorDataEngine$CallBack {

    /**
     * 成功
     */
    public void succeed();

    /**
     * 错误信息
     * @param rs 返回结果
     * @param msg 错误信息
     */
    public void handleErrorInfo(String rs, String msg);


    /**
     * 错误信息
     * @param msgId 错误id
     */
    public void error(int msgId);
}
