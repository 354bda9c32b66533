/*
 * Sets the nickname field's icons as its text changes: the edit icon is hidden in both cases, and
 * the clear icon shows only while the field holds text.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 昵称输入框输入监听
 */
final class PersonalInputTextWatcher implements TextWatcher {
    final PersonalActivity activity;

    PersonalInputTextWatcher(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field hides both icons (8 is View.GONE), since there is nothing to clear.
        if (s.length() == 0) {
            this.activity.clearIcon.setVisibility(8);
            this.activity.editIcon.setVisibility(8);
            return;
        }
        this.activity.clearIcon.setVisibility(0);
        this.activity.editIcon.setVisibility(8);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
