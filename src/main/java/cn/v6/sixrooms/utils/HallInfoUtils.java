/*
 * Maps a hall category code to a numeric id, a drawable resource, a short label or a title, and
 * tells whether a code belongs to the r-prefixed group. Each method is an independent chain of
 * equals checks on constant strings. A null or unknown code falls through to that method's
 * default: 0 for the two int mappers, an empty string for parseType, and the same text as the
 * empty-code case for parseTypeToTitle. The mappers accept different sets of codes, so a new
 * category has to be added to each method that should know it.
 */
package cn.v6.sixrooms.utils;

import cn.v6.zpxcbvn.R;

public class HallInfoUtils {

    /**
     * The ids skip 8 and 11: "u3" gives 9, "u1" gives 10 and the empty code gives 12. Codes such
     * as "mlive", "male", "lianmai", "location" and "followList" are known to other methods but
     * return 0 here, as does any unknown code.
     */
    public static int parseTypeId(String type) {
        int typeId = 0;
        if ("r10".equals(type)) {
            typeId = 1;
        } else if ("r5".equals(type)) {
            typeId = 2;
        } else if ("r4".equals(type)) {
            typeId = 3;
        } else if ("r1".equals(type)) {
            typeId = 4;
        } else if ("r2".equals(type)) {
            typeId = 5;
        } else if ("u0".equals(type)) {
            typeId = 6;
        } else if ("u2".equals(type)) {
            typeId = 7;
        } else if ("u3".equals(type)) {
            typeId = 9;
        } else if ("u1".equals(type)) {
            typeId = 10;
        } else if (type != null) {
            if ("".equals(type)) {
                typeId = 12;
            } else if ("vrecom".equals(type)) {
                typeId = 13;
            } else if ("headline".equals(type)) {
                typeId = 14;
            } else if ("follow_focus".equals(type)) {
                typeId = 15;
            } else if ("follow_common".equals(type)) {
                typeId = 16;
            } else if ("special".equals(type)) {
                typeId = 17;
            }
        }
        return typeId;
    }

    /**
     * Only nine codes get an icon. The r-prefixed codes, "vrecom", "headline", the follow codes
     * and "special" all return 0, which is the no-icon result, because Android never assigns 0 as
     * a resource id.
     */
    public static int parseTypeToDrawableId(String type) {
        int drawableId = 0;
        if ("".equals(type)) {
            drawableId = R.drawable.hall_column_type_hot;
        } else if ("mlive".equals(type)) {
            drawableId = R.drawable.hall_column_type_live_phone;
        } else if ("u0".equals(type)) {
            drawableId = R.drawable.hall_column_type_good_sound;
        } else if ("u2".equals(type)) {
            drawableId = R.drawable.hall_column_type_funny;
        } else if ("u3".equals(type)) {
            drawableId = R.drawable.hall_column_type_talk;
        } else if ("u1".equals(type)) {
            drawableId = R.drawable.hall_column_type_madden;
        } else if ("male".equals(type)) {
            drawableId = R.drawable.hall_column_type_mengod;
        } else if ("lianmai".equals(type)) {
            drawableId = R.drawable.hall_column_type_connect;
        } else if ("location".equals(type)) {
            drawableId = R.drawable.hall_column_type_location;
        }
        return drawableId;
    }

    /**
     * Returns the short label, or an empty string for null or unknown codes. It knows "followList"
     * but not the "follow_focus" and "follow_common" codes that parseTypeId maps, and it knows
     * none of "mlive", "male", "lianmai" or "location".
     */
    public static String parseType(String type) {
        String typeStr = "";
        if ("r10".equals(type)) {
            typeStr = "\u70bd\u661f";
        } else if ("r5".equals(type)) {
            typeStr = "\u8d85\u661f";
        } else if ("r4".equals(type)) {
            typeStr = "\u5de8\u661f";
        } else if ("r1".equals(type)) {
            typeStr = "\u660e\u661f";
        } else if ("r2".equals(type)) {
            typeStr = "\u7ea2\u4eba";
        } else if ("u0".equals(type)) {
            typeStr = "\u597d\u58f0\u97f3";
        } else if ("u2".equals(type)) {
            typeStr = "\u641e\u7b11";
        } else if ("u3".equals(type)) {
            typeStr = "\u5520\u55d1";
        } else if ("u1".equals(type)) {
            typeStr = "\u821e\u8e48";
        } else if ("".equals(type)) {
            typeStr = "\u70ed\u95e8";
        } else if ("vrecom".equals(type)) {
            typeStr = "\u5c0fV\u63a8\u8350";
        } else if ("headline".equals(type)) {
            typeStr = "\u5168\u7ad9\u5934\u6761";
        } else if ("followList".equals(type)) {
            typeStr = "\u5173\u6ce8";
        } else if ("special".equals(type)) {
            typeStr = "\u7279\u8272";
        }
        return typeStr;
    }

    /**
     * Covers every code parseType knows, plus "mlive", "male", "lianmai", the two follow splits
     * and "location". Unlike parseType, an unknown or null code returns the same text as the empty
     * code rather than an empty string; for example "xyz" and "" give the same title.
     */
    public static String parseTypeToTitle(String type) {
        String tittle = "\u70ed\u95e8";
        if ("r10".equals(type)) {
            tittle = "\u70bd\u661f";
        } else if ("r5".equals(type)) {
            tittle = "\u8d85\u661f";
        } else if ("r4".equals(type)) {
            tittle = "\u5de8\u661f";
        } else if ("r1".equals(type)) {
            tittle = "\u660e\u661f";
        } else if ("r2".equals(type)) {
            tittle = "\u7ea2\u4eba";
        } else if ("u0".equals(type)) {
            tittle = "\u597d\u58f0\u97f3";
        } else if ("u2".equals(type)) {
            tittle = "\u641e\u7b11";
        } else if ("u3".equals(type)) {
            tittle = "\u5520\u55d1";
        } else if ("u1".equals(type)) {
            tittle = "\u821e\u8e48";
        } else if ("mlive".equals(type)) {
            tittle = "\u624b\u673a\u7ea2\u4eba";
        } else if ("male".equals(type)) {
            tittle = "\u7537\u795e";
        } else if ("lianmai".equals(type)) {
            tittle = "\u8fde\u9ea6";
        } else if ("".equals(type)) {
            tittle = "\u70ed\u95e8";
        } else if ("vrecom".equals(type)) {
            tittle = "\u5c0fV\u63a8\u8350";
        } else if ("headline".equals(type)) {
            tittle = "\u5168\u7ad9\u5934\u6761";
        } else if ("followList".equals(type)) {
            tittle = "\u5173\u6ce8";
        } else if ("follow_focus".equals(type)) {
            tittle = "\u91cd\u70b9\u5173\u6ce8";
        } else if ("follow_common".equals(type)) {
            tittle = "\u5176\u4ed6\u5173\u6ce8";
        } else if ("special".equals(type)) {
            tittle = "\u7279\u8272";// 特色
        } else if ("location".equals(type)) {
            tittle = "\u9644\u8fd1";// 附近
        }
        return tittle;
    }

    /**
     * 判断分类是否属于音乐分类
     */
    public static boolean belongMusicType(String classType) {
        // True only for the five codes that parseTypeId maps to 1 through 5. For example "r2"
        // returns true, while "u0" and null return false.
        if ("r10".equals(classType)
                || "r5".equals(classType)
                || "r4".equals(classType)
                || "r1".equals(classType)
                || "r2".equals(classType)) {
            return true;
        } else {
            return false;
        }
    }

}
