/*
 * Holds payment details for a game: name, memo, goldName and goldPrice strings, a goldNum list of
 * strings, and sidList, a list of string-to-string maps.
 */
package cn.v6.sixrooms.bean;

import java.util.List;
import java.util.Map;

public class GamePayInfoBean {
	private String name;
	private String memo;
	private String goldName;
	private String goldPrice;
	/**
	 * Each entry is a string; the list keeps the order it was set with, and nothing here parses
	 * the amounts.
	 */
	private List<String> goldNum;
	/**
	 * Each map is one entry with its own keys. The keys are not defined in this class, so callers
	 * look them up by name.
	 */
	private List<Map<String, String>> sidList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getGoldName() {
		return goldName;
	}

	public void setGoldName(String goldName) {
		this.goldName = goldName;
	}

	public String getGoldPrice() {
		return goldPrice;
	}

	public void setGoldPrice(String goldPrice) {
		this.goldPrice = goldPrice;
	}

	public List<String> getGoldNum() {
		return goldNum;
	}

	public void setGoldNum(List<String> goldNum) {
		this.goldNum = goldNum;
	}

	public List<Map<String, String>> getSidList() {
		return sidList;
	}

	public void setSidList(List<Map<String, String>> sidList) {
		this.sidList = sidList;
	}
}
