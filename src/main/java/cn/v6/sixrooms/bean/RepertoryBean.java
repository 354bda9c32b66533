/*
 * Immutable pair of giftID and gifTotal strings, set only by the constructor, which does not check
 * them.
 */
package cn.v6.sixrooms.bean;

public class RepertoryBean {
	private String giftID;
	private String gifTotal;

	public RepertoryBean(String giftID, String gifTotal) {
		this.giftID = giftID;
		this.gifTotal = gifTotal;
	}

	public String getGiftID() {
		return giftID;
	}

	public String getGifTotal() {
		return gifTotal;
	}
}
