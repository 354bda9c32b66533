/*
 * Dispatches taps in the more-menu grid by the menuFlag of the tapped MoreItemBean. Depending on
 * the flag it opens a profile activity, the fans page, the share page, the shop or the recharge
 * screen. Most branches need the fragment's roomInfo to be loaded. Share, shop and recharge also
 * need a logged-in user and otherwise show the login dialog. Unknown flags do nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.MoreItemBean;
import cn.v6.sixrooms.ui.phone.PersonMsgActivity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.ui.phone.ShopActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.FansPage;
import cn.v6.sixrooms.widgets.phone.SharePage;

final class MoreMenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LiveRoomOfCommonFragment outer;

    MoreMenuItemClickListener(LiveRoomOfCommonFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        // The position is resolved through the grid's own adapter, so each flag comes from the
        // adapter's item at that position rather than from a fixed position.
        int menuFlag = ((MoreItemBean) outer.morePageGrid.getAdapter().getItem(arg2)).getMenuFlag();
        switch (menuFlag) {
            case 6:
                Intent person = new Intent(outer.activity, PersonMsgActivity.class);
                // Without room info there is no id or alias to pass, so a wait toast is shown and
                // no activity starts.
                if (outer.roomInfo == null) {
                    outer.activity.showToast("正在获取主播信息, 请稍候~");
                    break;
                }
                // The profile activity receives the room info's id as "tuid" and its alias as
                // "nickname".
                person.putExtra("tuid", outer.roomInfo.getRoominfoBean().getId());
                person.putExtra("nickname", outer.roomInfo.getRoominfoBean().getAlias());
                outer.startActivity(person);

                break;
            case 0:
                if (null != outer.roomInfo) {
                    // The fans page is built and attached only once. Later taps only make its
                    // inner layout visible again.
                    if (null == outer.mFansPage) {
                        outer.mFansPage = new FansPage(outer.activity, outer.roomInfo);
                        outer.fansPage.addView(outer.mFansPage);
                        outer.fansPage.setVisibility(View.VISIBLE);
                    }
                    outer.mFansPage.ll_fans_page.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                if (null != outer.roomInfo) {
                    if (null == GlobleValue.getUserBean()) {
                        outer.activity.showLoginDialog();
                    } else {
                        // The share page is also created once and reused, while showSharePage runs
                        // on every tap.
                        if (null == outer.sharePage) {
                            if (null != outer.roomInfo) {
                                outer.sharePage = new SharePage(outer.activity, outer.roomInfo);
                                outer.sharePageRl.addView(outer.sharePage);
                                outer.sharePageRl.setVisibility(View.VISIBLE);
                            }
                        }
                        outer.showSharePage();
                    }
                }
                break;
            case 4:
                // Returning here has the same effect as break, because nothing follows the switch.
                if (null == GlobleValue.getUserBean()) {
                    outer.activity.showLoginDialog();
                    return;
                }
                Intent shopIntent = new Intent(outer.activity, ShopActivity.class);
                outer.startActivity(shopIntent);
                break;
            case 7:
                if (null != outer.roomInfo) {
                    if (null == GlobleValue.getUserBean()) {
                        outer.activity.showLoginDialog();
                    } else {
                        // Recharge opens only when a stored encpass is non-empty. Otherwise the
                        // tap does nothing, with no message.
                        if (!TextUtils.isEmpty(SaveUserInfoUtils.getEncpass(outer.activity)) && GlobleValue.getUserBean() != null) {
                            Intent rechargeIntent = new Intent(outer.activity, RechargeActivity.class);
                            outer.startActivity(rechargeIntent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
