/*
 * Focus handler for the register password field: gaining focus calls preRegister and shows the
 * clean icon only when the trimmed password is non-empty, while losing focus always hides it.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterFragment fragment;

    RegisterPasswordFocusListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.fragment.preRegister();
            this.fragment.showOrHideCleanPwdView(this.fragment.passwordEdit.getText().toString().trim().length() > 0);
            return;
        }
        this.fragment.showOrHideCleanPwdView(false);
    }
}
