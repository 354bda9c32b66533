/*
 * Handles the captcha dialog result for RegisterFragment: on success it pulls three fields out of
 * the JSON result and posts a GeetestRegisterTask to the fragment's handler.
 */
package cn.v6.sixrooms.ui.fragment;

import com.geetest.gt_sdk.GtDialog;

import org.json.JSONObject;

final class RegisterGeetestListener implements GtDialog.GtListener {
    final RegisterFragment.GtAppDlgTask task;

    RegisterGeetestListener(RegisterFragment.GtAppDlgTask gtAppDlgTask) {
        this.task = gtAppDlgTask;
    }

    @Override
    public final void gtResult(boolean success, String result) {
        // Dismissed before success is checked, so a failed result does nothing beyond this.
        this.task.fragment.activity.dismiss();
        if (success) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String challenge = jsonObject.getString("geetest_challenge");
                String validate = jsonObject.getString("geetest_validate");
                String seccode = jsonObject.getString("geetest_seccode");
                this.task.fragment.handler.post(new GeetestRegisterTask(this, challenge, validate, seccode));
            } catch (Exception e) {
                this.task.fragment.registerStateHandler(10002, "");
            }
        }
    }

    @Override
    public final void closeGt() {
    }
}
