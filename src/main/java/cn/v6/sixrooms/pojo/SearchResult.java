/*
 * Holds one page of a paged search reply: the page number, the total item and page counts, and the
 * matched users as nested SearchResultUserInfo records. All fields are plain values with accessors
 * and no checks, so data stays null and the counts stay 0 until set.
 */
package cn.v6.sixrooms.pojo;

import java.util.List;

public class SearchResult {
	private int page;
	private int itemTotal;
	private int total_page_number;
	/**
	 * Users on this page only; null if never set.
	 */
	private List<SearchResultUserInfo> data;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getItemTotal() {
		return itemTotal;
	}

	public void setItemTotal(int itemTotal) {
		this.itemTotal = itemTotal;
	}

	public int getTotal_page_number() {
		return total_page_number;
	}

	public void setTotal_page_number(int total_page_number) {
		this.total_page_number = total_page_number;
	}

	public List<SearchResultUserInfo> getData() {
		return data;
	}

	public void setData(List<SearchResultUserInfo> data) {
		this.data = data;
	}

	/**
	 * One matched user: uid, username, rid and picuser as strings, with wealthrank and isLive as
	 * ints that default to 0 when unset.
	 */
	public static class SearchResultUserInfo {
		private String uid;
		private String username;
		private String rid;
		private String picuser;
		private int wealthrank;
		private int isLive;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getRid() {
			return rid;
		}

		public void setRid(String rid) {
			this.rid = rid;
		}

		public String getPicuser() {
			return picuser;
		}

		public void setPicuser(String picuser) {
			this.picuser = picuser;
		}

		public int getWealthrank() {
			return wealthrank;
		}

		public void setWealthrank(int wealthrank) {
			this.wealthrank = wealthrank;
		}

		public int getIsLive() {
			return isLive;
		}

		public void setIsLive(int isLive) {
			this.isLive = isLive;
		}
	}
}
