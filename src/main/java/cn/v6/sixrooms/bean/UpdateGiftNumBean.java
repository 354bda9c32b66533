/*
 * A MessageBean carrying a list of RepertoryBean entries that is given at construction and can be
 * replaced later.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class UpdateGiftNumBean extends MessageBean {
	private ArrayList<RepertoryBean> giftNumBeans;

	/**
	 * This is the only constructor, so the class has no no-argument form and the list must be
	 * passed in.
	 */
	public UpdateGiftNumBean(ArrayList<RepertoryBean> giftNumBeans) {
		this.giftNumBeans = giftNumBeans;
	}

	public ArrayList<RepertoryBean> getGiftNumBeans() {
		return giftNumBeans;
	}

	public void setGiftNumBeans(ArrayList<RepertoryBean> giftNumBeans) {
		this.giftNumBeans = giftNumBeans;
	}
}
