/*
 * Relays events from the show/hide password widget to BundlePhoneFragment: a visibility toggle
 * updates the field's input type and refocuses the password field, and a clean tap clears the
 * password and hides the clean tag.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.widgets.phone.HideOrDisplayThePasswordView.OnHideOrDisplayListener;

final class BundlePhonePasswordListener implements OnHideOrDisplayListener {
    final BundlePhoneFragment fragment;

    BundlePhonePasswordListener(BundlePhoneFragment bundlePhoneFragment) {
        this.fragment = bundlePhoneFragment;
    }

    @Override
    public final void passWordIsShow(boolean isShow) {
        this.fragment.setPasswordType(isShow);
        this.fragment.passwordEdit.requestFocus();
    }

    @Override
    public final void clickClean() {
        this.fragment.clearPassword();
        this.fragment.hideOrDisplayPasswordView.hideCleanTag();
    }
}
