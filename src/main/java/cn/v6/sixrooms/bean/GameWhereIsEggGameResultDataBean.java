/*
 * Keeps gameid, egg and golden as strings and winners as a map. egg is not range-checked here, and
 * winners stays null until set.
 */
package cn.v6.sixrooms.bean;

import java.util.Map;

/**
 * 找蛋游戏一局的开奖：中奖的蛋（1~3）、金蛋奖励说明、中奖用户（uid -> 获得的奖励）
 */
public class GameWhereIsEggGameResultDataBean {
	private String gameid;
	private String egg;
	private String golden;
	/**
	 * Returned as stored, so changes made through getWinners alter this bean's own map.
	 */
	private Map<String, String> winners;

	public String getGameid() {
		return gameid;
	}

	public void setGameid(String gameid) {
		this.gameid = gameid;
	}

	public String getEgg() {
		return egg;
	}

	public void setEgg(String egg) {
		this.egg = egg;
	}

	public String getGolden() {
		return golden;
	}

	public void setGolden(String golden) {
		this.golden = golden;
	}

	public Map<String, String> getWinners() {
		return winners;
	}

	public void setWinners(Map<String, String> winners) {
		this.winners = winners;
	}
}
