/* Stand-in for the app's backend (HTTP, chat and IM servers): small JSON helpers for its answers. */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers are built from ordered maps and lists and written with Gson.
 */
final class Json {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	private Json() {
	}

	/** An object from key/value pairs, in order. */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			map.put(String.valueOf(kv[i]), kv[i + 1]);
		}
		return map;
	}

	static List<Object> arr(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	static String write(Object value) {
		return GSON.toJson(value);
	}

	/** The common envelope: {"flag":"001","content":...}. */
	static Map<String, Object> ok(Object content) {
		return obj("flag", "001", "content", content);
	}

	static Map<String, Object> err(String flag, Object content) {
		return obj("flag", flag, "content", content);
	}

	/** Parses an object; null for anything that is not a JSON object. */
	static JsonObject parse(String text) {
		try {
			JsonElement element = JsonParser.parseString(text);
			return element.isJsonObject() ? element.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A member as text ("" when missing or null). */
	static String str(JsonObject json, String key) {
		if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
			return "";
		}
		JsonElement element = json.get(key);
		return element.isJsonPrimitive() ? element.getAsString() : element.toString();
	}
}
