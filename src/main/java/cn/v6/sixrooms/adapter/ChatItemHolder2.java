package cn.v6.sixrooms.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.widgets.phone.V6TextView;

/**
 * Row views of ChatRecordAdapter: the message text, the car row under it and the time.
 */
final class ChatItemHolder2 {
	V6TextView contentView;
	RelativeLayout carLayout;
	ImageView carImage;
	ImageView logoImage;
	TextView idText;
	TextView typeText;
	TextView timeText;
}
