/*
 * Renders a feed of dynamic messages. Each message is parsed once into a WeiboBean, kept in
 * parsed, and bound into the row's own ContentPart; a forwarded original, when there is one, is
 * bound into a second ContentPart. Every clickable view forwards through one relay per row to the
 * listener from setOnClick, which is also remembered per Context. Audio state lives in the adapter
 * rather than the rows, so updateSingleRow can patch a visible row and getView restores the state
 * on rebind. The edit methods change the shared list in place, then notify.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.bean.WeiboBean;
import cn.v6.sixrooms.bean.WeiboMusicBean;
import cn.v6.sixrooms.bean.WeiboVideoBean;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.WeiboAnalysisUtils;
import cn.v6.zpxcbvn.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 动态消息列表。每行是一条动态：头像、昵称、时间、内容（文字、图片、音乐或小视频），
 * 转发的动态在下面带原动态。所有可点的视图都交给setOnClick的监听，数据放在视图的tag里：
 * 头像、昵称、图片是WeiboBean，操作、评论是WeiBoListMsgBean，视频是WeiboVideoBean，
 * 播放按钮的tag是音频地址、以自身id为键的tag是这条动态，转发按钮以tag_first/tag_second存两者
 */
public class DynamicMsgAdapter extends BaseAdapter {
	/**
	 * Audio states passed to updateSingleRow.
	 */
	private static final int AUDIO_LOADING = 102;
	private static final int AUDIO_PLAYING = 5;
	private static final int AUDIO_STOPPED = 8;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The fragment's list itself; it adds, clears and sorts it and then notifies.
	 */
	private ArrayList<WeiBoListMsgBean> msgList;
	private View.OnClickListener onClickListener;
	/**
	 * The listener given on each page, so an adapter built anew there (the feed builds one on
	 * every load) keeps it; weak both ways, as the listener holds its page.
	 */
	private static final Map<Context, WeakReference<View.OnClickListener>> LISTENERS = new WeakHashMap<Context, WeakReference<View.OnClickListener>>();
	/**
	 * Parsed rows, so spans and gift lookups are built once per message.
	 */
	private Map<WeiBoListMsgBean, WeiboBean> parsed = new HashMap<WeiBoListMsgBean, WeiboBean>();
	/**
	 * The message whose audio is loading or playing, and that state, so recycled rows show it.
	 */
	private WeiBoListMsgBean audioBean;
	/**
	 * Starts stopped, so every row shows its start view until updateSingleRow reports otherwise.
	 */
	private int audioState = AUDIO_STOPPED;

	public DynamicMsgAdapter(Context context, ArrayList<WeiBoListMsgBean> msgList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.msgList = msgList;
		// Takes the listener an earlier adapter stored for the same Context. It stays null when
		// none was stored or the weak reference was cleared.
		WeakReference<View.OnClickListener> given = LISTENERS.get(context);
		if (given != null) {
			this.onClickListener = given.get();
		}
	}

	public void setOnClick(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
		// Stored only weakly, so it lasts as long as something else holds the listener.
		LISTENERS.put(context, new WeakReference<View.OnClickListener>(onClickListener));
	}

