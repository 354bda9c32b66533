/*
 * Click handler that hides the keyboard and asks the fragment's listener to switch to the login
 * page; with no listener set, the tap does nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class RegisterLoginPageClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterLoginPageClickListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.listener != null) {
            this.fragment.hideSoftInput();
            this.fragment.listener.changeLoginPage();
        }
    }
}
