/*
 * Holds four separate lists of PaySelectBean, one per field, and each is set and read on its own.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class WrapPaySelect {
	/**
	 * Each list stays null until its setter runs, so a list that was never set differs from an
	 * empty one; check for null before iterating.
	 */
	private List<PaySelectBean> alipayless;
	private List<PaySelectBean> bankline;
	private List<PaySelectBean> yeepayszx;
	private List<PaySelectBean> yeepayunicom;

	public List<PaySelectBean> getAlipayless() {
		return alipayless;
	}

	public void setAlipayless(List<PaySelectBean> alipayless) {
		this.alipayless = alipayless;
	}

	public List<PaySelectBean> getBankline() {
		return bankline;
	}

	public void setBankline(List<PaySelectBean> bankline) {
		this.bankline = bankline;
	}

	public List<PaySelectBean> getYeepayszx() {
		return yeepayszx;
	}

	public void setYeepayszx(List<PaySelectBean> yeepayszx) {
		this.yeepayszx = yeepayszx;
	}

	public List<PaySelectBean> getYeepayunicom() {
		return yeepayunicom;
	}

	public void setYeepayunicom(List<PaySelectBean> yeepayunicom) {
		this.yeepayunicom = yeepayunicom;
	}
}
