/*
 * Empties the nickname field on the personal screen on click by setting its text to an empty
 * string.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

// 清除昵称输入框
final class PersonalClearTextClickListener implements View.OnClickListener {
    final PersonalActivity activity;

    PersonalClearTextClickListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.nicknameEdit.setText("");
    }
}
