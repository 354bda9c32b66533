/*
 * Holds the chat and IM server address lists in one process-wide instance. The current address of
 * each kind is the first entry that parses as "host:port". Every accessor is synchronized on the
 * instance, so list swaps and lookups never interleave.
 */
package cn.v6.sixrooms.socket.common;

import cn.v6.sixrooms.bean.AddressBean;

import java.util.List;

/**
 * socket服务器地址：聊天与IM各一份列表，每项为 "host:port"，取第一项为当前地址
 */
public class SocketAddress {
	private static SocketAddress instance;

	private List<String> chatAddressList;
	private List<String> imAddressList;

	private SocketAddress() {
	}

	/**
	 * Created lazily under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized SocketAddress getInstance() {
		if (instance == null) {
			instance = new SocketAddress();
		}
		return instance;
	}

	public synchronized void setChatAddressList(List<String> chatAddressList) {
		this.chatAddressList = chatAddressList;
	}

	public synchronized List<String> getImAddressList() {
		return imAddressList;
	}

	public synchronized void setImAddressList(List<String> imAddressList) {
		this.imAddressList = imAddressList;
	}

	public synchronized AddressBean getCurrentChatAddress() {
		return first(chatAddressList);
	}

	public synchronized AddressBean getCurrentImAddress() {
		return first(imAddressList);
	}

	/**
	 * Skips unusable entries. For example, ["bad", "a.b:80"] yields a.b with port 80. Null or an
	 * all-bad list yields null.
	 */
	private static AddressBean first(List<String> list) {
		if (list == null) {
			return null;
		}
		for (String address : list) {
			AddressBean bean = parse(address);
			if (bean != null) {
				return bean;
			}
		}
		return null;
	}

	/**
	 * "host:port" 转为地址，格式不对时返回null
	 */
	private static AddressBean parse(String address) {
		if (address == null) {
			return null;
		}
		// Splits at the last colon. "host:8080" gives host and 8080, while ":80" is rejected
		// because the host would be empty.
		int index = address.trim().lastIndexOf(':');
		if (index <= 0) {
			return null;
		}
		try {
			// "host:" leaves an empty port string, so parseInt throws and the entry counts as
			// malformed.
			int port = Integer.parseInt(address.trim().substring(index + 1));
			return new AddressBean(address.trim().substring(0, index), port);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
