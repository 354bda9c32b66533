/*
 * Connects the expression keyboard to SendMBlogActivity's content field. Choosing a smiley appends
 * its face name as text, and delete removes either one character or the trailing text from the
 * last "/". Closing or opening the keyboard resets the expression button and hides the panel, and
 * opening also shows the soft input.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.view.View;

import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.phone.PhoneSmileyParser;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard;

final class SendMBlogExpressionListener implements ExpressionKeyboard.OnOperateListener {
    final SendMBlogActivity activity;

    SendMBlogExpressionListener(SendMBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void closeKeyboard() {
        this.activity.resetExpressionButton();
        this.activity.expressionView.setVisibility(View.GONE);
    }

    @Override
    public final void deleteSmileyVo( PhoneSmileyParser parser) {
        Editable editable = this.activity.contentEdit.getText();
        if (editable.length() > 0) {
            String con = editable.toString();
            // Only the text from the last "/" to the end is given to the parser.
            int index = con.lastIndexOf("/");
            boolean delFlag;
            if (index!= -1) {
                String end = con.substring(index);
                delFlag = parser.parserText(end);
            } else {
                delFlag = true;
            }
            // A true parser result, or no "/" at all, deletes one character; false deletes from
            // the "/" to the end. For "hi/abc" the parser's answer on "/abc" decides between
            // removing "c" and removing "/abc".
            if (delFlag) {
                editable.delete(con.length() - 1, con.length());
            } else {
                editable.delete(index, con.length());
            }
        }
    }

    @Override
    public final void openKeyboard() {
        // resetExpressionButton runs first in both closeKeyboard and openKeyboard, before the panel is
        // hidden.
        this.activity.resetExpressionButton();
        this.activity.inputMethodManager.showSoftInput(this.activity.contentEdit, 0);
        this.activity.expressionView.setVisibility(View.GONE);
    }

    @Override
    public final void selectedSmileyVo( SmileyVo vo) {
        // The face name goes at the end of the text, not at the cursor.
        this.activity.contentEdit.append(vo.getFaceName());
    }

    @Override
    public final void sendChatInfo() {
    }

}
