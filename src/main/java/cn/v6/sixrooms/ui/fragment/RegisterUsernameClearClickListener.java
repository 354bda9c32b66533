/*
 * Click handler that empties the username field through clearUsername and then hides the
 * clean-username icon.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class RegisterUsernameClearClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterUsernameClearClickListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.clearUsername();
        this.fragment.hideCleanUsernameView();
    }
}
