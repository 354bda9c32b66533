/*
 * Opens the follow list from the personal screen on click, except when FastDoubleClickUtil reports
 * the click as a fast double click, which is then dropped.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class PersonalSeventhClickListener implements View.OnClickListener {
    final PersonalActivity activity;

    PersonalSeventhClickListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void onClick(View v) {
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            this.activity.openFollowList();
        }
    }
}
