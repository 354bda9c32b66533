package cn.v6.sixrooms.net;

/**
 * One NetworkService shared by the engines that do not make their own.
 */
public class NetworkServiceSingleton {
	private static NetworkService instance;

	private NetworkServiceSingleton() {
	}

	public static synchronized NetworkService createInstance() {
		if (instance == null) {
			instance = new NetworkService();
		}
		return instance;
	}
}
