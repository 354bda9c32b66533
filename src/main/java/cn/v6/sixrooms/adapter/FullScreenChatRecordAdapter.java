/*
 * Turns RoomsgBean chat messages into full-screen chat rows: a V6TextView for the message plus a
 * time label. Messages with no fid are sorted by numeric typeID. Type 135 builds a headline banner
 * with clickable names. Most other types show HTML-stripped content in white, and type 901 becomes
 * one FridClickSpan. Types 1502, 1305, 504 and 1521, and every message with an fid, are formatted
 * by FullScreenChatStringFormet.TextViewShowType, and some gift messages also load a gift image.
 * Name spans call setClickableSpan, which forwards to the CallBack.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.bean.OnHeadlineBean;
import cn.v6.sixrooms.bean.OnHeadlineBeans;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.SetClickableSpanListener;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.utils.DateUtil;
import cn.v6.sixrooms.utils.DrawableResourceUtils;
import cn.v6.sixrooms.utils.Html2Text;
import cn.v6.sixrooms.utils.ImageLoaderUtil;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.phone.FullScreenChatStringFormet;
import cn.v6.sixrooms.widgets.phone.ImageSpanCenter;
import cn.v6.sixrooms.widgets.phone.NoLineClickSpan;
import cn.v6.sixrooms.widgets.phone.V6TextView;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * 全屏模式下，聊天适配器
 */
public class FullScreenChatRecordAdapter extends BaseAdapter implements SetClickableSpanListener{

	protected static final String TAG = FullScreenChatRecordAdapter.class.getSimpleName();
	/**
	 * 信息列表
	 */
	private List<RoommsgBean> messages;
	/**
	 * context
	 */
	Context context;
	private LayoutInflater inflater;
	private String roomId;
	private String userId;
	/**
	 * Overwritten on every getView, so it refers only to the row currently being bound.
	 */
	private ChatViewHolder holder;
	private CallBack callBack;
	
	
	public interface CallBack {
		/**
		 * 设置 特殊消息
		 */
		public void onSetClickableSpan(UserInfoBean userInfoBean, String msgType);
	}
	
	public FullScreenChatRecordAdapter(List<RoommsgBean> messages,
			Context context, String roomId, String userId, CallBack callBack) {
		this.messages = messages;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.roomId = roomId;
		this.userId = userId;
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RoommsgBean itemBean = messages.get(position);
		LogUtils.i(TAG, "getView : position = " + position
				+ "itemBean = " + itemBean);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.phone_room_chat_item_text_full_screen,
					null);
			holder = new ChatViewHolder();
			holder.textView = (V6TextView) convertView
					.findViewById(R.id.phone_room_chat_item_tv);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			// Set only when the row is inflated: the time label aligns to the baseline of the
			// message text, with a right margin from resources.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = context.getResources()
					.getDimensionPixelSize(R.dimen.chat_item_time_margin_right);
			layoutParams.addRule(RelativeLayout.ALIGN_BASELINE,
					holder.textView.getId());
			holder.timeView.setLayoutParams(layoutParams);

			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		// Resets the visibility, because a recycled row may have been hidden by the empty-format
		// case further down.
		convertView.setVisibility(View.VISIBLE);

		String tm = itemBean.getTm();
		if (null != tm) {
			// A time with no colon is taken as epoch seconds. Appending "000" makes it
			// milliseconds, so "1500000000" becomes "1500000000000" before DateUtil.getHourTime. A
			// time that already has a colon is shown unchanged.
			if (!tm.contains(":")) {
				tm = DateUtil.getHourTime(tm + "000");
			}
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(tm);
		} else {
			holder.timeView.setVisibility(View.GONE);
		}


		// Needed so NoLineClickSpan and FridClickSpan respond to taps.
		holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
		
