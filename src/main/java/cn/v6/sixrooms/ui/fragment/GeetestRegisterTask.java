/*
 * Runnable posted by RegisterGeetestListener after a successful captcha; it copies the fragment's
 * username, password, phone number and phone code plus the three captcha values into
 * registerEngine, then starts registration and shows an info notice.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.zpxcbvn.R;

final class GeetestRegisterTask implements Runnable {
    final RegisterGeetestListener listener;
    final String challenge;
    final String validate;
    final String seccode;

    GeetestRegisterTask(RegisterGeetestListener registerGeetestListener, String str, String str2, String str3) {
        this.listener = registerGeetestListener;
        this.challenge = str;
        this.validate = str2;
        this.seccode = str3;
    }

    @Override
    public final void run() {
        this.listener.task.fragment.registerEngine.setUsernameAndPwd(this.listener.task.fragment.getUsername(), this.listener.task.fragment.getPassword());
        this.listener.task.fragment.registerEngine.setGeetestData(this.challenge, this.validate, this.seccode);
        this.listener.task.fragment.registerEngine.setPhoneNumber(this.listener.task.fragment.getPhoneNumber());
        this.listener.task.fragment.registerEngine.setPhoneCode(this.listener.task.fragment.getPhoneCode());
        // Every setter runs before register() so the call sees this attempt's values.
        this.listener.task.fragment.registerEngine.register();
        // The notice is shown as soon as register() returns, not on success;
        // RegisterEngineCallback handles the outcome.
        this.listener.task.fragment.activity.makeView(this.listener.task.fragment.activity, this.listener.task.fragment.activity.getString(R.string.InfoAbout), this.listener.task.fragment.activity.getString(R.string.tip_show_on_regist));
    }
}
