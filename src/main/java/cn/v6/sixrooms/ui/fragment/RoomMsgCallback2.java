/*
 * Receives system room messages and forwards them to the fragment's chat lists; errors are
 * ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.TextUtils;

import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.engine.GetRoomMsgSysEngine.CallBack;

final class RoomMsgCallback2 implements CallBack {
	final LiveRoomOfFullScreenFragment fragment;

	RoomMsgCallback2(LiveRoomOfFullScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void error(int flag) {
	}

	@Override
	public final void handleErrorInfo(String typeId, String content) {
	}

	@Override
	public final void roomMsgSysResult(String typeId, String content,
			String customRuid, String frid, String tm) {
		// The separate callback fields are packed into one RoommsgBean so the public chat list can
		// take it like any other message.
		RoommsgBean bean = new RoommsgBean();
		bean.setContent(content);
		bean.setFrid(frid);
		bean.setTm(tm);
		bean.setTypeID(typeId);
		bean.setCustomRuid(customRuid);
		fragment.notifyPublicDataSetChanged(bean, false);
	}

	@Override
	public final void roomPirvateMsgSysResult(RoommsgBean roommsgBean) {
		String code = roommsgBean.getTypeID();
		// Only type 112 reaches the private list, and an empty type is dropped. parseInt needs a
		// numeric type ID; non-numeric text throws NumberFormatException.
		if (!TextUtils.isEmpty(code) && Integer.parseInt(code) == 112)
			fragment.notifyPrivateDataSetChanged(roommsgBean);
	}
}
