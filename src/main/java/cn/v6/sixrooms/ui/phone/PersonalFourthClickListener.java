package cn.v6.sixrooms.ui.phone;

import android.view.View;

final class PersonalFourthClickListener implements View.OnClickListener {
    final PersonalActivity activity;

    PersonalFourthClickListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the other buttons, this one has no double-click guard; each tap sends a friend
        // request.
        this.activity.sendFriendRequest();
    }
}
