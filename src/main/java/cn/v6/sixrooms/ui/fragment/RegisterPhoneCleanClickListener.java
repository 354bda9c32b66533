/*
 * Click handler that clears the phone code input and then hides the phone code view.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class RegisterPhoneCleanClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterPhoneCleanClickListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.cleanPhoneCode();
        this.fragment.hidePhoneCodeView();
    }
}
