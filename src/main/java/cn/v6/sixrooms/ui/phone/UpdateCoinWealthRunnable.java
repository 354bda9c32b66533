package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.bean.UpdateCoinWealthBean;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.ui.phone.game.GameAmusementParkView;
import cn.v6.sixrooms.ui.phone.game.GameBreakingEggView;
import cn.v6.sixrooms.ui.phone.game.GameCupid;
import cn.v6.sixrooms.ui.phone.game.GameLuckIndianaView;
import cn.v6.sixrooms.ui.phone.game.GameWhereIsTheEggView;
import cn.v6.sixrooms.ui.phone.game.XiYouGamePage;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;

/**
 * Copies coin and wealth from the bean to the global user, then to the gift page and game view the
 * room activity holds at run time.
 */
final class UpdateCoinWealthRunnable implements Runnable {
	final GameRoomActivity roomActivity;
	final UpdateCoinWealthBean coinWealthBean;

	UpdateCoinWealthRunnable(GameRoomActivity activity, UpdateCoinWealthBean bean) {
		roomActivity = activity;
		coinWealthBean = bean;
	}

	@Override
	public final void run() {
		UserBean userBean = GlobleValue.getUserBean();
		// With no user set, the global copy is skipped, but the gift page and game view below are
		// still updated.
		if (userBean != null) {
			String coin = coinWealthBean.getCoin6();
			String wealth = coinWealthBean.getWealth();
			userBean.setCoin6(coin);
			userBean.setWealth(wealth);
			// The changed user is stored back through the setter as well as being changed in
			// place.
			GlobleValue.setUserBean(userBean);
		}
		if (roomActivity.netGiftPage != null) {
			roomActivity.netGiftPage.updateCoin(coinWealthBean.getCoin6());
		}
		if (roomActivity.gameView != null) {
			// Only the first matching view type is updated; a game view of any other type gets
			// nothing.
			if (roomActivity.gameView instanceof GameBreakingEggView) {
				((GameBreakingEggView) roomActivity.gameView).updateCoin6Only(coinWealthBean.getCoin6());
			} else if (roomActivity.gameView instanceof XiYouGamePage) {
				XiYouGamePage xiYouGamePage = (XiYouGamePage) roomActivity.gameView;
				// getCurrentGid() must not be null or equals throws. The matching gid gets
				// congrats; any other gid only has its numbers refreshed.
				if(xiYouGamePage.getCurrentGid().equals(coinWealthBean.getGid())){
					xiYouGamePage.congrats(coinWealthBean.getCoin6(), coinWealthBean.getWealth());
				}else{
					xiYouGamePage.updateWealthInfo(coinWealthBean.getCoin6(), coinWealthBean.getWealth());
				}
			} else if (roomActivity.gameView instanceof GameWhereIsTheEggView) {
				((GameWhereIsTheEggView) roomActivity.gameView).updateCoinAndWealth(coinWealthBean.getCoin6(), coinWealthBean.getWealth());
			} else if (roomActivity.gameView instanceof GameAmusementParkView) {
				LogUtils.i(GameRoomActivity.TAG, "刷新幸福游乐园6币豆：" + coinWealthBean.getCoin6());
				((GameAmusementParkView) roomActivity.gameView).updateCoinAndWealth(coinWealthBean.getCoin6(), coinWealthBean.getWealth());
			} else if(roomActivity.gameView instanceof GameCupid){
				LogUtils.i(GameRoomActivity.TAG, "刷新幸福游乐园6币豆：" + coinWealthBean.getCoin6());
				((GameCupid) roomActivity.gameView).updateCoinAndWealth(coinWealthBean.getCoin6(), coinWealthBean.getWealth());
			} else if (roomActivity.gameView instanceof GameLuckIndianaView) {
				LogUtils.i(GameRoomActivity.TAG, "刷新幸运夺宝6币豆：" + coinWealthBean.getCoin6());
				((GameLuckIndianaView) roomActivity.gameView).updateCoinAndWealth(coinWealthBean.getCoin6(),coinWealthBean.getWealth());
			}
		}
	}
}
