/*
 * Both outcomes end in the same GameCenterAdapter.enterGame call with the stored game's rid and
 * ruid; only the stakes map differs, the received map on success and null on failure.
 */
package cn.v6.sixrooms.adapter;

import java.util.HashMap;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.engine.StatusEngine;

/**
 * 大话西游下注项的开关取得后进入游戏房间；取不到时不带开关进入，房间显示全部下注项
 */
final class XiyouStakesListener implements StatusEngine.OnXiyouGameStakesStatusListner {
	final GameCenterAdapter adapter;
	final GameCenterBean game;

	XiyouStakesListener(GameCenterAdapter adapter, GameCenterBean game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onSuccess(HashMap<String, Integer> status) {
		GameCenterAdapter.enterGame(adapter, game.getRid(), game.getRuid(), status);
	}

	@Override
	public void onFailed() {
		GameCenterAdapter.enterGame(adapter, game.getRid(), game.getRuid(), null);
	}
}
