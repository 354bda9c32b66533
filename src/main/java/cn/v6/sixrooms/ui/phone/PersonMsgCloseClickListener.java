/*
 * Closes the personal message activity by calling finish when the attached view is clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

// 关闭Activity
final class PersonMsgCloseClickListener implements View.OnClickListener {
    final PersonMsgActivity activity;

    PersonMsgCloseClickListener(PersonMsgActivity personMsgActivity) {
        this.activity = personMsgActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
