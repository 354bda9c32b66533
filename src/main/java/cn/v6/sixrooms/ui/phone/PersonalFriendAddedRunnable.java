/*
 * Updates the personal screen's friend button; the IM listener posts this to the UI thread after a
 * friend is added.
 */
package cn.v6.sixrooms.ui.phone;

final class PersonalFriendAddedRunnable implements Runnable {
    final PersonalImListener listener;

    PersonalFriendAddedRunnable(PersonalImListener personalImListener) {
        this.listener = personalImListener;
    }

    @Override
    public final void run() {
        this.listener.activity.updateFriendButton();
    }
}
