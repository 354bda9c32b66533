/*
 * Thin static wrappers around a single shared Gson instance and around org.json lookups. The
 * lookups catch JSONException, print it, and return a fallback value instead of throwing.
 */
package cn.v6.sixrooms.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析工具
 * 
 */
public class JsonParseUtils {
	
	private static Gson gson=new Gson();
	
	public static Gson getGson(){
		return gson;
	}
	
	/**
	 * 对象转json
	 * @param obj
	 * @return
	 */
	public static <T> String obj2Json(T obj) {
		return gson.toJson(obj);
	}

	/**
	 * json转对象
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> T json2Obj(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static String getString(JSONObject jsonObject, String key){
		
		String value="";
		try {
			// Returns "" when the key is absent or the value cannot be read as a string.
			value=jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	public static int getInt(JSONObject jsonObject, String key){
		
		// The -1 fallback cannot be told apart from a stored value of -1.
		int value=-1;
		try {
			value=jsonObject.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	public static JSONObject getJSONObject(JSONObject jsonObject, String key){
		
		// Returns null when the key is missing or the value is not a JSON object.
		JSONObject json=null;
		try {
			json=jsonObject.getJSONObject(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	public static boolean isJson(String json){
		boolean flag=true;
		
		try {
			// Only object text passes this check; a JSON array such as "[1,2]" makes the
			// JSONObject constructor throw, so the method returns false.
			new JSONObject(json);
		} catch (JSONException e) {
			flag=false;
		}
		return flag;
	}
	
	
	
}
