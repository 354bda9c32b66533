/*
 * Text watcher on the register form that calls showPhoneCodeView with true while the watched text
 * is non-empty and with false once it is emptied.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterPhoneTextWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterPhoneTextWatcher(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.fragment.showPhoneCodeView(s.length() > 0);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
