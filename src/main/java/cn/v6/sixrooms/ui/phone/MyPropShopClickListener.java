/*
 * Starts the shop activity for a result with request code 0 when the attached view is clicked, so
 * its result returns to the prop activity.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.view.View;

// 去商店块
final class MyPropShopClickListener implements View.OnClickListener {
    final MyPropActivity activity;

    MyPropShopClickListener(MyPropActivity myPropActivity) {
        this.activity = myPropActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivityForResult(new Intent(this.activity, ShopActivity.class), 0);
    }
}
