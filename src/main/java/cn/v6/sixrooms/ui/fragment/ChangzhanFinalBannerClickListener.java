/*
 * Handles the vote and user-selection taps on the sing-war final banner. A user tap stores its
 * position in the fragment's retryCount, and a later vote reads that index to pick the candidate
 * uid from the bean's content list.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.bean.ChangzhanFinalUsersBean;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.widgets.phone.SingWarFinalBanner;

final class ChangzhanFinalBannerClickListener implements SingWarFinalBanner.SingWarFinalBannerClickListener {
        final ChangzhanFinalUsersCallback owner;
        final ChangzhanFinalUsersBean changzhanFinalUsersBean;

        ChangzhanFinalBannerClickListener(ChangzhanFinalUsersCallback changzhanFinalUsersCallback, ChangzhanFinalUsersBean changzhanFinalUsersBean) {
            owner = changzhanFinalUsersCallback;
            this.changzhanFinalUsersBean = changzhanFinalUsersBean;
        }

        @Override
        public void onVote() {
            // A null user bean means nobody is logged in, so the login dialog is shown and no vote
            // is sent.
            if (GlobleValue.getUserBean() == null) {
                owner.outer.activity.showLoginDialog();
            } else {
                owner.outer.activity.sendChangzhanFinalVote(changzhanFinalUsersBean.getContent().get(owner.outer.retryCount).getUid());
            }
        }

        @Override
        public void onUserItemClick(int position) {
            // Only records the index. The vote is sent later by onVote, and FinalVoteEnableTask
            // reads the same field.
            owner.outer.retryCount = position;
        }
    }
