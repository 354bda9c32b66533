/*
 * Connects the item options dialog to the fragment. Choosing delete asks the fragment to show its
 * delete confirmation dialog, and cancel does nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.utils.DialogForMBlogItem;

final class DeleteMBlogDialogListener implements DialogForMBlogItem.CommonDialogListener {
    final DynamicMsgFragment fragment;

    DeleteMBlogDialogListener(DynamicMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDeleteClick() {
        DynamicMsgFragment.showDeleteConfirmDialog(this.fragment);
    }

    @Override
    public final void onCancelClick() {
    }
}
