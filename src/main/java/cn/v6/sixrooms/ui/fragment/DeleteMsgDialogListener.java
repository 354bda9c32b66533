/*
 * Handles the delete confirmation dialog. Its negative button does nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.DialogUtils;

final class DeleteMsgDialogListener implements DialogUtils.DialogListener {
    final DynamicMsgFragment fragment;

    DeleteMsgDialogListener(DynamicMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void positive(int viewId) {
        // Deletes by the id of selectedBean, so the options click must have set it before this
        // dialog opened.
        DynamicMsgFragment.deleteMsg(this.fragment, this.fragment.selectedBean.getId());
    }

    @Override
    public final void negative(int viewId) {
    }
}
