/*
 * Holds url, smpicw and smpich strings; unlike WeiBoPicBean, it does not implement Serializable.
 */
package cn.v6.sixrooms.bean;

public class WeiBoForwardPicBean {
	private String url;
	/**
	 * Kept as text, so parse it before doing arithmetic with it.
	 */
	private String smpicw;
	private String smpich;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSmpicw() {
		return smpicw;
	}

	public void setSmpicw(String smpicw) {
		this.smpicw = smpicw;
	}

	public String getSmpich() {
		return smpich;
	}

	public void setSmpich(String smpich) {
		this.smpich = smpich;
	}
}
