package cn.v6.sixrooms.constants;

/**
 * Request addresses. Every one is built on SERVER, read from the system property "v6.server"
 * (for example "http://127.0.0.1:18080/"), so the app talks to whatever server that names.
 */
public class UrlStrs {
	public static final String SERVER = serverAddress();

	public static final String URL_INDEX_INFO = SERVER + "coop/mobile/index.php";

	public static final String LOGIN_CLIENT = SERVER + "coop/mobile/loginClient.php";

	public static final String GET_STREAM_IP_URL = SERVER + "coop/mobile/getStreamIp.php";

	public static final String EVENT_SHOW_SING_INFO = SERVER + "event/shownew/singInfo.php";

	public static final String EVENT_FIGHT_SING_INFO = SERVER + "event/fightsing/voteable.php";

	public static final String UNKNOW_PORTRAIT = SERVER + "images/portrait_unknow.gif";

	private static String serverAddress() {
		String server = System.getProperty("v6.server", "http://127.0.0.1:18080/");
		if (!server.endsWith("/")) {
			server = server + "/";
		}
		return server;
	}
}
