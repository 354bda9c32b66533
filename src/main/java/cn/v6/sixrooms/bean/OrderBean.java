/*
 * Holds a single orderid string, null until set.
 */
package cn.v6.sixrooms.bean;

public class OrderBean {
	private String orderid;

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
