/*
 * Drives the UI around a mobile-stars claim. start shows a progress dialog with the loading text,
 * and each outcome method (result, handleErrorInfo, error) dismisses it. A successful result shows
 * the returned message in a dialog and hides the stars layout; an error with flag "403" hides it
 * too. The context is cast to HallActivity, so the fragment must be hosted there.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.sixrooms.engine.GainMobileStarsEngine;
import cn.v6.sixrooms.ui.phone.HallActivity;
import cn.v6.zpxcbvn.R;

final class GainStarsCallback implements GainMobileStarsEngine.CallBack {

    /**
     * Created anew in start and dismissed by each outcome method, so start must run before any of
     * them.
     */
    private ProgressDialog progressDialog;
    final LiveHallFragment fragment;

    GainStarsCallback(LiveHallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void start() {
        progressDialog = new ProgressDialog(fragment.context);
        View view = View.inflate(fragment.context, R.layout.phone_custom_progressbar, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_loadingHint);
        tv.setText(fragment.getString(R.string.gain_loading));
        // The dialog is shown first, and then its content is replaced by the inflated layout sized
        // to match the parent.
        progressDialog.show();
        progressDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void result(String flag, String msg) {
        progressDialog.dismiss();
        ((HallActivity) fragment.context).dialogUtils.createDiaglog(msg).show();
        fragment.mobileStarLayout.setVisibility(View.GONE);
    }

    @Override
    public void handleErrorInfo(String flag, String msg) {
        progressDialog.dismiss();
        HallActivity mContext = (HallActivity) fragment.context;
        if ("403".equals(flag)) {
            fragment.mobileStarLayout.setVisibility(View.GONE);
        }
        mContext.handleErrorResult(flag, msg, mContext);
    }

    @Override
    public void error(int type) {
        progressDialog.dismiss();
        ((HallActivity) fragment.context).showToast(fragment.getString(R.string.msg_tip_getExPresent_fail));
    }
}
