/*
 * Holds the action strings for the app's own broadcasts on clearing IM unread messages,
 * registering IM listeners and user info.
 */
package cn.v6.sixrooms.constants;

public class CustomBroadcast {

    public final static String IM_CLEAR_UNREAD_MSG = "cn.v6.broadcast.receiver.IM_CLEAR_UNREAD_MSG";

    public final static String IM_REGIST_LISTENER = "cn.v6.broadcast.receiver.IM_REGIST_LISTENER";

    /*用户信息的广播事件*/
    public final static String USER_INFO="cn.v6.broadcast.receiver.USER_INFO_ACTION";
}
