/*
 * Applies live-room events to LiveRoomOfCommonFragment on the handler's thread, choosing by
 * msg.what, with msg.obj carrying the matching bean. It appends chat messages to capped lists,
 * updates the speak state and vote counts, and drives the boxing, sing-war and pig-PK overlays.
 * Overlay messages either create a view when the fragment has none or update the existing one.
 * Most boxing messages that arrive with no layer call initBoxingSocket instead. Codes not listed
 * are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.v6.sixrooms.bean.BoxingBean;
import cn.v6.sixrooms.bean.BoxingBoxerVotes;
import cn.v6.sixrooms.bean.BoxingCloseBean;
import cn.v6.sixrooms.bean.BoxingVoteBean;
import cn.v6.sixrooms.bean.BoxingWinVictoryBean;
import cn.v6.sixrooms.bean.BoxingWinningBean;
import cn.v6.sixrooms.bean.ChangzhanBeginBean;
import cn.v6.sixrooms.bean.ChangzhanFinishBean;
import cn.v6.sixrooms.bean.ChangzhanStatusBean;
import cn.v6.sixrooms.bean.ChangzhanTimeBean;
import cn.v6.sixrooms.bean.PigPkYellowDuckBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.VoteBean;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.widgets.phone.PigPkYellowDuckView;

import java.util.List;

final class RoomMessageHandler extends Handler {
    final LiveRoomOfCommonFragment fragment;

    RoomMessageHandler(LiveRoomOfCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                RoommsgBean bean = (RoommsgBean) msg.obj;
                // Public chat keeps at most 200 entries: the oldest is removed before adding, so
                // the 201st message drops index 0 and the list stays at 200.
                if (fragment.publicMsgList.size() >= 200) {
                    fragment.publicMsgList.remove(0);
                }
                fragment.publicMsgList.add(bean);
                fragment.refreshPublicAdapter();
                break;
            case 2:
                RoommsgBean msgBean = (RoommsgBean) msg.obj;
                // Private chat uses the same 200-entry cap.
                if (fragment.privateMsgList.size() >= 200) {
                    fragment.privateMsgList.remove(0);
                }
                fragment.privateMsgList.add(msgBean);
                fragment.refreshPrivateAdapter();
                //不是私聊界面才显示新消息提示
                if (fragment.currentMode != 12) {
                    fragment.privateNewMsgIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                // Only sets isCanSpeak to true; nothing in this handler sets it back to false.
                fragment.activity.isCanSpeak = true;
                break;
            case 11:
                fragment.mFansPage.updateNowFans();
                break;
            case 15:
                // Codes 15 and 16 both refresh the input dialog only if it exists and is showing;
                // 16 first stores arg1 as the activity's speak state.
                if (fragment.roomInputDialog != null && fragment.roomInputDialog.isShowing()) {
                    fragment.roomInputDialog.updateState();
                }
                break;
            case 16:// 更新发言状态
                fragment.activity.mSpeakState = msg.arg1;
                if (fragment.roomInputDialog != null && fragment.roomInputDialog.isShowing()) {
                    fragment.roomInputDialog.updateState();
                }
                break;
            case 17:
                fragment.refreshChat();
                break;
            case 20:
                fragment.speakText.performClick();
                break;
            case 32:
                VoteBean votebean = (VoteBean) msg.obj;
                // A null VoteBean leaves the displayed count unchanged.
                if (votebean != null) {
                    fragment.anchorVotesText.setText(String.valueOf(votebean.getVotenum()));
                }
                break;
            case 33:
                // Free votes are requested only for a logged-in user, using that user's id.
                if (GlobleValue.getUserBean() != null) {
                    fragment.freeVoteEngine.getFreeVotes(GlobleValue.getUserBean().getId());
                }
                break;
            case 40:
                // msg.obj must be non-null, because its string form is passed to
                // requestRoomMsgSys.
                String identityChg = msg.obj.toString();
                fragment.requestRoomMsgSys(identityChg);
                break;
            case 41:
                fragment.activity.showToast(msg.obj.toString());
                break;
            case 43: //竞猜   投票信息返回
                // With no layer yet, the socket is initialised instead of refreshing the vote UI.
                if (fragment.boxingFloatingLayer == null) {
                    fragment.initBoxingSocket();
                } else {
                    fragment.boxingFloatingLayer.flushBoxingVoteUi();
                }
                break;
            case 113:
                // Codes 113, 117 and 119 each call showChangzhanPromotionPage before using
                // changzhanPromotionPage, to init, clear or update game info with the begin,
                // finish or time bean.
                fragment.showChangzhanPromotionPage();
                fragment.changzhanPromotionPage.initGameInfo((ChangzhanBeginBean) msg.obj);
                break;
            case 117:
                fragment.showChangzhanPromotionPage();
                fragment.changzhanPromotionPage.clearGameInfo((ChangzhanFinishBean) msg.obj);
                break;
            case 119:
                fragment.showChangzhanPromotionPage();
                fragment.changzhanPromotionPage.updateGameInfo((ChangzhanTimeBean) msg.obj);
                break;
            case 129:
                // Final-user data is dropped while the banner is absent. changzhanFinalUsers is read
                // back from the banner after setData.
                if (fragment.singWarFinalBanner != null) {
                    fragment.singWarFinalBanner.setData((List) msg.obj);
                    fragment.changzhanFinalUsers = fragment.singWarFinalBanner.getData();
                    fragment.singWarFinalBanner.getAdapter().notifyDataSetChanged();
                }
                break;
            case 408:
                BoxingBean boxingBean = (BoxingBean) msg.obj;
                // Codes 408 and 533 build the layer from the bean when it is absent, passing 1 or
                // 2 to createBoxingLayer; when the layer exists they call initBoxing or
                // startBoxing.
                if (fragment.boxingFloatingLayer == null) {
                    fragment.createBoxingLayer(boxingBean, 1);
                } else {
                    fragment.boxingFloatingLayer.initBoxing(boxingBean);
                }
                break;
            case 533:
                BoxingBean boxingStartBean = (BoxingBean) msg.obj;
                if (fragment.boxingFloatingLayer == null) {
                    fragment.createBoxingLayer(boxingStartBean, 2);
                } else {
                    fragment.boxingFloatingLayer.startBoxing(boxingStartBean);
                }
                break;
            case 534:
                // Codes 534 to 538 never build a layer from their bean; with no layer they call
                // initBoxingSocket and the bean is not applied.
                if (fragment.boxingFloatingLayer == null) {
                    fragment.initBoxingSocket();
                } else {
                    fragment.boxingFloatingLayer.voteBoxing((BoxingVoteBean) msg.obj);
                }
                break;
            case 535:
                if (fragment.boxingFloatingLayer == null) {
                    fragment.initBoxingSocket();
                } else {
                    fragment.boxingFloatingLayer.winningBoxing((BoxingWinningBean) msg.obj);
                }
                break;
            case 536:
                if (fragment.boxingFloatingLayer == null) {
                    fragment.initBoxingSocket();
                } else {
                    fragment.boxingFloatingLayer.flushBoxingVotes((BoxingBoxerVotes) msg.obj);
                }
                break;
            case 537:
                if (fragment.boxingFloatingLayer == null) {
                    fragment.initBoxingSocket();
                } else {
                    fragment.boxingFloatingLayer.setBoxingWinVictory((BoxingWinVictoryBean) msg.obj);
                }
                break;
            case 538:
                if (fragment.boxingFloatingLayer == null) {
                    fragment.initBoxingSocket();
                } else {
                    fragment.boxingFloatingLayer.setBoxingClose((BoxingCloseBean) msg.obj);
                }
                break;
            case 1306:
                final ChangzhanStatusBean statusBean = (ChangzhanStatusBean) msg.obj;
                // Schedule "10" shows the badges; any other schedule creates the sing-war banner
                // once and afterwards passes it new status through initData.
                if ("10".equals(statusBean.getSchedule())) {// 预告阶段，显示倒计时
                    fragment.showSingWarBadges(statusBean);
                } else {// 报名、打赏阶段
                    if (fragment.singWarBanner == null) {
                        fragment.addSingWarBanner(statusBean);
                    } else {
                        fragment.singWarBanner.initData(statusBean);
                    }
                }
                break;
            case 1514: // 猪猪大作战
                PigPkYellowDuckBean beanPigpk = (PigPkYellowDuckBean) msg.obj;
                if (fragment.pigPkYellowDuckView == null) {
                    fragment.addPigPkYellowDuckView(beanPigpk);
                } else {// 重新开启手动倒计时
                    // If the shared flag says the game timer reached zero and the bean's getEtm
                    // value is positive, the flag is cleared and a new countdown starts from that
                    // value; getEtm must parse as a long.
                    if (PigPkYellowDuckView.mIfGameTimeIsZero) {
                        if (Long.parseLong(beanPigpk.getEtm()) > 0) {
                            PigPkYellowDuckView.mIfGameTimeIsZero = false;
                            fragment.pigPkYellowDuckView.countDownTime(Long.parseLong(beanPigpk.getEtm()), 0, fragment.pigPkYellowDuckView.getTv_game_time());
                        }
                    }
                    // initData runs whether or not the countdown was restarted.
                    fragment.pigPkYellowDuckView.initData(beanPigpk);
                }

                break;
            default:
                break;
        }
    }
}
