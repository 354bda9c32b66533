/*
 * Click handler that forwards every tap on its view straight to RegisterFragment.onRegisterClick.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class RegisterStepClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterStepClickListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onRegisterClick();
    }
}
