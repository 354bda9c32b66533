/*
 * Makes the nickname field editable on click and opens the soft keyboard for it.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

// 点击昵称框,弹出软键盘
final class PersonalNickFocusClickListener implements View.OnClickListener {
    final PersonalActivity activity;

    PersonalNickFocusClickListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void onClick(View v) {
        // The field is made focusable, also in touch mode, before requestFocus, because Android
        // does not give focus to a view that cannot take it.
        this.activity.nicknameEdit.setFocusable(true);
        this.activity.nicknameEdit.setFocusableInTouchMode(true);
        this.activity.nicknameEdit.requestFocus();
        this.activity.showSoftInput(this.activity.nicknameEdit);
    }
}
