/*
 * Calls SendMBlogActivity's onContentChanged on every text change in the watched field; the before
 * and after hooks do nothing, so only changed text reaches the activity.
 */
package cn.v6.sixrooms.ui.phone;

import android.text.Editable;
import android.text.TextWatcher;

final class SendMBlogTextWatcher implements TextWatcher {
    final SendMBlogActivity activity;

    SendMBlogTextWatcher(SendMBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged( CharSequence s, int start, int before, int count) {
        this.activity.onContentChanged();
    }

    @Override
    public final void beforeTextChanged( CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged( Editable s) {
    }
}
