package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;

import cn.v6.sixrooms.bean.ErrorBean;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds the activity weakly so delayed messages do not keep it alive. Case labels are the literal
 * values of the FLAG_ constants.
 */
public class GameRoomActivity$WeakHandler extends Handler
{

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		GameRoomActivity activity = activityRef.get();
		switch (msg.what)
		{
		case 0: 
			activity.showGiftAnimation((GiftItemBean) msg.obj);
			break;

		case 1: 
			RoommsgBean roommsgBean = (RoommsgBean) msg.obj;
			activity.pendingPublicList.add(roommsgBean);

			// Flushes at most once per second. Messages arriving sooner stay pending until a later
			// message comes after the window.
			if ((System.currentTimeMillis() - activity.lastNotifyTime) >= 1000L && !activity.pauseNotifyListUpdate) {
				// 公聊消息到200条则开始删除最老的则那么一条
				activity.publicMsgList.addAll(activity.pendingPublicList);
				// Drops the oldest entries until fewer than 200 remain. For example, 195 plus 10
				// pending leaves 199.
				while (activity.publicMsgList.size() >= 200) {
					activity.publicMsgList.remove(0);
				}
				activity.refreshPublicAdapter();
				activity.pendingPublicList.clear();
				activity.lastNotifyTime = System.currentTimeMillis();
			}
			break;

		case 2: 
			RoommsgBean roommsgbean1 = (RoommsgBean) msg.obj;
			// Drops one oldest entry first, so the list holds at most 200 after the add.
			if (activity.privateMsgList.size() >= 200)
			{
				activity.privateMsgList.remove(0);
			}
			activity.privateMsgList.add(roommsgbean1);
			activity.refreshPrivateAdapter();
			// 12 is tabPrivate and 0 is View.VISIBLE. The badge shows only while another tab is
			// open.
			if (activity.currentTab != 12)
			{
				activity.privateNewMsgIcon.setVisibility(0);
			}
			break;

		case 3: 
			if (GlobleValue.getUserBean() != null)
			{
				activity.redInfoEngine.getRedInfo(GlobleValue.getUserBean().getId(), SaveUserInfoUtils.getEncpass(activity.getApplicationContext()));
			}
			break;

		case 6: 
			activity.isCanSpeak = true;
			break;

		case 10:
			activity.handleError((ErrorBean) msg.obj);
			break;

		case 11:
			activity.mFansPage.updateNowFans();
			break;

		case 15:
			if (activity.roomInputDialog != null && activity.roomInputDialog.isShowing())
			{
				activity.roomInputDialog.updateState();
			}
			break;

		case 16:
			if (activity.roomInputDialog != null && activity.roomInputDialog.isShowing())
			{
				activity.roomInputDialog.updateState();
			}
			break;

		case 17:
			if (activity.publicChatPage != null)
			{
				activity.publicChatPage.setSelection();
			}
			break;

		case 20:
			activity.speakInput.performClick();
			break;

		// Removes the finished head gift, then animates the next one if any remain.
		case 42:
			activity.giftPopWindow.onDismiss();
			if (activity.giftQueue.size() > 0)
			{
				activity.giftQueue.remove(0);
			}
			if (activity.giftQueue.size() > 0)
			{
				Message msg_m = Message.obtain();
				msg_m.obj = activity.giftQueue.get(0);
				msg_m.what = 0;
				sendMessage(msg_m);
			}
			break;

		case 11111:
			@SuppressWarnings("unchecked")
			List<RoommsgBean> list = (List<RoommsgBean>) msg.obj;
			activity.pendingPublicList.addAll(list);
			if ((System.currentTimeMillis() - activity.lastNotifyTime) >= 1000L && !activity.pauseNotifyListUpdate)
			{
				activity.publicMsgList.addAll(activity.pendingPublicList);
				while (activity.publicMsgList.size() >= 200) 
				{
					activity.publicMsgList.remove(0);
				}
				activity.refreshPublicAdapter();
				activity.pendingPublicList.clear();
				activity.lastNotifyTime = System.currentTimeMillis();
			}
			break;

		default:
			break;
		}
	}

	private final WeakReference<GameRoomActivity> activityRef;

	GameRoomActivity$WeakHandler(GameRoomActivity activity)
	{
		activityRef = new WeakReference<GameRoomActivity>(activity);
	}
}
