/*
 * Gathers the app's string constants: server flag codes, live-room and category type keys, payment
 * gateway types, third-party login settings and mini-game room and user ids. The game ids are
 * non-final statics because the static block, run when the class is first initialized, reads
 * config.properties from the assets through PhoneApplication.mContext and swaps in other room ids
 * when the property type is "dev". Fields that are static final with a literal value are
 * compile-time constants that Java inlines where they are used, so reading them does not run that
 * block, while reading a game id does.
 */
package cn.v6.sixrooms.constants;

import cn.v6.sixrooms.PhoneApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class CommonStrs {

    // 注册签名时使用的秘钥
    public static final String LOGIN_KEY = "YOUR_LOGIN_KEY";
    public static final String CHARSET = "UTF-8";
    // 普通消息
    public static final String PUBLIC_CHAT = "PUBLIC";
    // 私信
    public static final String PRIVATE_CHAT = "PRIVATE";
    // 输入用户名正则格式
    public static final String USERNAME_REGEX = "^[A-Za-z0-9_\\u4e00-\\u9fa5]+$";
    /**
     * The page size is kept as the string "20", not as an int.
     */
    public static final String HALL_PAGE_SIZE = "20";

    public static String pckName = "cn.v6.sixrooms";
    /**
     * Flag codes are String values, so comparisons against them need equals rather than ==.
     */
    public static final String FLAG_TYPE_SUCCESS = "001";
    // 数据成功，但需要再次请求
    public static final String FLAG_TYPE_NEED_CONFIRM = "503";
    // 数据成功，需要重新登录
    public static final String FLAG_TYPE_NEED_LOGIN = "203";
    public static final String FLAG_TYPE_SUBSCRIBE = "1116";
    // 数据验证失败
    public static final String FLAG_TYPE_DATA_ERROR = "402";
    // 数据逻辑错误
    public static final String FLAG_TYPE_LOGIC_ERROR = "403";
    // 余额不足
    public static final String FLAG_TYPE_MONEY_NOT_ENOUGH = "105";
    // 没有绑定手机
    public static final String FLAG_NOT_BOUND_MOBILE = "406";
    // 系统异常
    public static final String FLAG_TYPE_SYSTEM_ERROR = "401";
    // 未签约
    public static final String FLAG_NOT_SIGN = "408";
    // 未通过
    public static final String FLAG_SIGN_NOT_THROUGH = "409";
    // 网络请求失败
    public static final String NET_CONNECT_FAIL = "fail";
    //红人馆跳转到直播间类型为手机
    public static final String TYPE_MLIVE = "mlive";
    public static final String TYPE_MALE = "male";

    // 管理直播间时跳转使用的类型 对应直播间栏目index
    public static final String TYPE_STAR = "r1"; // 明星脸
    public static final String TYPE_SUPERSTAR = "r5";//超级明星脸
    public static final String TYPE_HOTSTAR = "r10";//实时热度
    public static final String TYPE_BIGSTAR = "r4";//国民级大明星
    public static final String TYPE_RED = "r2"; // 红人馆
    public static final String TYPE_HEADLINE = "headline";//头条


    public static final String TYPE_SPECIAL = "special";
    public static final String TYPE_FOLLOW = "followList";//频道共推
    public static final String TYPE_VRECOM = "vrecom";//视频专区
    public static final String TYPE_FOLLOW_COMMON = "follow_common";//默认频道
    public static final String TYPE_FOLLOW_FOCUS = "follow_focus";//关注频道
    public static final String TYPE_LOCATION = "location";
    /**
     * 直播间随机数
     */
    public static final String ROOMINFOENGINE_PRIV = "priv";
    public static final String ROOMINFOENGINE_RTMP = "rtmp";
    public static final String ROOMINFOENGINE_COMMON = "common";

    public static final String OFFICIAL_CHANNEL = "9210";//官方自然渠道号
    public static final String UPDATA_CHANNEL = "9339";//官方更新渠道号
    public static final String OFFICIAL_CUSTOM_NAME = "xiuchang_sixroom_";
    public static final String UPDATA_CUSTOM_NAME = "xiuchang_guanfangshengji_";

    // 直播间分类列表
    public static final String TYPE_MUSIC = "u0";// 音乐
    public static final String TYPE_DANCE = "u1"; // 舞蹈
    public static final String TYPE_MC = "u2"; // 才艺
    public static final String TYPE_TALK = "u3"; // 皇家谈话秀
    public static final String TYPE_LIANMAI = "lianmai";
    public static final String TYPE_ALL = ""; // 全部
    public static final String TYPE_ALL_ROOMLIST = "roomList"; // 全部
    // 支付方式类型及微信支持类型
    public static final String GATETYPE_WEIXINPAY = "wxpayapp";
    public static final String GATETYPE_ALIPAYLESS = "alipayless";
    public static final String GATETYPE_ALIPAYLESS_NEW = "alipaylessnew";
    public static final String GATETYPE_YEEPAYSZX = "yeepayszx";
    public static final String GATETYPE_BANKLINE = "bankline";
    public static final String GATETYPE_YEEPAYUNICOM = "yeepayunicom";

    // 微信
    public static final String WEI_XIN_LOGIN_KEY = "YOUR_WEIXIN_LOGIN_KEY";
    public static final String WEI_XIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    //微博登陆
    public static final String WEI_BO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    //重定向链接
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    //权限
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";

    /******************************
     * UID
     *****************************/
    // 打蛋游戏
    public static String RID_GAME_BREAK_EGG = "32764712";
    /**
     * Static initialization runs in textual order, so these field initializers run before the
     * static block below and the block's dev assignments replace them.
     */
    public static String UID_GAME_BREAK_EGG = "19784595";

    public static String RID_GAME_CHINESE_ODYSSEY = "48176926";
    public static String UID_GAME_CHINESE_ODYSSEY = "37791039";

    // 土豪蛋在哪
    public static String RID_GAME_WHERE_IS_THE_EGG = "30552089";
    public static String UID_GAME_WHERE_IS_THE_EGG = "16171783";

    public static String RID_GAME_AMUSEMENT_PARK = "202873851";
    public static String UID_GAME_AMUSEMENT_PARK = "50873529";

    public static String RID_GAME_TAKE_YOU_FLY = "204347742";
    public static String UID_GAME_TAKE_YOU_FLY = "52655182";

    public static String RID_GAME_CUPID = "214200170";
    public static String UID_GAME_CUPID = "67965534";
    
    public static String RID_GAME_LUCK_INDIANA = "209728665";
    public static String UID_GAME_LUCK_INDIANA = "65561082";

    // 小游戏下注栏目：
    public static final String STAKES_KISS = "kiss";//吻
    public static final String STAKES_CROWN = "crown";//皇冠
    public static final String STAKES_PLANE = "plane";//纸飞机
    public static final String STAKES_CIGARETTE = "cigarette";//香烟

    static {
        // The try covers both opening and loading the asset; an IOException such as a missing
        // config.properties is only printed, and every game id keeps its online value.
        try {
            // 加载配置文件
            Properties properties;
            properties = new Properties();
            // PhoneApplication.mContext must already be set when this class first loads; if it is
            // null, the NullPointerException is not an IOException, escapes the catch, and class
            // initialization fails with ExceptionInInitializerError.
            InputStream in =
                    PhoneApplication.mContext.getResources().getAssets().open("config.properties");
            try {
                properties.load(in);
            } finally {
                in.close();
            }
            // A missing key yields "online"; any value other than exactly "dev", compared
            // case-sensitively, leaves the defaults in place.
            String type = properties.getProperty("type", "online");

            if ("dev".equals(type)) {
                // In dev only the RID values change; every UID ends with its initializer value,
                // since UID_GAME_BREAK_EGG is set to the same string it already held.
                RID_GAME_BREAK_EGG = "30100551";
                UID_GAME_BREAK_EGG = "19784595";

                RID_GAME_CHINESE_ODYSSEY = "30102632";

                RID_GAME_WHERE_IS_THE_EGG = "30100161";

                RID_GAME_AMUSEMENT_PARK = "30104134";

                RID_GAME_TAKE_YOU_FLY = "30104410";

                RID_GAME_CUPID = "30105165";

                RID_GAME_LUCK_INDIANA = "30104782";

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