	@Override
	public int getCount() {
		return msgList == null ? 0 : msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shows an audio state on the row of bean without rebuilding the list: 102 loading, 5 playing,
	 * 8 stopped. A row that is off screen picks it up when it is bound.
	 */
	public void updateSingleRow(ListView listView, WeiBoListMsgBean bean, int state) {
		// Recorded before the null check. A null bean matches no message, so every row bound later
		// shows stopped, while visible rows keep their look until rebound.
		audioBean = bean;
		audioState = state;
		if (bean == null) {
			return;
		}
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		// Only visible positions are searched. Positions are the list view's, so header rows give
		// non-bean items that the instanceof check skips. The child index counts from the first
		// visible row: first 10 and a match at 12 give child 2.
		for (int i = first; i <= last; i++) {
			Object item = listView.getItemAtPosition(i);
			if (item instanceof WeiBoListMsgBean && sameMsg((WeiBoListMsgBean) item, bean)) {
				View row = listView.getChildAt(i - first);
				if (row != null && row.getTag() instanceof ViewHolder) {
					showAudioState((ViewHolder) row.getTag(), (WeiBoListMsgBean) item);
				}
				// Stops at the first match, even when that row has no holder to update.
				return;
			}
		}
	}

	/**
	 * Replaces oldBean with newBean in place. When oldBean is not in the list, the message with
	 * newBean's id is replaced.
	 */
	public void updateSingleItem(WeiBoListMsgBean oldBean, WeiBoListMsgBean newBean) {
		// indexOf matches by equals first, and the id lookup is the fallback. When neither finds a
		// message the list is left as it was, but it is still refreshed.
		int index = oldBean == null ? -1 : msgList.indexOf(oldBean);
		if (index == -1) {
			index = indexOfId(newBean.getId());
		}
		if (index != -1) {
			// Frees the old message's cached parse. newBean is a new key, so it is parsed when its
			// row is next bound.
			parsed.remove(msgList.get(index));
			msgList.set(index, newBean);
		}
		notifyDataSetChanged();
	}

	/**
	 * Removes the message with bean's id. A null bean only refreshes the list.
	 */
	public void deleteMsgItem(WeiBoListMsgBean bean) {
		if (bean != null) {
			int index = indexOfId(bean.getId());
			if (index != -1) {
				// remove returns the removed message, which is also dropped from the parse cache.
				parsed.remove(msgList.remove(index));
			}
		}
		notifyDataSetChanged();
	}

	public void addSingleItem(WeiBoListMsgBean bean, int index) {
		if (bean == null) {
			return;
		}
		// The index is clamped into the list: -3 inserts at 0, and 99 in a list of 5 appends at 5.
		msgList.add(Math.min(Math.max(index, 0), msgList.size()), bean);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_dynamic_msg_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WeiBoListMsgBean msgBean = msgList.get(position);
		WeiboBean weibo = parse(msgBean);

		ImageLoaderUtil.showRoundBitmap(holder.avatarView, msgBean.getUserpic());
		holder.nameView.setText(msgBean.getAlias());
		holder.timeView.setText(formatTime(msgBean.getTm()));
		holder.commentNumView.setText(countText(msgBean.getCommnum()));
		holder.retransmitNumView.setText(countText(msgBean.getForwardnum()));

		// Tags are set before the null check, so these views carry a null WeiboBean for a message
		// that failed to parse.
		holder.avatarView.setTag(weibo);
		holder.nameView.setTag(weibo);
		holder.operationView.setTag(msgBean);
		holder.commentFrame.setTag(msgBean);
		// Two keyed tags let the forward click read both the parsed message and the raw one.
		holder.retransmitFrame.setTag(R.id.tag_first, weibo);
		holder.retransmitFrame.setTag(R.id.tag_second, msgBean);

		if (weibo == null) {
			// A message that cannot be shown, e.g. a gift the gift list does not know.
			holder.msgPart.hide();
			holder.forwardLayout.setVisibility(View.GONE);
			holder.retransmitFrame.setVisibility(View.GONE);
		} else {
			holder.retransmitFrame.setVisibility(View.VISIBLE);
			holder.msgPart.bind(weibo, msgBean);
			WeiboBean forward = weibo.getForWardBean();
			// Only a type "18" message whose parse has an original shows the forward block. Every
			// other row hides it, so a recycled row doesn't keep an old forward.
			if ("18".equals(msgBean.getType()) && forward != null) {
				holder.forwardLayout.setVisibility(View.VISIBLE);
				// A deleted original shows an empty name and the deleted notice instead of its
				// content.
				if (forward.isDeleted()) {
					holder.forwardNameView.setText("");
					holder.forwardDeletedView.setVisibility(View.VISIBLE);
					holder.forwardPart.hide();
				} else {
					holder.forwardNameView.setText("@" + forward.getAlias());
					holder.forwardDeletedView.setVisibility(View.GONE);
					holder.forwardPart.bind(forward, msgBean);
				}
			} else {
				holder.forwardLayout.setVisibility(View.GONE);
			}
		}
		// Runs on every bind, so a recycled row drops the audio state of the message it showed
		// before.
		showAudioState(holder, msgBean);
		return convertView;
	}

	private WeiboBean parse(WeiBoListMsgBean msgBean) {
		// Uses containsKey rather than a null test, so a failed parse stored as null is reused
		// instead of retried on each bind.
		if (parsed.containsKey(msgBean)) {
			return parsed.get(msgBean);
		}
		WeiboBean weibo;
		try {
			weibo = WeiboAnalysisUtils.analysis(context, msgBean);
		} catch (RuntimeException e) {
			// Malformed detail data shows the row without content.
			weibo = null;
		}
		parsed.put(msgBean, weibo);
		return weibo;
	}

	private void showAudioState(ViewHolder holder, WeiBoListMsgBean msgBean) {
		// For example, while message A is playing, A's row gets state 5 and every other row gets
		// stopped.
		int state = sameMsg(msgBean, audioBean) ? audioState : AUDIO_STOPPED;
		// A forward plays the original's audio, so its own block shows the state.
		ContentPart part = "18".equals(msgBean.getType()) ? holder.forwardPart : holder.msgPart;
		// The block not chosen is reset to stopped, so a row that switches between plain and
		// forward messages can't keep a stale button.
		ContentPart other = part == holder.msgPart ? holder.forwardPart : holder.msgPart;
		part.showAudioState(state);
		other.showAudioState(AUDIO_STOPPED);
	}

	private int indexOfId(String id) {
		if (id == null) {
			return -1;
		}
		for (int i = 0; i < msgList.size(); i++) {
			// The first message with that id wins; messages with a null id never match.
			if (id.equals(msgList.get(i).getId())) {
				return i;
			}
		}
		return -1;
	}

	private static boolean sameMsg(WeiBoListMsgBean a, WeiBoListMsgBean b) {
		if (a == null || b == null) {
			return false;
		}
		// Two distinct beans count as the same message when their ids are equal and not null.
		return a == b || (a.getId() != null && a.getId().equals(b.getId()));
	}

	private static String countText(String num) {
		// Null or empty counts show as "0".
		return TextUtils.isEmpty(num) ? "0" : num;
	}

	/**
	 * tm is in seconds, e.g. "1400000000" gives "05-14 00:53" in UTC+8; other text is shown as is.
	 */
	private static String formatTime(String tm) {
		if (TextUtils.isEmpty(tm)) {
			return "";
		}
		try {
			// Seconds are multiplied by 1000, and trim lets surrounding spaces through. No zone is
			// set, so the device's default time zone applies; Locale.CHINA only picks the symbols.
			long millis = Long.parseLong(tm.trim()) * 1000;
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
		} catch (NumberFormatException e) {
			// Text that is not a whole number, such as a ready-made label, is shown unchanged.
			return tm;
		}
	}

	/**
	 * The content views of one message, either the message itself or the forwarded original. Ids
	 * differ between the two so the click listener can tell them apart.
	 */
	final class ContentPart {
		TextView textView;
		ImageView imageView;
		View audioLayout;
		TextView audioNameView;
		View audioStartView;
		View audioStopView;
		View audioLoadingView;
		View videoLayout;
		ImageView videoView;
		View videoStartView;

		/**
		 * Taking the view ids as arguments lets one class serve both the message block and the
		 * forward block.
		 */
		ContentPart(View row, int text, int image, int audio, int audioName, int audioStart, int audioStop,
				int audioLoading, int video, int videoImage, int videoStart) {
			textView = (TextView) row.findViewById(text);
			imageView = (ImageView) row.findViewById(image);
			audioLayout = row.findViewById(audio);
			audioNameView = (TextView) row.findViewById(audioName);
			audioStartView = row.findViewById(audioStart);
			audioStopView = row.findViewById(audioStop);
			audioLoadingView = row.findViewById(audioLoading);
			videoLayout = row.findViewById(video);
			videoView = (ImageView) row.findViewById(videoImage);
			videoStartView = row.findViewById(videoStart);
		}

		/**
		 * Leaves the audio buttons alone, because showAudioState sets them separately.
		 */
		void hide() {
			textView.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			audioLayout.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
		}

		void bind(WeiboBean weibo, WeiBoListMsgBean msgBean) {
			CharSequence text = weibo.getText();
			// isEmpty treats null text as empty, so the view is hidden for both.
			if (TextUtils.isEmpty(text)) {
				textView.setVisibility(View.GONE);
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText(text);
			}

			if (TextUtils.isEmpty(weibo.getImgUrl())) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				imageView.setTag(weibo);
				ImageLoaderUtil.showImgNormal(imageView, weibo.getImgUrl());
			}

			WeiboMusicBean music = weibo.getMusicBean();
			if (music == null) {
				audioLayout.setVisibility(View.GONE);
			} else {
				audioLayout.setVisibility(View.VISIBLE);
				audioNameView.setText(music.getAudname());
				// The second tag is keyed by the view's own id, a resource id as setTag with a key
				// requires, so it doesn't overwrite the plain tag holding the audio id.
				audioStartView.setTag(music.getAid());
				audioStartView.setTag(audioStartView.getId(), msgBean);
			}

			WeiboVideoBean video = weibo.getVideoBean();
			if (video == null) {
				videoLayout.setVisibility(View.GONE);
			} else {
				videoLayout.setVisibility(View.VISIBLE);
				videoView.setTag(video);
				videoStartView.setTag(video);
				// The video's url is loaded as the picture shown in place of the video.
				ImageLoaderUtil.showImgNormal(videoView, video.getUrl());
			}
		}

		void showAudioState(int state) {
			// Exactly one of the three views is shown for each known state; any other value hides
			// all three.
			audioStartView.setVisibility(state == AUDIO_STOPPED ? View.VISIBLE : View.GONE);
			audioStopView.setVisibility(state == AUDIO_PLAYING ? View.VISIBLE : View.GONE);
			audioLoadingView.setVisibility(state == AUDIO_LOADING ? View.VISIBLE : View.GONE);
		}

		void setOnClickListener(View.OnClickListener listener) {
			// The text view gets no relay, so tapping the text sends nothing to the listener.
			imageView.setOnClickListener(listener);
			audioStartView.setOnClickListener(listener);
			audioStopView.setOnClickListener(listener);
			videoView.setOnClickListener(listener);
			videoStartView.setOnClickListener(listener);
		}
	}

