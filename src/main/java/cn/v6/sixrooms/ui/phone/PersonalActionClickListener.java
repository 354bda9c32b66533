/*
 * Forwards a click to PersonalActivity.onProfilePhotoClick, dropping clicks that
 * FastDoubleClickUtil flags as too quick after the previous one, so a double tap runs the action
 * once.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class PersonalActionClickListener implements View.OnClickListener {
    PersonalActionClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View button) {
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            activity.onProfilePhotoClick();
        }

    }

    final PersonalActivity activity;
}
