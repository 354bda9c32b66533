/*
 * Holds giftid and title strings and three ints, num, price and state, each with a getter and
 * setter.
 */
package cn.v6.sixrooms.bean;

public class RepertoryGiftListBean {
	private String giftid;
	private String title;
	/**
	 * The ints read 0 when never set, so a zero num or price cannot be told apart from a missing
	 * value.
	 */
	private int num;
	private int price;
	private int state;

	public String getGiftid() {
		return giftid;
	}

	public void setGiftid(String giftid) {
		this.giftid = giftid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
