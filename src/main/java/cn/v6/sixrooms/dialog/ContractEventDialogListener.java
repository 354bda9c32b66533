/*
 * Handles the positive button of a contract dialog by opening EventActivity with the contract's
 * title as the event URL; the negative button does nothing.
 */
package cn.v6.sixrooms.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.v6.sixrooms.ui.phone.EventActivity;
import cn.v6.sixrooms.utils.DialogUtils;

final class ContractEventDialogListener implements DialogUtils.DialogListener {
    final DialogContract contract;
    final Context context;

    ContractEventDialogListener(DialogContract contract, Context context) {
        this.contract = contract;
        this.context = context;
    }

    @Override
    public final void positive(int dialogType) {
        // Acts only when the callback's type matches this contract's dialogType and the title is
        // non-empty; any other type or a blank title starts nothing.
        if (dialogType == this.contract.dialogType &&
                !TextUtils.isEmpty(this.contract.title)) {
            Intent intent = new Intent(this.context,
                    EventActivity.class);
            Bundle bundle = new Bundle();
            // The title string goes under the eventurl key, and eventUrlFrom is set to contract to
            // tag where the request came from.
            bundle.putString("eventurl", this.contract.title);
            bundle.putString("eventUrlFrom", "contract");
            intent.putExtras(bundle);
            this.context.startActivity(intent);
        }
    }

    @Override
    public final void negative(int dialogType) {
    }
}
