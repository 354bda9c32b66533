package cn.v6.sixrooms.engine;

import java.util.HashMap;

public interface StatusEngine$OnXiyouGameStakesStatusListner {
	/**
	 * Must be non-null; getXiyouGameStakesStatus throws IllegalArgumentException otherwise.
	 */
	public void onSuccess(HashMap<String, Integer> status);

	public void onFailed();
}
