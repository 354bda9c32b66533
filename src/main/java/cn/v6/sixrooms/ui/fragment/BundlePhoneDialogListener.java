/*
 * Confirm-dialog callback for the phone binding screen: the positive button asks the fragment's
 * bundleEngine for a verification code, whatever int arrives, and negative does nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.DialogUtils;

final class BundlePhoneDialogListener implements DialogUtils.DialogListener {
    final BundlePhoneFragment fragment;

    BundlePhoneDialogListener(BundlePhoneFragment bundlePhoneFragment) {
        this.fragment = bundlePhoneFragment;
    }

    @Override
    public final void positive(int i) {
        this.fragment.bundleEngine.getBundleVerifyCode();
    }

    @Override
    public final void negative(int i) {
    }
}
