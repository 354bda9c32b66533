/*
 * Enters a game room when a whole own-game row is tapped. For the rid equal to
 * RID_GAME_CHINESE_ODYSSEY it first asks StatusEngine for the stakes switch and hands the result
 * to XiyouStakesListener. Any other game enters straight away through GameCenterAdapter.enterGame
 * with a null last argument.
 */
package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sixrooms.bean.GameCenterBean;
import cn.v6.sixrooms.constants.CommonStrs;
import cn.v6.sixrooms.engine.StatusEngine;

/**
 * 点击自有游戏(A类)的整行进入游戏房间
 */
final class GameEnterClickListener implements View.OnClickListener {
	final GameCenterAdapter adapter;
	final GameCenterBean game;

	GameEnterClickListener(GameCenterAdapter adapter, GameCenterBean game) {
		this.adapter = adapter;
		this.game = game;
	}

	@Override
	public void onClick(View v) {
		// 大话西游先取下注项的开关，交给游戏房间；其他游戏没有开关
		if (CommonStrs.RID_GAME_CHINESE_ODYSSEY.equals(game.getRid())) {
			new StatusEngine().getXiyouGameStakesStatus(new XiyouStakesListener(adapter, game));
			// Stops here, so the direct entry below does not run for this game.
			return;
		}
		GameCenterAdapter.enterGame(adapter, game.getRid(), game.getRuid(), null);
	}
}
