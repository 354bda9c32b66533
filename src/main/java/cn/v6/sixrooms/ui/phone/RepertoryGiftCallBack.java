/*
 * Receives the room's repertory gift list and hands it to the live room activity.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.RepertoryBean;
import cn.v6.sixrooms.engine.RoomRepertoryGiftEngine;

import java.util.ArrayList;

class RepertoryGiftCallBack implements RoomRepertoryGiftEngine.CallBack {
	final /* synthetic */ LiveRoomActivity activity;

	RepertoryGiftCallBack(LiveRoomActivity liveroomActivity) {
		super();
		this.activity = liveroomActivity;
	}

	public final void result(ArrayList<RepertoryBean> arraylist) {
		// The list is stored on the activity before updateRepertoryGifts runs, so the field
		// already holds it during the update. Errors keep the previous list.
		activity.repertoryGiftBeans = arraylist;
		activity.updateRepertoryGifts(arraylist);
	}

	public final void error(int i) {
	}
}
