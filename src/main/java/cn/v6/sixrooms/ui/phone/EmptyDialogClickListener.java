/*
 * Dialog button listener that does nothing. The stored activity is not used, so a click takes no
 * action of its own.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    EmptyDialogClickListener(BaseActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
