/*
 * Cupid variant of the shared betting-ring surface. It passes its name and two colours to
 * BetRingSurfaceView and forwards its two overridden hooks, bet requests and round end, to a
 * GameCallBack. Until setGameInterface is called, requestBet returns false and notifyGameOver does
 * nothing.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Context;
import android.util.AttributeSet;

import cn.v6.sixrooms.game.GameCallBack;

/**
 * 丘比特游戏画面：八位女神围成一圈，押注时点女神放上爱心；开奖时丘比特之箭转圈后停在目的地，
 * 停稳后通知游戏控制层本轮结束。画面在自己的线程上绘制。
 */
public class SurfaceViewCupid extends BetRingSurfaceView {
	private GameCallBack gameInterface;

	public SurfaceViewCupid(Context context) {
		this(context, null);
	}

	public SurfaceViewCupid(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SurfaceViewCupid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, "cupid", "#F8BBD0", "#E91E63");
	}

	public void setGameInterface(GameCallBack gameInterface) {
		this.gameInterface = gameInterface;
	}

	@Override
	boolean requestBet(int target) {
		return gameInterface != null && gameInterface.requestBet(target);
	}

	@Override
	void notifyGameOver() {
		if (gameInterface != null) {
			gameInterface.onGameOver();
		}
	}
}
