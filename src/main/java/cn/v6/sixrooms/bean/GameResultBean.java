/*
 * Gathers one result: a winners list, the GameInfoBean for the game, a separate GameWinnerBean
 * named mine, and a msg. The constructor sets all four, and any of them may be null because
 * nothing checks.
 */
package cn.v6.sixrooms.bean;

import java.util.List;

public class GameResultBean {
	private List<GameWinnerBean> winners;
	private GameInfoBean gameInfo;
	private GameWinnerBean mine;
	private String msg;

	/**
	 * Stores the list reference it is given without copying, so later changes to that list show
	 * through getWinners.
	 */
	public GameResultBean(List<GameWinnerBean> winners, GameInfoBean gameInfo, GameWinnerBean mine, String msg) {
		this.winners = winners;
		this.gameInfo = gameInfo;
		this.mine = mine;
		this.msg = msg;
	}

	public List<GameWinnerBean> getWinners() {
		return winners;
	}

	public void setWinners(List<GameWinnerBean> winners) {
		this.winners = winners;
	}

	public GameInfoBean getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(GameInfoBean gameInfo) {
		this.gameInfo = gameInfo;
	}

	public GameWinnerBean getMine() {
		return mine;
	}

	public void setMine(GameWinnerBean mine) {
		this.mine = mine;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
