/*
 * Handles the reply to a request that bets on one egg. Success reveals the wagered area and toasts
 * any server text. Both failure paths first undo the bet drawn at view.sendingPosition and then
 * report the problem.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.text.TextUtils;
import android.widget.Toast;

import cn.v6.sixrooms.engine.GameWhereIsEggGuessEggEngine;

/**
 * 押蛋请求的结果：成功后显示押注区，失败时取消这个蛋上的投注显示并交给界面的错误处理
 */
final class GuessEggCallback implements GameWhereIsEggGuessEggEngine.CallBack {
	final GameWhereIsTheEggView view;

	GuessEggCallback(GameWhereIsTheEggView view) {
		this.view = view;
	}

	@Override
	public void result(String content) {
		view.showWageredPart();
		if (!TextUtils.isEmpty(content)) {
			Toast.makeText(view.gameRoomActivity, content, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void handleErrorInfo(String flag, String content) {
		view.cancelWager(view.sendingPosition);
		view.onSendEggPositionError(flag, content);
	}

	@Override
	public void error(int errorCode) {
		view.cancelWager(view.sendingPosition);
		// Only the transport-error path resumes notify-list updates on the activity; the
		// server-error path here does not touch that flag.
		view.gameRoomActivity.setPauseNotifyListUpdate(false);
		view.gameRoomActivity.showErrorToast(errorCode);
	}
}
