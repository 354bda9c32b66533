/*
 * Entry built in one constructor call from an int icon and four strings; only watchCount can
 * change afterward.
 */
package cn.v6.sixrooms.bean;

public class LiveTypeBean {
	private int icon;
	private String name;
	private String watchCount;
	private String type;
	private String title;

	public LiveTypeBean(int icon, String name, String watchCount, String type, String title) {
		this.icon = icon;
		this.name = name;
		this.watchCount = watchCount;
		this.type = type;
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getWatchCount() {
		return watchCount;
	}

	/**
	 * The sole setter, so a shown count can be refreshed without rebuilding the entry.
	 */
	public void setWatchCount(String watchCount) {
		this.watchCount = watchCount;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}
}
