package cn.v6.sixrooms.ui.phone;

/**
 * The answer of an engine: its result, or the error text.
 */
public interface EngineCallBack {
	void onSuccess(Object o);

	void onError(String error);
}
