/*
 * Toggles the new-password field's clean control on the modify-password screen from the field's
 * current text; only onTextChanged acts, and the before and after callbacks are empty.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 新密码输入框输入框变化监听
 */
final class ModifyPasswordNewPwdWatcher implements TextWatcher {
    final ModifyPasswordActivity activity;

    ModifyPasswordNewPwdWatcher(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked on every change, so deleting the last character hides the control at once and
        // typing the first one shows it.
        if (s.length() != 0) {
            this.activity.showCleanNewPwdView();
        } else {
            this.activity.hideCleanNewPwdView();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
