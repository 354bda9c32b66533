/*
 * Does not extend MessageBean and holds four strings. Nothing here parses or compares them, so
 * checks such as meeting min are left to the caller.
 */
package cn.v6.sixrooms.bean;

/**
 * 六豆兑换六币的规则：rate 每个六豆换几个六币，min 最少兑换的六豆数，bean6、coin6 当前拥有的六豆和六币
 */
public class ExchangeRulesBean {
	private String rate;
	private String min;
	private String bean6;
	private String coin6;

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getBean6() {
		return bean6;
	}

	public void setBean6(String bean6) {
		this.bean6 = bean6;
	}

	public String getCoin6() {
		return coin6;
	}

	public void setCoin6(String coin6) {
		this.coin6 = coin6;
	}
}
