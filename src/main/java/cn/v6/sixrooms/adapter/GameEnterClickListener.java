package cn.v6.sixrooms.adapter;

import android.view.View;

import cn.v6.sixrooms.bean.GameCenterBean;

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
		// Game centre entries carry no stakes; the room asks for them itself.
		GameCenterAdapter.enterGame(adapter, game.getRid(), game.getRuid(), null);
	}
}
