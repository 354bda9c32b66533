/*
 * Holds the int codes the app passes around for user and app-state events (101–106), login,
 * network, parsing, number and upload results (1000–1026), request codes (9001, 9999) and a few
 * single codes (1101, 10002). All are static final int literals, so Java inlines them at each use
 * and reading one does not load this class.
 */
package cn.v6.sixrooms.constants;

public class CommonInts {

	public static final int USER_BEAN_EVALUATION = 101;// 用户编辑
	public static final int USER_PIC_SUCCESS = 102;// 用户头像上传修改成功
	public static final int USER_LOGOUT = 103;// 注销登陆的广播事件
	public static final int USER_NAME_SUCCESS = 104;// 用户改名成功
	/**
	 * 105 and 106 continue the 10x event band after the user events, marking the app moving to
	 * background or foreground.
	 */
	public static final int APP_BACKGROUND = 105;//app后台
	public static final int APP_FOREGROUND = 106;//app前台
	/**
	 * Result and error codes start at 1000; 1000 alone means success, and each value above it
	 * names one kind of failure.
	 */
	public static final int USER_SUCCESS = 1000; // 登录成功
	public static final int USERNAME_ERROE = 1001; //登陆名错误
	public static final int PASSWOED_ERROE = 1002;// 密码错误
	public static final int USER_EXIST = 1003;// 用户已存在
	public static final int VERIFY_CODE_ERROR = 1004;// 验证码错误
	public static final int REGISTER_FREQUENTLY = 1005;//注册太频繁啦
	public static final int NET_CONNECT_ERROE = 1006;//网络不给力啊
	public static final int NET_CONNECT_ERROE_RE = 1026;//网络不给力啊
	public static final int JSON_PARSE_ERROE = 1007;//数据解析出了点问题

	public static final int SERVICE_ERROR = 1009;//服务异常，请稍后重试
	public static final int USERNAME_ILLEGAL = 1008; //用户名非法

	// 返回用户名不存在的错误码
	public static final int USERNAME_NOT_EXIST = 1010;
	// 用户名存在非法字符
	public static final int USERNAME_FORBIDDEN_WORD = 1011;
	public static final int RETRANSMIT_RESULT = 1011;// 转播
	public static final int SENDMSG_RESULT = 1012;// 发送
	public static final int REPLY_RESULT = 1013;// 回复

	/**
	 * Request codes sit apart at 9001 and 9999, away from the 1000 result band, so the two kinds
	 * of code do not overlap.
	 */
	public static final int LIVE_DEFINITION_SETTING_REQUEST_CODE = 9001; // 清晰度设置
	// 数字转换出错
	public static final int NUMBER_FORMAT_EXCEPTION = 1015;
	// 字符串下标越界
	public static final int STRING_OUTOFBOUNDS_EXCEPTION = 1016;
	public static final int STRING_NET_EXCEPTION=1017;
	/**
	 * 10002 lies outside the bands above.
	 */
	public static final int GT_ERROR = 10002;
	public static final int USER_MANAGER_REQUEST_CODE = 9999;
	/**
	 * 1101 lies above the 1000–1026 band.
	 */
	public static final int IMSOCKETOPEN = 1101;
	public static final int OUT_OF_MEMORY_ERROR_CODE = 1021; // OOM
	public static final int PIC_COMPRESS_ERROR_CODE = 1022;// 图片压缩失败
	public static final int PIC_UPLOADING_ERROR_CODE = 1023;// 图片上传失败
	public static final int VOICE_UPLOADING_ERROR_CODE = 1025;// 语音上传失败

}
