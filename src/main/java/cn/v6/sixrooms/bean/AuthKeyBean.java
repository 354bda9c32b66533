package cn.v6.sixrooms.bean;

/**
 * priv is a comma-separated list of numbers: the first is the user's identity in the room, the
 * second, when present, the speak state. analyze reads them into userIdentity and speakState; a
 * missing or non-numeric part counts as 0.
 */
public class AuthKeyBean extends MessageBean {
	private String authKey;
	private String priv;
	private int eventDefend;
	private BoxingBean boxingBean;
	private int userIdentity;
	private int speakState;

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	public String getPriv() {
		return priv;
	}

	public void setPriv(String priv) {
		this.priv = priv;
	}

	public int getEventDefend() {
		return eventDefend;
	}

	public void setEventDefend(int eventDefend) {
		this.eventDefend = eventDefend;
	}

	public BoxingBean getBoxingBean() {
		return boxingBean;
	}

	public void setBoxingBean(BoxingBean boxingBean) {
		this.boxingBean = boxingBean;
	}

	public int getUserIdentity() {
		return userIdentity;
	}

	public int getSpeakState() {
		return speakState;
	}

	public void analyze() {
		userIdentity = 0;
		speakState = 0;
		if (priv == null) {
			return;
		}
		String[] parts = priv.split(",");
		userIdentity = parseInt(parts[0]);
		if (parts.length > 1) {
			speakState = parseInt(parts[1]);
		}
	}

	private static int parseInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
