/*
 * Plain holder of four strings, priv, prop, rid and pngcar, each with a getter and setter; the
 * setters store whatever they get, null included, and nothing is checked or derived.
 */
package cn.v6.sixrooms.bean;

public class BadgeBean {
	private String priv;
	private String prop;
	private String rid;
	private String pngcar;

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getPngcar() {
		return pngcar;
	}

	public void setPngcar(String pngcar) {
		this.pngcar = pngcar;
	}
}
