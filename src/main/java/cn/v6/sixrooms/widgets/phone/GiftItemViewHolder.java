package cn.v6.sixrooms.widgets.phone;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Views of one gift cell in ChooseGiftViewHelp; position is the cell's index within its page.
 */
class GiftItemViewHolder {
	int position;
	SimpleDraweeView image;
	TextView nameText;
	TextView coinText;
	LinearLayout background;
	ImageView selectedTag;
	ImageView leftTag;
}
