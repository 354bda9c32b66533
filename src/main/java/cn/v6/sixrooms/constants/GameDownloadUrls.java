/*
 * Holds two static game download URL strings, which stay null until some code assigns them.
 */
package cn.v6.sixrooms.constants;

/**
 * 游戏的下载链接
 *
 */
public class GameDownloadUrls{
    //德州地址
    public static String dzpkUrl;
    public static String tlbbUrl;
}
