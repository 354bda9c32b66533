/*
 * Closes the picture activity: any click on the view this listener is attached to calls finish.
 */
package cn.v6.sixrooms.ui.phone;

import android.view.View;

// 关闭Activity
final class MyPicCloseClickListener implements View.OnClickListener {
    final MyPicActivity activity;

    MyPicCloseClickListener(MyPicActivity myPicActivity) {
        this.activity = myPicActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
