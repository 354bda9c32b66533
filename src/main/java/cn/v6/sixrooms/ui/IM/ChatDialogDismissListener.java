/*
 * Click handler that dismisses the dialog it was built with, for a button inside a chat screen
 * dialog.
 */
package cn.v6.sixrooms.ui.IM;

import android.app.Dialog;
import android.view.View;

final class ChatDialogDismissListener implements View.OnClickListener {

    final IMChatActivity activity;
    final Dialog dialog;

    ChatDialogDismissListener(IMChatActivity act, Dialog theDialog) {
        activity = act;
        dialog = theDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
