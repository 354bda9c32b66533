/*
 * Pairs a car's name and rid with four int drawable ids; unlike most beans here it does not extend
 * MessageBean.
 */
package cn.v6.sixrooms.bean;

/**
 * car, carLogo, carLarge and carLogoLarge are drawable resource ids.
 */
public class CarBean {
	private String carName;
	private String rid;
	/**
	 * These ints default to 0, which Android never uses as a resource id, so a caller can check
	 * for 0 to spot an image that was never set.
	 */
	private int car;
	private int carLogo;
	private int carLarge;
	private int carLogoLarge;

	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public int getCar() {
		return car;
	}

	public void setCar(int car) {
		this.car = car;
	}

	public int getCarLogo() {
		return carLogo;
	}

	public void setCarLogo(int carLogo) {
		this.carLogo = carLogo;
	}

	public int getCarLarge() {
		return carLarge;
	}

	public void setCarLarge(int carLarge) {
		this.carLarge = carLarge;
	}

	public int getCarLogoLarge() {
		return carLogoLarge;
	}

	public void setCarLogoLarge(int carLogoLarge) {
		this.carLogoLarge = carLogoLarge;
	}
}
