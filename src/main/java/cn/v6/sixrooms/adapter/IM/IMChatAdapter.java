/*
 * Binds the private-chat message list, drawing each message's sender avatar and alias, time, text,
 * picture and voice entry, plus a sending or failed tag. The adapter reads the activity's own
 * list, so the activity adds messages and then notifies. startPlaying records a single playing
 * message and redraws. A row shows the playing marker only when its bean is that same object, and
 * tapping a voice entry hands the bean to ChatAudioPlayListener.
 */
package cn.v6.sixrooms.adapter.IM;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.im.ImMessageChatBean;
import cn.v6.sixrooms.ui.IM.IMChatActivity;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.zpxcbvn.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 
 * <p>Title:私聊消息列表adapter<／p>
 * 每行一条消息：发送者头像和昵称、时间、文字/图片/语音，发送状态（2发送中，-1发送失败），正在播放的语音消息带播放标记
 */
public class IMChatAdapter extends BaseAdapter {
	/**
	 * Send status values from the bean: 2 while sending and -1 after a failure; any other value
	 * hides the status tag.
	 */
	private static final int STATUS_SENDING = 2;
	private static final int STATUS_FAILED = -1;

	final IMChatActivity activity;
	private LayoutInflater inflater;
	/**
	 * The chat screen's list itself, oldest first; it adds messages and notifies.
	 */
	private List<ImMessageChatBean> chats;
	/**
	 * Compared by reference in getView, so only the exact object passed to startPlaying counts as
	 * playing; null means none is playing.
	 */
	private ImMessageChatBean playingBean;

	public IMChatAdapter(IMChatActivity activity, List<ImMessageChatBean> chats) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.chats = chats;
	}

	/**
	 * Marks bean as the voice message playing now; the row shows it on the next draw. Only one
	 * message plays at a time.
	 */
	void startPlaying(ImMessageChatBean bean) {
		playingBean = bean;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are never reached for it.
		return chats == null ? 0 : chats.size();
	}

	@Override
	public Object getItem(int position) {
		return chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatHolder holder;
		if (convertView == null) {
			// Inflated against the parent without attaching, so the item layout's params apply and
			// the ListView adds the row itself.
			convertView = inflater.inflate(R.layout.phone_im_chat_item, parent, false);
			holder = new ChatHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_chat_time);
			holder.statusView = (TextView) convertView.findViewById(R.id.tv_chat_status);
			holder.playingView = convertView.findViewById(R.id.iv_chat_playing);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_chat_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_chat_name);
			holder.msgView = (TextView) convertView.findViewById(R.id.tv_chat_msg);
			holder.picView = (ImageView) convertView.findViewById(R.id.iv_chat_pic);
			holder.audioView = (TextView) convertView.findViewById(R.id.tv_chat_audio);
			convertView.setTag(holder);
		} else {
			holder = (ChatHolder) convertView.getTag();
		}
		// Every part of the row is set or hidden on each bind, so a recycled row keeps nothing
		// from its previous message.
		ImMessageChatBean bean = chats.get(position);
		// tm is in milliseconds.
		holder.timeView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(bean.getTm())));
		// For example, status 2 shows the sending text, -1 shows the failed text, and any other
		// value such as 0 hides the tag.
		if (bean.getSendStatus() == STATUS_SENDING) {
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(activity.getResources().getString(R.string.im_chat_sending));
		} else if (bean.getSendStatus() == STATUS_FAILED) {
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(activity.getResources().getString(R.string.im_chat_send_failed));
		} else {
			holder.statusView.setVisibility(View.GONE);
		}
		holder.playingView.setVisibility(bean == playingBean ? View.VISIBLE : View.GONE);
		ImageLoaderUtil.showIMRoundImage(holder.avatarView, bean.getUserpic());
		holder.nameView.setText(bean.getAlias());
		// Empty or null text hides the text view. The text is still set, so a recycled view does
		// not keep old words.
		holder.msgView.setVisibility(TextUtils.isEmpty(bean.getMsg()) ? View.GONE : View.VISIBLE);
		holder.msgView.setText(bean.getMsg());
		if (TextUtils.isEmpty(bean.getPic())) {
			holder.picView.setVisibility(View.GONE);
		} else {
			holder.picView.setVisibility(View.VISIBLE);
			// A picture still being sent is the local file.
			String pic = bean.getPic().startsWith("/") ? "file://" + bean.getPic() : bean.getPic();
			ImageLoader.getInstance().displayImage(pic, holder.picView, ImageLoaderUtil.PIC_IMG_OPTIONS);
		}
		if (TextUtils.isEmpty(bean.getAudio())) {
			holder.audioView.setVisibility(View.GONE);
			// The listener is cleared on messages without audio, so a recycled row cannot play the
			// previous message's voice.
			holder.audioView.setOnClickListener(null);
		} else {
			holder.audioView.setVisibility(View.VISIBLE);
			// A new listener on each bind ties the tap to this row's bean.
			holder.audioView.setOnClickListener(new ChatAudioPlayListener(this, bean));
		}
		return convertView;
	}

	static final class ChatHolder {
		TextView timeView;
		TextView statusView;
		View playingView;
		ImageView avatarView;
		TextView nameView;
		TextView msgView;
		ImageView picView;
		TextView audioView;
	}
}
