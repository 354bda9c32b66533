/*
 * Closes the personal screen on a click, dropping clicks that FastDoubleClickUtil reports as
 * coming too soon after the previous one, so a rapid second tap does not call closePersonal again.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class ClosePersonalClickListener implements View.OnClickListener {
    ClosePersonalClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View button) {
        if (!FastDoubleClickUtil.isFastDoubleClick()){
            activity.closePersonal();
        }

    }

    final PersonalActivity activity;
}
