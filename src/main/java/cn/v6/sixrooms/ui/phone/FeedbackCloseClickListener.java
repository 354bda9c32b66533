/*
 * Click listener that finishes the SendFeedbackActivity it holds, whichever view was clicked.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class FeedbackCloseClickListener implements View.OnClickListener {
    final SendFeedbackActivity activity;

    FeedbackCloseClickListener(SendFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v) {
        this.activity.finish();
    }
}
