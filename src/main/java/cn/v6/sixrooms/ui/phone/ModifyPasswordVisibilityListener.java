/*
 * Reacts to the old-password view's show/hide toggle and its clean button on the modify-password
 * screen.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.widgets.phone.HideOrDisplayThePasswordView;

/**
 * 旧密码显示/隐藏及清除的回调
 */
final class ModifyPasswordVisibilityListener implements HideOrDisplayThePasswordView.OnHideOrDisplayListener {
    final ModifyPasswordActivity activity;

    ModifyPasswordVisibilityListener(ModifyPasswordActivity modifyPasswordActivity) {
        this.activity = modifyPasswordActivity;
    }

    @Override
    public final void passWordIsShow(boolean showPwd) {
        this.activity.setPasswordType(showPwd);
        this.activity.oldPwdEdit.requestFocus();
        // Whenever the old password's visibility toggles, the clean controls of both new-password
        // fields are hidden.
        this.activity.hideCleanNewPwdView();
        this.activity.hideCleanNewSecondPwdView();
    }

    @Override
    public final void clickClean() {
        this.activity.clearOldPassword();
        // The clean tag is hidden after clearing, since the old-password field is then empty.
        this.activity.oldPasswordView.hideCleanTag();
    }
}
