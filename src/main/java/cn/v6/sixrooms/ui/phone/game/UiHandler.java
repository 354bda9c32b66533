/*
 * Applies the find-the-egg game's updates on the handler's thread. Timer stages arrive as waiting,
 * betting and waiting-for-result messages with the seconds in arg1. Socket events start a round,
 * which shuffles behind a blocking overlay, or finish one, which shows the winning egg and the
 * user's outcome. Each result is cleared 5 seconds later by MSG_HIDE_RESULT. MSG_GAME_START
 * cancels that pending clear so it cannot wipe the new round.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.sixrooms.bean.GameWhereIsEggGameResultDataBean;

import java.util.Map;

/**
 * 找蛋界面在主线程上的更新：秒表的各阶段、socket的开局和开奖
 */
final class UiHandler extends Handler {
	static final int MSG_WAITING = 1;
	static final int MSG_BETTING = 2;
	static final int MSG_WAIT_RESULT = 3;
	static final int MSG_GAME_START = 4;
	static final int MSG_GAME_FINISH = 5;
	static final int MSG_SHUFFLE_END = 6;
	static final int MSG_HIDE_RESULT = 7;

	/** 开奖结果显示的时间 */
	private static final long RESULT_SHOW_MILLIS = 5000;

	final GameWhereIsTheEggView view;

	UiHandler(GameWhereIsTheEggView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// 未登录时界面没有初始化
		if (view.bottomMenu == null) {
			return;
		}
		switch (msg.what) {
		case MSG_WAITING:
			view.hideBottomMenu();
			view.hideChooseWagerPart();
			view.setCountPartMarginBottom(view.marginSmall);
			view.setCountdownTips(view.getTips(msg.arg1));
			view.hideCountdonwNum();
			view.showCountdownPart();
			break;
		case MSG_BETTING:
			// The bottom menu and result reset run only on the first betting tick that finds the
			// menu hidden; later ticks just update the text.
			if (!view.bottomMenu.isShown()) {
				view.hideResultPart();
				view.showBottomMenu();
				view.setCountPartMarginBottom(view.marginLarge);
			}
			view.setCountdownTips("请选择一个蛋押注");
			view.updateCountdownText(String.valueOf(msg.arg1));
			break;
		case MSG_WAIT_RESULT:
			view.hideBottomMenu();
			view.hideChooseWagerPart();
			view.setCountPartMarginBottom(view.marginSmall);
			view.setCountdownTips("押注结束，等待开奖");
			view.updateCountdownText(String.valueOf(msg.arg1));
			break;
		case MSG_GAME_START:
			removeMessages(MSG_HIDE_RESULT);
			view.resetGame();
			view.gameStarted = true;
			view.hideResultPart();
			view.hideWageredPart();
			view.hideChooseWagerPart();
			// 洗蛋时挡住操作
			view.showTransparentView();
			// The shuffle count is at least 1. The blocking overlay is lifted after the duration
			// that startShuffle returns.
			long shuffleMillis = view.gameSurfaceView.startShuffle(Math.max(msg.arg1, 1));
			sendEmptyMessageDelayed(MSG_SHUFFLE_END, shuffleMillis);
			break;
		case MSG_SHUFFLE_END:
			view.hideTransparentView();
			break;
		case MSG_GAME_FINISH:
			showGameResult((GameWhereIsEggGameResultDataBean) msg.obj);
			break;
		case MSG_HIDE_RESULT:
			view.hideResultPart();
			view.hideWageredPart();
			view.hideChosenIcons();
			view.gameSurfaceView.reset();
			break;
		default:
			break;
		}
	}

	private void showGameResult(GameWhereIsEggGameResultDataBean result) {
		view.gameStarted = false;
		view.initialOffset = -10000;
		view.hideBottomMenu();
		view.hideChooseWagerPart();
		view.hideCountdownPart();
		view.hideTransparentView();
		// Notify-list updates resume before the null check, so a null result still unblocks them,
		// though no hide is scheduled for it.
		view.gameRoomActivity.setPauseNotifyListUpdate(false);
		if (result == null) {
			return;
		}
		// Egg 1 sets the left flag and 2 the middle. An unparsable value becomes 0 and sets
		// neither flag.
		int egg = 0;
		try {
			egg = Integer.parseInt(result.getEgg());
		} catch (NumberFormatException e) {
			egg = 0;
		}
		view.leftWinFlag = egg == 1;
		view.middleWinFlag = egg == 2;
		view.gameSurfaceView.showResult(egg);

		String normal = null;
		Map<String, String> winners = result.getWinners();
		// The user's normal winnings are looked up in the winners map by authUid.
		if (winners != null && view.authUid != null) {
			normal = winners.get(view.authUid);
		}
		String golden = result.getGolden();
		boolean wagered = view.leftWagered + view.middleWagered + view.rightWagered > 0;
		view.hideResultPart();
		// Both wins outrank a single kind. The failure panel appears only when nothing was won and
		// some bet was placed on any of the three eggs.
		if (!TextUtils.isEmpty(normal) && !TextUtils.isEmpty(golden)) {
			view.showResultNormalAndGolden(normal, golden);
		} else if (!TextUtils.isEmpty(normal)) {
			view.showResultNormal(normal);
		} else if (!TextUtils.isEmpty(golden)) {
			view.showResultGolden(golden);
		} else if (wagered) {
			view.showResultFailed();
		}
		// Every non-null result, including one with no bet and no win, is cleared after 5 seconds.
		sendEmptyMessageDelayed(MSG_HIDE_RESULT, RESULT_SHOW_MILLIS);
	}
}
