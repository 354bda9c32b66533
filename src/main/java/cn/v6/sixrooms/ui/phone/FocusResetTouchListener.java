/*
 * Takes the nickname field out of editing when the personal screen is touched outside it.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.MotionEvent;
import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class FocusResetTouchListener implements View.OnTouchListener {
    FocusResetTouchListener(PersonalActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        boolean ret;
        // Returns false, leaving the touch to other handlers, for a rapid repeat, when isFlagged
        // is off, or when the touch lands inside nicknameEdit; only a touch outside the field
        // while isFlagged is set is consumed.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            ret = false;
        } else if (!activity.isFlagged||PersonalActivity.isTouchInView(event, activity.nicknameEdit)) {
            ret = false;
        } else {
            // The field is made unfocusable in both touch and non-touch mode before clearFocus, so
            // it cannot take focus back until something makes it focusable again.
            activity.setEditFocus(activity.nicknameEdit);
            activity.nicknameEdit.setFocusable(false);
            activity.nicknameEdit.setFocusableInTouchMode(false);
            activity.nicknameEdit.clearFocus();
            ret = true;
        }

        return ret;
    }

    final PersonalActivity activity;
}
