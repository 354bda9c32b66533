/*
 * Drives the buttons of PhotoPreviewActivity: toggling whether the item at currentPosition is
 * selected, finishing with the chosen items, or going back. Finish and back both call
 * removeUnselected on the shared imageItems list first; only finish passes that list on to
 * SendMBlogActivity and then closes the preview.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.photo.utils.ImageItem;
import cn.v6.zpxcbvn.R;

import java.util.Iterator;

final class PhotoPreviewClickListener implements View.OnClickListener {
    PhotoPreviewClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch(view.getId()){
            case R.id.iv_checked:
                ImageItem item = (ImageItem) activity.imageItems.get(activity.currentPosition);
                boolean isCheckSelected = item.isSelected();
                // Flips the item's selected flag and swaps the check icon to the matching checked
                // or unchecked drawable.
                if (isCheckSelected) {
                    item.setSelected(false);
                    activity.checkedView.setImageResource(R.drawable.rs_photoview_pic_unchecked);
                } else {
                    item.setSelected(true);
                    activity.checkedView.setImageResource(R.drawable.rs_photoview_pic_checked);
                }


                Iterator iterator = activity.imageItems.iterator();
                while(iterator.hasNext()){
                    ImageItem imageItem= (ImageItem) iterator.next();
                    imageItem.isSelected();
                }

                break;

            case R.id.tv_finish:
                activity.removeUnselected();

                Intent intent = new Intent(activity, SendMBlogActivity.class);
                // The list travels under the data_photo_result key, the same key the confirm
                // screen's delete path uses, and the preview closes after starting the next
                // screen.
                intent.putExtra("data_photo_result", activity.imageItems);
                activity.startActivity(intent);
                activity.finish();

                break;

            case R.id.iv_back:
                activity.removeUnselected();
                activity.finish();
                break;
        }

    }

    final PhotoPreviewActivity activity;
}
