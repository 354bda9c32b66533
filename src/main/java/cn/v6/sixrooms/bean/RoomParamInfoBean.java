/*
 * Holds pubchat and privnote strings and a sofa map from String keys to SofaBean values.
 */
package cn.v6.sixrooms.bean;

import java.util.Map;

public class RoomParamInfoBean {
	private String pubchat;
	private String privnote;
	/**
	 * The map is stored and returned as given, so callers share the same instance.
	 */
	private Map<String, SofaBean> sofa;

	public String getPubchat() {
		return pubchat;
	}

	public void setPubchat(String pubchat) {
		this.pubchat = pubchat;
	}

	public String getPrivnote() {
		return privnote;
	}

	public void setPrivnote(String privnote) {
		this.privnote = privnote;
	}

	public Map<String, SofaBean> getSofa() {
		return sofa;
	}

	public void setSofa(Map<String, SofaBean> sofa) {
		this.sofa = sofa;
	}
}