		// An empty or null fid goes to the typeID switch. Any other fid takes the formatter path
		// in the final else.
		if(TextUtils.isEmpty(itemBean.getFid())){
			String typeID = itemBean.getTypeID();
			int typeid = 0;
			// A null or non-numeric typeID leaves typeid at 0, which falls to default.
			try {
				typeid = Integer.valueOf(typeID);
			} catch (Exception e) {
			}
			switch (typeid) {
			case 135:
					// Reads the first three entries of getTop8, so the list needs at least three
					// headline users.
					OnHeadlineBeans headlineBeans = itemBean.getHeadlineBeans();
					String wholePathStr = "恭喜"
							+ ((OnHeadlineBean) headlineBeans.getTop8().get(0)).getAlias()
							+ "、" + ((OnHeadlineBean) headlineBeans.getTop8().get(1)).getAlias()
							+ "、" + ((OnHeadlineBean) headlineBeans.getTop8().get(2)).getAlias()
							+ "上头条了！";
					SpannableStringBuilder style = new SpannableStringBuilder(
							wholePathStr);
					// The whole banner is painted white first, and each name's click span is laid
					// over it.
					style.setSpan(new ForegroundColorSpan(context.getResources()
							.getColor(R.color.white)), 0, style.toString().length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					for (int i = 0; i < 3; i++) {
						// 用户个人信息
						UserInfoBean userInfoBean = new UserInfoBean();
						userInfoBean.setUid(((OnHeadlineBean) headlineBeans.getTop8().get(i)).getUid());
						userInfoBean.setUname(((OnHeadlineBean) headlineBeans.getTop8().get(i)).getAlias());
						userInfoBean.setUrid(((OnHeadlineBean) headlineBeans.getTop8().get(i)).getRid());
						
						// indexOf takes the first match. If an alias also appears earlier in the
						// text, for example inside another alias, the span lands on that earlier
						// spot.
						int indexOfUsername = wholePathStr.indexOf(((OnHeadlineBean) headlineBeans
								.getTop8().get(i)).getAlias());
						// Passing this as the listener routes taps on a name to setClickableSpan.
						NoLineClickSpan noLineClickSpan = new NoLineClickSpan(
								userInfoBean, this, R.color.full_chat_name_orange);
						style.setSpan(noLineClickSpan, indexOfUsername, indexOfUsername
										+ ((OnHeadlineBean) headlineBeans.getTop8().get(i)).getAlias().length(),
								0);
					}
					holder.textView.setText(style);
				break;
			default:
				// These four types skip plain rendering and go to the gift or formatter branches
				// below.
				if (!"1502".equals(typeID) && !"1305".equals(typeID)
						&& !"504".equals(typeID) && !"1521".equals(typeID)) {
					StringBuilder contentsb = new StringBuilder();
					if (!TextUtils.isEmpty("")) {
						contentsb.append("").append(" ");
					}
					if (!TextUtils.isEmpty("")) {
						contentsb.append("").append(" ");
					}
					// Markup is stripped so the text shows as plain characters.
					contentsb.append(Html2Text.Html2Text(itemBean.getContent()));
					String content = contentsb.toString();

	                // A 901 message is clickable as a whole only inside a RoomActivity. Elsewhere
	                // it shows as plain text.
	                if ("901".equals(itemBean.getTypeID())) {
						SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
								content);
						if (context instanceof RoomActivity) {
							String frid = itemBean.getFrid();
							String customRuid = itemBean.getCustomRuid();
							spannableStringBuilder.setSpan(new FridClickSpan(context, frid, customRuid),
									0, spannableStringBuilder.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						holder.textView.setText(spannableStringBuilder);
	                } else {
						SpannableStringBuilder style2;
						if ("-2".equals(itemBean.getTypeID())) {
							if (!TextUtils.isEmpty("")) {
								style2 = new SpannableStringBuilder(content);
								style2.setSpan(new ForegroundColorSpan(context.getResources()
										.getColor(R.color.white)), 0, content.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								style2.setSpan(
										new ImageSpanCenter(context, R.drawable.rooms_third_guard_silver),
										content.indexOf("") + 1, content.indexOf("")
												+ "".length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else if (!TextUtils.isEmpty("")) {
								style2 = new SpannableStringBuilder(content);
								style2.setSpan(new ForegroundColorSpan(context.getResources()
										.getColor(R.color.white)), 0, content.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								// 设置Spannable
								style2.setSpan(new ImageSpanCenter(context,
										R.drawable.rooms_third_guard_gold), content.indexOf("") + 1,
										content.indexOf("")
												+ "".length(),
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							} else {
								style2 = new SpannableStringBuilder(content);
								ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
										context.getResources().getColor(R.color.white));
								if(itemBean.isRankFlag()){
									ImageSpanCenter span = new ImageSpanCenter(
											context,
											DrawableResourceUtils
													.getFortuneLevelImageResource(itemBean.getRank()));
									// The level icon replaces the single character after the first
									// "距". For "ab距cd" the index is 2, so the span covers 3 to 4.
									// If "距" is missing, the index is -1 and the icon covers the
									// first character.
									int indexOfBottle = content.indexOf("距");
									style2.setSpan(
											span,
											indexOfBottle + 1,
											indexOfBottle + 2,
											Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
								}
								style2.setSpan(foregroundColorSpan, 0,
										content.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						} else {
							style2 = new SpannableStringBuilder(content);
							ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
									context.getResources().getColor(R.color.white));
							if(itemBean.isRankFlag()){
								ImageSpanCenter span = new ImageSpanCenter(
										context,
										DrawableResourceUtils
												.getFortuneLevelImageResource(itemBean.getRank()));
								// Same icon placement as above: the character just after the first
								// "距", or the first character if none.
								int indexOfBottle = content.indexOf("距");
								style2.setSpan(
										span,
										indexOfBottle + 1,
										indexOfBottle + 2,
										Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							}
							style2.setSpan(foregroundColorSpan, 0, content.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							// 播放器驱动去掉那对括号
							if (itemBean.getDriver() != 0 && content.lastIndexOf("(") >= 0
									&& content.lastIndexOf(")") > content.lastIndexOf("(")) {
								style2.replace(content.lastIndexOf("("),
										content.lastIndexOf(")") + 1, "");
							}

							if (!TextUtils.isEmpty("")) {
								// 设置Spannable
								style2.setSpan(
										new ImageSpanCenter(context,
												R.drawable.rooms_third_guard_silver), content
												.indexOf("") + 1, content.indexOf("")
												+ "".length(),
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							} else if (!TextUtils.isEmpty("")) {
								// 设置Spannable
								style2.setSpan(new ImageSpanCenter(context,
										R.drawable.rooms_third_guard_gold), content.indexOf("") + 1,
										content.indexOf("")
												+ "".length(),
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
						}
						holder.textView.setText(style2);
	                }
				} else if (itemBean.getGiftItemBean() != null) {
					// Clears old text from a recycled row in case the formatter returns nothing.
					holder.textView.setText("");
					Spannable string = FullScreenChatStringFormet.TextViewShowType(itemBean, context,
							roomId, userId, this);
					if (!TextUtils.isEmpty(string)) {
						holder.textView.setText(string);
						
						// The small gift name is stored on the view, and the large gift image is
						// loaded into the same text view.
						holder.textView.setUrl(itemBean.getGiftItemBean().getSmallName());
						// 設置圖片
						ImageLoaderUtil.showGiftImageAware(holder.textView, 
								itemBean.getGiftItemBean().getLargeName());
					}	
				} else {
					holder.textView.setText("");
					Spannable string = FullScreenChatStringFormet.TextViewShowType(itemBean, context,
							roomId, userId, this);
					if (!TextUtils.isEmpty(string)) {
						holder.textView.setText(string);
					}
				}
			}
		} else {
			// Messages with an fid skip type handling and are always formatted by
			// FullScreenChatStringFormet.
			if (itemBean.getGiftItemBean() != null) {
				Spannable string = FullScreenChatStringFormet.TextViewShowType(itemBean, context,
						roomId, userId, this);
				if (!TextUtils.isEmpty(string)) {
					holder.textView.setText(string);
					// Gift items 7570 and 7569 keep the formatted text but get no image load.
					if (itemBean.getGiftItemBean().getItem() != 7570
							&& itemBean.getGiftItemBean().getItem() != 7569) {
					holder.textView.setUrl(itemBean.getGiftItemBean().getSmallName());
					// 設置圖片
					ImageLoaderUtil.showGiftImageAware(holder.textView, 
							itemBean.getGiftItemBean().getLargeName());
					}
				}
			} else {
				Spannable string = FullScreenChatStringFormet.TextViewShowType(itemBean, context,
						roomId, userId, this);
				if (!TextUtils.isEmpty(string)) {
					holder.textView.setText(string);
					// Only in this branch does an empty formatted result hide the whole row. The
					// reset near the top shows it again when it is reused.
					convertView.setVisibility(View.VISIBLE);
					} else {
						convertView.setVisibility(View.GONE);
					}
			}

		}
		return convertView;
	}

	/**
	 * Relays span taps to the CallBack given to the constructor, so that callback must not be
	 * null.
	 */
	@Override
	public void setClickableSpan(UserInfoBean userInfo, String msgType) {
		callBack.onSetClickableSpan(userInfo, msgType);
	}
}
