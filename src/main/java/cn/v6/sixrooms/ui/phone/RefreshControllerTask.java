/*
 * Runnable that redraws the friend button, reaching the activity through the held
 * PersonalImListener's activity field.
 */
package cn.v6.sixrooms.ui.phone;

final class RefreshControllerTask implements Runnable {
    RefreshControllerTask(PersonalImListener controller) {
        this.controller = controller;
    }

    public final void run() {
        controller.activity.updateFriendButton();
    }

    final PersonalImListener controller;
}
