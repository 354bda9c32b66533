/*
 * Click listener that asks SendFeedbackActivity to send feedback, dropping a click that
 * FastDoubleClickUtil reports as a fast double click so one tap sends once.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class FeedbackSubmitClickListener implements View.OnClickListener {
    final SendFeedbackActivity activity;

    FeedbackSubmitClickListener(SendFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick( View v) {
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            this.activity.sendFeedback();
        }
    }
}
