/*
 * Dialog listener holding an AlipayActivity; both its positive and negative callbacks ignore the
 * tag and do nothing.
 */
package cn.v6.sixrooms.ui.phone;

import cn.v6.sixrooms.utils.DialogUtils;

final class AlipayDialogListener implements DialogUtils.DialogListener {
    final AlipayActivity activity;

    AlipayDialogListener(AlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void negative( int tag) {
    }

    @Override
    public final void positive( int tag) {
    }

}
