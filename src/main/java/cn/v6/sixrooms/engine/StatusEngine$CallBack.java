package cn.v6.sixrooms.engine;

public interface StatusEngine$CallBack{
	/**
	 * Passed to StatusResultHandler by getIsAddOtherGameEngine, which reports through these.
	 */
	public void show();
	public void hide();
	public void other();
}
