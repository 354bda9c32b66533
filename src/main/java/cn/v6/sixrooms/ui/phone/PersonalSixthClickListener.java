/*
 * Enters the room from the personal screen on click, except when FastDoubleClickUtil reports the
 * click as a fast double click, which is then dropped.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class PersonalSixthClickListener implements View.OnClickListener {
    final PersonalActivity activity;

    PersonalSixthClickListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void onClick(View v) {
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            this.activity.enterRoom();
        }
    }
}
