/*
 * Posted task that passes an error code and message to the fragment's handleErrorResult, then
 * re-enables the follow layout so the user can try again.
 */
package cn.v6.sixrooms.ui.fragment;

final class HandleErrorResultTask implements Runnable {
    final CommonRoomFragment fragment;
    final String errorCode;
    final String errorMessage;

    HandleErrorResultTask(CommonRoomFragment fragment, String code, String message) {
        this.fragment = fragment;
        this.errorCode = code;
        this.errorMessage = message;
    }

    @Override
    public final void run() {
        this.fragment.handleErrorResult(this.errorCode, this.errorMessage);
        this.fragment.followLayout.setEnabled(true);
    }
}
