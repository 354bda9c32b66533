/*
 * Applies each room event to CommonRoomFragment's shared state and views, choosing the case by
 * msg.what and reading the payload from msg.obj or msg.arg1. It keeps the public and private
 * message lists capped at 200 entries and updates vote counts, speech state and the input dialog.
 * It creates song-war banners, the promotion page, the boxing overlay and the pig PK view on their
 * first event and updates them afterwards. Most boxing pushes that arrive before the overlay
 * exists fall back to flushBoxingSocket instead. Unknown codes are ignored.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.v6.sixrooms.adapter.SongMenuAdapter;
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
import cn.v6.sixrooms.bean.SofaBean;
import cn.v6.sixrooms.bean.VoteBean;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.widgets.phone.PigPkYellowDuckView;

import java.text.NumberFormat;
import java.util.List;

/** 处理之前回调的内容 */
final class CommonRoomHandler extends Handler {
    /** CommonRoomFragment */
    final CommonRoomFragment fragment;

    /**
     * CommonRoomHandler
     * @param commonRoomFragment CommonRoomFragment
     */
    CommonRoomHandler(CommonRoomFragment commonRoomFragment) {
        this.fragment = commonRoomFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Each case casts msg.obj to the type its sender must post; a payload of another type
        // throws ClassCastException.
        switch (msg.what) {
            case 1:
                RoommsgBean message = (RoommsgBean)msg.obj;
                // When the list already holds 200 messages, the oldest at index 0 is dropped
                // before the add, so a full list stays at 200: with 200 entries, one removal and
                // one add still leaves 200.
                if (fragment.publicMsgList.size() >= 200) {
                    fragment.publicMsgList.remove(0);
                }
                fragment.publicMsgList.add(message);
                fragment.refreshPublicAdapter();
                // The red counter is only rewritten while hasNewPublicMsg is set. It is formatted
                // with the default-locale NumberFormat, so 1234 shows as "1,234" in an English
                // locale.
                if (fragment.hasNewPublicMsg) {
                    NumberFormat nf = NumberFormat.getInstance();
                    nf.setMinimumFractionDigits(0);
                    nf.setMaximumIntegerDigits(64);
                    fragment.liveRedCountText.setText(nf.format(fragment.liveRedCount));
                }
                break;
            case 33:
                // Free votes are fetched only for a logged-in user, keyed by that user's id.
                if (null != GlobleValue.getUserBean()) {
                    fragment.freeVoteEngine.getFreeVotes(GlobleValue.getUserBean().getId());
                }
                break;
            case 32:
                VoteBean voteBean = (VoteBean)msg.obj;
                // A null bean leaves the anchor's displayed vote count unchanged.
                if (voteBean != null) {
                    fragment.anchorVotesText.setText(String.valueOf(voteBean.getVotenum()));
                }
                break;
            case 41:
                // msg.obj must be non-null for this case and the next, because toString is called
                // on it.
                fragment.roomActivity.showToast(msg.obj.toString());
                break;
            case 40:
                String url = msg.obj.toString();
                CommonRoomFragment.requestRoomMsgSys(fragment, url);
                break;
            case 17:
                fragment.refreshChat();
                break;
            case 2:
                RoommsgBean privateMessage = (RoommsgBean)msg.obj;
                // Private messages use the same 200-entry cap as public ones, dropping the oldest
                // first.
                if (fragment.privateMsgList.size() >= 200) {
                    fragment.privateMsgList.remove(0);
                }
                fragment.privateMsgList.add(privateMessage);
                fragment.refreshPrivateAdapter();
                // The new-message icon is shown whenever currentTab is not 12; this case never
                // hides it.
                if (fragment.currentTab != 12) {
                    fragment.privateNewMsgIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 20:
                // Simulates a tap on the speak input so that its own click listener does the work.
                fragment.speakInputText.performClick();
                break;
            case 16:
                // arg1 carries the new speak state. It is stored on the activity first so that the
                // open dialog's updateState sees it.
                fragment.roomActivity.mSpeakState = msg.arg1;
                if (fragment.roomInputDialog != null && fragment.roomInputDialog.isShowing()) {
                    fragment.roomInputDialog.updateState();
                }
                break;
            case 15:
                // Case 15 refreshes the open dialog without changing the stored speak state.
                if (fragment.roomInputDialog != null && fragment.roomInputDialog.isShowing()) {
                    fragment.roomInputDialog.updateState();
                }
                break;
            case 6:
                // Case 6 only ever sets isCanSpeak to true; nothing in this handler sets it back
                // to false.
                fragment.roomActivity.isCanSpeak = true;
                break;
            case 10086:
                // Sofa events are dropped while sofaView is null.
                if (null != fragment.sofaView) {
                    SofaBean sofaBean = (SofaBean)msg.obj;
                    fragment.sofaView.kickSofa(sofaBean);
                }
                break;
            case 11:// 刷新当前粉丝
                // mFansPage must already exist; there is no null check here.
                fragment.mFansPage.updateNowFans();
                break;
            case 7:
                // The title is hidden only when panelState is 2.
                if (fragment.panelState == 2) {
                    CommonRoomFragment.startHideTitleAnimation(fragment);
                }
                break;
            // 狂唱争霸状态
            case 1306:
                ChangzhanStatusBean mChangzhanStatusBean = (ChangzhanStatusBean)msg.obj;
                // A schedule of "10" shows badges. Any other schedule builds the banner on the
                // first status and re-initialises the existing banner afterwards.
                if ("10".equals(mChangzhanStatusBean.getSchedule())) {
                    CommonRoomFragment.showSingWarBadges(fragment, mChangzhanStatusBean);
                } else {
                    if (fragment.singWarBanner == null) {
                        CommonRoomFragment.showSingWarBanner(fragment, mChangzhanStatusBean);
                    } else {
                        fragment.singWarBanner.initData(mChangzhanStatusBean);
                    }
                }
                break;
            case 129:
                // After setData, the fragment takes finalUserList back from the banner so both
                // refer to what the banner holds. The list arrives as a raw List.
                if (fragment.singWarFinalBanner != null) {
                    fragment.singWarFinalBanner.setData((List)msg.obj);
                    fragment.finalUserList = fragment.singWarFinalBanner.getData();
                    fragment.singWarFinalBanner.getAdapter().notifyDataSetChanged();
                }
                break;
            /************************** 拳击票数start **************************/
            // 拳击选手活动状态初始化
            case 408:
                final BoxingBean boxingActivityBean = (BoxingBean)msg.obj;
                // An existing overlay is re-initialised. Otherwise it is built with 1 here, while
                // the start event below builds it with 2.
                if (fragment.boxingLayer != null) {
                    fragment.boxingLayer.initBoxing(boxingActivityBean);
                } else {
                    fragment.createBoxingLayer(boxingActivityBean, 1);
                }
                break;
            // 拳击选手活动开始
            case 533:
                final BoxingBean boxingBeanStart = (BoxingBean)msg.obj;
                if (fragment.boxingLayer != null) {
                    fragment.boxingLayer.startBoxing(boxingBeanStart);
                } else {
                    fragment.createBoxingLayer(boxingBeanStart, 2);
                }
                break;
            // 拳击选手推送投票结果
            case 534:
                // Cases 534 to 538 and 43 only update an existing overlay. Without one,
                // flushBoxingSocket is called and the payload is not applied.
                if (fragment.boxingLayer != null) {
                    fragment.boxingLayer.voteBoxing((BoxingVoteBean)msg.obj);
                } else {
                    fragment.flushBoxingSocket();
                }
                break;
            // 拳击选手活动胜负结果
            case 535:
                if (fragment.boxingLayer != null) {
                    fragment.boxingLayer.winningBoxing((BoxingWinningBean)msg.obj);
                } else {
                    fragment.flushBoxingSocket();
                }
                break;
            // 拳击选手活动选手票数
            case 536:
                if (fragment.boxingLayer != null) {
                    fragment.boxingLayer.flushBoxingVotes((BoxingBoxerVotes)msg.obj);
                } else {
                    fragment.flushBoxingSocket();
                }
                break;
            // 拳击选手活动获胜
            case 537:
                if (fragment.boxingLayer != null) {
                    fragment.boxingLayer.setBoxingWinVictory((BoxingWinVictoryBean)msg.obj);
                } else {
                    fragment.flushBoxingSocket();
                }
                break;
            // 拳击选手活动结束
            case 538:
                if (fragment.boxingLayer != null) {
                    fragment.boxingLayer.setBoxingClose((BoxingCloseBean)msg.obj);
                } else {
                    fragment.flushBoxingSocket();
                }
                break;
            /************************** 拳击票数end **************************/

            case 113:
                // showPromotionPage is called before each promotion update so the page is shown
                // before begin, finish or time data reaches it.
                CommonRoomFragment.showPromotionPage(fragment);
                fragment.promotionPage.initGameInfo((ChangzhanBeginBean)msg.obj);
                break;
            case 117:
                CommonRoomFragment.showPromotionPage(fragment);
                fragment.promotionPage.clearGameInfo((ChangzhanFinishBean)msg.obj);
                break;
            case 119:
                CommonRoomFragment.showPromotionPage(fragment);
                fragment.promotionPage.updateGameInfo((ChangzhanTimeBean)msg.obj);
                break;
            case 43: // 拳击刷新
                // 43 is the code BoxingVoteCallback posts after a vote.
                if (fragment.boxingLayer != null) {
                    fragment.boxingLayer.flushBoxingVoteUi();
                } else {
                    fragment.flushBoxingSocket();
                }
                break;
            case 18:
                // The song menu is rebuilt with a new SongMenuAdapter only when liveBeanData is
                // non-empty and both the music page and its list view exist.
                if (fragment.liveBeanData != null && fragment.liveBeanData.size() > 0
                        && fragment.musicPage != null && fragment.musicPage.getLv_song_menu() != null) {
                    final SongMenuAdapter adapter = new SongMenuAdapter(fragment.roomActivity, fragment.liveBeanData);
                    fragment.musicPage.getLv_song_menu().setAdapter(adapter);
                    fragment.musicPage.updateLiveBeanData(fragment.liveBeanData);
                }
                break;
            // 更新小猪视图的数据
            case 1514:
                PigPkYellowDuckBean mPigPkYellowDuckBean = (PigPkYellowDuckBean)msg.obj;
                // The first event builds the view. Later events restart the countdown only while
                // the shared static flag marks the game time as zero and etm parses to a positive
                // value. For example, with the flag set, etm "30" calls countDownTime(30, 0, …)
                // and clears the flag, while etm "0" leaves the countdown alone. A non-numeric etm
                // throws NumberFormatException.
                if (null == fragment.pigPkYellowDuckView) {
                    CommonRoomFragment.showPigPkYellowDuckView(fragment, mPigPkYellowDuckBean);
                } else {
                    if (PigPkYellowDuckView.mIfGameTimeIsZero) {
                        if (Long.parseLong(mPigPkYellowDuckBean.getEtm()) > 0) {
                            PigPkYellowDuckView.mIfGameTimeIsZero = false;
                            fragment.pigPkYellowDuckView.countDownTime(
                                    Long.parseLong(mPigPkYellowDuckBean.getEtm()), 0,
                                    fragment.pigPkYellowDuckView.getTv_game_time());
                        }
                    }
                    // The new data is applied whether or not the countdown was restarted.
                    fragment.pigPkYellowDuckView.initData(mPigPkYellowDuckBean);
                }
                break;
            default:
                break;
        }
    }
}
