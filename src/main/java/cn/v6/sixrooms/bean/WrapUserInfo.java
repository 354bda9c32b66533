/*
 * A MessageBean holding a num string and five separate lists of UserInfoBean.
 */
package cn.v6.sixrooms.bean;

import java.util.ArrayList;

public class WrapUserInfo extends MessageBean {
	/**
	 * num is text that is not derived from the lists, so it can differ from the size of any of
	 * them.
	 */
	private String num;
	/**
	 * Entries are stored as given, and each UserInfoBean's getUserIdentity returns 0 until its
	 * analyze runs; for example, priv "5,1" yields 5 only after analyze.
	 */
	private ArrayList<UserInfoBean> allList;
	private ArrayList<UserInfoBean> admList;
	private ArrayList<UserInfoBean> safeList;
	private ArrayList<UserInfoBean> allAdmList;
	private ArrayList<UserInfoBean> livList;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public ArrayList<UserInfoBean> getAllList() {
		return allList;
	}

	public void setAllList(ArrayList<UserInfoBean> allList) {
		this.allList = allList;
	}

	public ArrayList<UserInfoBean> getAdmList() {
		return admList;
	}

	public void setAdmList(ArrayList<UserInfoBean> admList) {
		this.admList = admList;
	}

	public ArrayList<UserInfoBean> getSafeList() {
		return safeList;
	}

	public void setSafeList(ArrayList<UserInfoBean> safeList) {
		this.safeList = safeList;
	}

	public ArrayList<UserInfoBean> getAllAdmList() {
		return allAdmList;
	}

	public void setAllAdmList(ArrayList<UserInfoBean> allAdmList) {
		this.allAdmList = allAdmList;
	}

	public ArrayList<UserInfoBean> getLivList() {
		return livList;
	}

	public void setLivList(ArrayList<UserInfoBean> livList) {
		this.livList = livList;
	}
}