	final class ViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView timeView;
		View operationView;
		ContentPart msgPart;
		View forwardLayout;
		TextView forwardNameView;
		TextView forwardDeletedView;
		ContentPart forwardPart;
		View commentFrame;
		TextView commentNumView;
		View retransmitFrame;
		TextView retransmitNumView;

		ViewHolder(View row) {
			avatarView = (ImageView) row.findViewById(R.id.msg_avatar);
			nameView = (TextView) row.findViewById(R.id.msg_name);
			timeView = (TextView) row.findViewById(R.id.msg_time);
			operationView = row.findViewById(R.id.msg_operation);
			msgPart = new ContentPart(row, R.id.msg_text, R.id.msg_img, R.id.msg_audio_layout,
					R.id.msg_audio_name, R.id.msg_audio_start, R.id.msg_audio_stop, R.id.msg_audio_loading,
					R.id.msg_video_layout, R.id.msg_video, R.id.weibo_video_start);
			forwardLayout = row.findViewById(R.id.forward_layout);
			forwardNameView = (TextView) row.findViewById(R.id.forward_name);
			forwardDeletedView = (TextView) row.findViewById(R.id.forward_deleted);
			forwardPart = new ContentPart(row, R.id.forward_text, R.id.forward_img, R.id.forward_audio_layout,
					R.id.forward_audio_name, R.id.forward_audio_start, R.id.forward_audio_stop,
					R.id.forward_audio_loading, R.id.forward_video_layout, R.id.forward_video,
					R.id.forward_weibo_video_start);
			commentFrame = row.findViewById(R.id.msg_comment_frame);
			commentNumView = (TextView) row.findViewById(R.id.msg_comment_num);
			retransmitFrame = row.findViewById(R.id.msg_retransmit_frame);
			retransmitNumView = (TextView) row.findViewById(R.id.msg_retransmit_num);

			// One listener serves every clickable view; it is read at click time, so a listener set
			// after the row was built still gets the clicks.
			View.OnClickListener relay = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onClickListener != null) {
						onClickListener.onClick(v);
					}
				}
			};
			avatarView.setOnClickListener(relay);
			nameView.setOnClickListener(relay);
			operationView.setOnClickListener(relay);
			commentFrame.setOnClickListener(relay);
			retransmitFrame.setOnClickListener(relay);
			msgPart.setOnClickListener(relay);
			forwardPart.setOnClickListener(relay);
		}
	}
}
