package cn.v6.sixrooms.ui.phone;

import android.view.View;

import cn.v6.sixrooms.utils.FastDoubleClickUtil;

final class PersonalFifthClickListener implements View.OnClickListener {
    final PersonalActivity activity;

    PersonalFifthClickListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void onClick(View v) {
        // Taps that FastDoubleClickUtil reports as a fast double click do not toggle the follow.
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            this.activity.toggleFollow();
        }
    }
}
