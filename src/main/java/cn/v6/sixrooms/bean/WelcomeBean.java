/*
 * A MessageBean adding seven values; all are strings except driver, which is an int.
 */
package cn.v6.sixrooms.bean;

public class WelcomeBean extends MessageBean {
	private String msg;
	/**
	 * prop and pngcar are stored as given, and nothing here looks up or converts them, unlike
	 * ShopItemCarBean.Item, whose getCar resolves its prop.
	 */
	private String prop;
	private String alias;
	private String rid;
	/**
	 * Defaults to 0 when never set.
	 */
	private int driver;
	private String priv;
	private String pngcar;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getProp() {
		return prop;
	}

	public void setProp(String prop) {
		this.prop = prop;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public int getDriver() {
		return driver;
	}

	public void setDriver(int driver) {
		this.driver = driver;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public String getPngcar() {
		return pngcar;
	}

	public void setPngcar(String pngcar) {
		this.pngcar = pngcar;
	}
}
