/*
 * Hides the expression panel when the soft keyboard appears, so the two are not shown together.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.v6.zpxcbvn.R;

final class SendMBlogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SendMBlogActivity activity;

    SendMBlogLayoutListener(SendMBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // a height difference above 100 px means the soft keyboard is shown
        if (this.activity.rootLayout.getRootView().getHeight() - this.activity.rootLayout.getHeight() > 100) {
            if (this.activity.expressionView.getVisibility() == View.VISIBLE) {
                // Reapplies the bottom bar's ALIGN_PARENT_BOTTOM rule that message 1 in
                // SendMBlogHandler cleared, then hides the panel and resets the button icon.
                this.activity.bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                this.activity.expressionView.setVisibility(View.GONE);
                this.activity.expressionButton.setImageResource(R.drawable.rooms_third_expression_white);
            }
        }
    }
}
