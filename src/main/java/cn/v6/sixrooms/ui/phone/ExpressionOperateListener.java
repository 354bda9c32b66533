/*
 * Connects the emoji keyboard to the retransmit text field. Picking a smiley inserts its face name
 * at the cursor, and delete removes either one character or a whole slash-started token. The
 * keyboard buttons switch between the soft keyboard and the panel, and sendChatInfo does nothing.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.view.View;

import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.utils.phone.PhoneSmileyParser;
import cn.v6.sixrooms.widgets.phone.ExpressionKeyboard.OnOperateListener;

final class ExpressionOperateListener implements OnOperateListener {
	
	final RetransmitActivitiy activity;
	
	ExpressionOperateListener(RetransmitActivitiy activity){this.activity = activity;}

	@Override
	public final void selectedSmileyVo(SmileyVo smileyVo) {
		activity.contentEdit.getText().insert(activity.contentEdit.getSelectionStart(), smileyVo.getFaceName());
	}

	@Override
	public final void openKeyboard() {
		activity.inputMethodManager.showSoftInput(activity.contentEdit, 0);
		activity.expressionKeyboard.setVisibility(View.GONE);
	}

	@Override
	public final void deleteSmileyVo(PhoneSmileyParser smileyParser) {
		Editable editable = activity.contentEdit.getText();
		if (editable.length() > 0) {
			// Only the text before the caret is examined, so deletion always acts to the left of
			// it.
			String subStr = editable.toString().substring(0, activity.contentEdit.getSelectionStart());
			int index = subStr.lastIndexOf("/");
			boolean isDel = true;
			if (index != -1) {
				// Take "hi/abc" with the caret at the end, where index is 2. If parserText returns
				// false, delete(2,6) leaves "hi". Otherwise delete(5,6) leaves "hi/ab".
				isDel = smileyParser.parserText(subStr.substring(index));
			}
			// 删除一个字符，或从最后一个 "/" 起全部删除
			if (isDel) {
				// This guards a caret at position 0, where subStr is empty and there is nothing to
				// delete.
				if (subStr.length() - 1 >= 0) {
					editable.delete(subStr.length() - 1, subStr.length());
				}
			} else {
				editable.delete(index, subStr.length());
			}
		}
	}

	@Override
	public final void closeKeyboard() {
		activity.expressionKeyboard.setVisibility(View.GONE);
	}

	@Override
	public final void sendChatInfo() {
	}

}
