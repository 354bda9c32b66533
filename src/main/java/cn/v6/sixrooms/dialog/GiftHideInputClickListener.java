/*
 * Hides the system soft keyboard through the gift dialog whenever the view this listener is
 * attached to is clicked.
 */
package cn.v6.sixrooms.dialog;

import android.view.View;

final class GiftHideInputClickListener implements View.OnClickListener {
    final DialogChooseGifts giftsDialog;

    GiftHideInputClickListener(DialogChooseGifts dialog) {
        this.giftsDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.giftsDialog.hideSystemInput();
    }
}
