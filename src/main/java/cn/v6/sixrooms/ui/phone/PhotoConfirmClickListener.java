/*
 * Handles the delete and back buttons of PhotoConfirmActivity by editing its imageItems list at
 * currentPosition.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.view.View;

import cn.v6.zpxcbvn.R;

final class PhotoConfirmClickListener implements View.OnClickListener {
    PhotoConfirmClickListener(PhotoConfirmActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Removes the item at the current position; if that empties the list, it is handed
                // to SendMBlogActivity under data_photo_result and this screen closes, otherwise
                // setupAdapter rebuilds the view from the remaining items.
                activity.imageItems.remove(activity.currentPosition);
                if (activity.imageItems.size() <= 0) {
                    activity.removeUnselected();
                    Intent intent = new Intent(activity, SendMBlogActivity.class);
                    intent.putExtra("data_photo_result", activity.imageItems);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.setupAdapter();
                }
                break;
            case R.id.iv_back:
                // Back drops unselected items through removeUnselected and closes without starting
                // SendMBlogActivity.
                activity.removeUnselected();
                activity.finish();
                break;
        }
    }

    final PhotoConfirmActivity activity;
}
