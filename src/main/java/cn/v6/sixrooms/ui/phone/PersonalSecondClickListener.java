package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class PersonalSecondClickListener implements View.OnClickListener {
    final PersonalActivity activity;

    PersonalSecondClickListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void onClick(View v) {
        // Taps that FastDoubleClickUtil reports as a fast double click do not open the dynamic
        // messages.
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            this.activity.openPersonMsg();
        }
    }
}
