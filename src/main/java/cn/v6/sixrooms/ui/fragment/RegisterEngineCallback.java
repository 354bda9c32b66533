/*
 * Receives PassportRegisterEngine results for RegisterFragment, and each of its three callbacks
 * calls activity.dismiss().
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.engine.PassportRegisterEngine;

final class RegisterEngineCallback implements PassportRegisterEngine.CallBack {
    final RegisterFragment fragment;

    RegisterEngineCallback(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void registerSuccess(int flag, String msg) {
        // 2 = InputMethodManager.HIDE_NOT_ALWAYS
        this.fragment.imm.hideSoftInputFromWindow(this.fragment.activity.getCurrentFocus().getWindowToken(), 2);
        // flag and msg go to registerStateHandler unchanged; the keyboard is hidden first so it is
        // gone before that handler runs.
        this.fragment.registerStateHandler(flag, msg);
        this.fragment.activity.dismiss();
    }

    @Override
    public final void error(int status) {
        // resetCaptchaPassed undoes the markCaptchaPassed done in preRegister, so a failed attempt
        // does not leave the flag set.
        this.fragment.resetCaptchaPassed();
        this.fragment.activity.dismiss();
        this.fragment.activity.showErrorToast(status);
    }

    @Override
    public final void preRegister(boolean isPhone, boolean isSeccode, String gt, String challenge, String encrtyResp) {
        this.fragment.markCaptchaPassed();
        this.fragment.activity.dismiss();
        this.fragment.geetestKey = gt;
        this.fragment.geetestChallenge = challenge;
        // The geetest key and challenge are stored even when no dialog opens; the dialog opens
        // only for a non-phone registration that needs a seccode.
        if (!isPhone && isSeccode) {
            this.fragment.showGeetestDialog();
        }
    }
}
