/*
 * Take-you-fly variant of the shared betting-ring surface. It passes its name and two colours to
 * BetRingSurfaceView and forwards its two overridden hooks, bet requests and round end, to a
 * TYFGameCallBack. Until setGameInterface is called, requestBet returns false and notifyGameOver
 * does nothing.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.content.Context;
import android.util.AttributeSet;

import cn.v6.sixrooms.game.takeyoufly.TYFGameCallBack;

/**
 * 带你飞游戏画面：八个目的地围成一圈，押注时点目的地放上机票；开奖时飞机绕圈后停在目的地，
 * 落地后通知游戏控制层本轮结束。画面在自己的线程上绘制。
 */
public class SurfaceViewTakeYouFly extends BetRingSurfaceView {
	private TYFGameCallBack gameInterface;

	public SurfaceViewTakeYouFly(Context context) {
		this(context, null);
	}

	public SurfaceViewTakeYouFly(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SurfaceViewTakeYouFly(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, "take-you-fly", "#B3E5FC", "#0288D1");
	}

	public void setGameInterface(TYFGameCallBack gameInterface) {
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
