/*
 * Describes one game entry: name and description text, an image given either as the int
 * gameImageResource or the string imgUrl, the rid, ruid and gid strings, and the strings
 * downLoadUrl, packageName, className and action.
 */
package cn.v6.sixrooms.bean;

public class GameCenterBean {
	private String gameType;
	private String gameName;
	private String gameDescription;
	/**
	 * Defaults to 0, which Android treats as no resource. imgUrl is a separate string, and nothing
	 * here chooses between the two.
	 */
	private int gameImageResource;
	private String rid;
	private String ruid;
	private String gid;
	private String imgUrl;
	private String downLoadUrl;
	/**
	 * packageName, className and action are plain strings; this bean builds no Intent and checks
	 * none of them.
	 */
	private String packageName;
	private String className;
	private String action;

	public String getGameType() {
		return gameType;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameDescription() {
		return gameDescription;
	}

	public void setGameDescription(String gameDescription) {
		this.gameDescription = gameDescription;
	}

	public int getGameImageResource() {
		return gameImageResource;
	}

	public void setGameImageResource(int gameImageResource) {
		this.gameImageResource = gameImageResource;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRuid() {
		return ruid;
	}

	public void setRuid(String ruid) {
		this.ruid = ruid;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
