/*
 * Passes plane-game socket notices to the cupid's handler as Messages, each carrying its payload
 * under a fixed code: 7 for the sapphire award rank, 3 for a start and 4 for an end. Before
 * posting, a start sets the cupid's gameState to 1. An end sets it to 2 and removes the plane with
 * the payload's gid.
 */
package cn.v6.sixrooms.ui.phone.game;

import android.os.Message;

import cn.v6.sixrooms.bean.GamePlaneEndBean;
import cn.v6.sixrooms.bean.GamePlaneStartBean;
import cn.v6.sixrooms.socket.chat.GamePlaneListener;
import cn.v6.sixrooms.utils.LogUtils;

final class CupidPlaneNotifier implements GamePlaneListener {
	final GameCupid cupid;
	
	CupidPlaneNotifier(GameCupid cupid) {
		this.cupid = cupid;
	}

	@Override
	public final void onNotifySapphireAward(String rank) {
		Message message = new Message();
		message.obj = rank;
		message.what = 7;
		cupid.handler.sendMessage(message);
	}

	@Override
	public final void onNotifyGameStart(GamePlaneStartBean msg) {
		cupid.gameState = 1;
		Message message = new Message();
		message.obj = msg;
		message.what = 3;
		cupid.handler.sendMessage(message);
	}

	@Override
	public final void onNotifyGameEnd(GamePlaneEndBean msg) {
		LogUtils.i("socket", "receiveEndMsg");
		cupid.gameState = 2;
		cupid.removePlane(msg.getGid());
		Message message = new Message();
		message.obj = msg;
		message.what = 4;
		cupid.handler.sendMessage(message);
	}
}
