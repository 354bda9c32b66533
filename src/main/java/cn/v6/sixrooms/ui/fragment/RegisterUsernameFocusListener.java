/*
 * Focus handler for the username field: on focus the clean icon is shown only if the trimmed
 * username is non-empty; on blur it is hidden.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class RegisterUsernameFocusListener implements View.OnFocusChangeListener {
    final RegisterFragment fragment;

    RegisterUsernameFocusListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.fragment.showCleanUsernameView(this.fragment.usernameEdit.getText().toString().trim().length() > 0);
        } else {
            this.fragment.hideCleanUsernameView();
        }
    }
}
