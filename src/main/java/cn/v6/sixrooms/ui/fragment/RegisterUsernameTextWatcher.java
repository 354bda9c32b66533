/*
 * Text watcher on the username field; any change resets the captcha-passed state, so a captcha
 * passed for one username is not kept for another, and toggles the clean icon on text presence.
 */
package cn.v6.sixrooms.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterUsernameTextWatcher implements TextWatcher {
    final RegisterFragment fragment;

    RegisterUsernameTextWatcher(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.fragment.resetCaptchaPassed();
        this.fragment.showCleanUsernameView(s.length() > 0);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
