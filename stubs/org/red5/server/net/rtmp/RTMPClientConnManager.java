/* Stand-in for the Red5 client connection manager: the single instance handed to the client's IO handler. */
package org.red5.server.net.rtmp;

public class RTMPClientConnManager {
	private static final RTMPClientConnManager INSTANCE = new RTMPClientConnManager();

	private RTMPClientConnManager() {
	}

	public static RTMPClientConnManager getInstance() {
		return INSTANCE;
	}
}
