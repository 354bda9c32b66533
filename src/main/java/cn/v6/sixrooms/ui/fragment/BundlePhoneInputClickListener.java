/*
 * Click handler that moves focus to the fragment's phone field and then opens the soft keyboard
 * for it; focus is requested first so the keyboard is shown for that field.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

final class BundlePhoneInputClickListener implements View.OnClickListener {
    final BundlePhoneFragment fragment;

    BundlePhoneInputClickListener(BundlePhoneFragment bundlePhoneFragment) {
        this.fragment = bundlePhoneFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.phoneEdit.requestFocus();
        this.fragment.inputMethodManager.showSoftInput(this.fragment.phoneEdit, 0);
    }
}
