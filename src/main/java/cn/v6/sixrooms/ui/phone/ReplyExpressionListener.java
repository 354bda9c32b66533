/*
 * Connects ExpressionKeyboard actions to ReplyActivity's reply field: picking a smiley inserts its
 * face name at the cursor, delete removes text before the cursor, and the open and close actions
 * switch between the soft keyboard and the expression panel.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.view.View;

import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.phone.PhoneSmileyParser;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard;

final class ReplyExpressionListener implements ExpressionKeyboard.OnOperateListener {
    ReplyExpressionListener(ReplyActivity activity) {
        this.activity = activity;
    }

    public final void selectedSmileyVo(SmileyVo fromIntent) {
        Editable editable = activity.replyEdit.getText();
        int selectionStart = activity.replyEdit.getSelectionStart();
        editable.insert(selectionStart, fromIntent.getFaceName());
    }

    public final void openKeyboard() {
        activity.hideExpressionKeyboard();
        activity.showSoftInput();
    }

    public final void deleteSmileyVo(PhoneSmileyParser smiley) {
        Editable editable = activity.replyEdit.getText();
        if (editable.length() > 0) {
            // Only text before the cursor is examined. If it holds a slash and smiley.parserText
            // returns false for the slash-to-cursor tail, that whole tail is removed; otherwise
            // one character is. Example: "hi/abc" with the cursor at the end loses "/abc" in the
            // first case and "c" in the second.
            String content = editable.toString().substring(0, activity.replyEdit.getSelectionStart());
            int str = content.lastIndexOf("/");
            boolean result;
            if (str != -1) {
                String smileyStr = content.substring(str);
                result = !smiley.parserText(smileyStr);
            } else {
                result = false;
            }

            if (result) {
                editable.delete(str, content.length());
            } else {
                int startPosition = 0;
                // With the cursor at position 0 the start stays 0, so the delete covers an empty
                // range and changes nothing.
                if (content.length() - 1 >= 0) {
                    startPosition = content.length() - 1;
                }

                editable.delete(startPosition, content.length());
            }
        }
    }

    public final void closeKeyboard() {
        activity.expressionKeyboard.setVisibility(View.GONE);
    }

    public final void sendChatInfo() {
    }

    final ReplyActivity activity;
}
