/*
 * A dialog listener whose positive button opens UserManagerActivity from the dynamic message
 * fragment. The negative button does nothing, and both ignore the clicked view id.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;

import cn.v6.sixrooms.ui.phone.UserManagerActivity;
import cn.v6.sixrooms.utils.DialogUtils;

final class OpenUserManagerDialogListener implements DialogUtils.DialogListener {
    final DynamicMsgFragment fragment;

    OpenUserManagerDialogListener(DynamicMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void positive(int viewId) {
        Intent intent = new Intent(this.fragment.getActivity(), UserManagerActivity.class);
        this.fragment.startActivity(intent);
    }

    @Override
    public final void negative(int viewId) {
    }
}
