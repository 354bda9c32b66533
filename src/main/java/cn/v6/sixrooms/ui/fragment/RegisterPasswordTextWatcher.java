/*
 * Filters the register password field through UsernameUtils.stringFilter after each edit and
 * toggles the clean icon on whether text is present.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import cn.v6.sixrooms.utils.UsernameUtils;

final class RegisterPasswordTextWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterPasswordTextWatcher(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String string = this.fragment.passwordEdit.getText().toString();
        String string2 = UsernameUtils.stringFilter(string);
        // setText here re-enters this watcher with the filtered text.
        if (!string.equals(string2)) {
            this.fragment.passwordEdit.setText(string2);
        }
        // The cursor is moved to the end after every change, including edits made in the middle of
        // the text.
        this.fragment.passwordEdit.setSelection(this.fragment.passwordEdit.length());
        this.fragment.showOrHideCleanPwdView(s.length() > 0);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
