/*
 * Swaps the nickname field's clear and edit icons as the field gains or loses focus, and keeps
 * isFlagged equal to whether it has focus.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

/**
 * 昵称输入框焦点监听
 */
final class PersonalFocusChangeListener implements View.OnFocusChangeListener {
    final PersonalActivity activity;

    PersonalFocusChangeListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.isFlagged = true;
            this.activity.clearIcon.setVisibility(0);
            this.activity.editIcon.setVisibility(8);
            return;
        }
        this.activity.isFlagged = false;
        this.activity.clearIcon.setVisibility(8);
        this.activity.editIcon.setVisibility(0);
        // updateNickname runs only when focus leaves, so the nickname is submitted once editing
        // ends rather than on each keystroke.
        this.activity.updateNickname();
    }
}
