/*
 * Wraps one private SharedPreferences file. It stores and reads values whose Java type picks the
 * matching typed editor or getter. Writes go through SharedPrefsCompat.apply, and reads use the
 * type of the supplied default.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * shared preference 工具类
 */
public class SPUtils {
    /**
     * Every method opens this same file, so all keys share one namespace.
     */
    public static final String FILE_NAME = "share_data";

    /**
     * Throws on construction so the class is only used through its static methods.
     */
    public SPUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /** 存储 */
    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Any type not listed is stored as its toString() text. A null object reaches that
        // fallback and throws NullPointerException.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // Editor changes are not persisted until this call hands them off; remove and clear rely
        // on the same step.
        SharedPrefsCompat.apply(editor);

    }

    /** 获取 */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        // The default's runtime type decides which getter runs. For example, put(ctx, "n", 5) then
        // get(ctx, "n", 0) returns Integer 5, but get(ctx, "n", "") makes SharedPreferences throw
        // ClassCastException. A null default, or a type not listed here, returns null.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return null;
    }

    /** 移除 */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPrefsCompat.apply(editor);
    }

    /** 清除 */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPrefsCompat.apply(editor);
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * Returns every key in the file with its stored value.
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }
}
