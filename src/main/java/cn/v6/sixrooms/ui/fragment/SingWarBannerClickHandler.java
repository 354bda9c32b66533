/*
 * Handles clicks on the final-round banner built by ChangzhanFinalUsersCallBack. Item clicks store
 * the chosen position in the fragment's pendingCount. A vote, after a login check, sends a final
 * vote for the uid at that position in the bean's content.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ChangzhanFinalUserBean;
import cn.v6.sixrooms.bean.ChangzhanFinalUsersBean;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.widgets.phone.SingWarFinalBanner.SingWarFinalBannerClickListener;

final class SingWarBannerClickHandler implements SingWarFinalBannerClickListener {
    final ChangzhanFinalUsersCallBack callBack;
    final ChangzhanFinalUsersBean bean;

    SingWarBannerClickHandler(ChangzhanFinalUsersCallBack changzhanFinalUsersCallBack, ChangzhanFinalUsersBean changzhanFinalUsersBean) {
        this.callBack = changzhanFinalUsersCallBack;
        this.bean = changzhanFinalUsersBean;
    }

    @Override
    public final void onVote() {
        if (GlobleValue.getUserBean() == null) {
            this.callBack.fragment.roomActivity.showLoginDialog();
            return;
        }
        // pendingCount must be a valid index into the content list. For example, after item 2 is
        // clicked, the vote goes to the third user's uid.
        this.callBack.fragment.roomActivity.sendChangzhanFinalVote(((ChangzhanFinalUserBean) this.bean.getContent().get(this.callBack.fragment.pendingCount)).getUid());
    }

    @Override
    public final void onUserItemClick(int position) {
        this.callBack.fragment.pendingCount = position;
    }
}
