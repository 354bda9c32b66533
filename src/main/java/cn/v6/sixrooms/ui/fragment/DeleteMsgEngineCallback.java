/*
 * Receives the outcome of a delete request for the dynamic message fragment. On success it shows a
 * toast, removes the selected item from the adapter and sets the activity result. Failures go to
 * an error toast or to the activity's error handler.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;

import cn.v6.sixrooms.engine.DeleteMsgEngine;
import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.zpxcbvn.R;

final class DeleteMsgEngineCallback implements DeleteMsgEngine.CallBack {
    final DynamicMsgFragment fragment;

    DeleteMsgEngineCallback(DynamicMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void resultSuccess() {
        ((BaseFragmentActivity) this.fragment.getActivity()).showToast(this.fragment.getString(R.string.dinamic_delete_success));
        this.fragment.adapter.deleteMsgItem(this.fragment.selectedBean);
        Intent intent = new Intent();
        // Sends the flag back so the calling activity can tell that a post was removed.
        intent.putExtra("hasDeletedBlog", true);
        // -1 is Activity.RESULT_OK.
        this.fragment.getActivity().setResult(-1, intent);
    }

    @Override
    public final void error(int type) {
        ((BaseFragmentActivity) this.fragment.getActivity()).showErrorToast(type);
    }

    @Override
    public final void handlerResultInfo(String errorCode, String errorMSG) {
        // With loadingFlag at 3, the next list result in the engine callback clears msgList before
        // adding the new content.
        this.fragment.loadingFlag = 3;
        ((BaseFragmentActivity) this.fragment.getActivity()).handleErrorResult(errorCode, errorMSG, this.fragment.getActivity());
    }
}
