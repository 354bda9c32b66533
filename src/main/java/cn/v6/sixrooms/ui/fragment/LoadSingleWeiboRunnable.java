/*
 * A Runnable that asks the post engine to reload the selected post by its id with the saved
 * encpass, so selectedBean must be set before it runs.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.SaveUserInfoUtils;

final class LoadSingleWeiboRunnable implements Runnable {
    final DynamicMsgFragment fragment;

    LoadSingleWeiboRunnable(DynamicMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.weiBoEngine.getSingleWeiboInfo(this.fragment.selectedBean.getId(), SaveUserInfoUtils.getEncpass(this.fragment.context), 1);
    }
}
