/*
 * Dispatches taps in the room's more-menu grid by the menu flag of the tapped item, which is read
 * through the grid's own adapter rather than the parent argument. Flags 0 to 8 each open a page,
 * dialog or activity on CommonRoomFragment. Several of them first check GlobleValue.getUserBean()
 * and show the login dialog instead when no user is logged in. The fans and share pages are built
 * on first use and kept on the fragment, so later taps reuse them. Unknown flags do nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.MoreItemBean;
import cn.v6.sixrooms.ui.IM.IMHomeActivity;
import cn.v6.sixrooms.ui.phone.PersonMsgActivity;
import cn.v6.sixrooms.ui.phone.RechargeActivity;
import cn.v6.sixrooms.ui.phone.ShopActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.widgets.phone.FansPage;
import cn.v6.sixrooms.widgets.phone.SharePage;
import cn.v6.zpxcbvn.R;

final class MoreItemClickListener implements AdapterView.OnItemClickListener {
    final CommonRoomFragment fragment;

    MoreItemClickListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Passed as the last argument of the notification dialog. Only the subscribe branch of
        // flag 3 sets it to true.
        boolean subscription = false;
        switch (((MoreItemBean) this.fragment.moreBodyGrid.getAdapter().getItem(position)).getMenuFlag()) {
            case 0:
                if (this.fragment.roomInfo != null) {
                    // Creates and attaches the fans page on first use only; later taps just make
                    // its inner layout visible again. Without roomInfo the tap is ignored.
                    if (this.fragment.mFansPage == null) {
                        this.fragment.mFansPage = new FansPage(this.fragment.roomActivity, this.fragment.roomInfo);
                        this.fragment.fansPage.addView(this.fragment.mFansPage);
                        this.fragment.fansPage.setVisibility(View.VISIBLE);
                    }
                    this.fragment.mFansPage.ll_fans_page.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Flags 1, 2, 4 and 8 follow the same pattern. With no user they show the login
            // dialog; otherwise they open, in order, the music list, the guard page, the shop and
            // the IM home.
            case 1:
                if (GlobleValue.getUserBean() == null) {
                    this.fragment.roomActivity.showLoginDialog();
                    return;
                } else {
                    this.fragment.showMuiscList();
                    return;
                }
            case 2:
                if (GlobleValue.getUserBean() == null) {
                    this.fragment.roomActivity.showLoginDialog();
                    return;
                } else {
                    this.fragment.showOpenGuardPage();
                    return;
                }
            case 3:
                String title;
                String content;
                String cancel;
                String sure;
                if (GlobleValue.getUserBean() == null) {
                    this.fragment.roomActivity.showLoginDialog();
                    return;
                }
                Resources res = this.fragment.roomActivity.getResources();
                boolean isSubscription = this.fragment.launchNotificationPresenter.currentIsSubscription();
                // A subscribed user is asked to confirm unsubscribing, with a fixed Chinese prompt
                // that ends in the anchor's alias. Otherwise the subscribe dialog text is used.
                // Both branches use the same cancel label.
                if (isSubscription) {
                    title = res.getString(R.string.notification_cancel_title);
                    content = "您确定要取消订阅主播" + this.fragment.roomInfo.getRoominfoBean().getAlias();
                    cancel = res.getString(R.string.cancel);
                    sure = res.getString(R.string.Ensure);
                } else {
                    title = res.getString(R.string.notification_title);
                    content = res.getString(R.string.notification_conent);
                    cancel = res.getString(R.string.cancel);
                    sure = res.getString(R.string.notification_subscription);
                }
                // subscription is true only when the user is not yet subscribed. For example,
                // isSubscription false gives a subscribe dialog with true, and isSubscription true
                // gives an unsubscribe dialog with false.
                if (!isSubscription) {
                    subscription = true;
                }
                this.fragment.roomActivity.shownNotificationDialog(title, content, cancel, sure, subscription);
                return;
            case 4:
                if (GlobleValue.getUserBean() == null) {
                    this.fragment.roomActivity.showLoginDialog();
                    return;
                } else {
                    intent = new Intent(this.fragment.roomActivity, ShopActivity.class);
                    this.fragment.startActivity(intent);
                    return;
                }
            case 5:
                if (this.fragment.roomInfo != null) {
                    // The share page is created and attached once and then kept on the fragment.
                    // Once roomInfo is known, showSharePage displays it on every tap.
                    if (this.fragment.sharePage == null && this.fragment.roomInfo != null) {
                        this.fragment.sharePage = new SharePage(this.fragment.roomActivity, this.fragment.roomInfo);
                        this.fragment.sharePageRl.addView(this.fragment.sharePage);
                        this.fragment.sharePageRl.setVisibility(View.VISIBLE);
                    }
                    CommonRoomFragment.showSharePage(this.fragment);
                    return;
                }
                return;
            case 6:
                // Opening the anchor's profile needs roomInfo, so until it arrives a waiting toast
                // is shown instead. The anchor's id and alias are sent as the tuid and nickname
                // extras.
                if (this.fragment.roomInfo == null) {
                    this.fragment.roomActivity.showToast("正在获取主播信息, 请稍候~");
                    return;
                }
                intent = new Intent(this.fragment.roomActivity, PersonMsgActivity.class);
                intent.putExtra("tuid", this.fragment.roomInfo.getRoominfoBean().getId());
                intent.putExtra("nickname", this.fragment.roomInfo.getRoominfoBean().getAlias());
                this.fragment.startActivity(intent);
                return;
            case 7:
                if (this.fragment.roomInfo != null) {
                    if (GlobleValue.getUserBean() == null) {
                        this.fragment.roomActivity.showLoginDialog();
                        return;
                    } else if (!TextUtils.isEmpty(SaveUserInfoUtils.getEncpass(this.fragment.roomActivity)) && GlobleValue.getUserBean() != null) {
                        intent = new Intent(this.fragment.roomActivity, RechargeActivity.class);
                        this.fragment.startActivity(intent);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 8:
                if (GlobleValue.getUserBean() == null) {
                    this.fragment.roomActivity.showLoginDialog();
                    return;
                }
                Intent intent2 = new Intent();
                intent2.setClass(this.fragment.roomActivity, IMHomeActivity.class);
                this.fragment.startActivity(intent2);
                return;
            default:
                return;
        }
    }
}
