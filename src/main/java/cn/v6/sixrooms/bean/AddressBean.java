/*
 * Mutable holder for a host address and port, built empty for the setters or filled by the
 * two-argument constructor.
 */
package cn.v6.sixrooms.bean;

public class AddressBean {
	private String address;
	private int port;

	public AddressBean() {
	}

	public AddressBean(String address, int port) {
		this.address = address;
		this.port = port;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
