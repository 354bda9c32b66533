/*
 * Makes a tapped row the target of a new reply: the input is filled with an "@ alias: " prefix and
 * the replied-to user's uid is stored in toUid.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.MsgReplyBean;
import cn.v6.zpxcbvn.R;

final class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    ReplyItemClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.expressionKeyboard.getVisibility() == View.GONE) {
            activity.showSoftInput();
        }
        // Rows without a MsgReplyBean tag under id_reply_layout are skipped, though the soft
        // keyboard may already have been shown above.
        MsgReplyBean replyBean = (MsgReplyBean) view.getTag(R.id.id_reply_layout);
        if (replyBean != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("@ ");
            String replyContent = builder.append(replyBean.getAlias() + ": ").toString();
            SpannableString hname = new SpannableString(replyContent);
            // The colour span covers everything but the trailing colon and space: for alias Ann
            // the text "@ Ann: " has length 7, so the span runs from 0 to 5; flag 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            hname.setSpan(new ForegroundColorSpan(Color.argb(255, 84, 205, 209)), 0, replyContent.length() - 2, 33);
            // replyPrefix keeps the plain string without the span, and the cursor is then placed
            // after the whole prefix.
            activity.replyPrefix = hname.toString();
            activity.replyEdit.setText(hname);
            activity.replyEdit.setSelection(replyContent.toString().length());
            activity.replyId = "0";
            activity.toUid = replyBean.getUid();
        }

    }

    final ReplyActivity activity;
}
