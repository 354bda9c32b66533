/*
 * Holds five int counters for screen lock, unlock and light-up events and for home-key presses and
 * long presses, each with a plain getter and setter.
 */
package cn.v6.sixrooms.bean;

public class HomeAndScreenBean {

	/**
	 * All counters start at 0 and change only through their setters, so any counting is done by
	 * the caller.
	 */
	private int lockScreenNum;
	private int unLockScreenNum;
	private int lightUpScreenNum;
	
	private int pressHomeNum;
	private int longPressHomeNum;
	
	
	public int getLockScreenNum() {
		return lockScreenNum;
	}
	public void setLockScreenNum(int lockScreenNum) {
		this.lockScreenNum = lockScreenNum;
	}
	public int getUnLockScreenNum() {
		return unLockScreenNum;
	}
	public void setUnLockScreenNum(int unLockScreenNum) {
		this.unLockScreenNum = unLockScreenNum;
	}
	public int getLightUpScreenNum() {
		return lightUpScreenNum;
	}
	public void setLightUpScreenNum(int lightUpScreenNum) {
		this.lightUpScreenNum = lightUpScreenNum;
	}
	public int getPressHomeNum() {
		return pressHomeNum;
	}
	public void setPressHomeNum(int pressHomeNum) {
		this.pressHomeNum = pressHomeNum;
	}
	public int getLongPressHomeNum() {
		return longPressHomeNum;
	}
	public void setLongPressHomeNum(int longPressHomeNum) {
		this.longPressHomeNum = longPressHomeNum;
	}
	
	@Override
	public String toString() {
		// Prints all five counters in a single line in field order, which helps when logging.
		return "HomeAndScreenBean [lockScreenNum=" + lockScreenNum
				+ ", unLockScreenNum=" + unLockScreenNum + ", lightUpScreenNum="
				+ lightUpScreenNum + ", pressHomeNum=" + pressHomeNum
				+ ", longPressHomeNum=" + longPressHomeNum + "]";
	}
	
	
	
}
