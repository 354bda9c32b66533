/*
 * Turns one room chat message bean into a styled Spannable for full-screen chat. TextViewShowType
 * branches on the message type ID: type 1502 is plain white text, type 504 is HTML, and type 1521
 * is a game line ending in an image. Every other type is built as "sender [to recipient] verb
 * content". That text runs through Html2Text and the smiley parser, and then colour spans,
 * clickable name spans and icon spans are laid over it at offsets found by searching the built
 * text. When the context is a RoomActivity, spanenable also makes a numeric room address
 * clickable.
 */
package cn.v6.sixrooms.utils.phone;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.listener.SetClickableSpanListener;
import cn.v6.sixrooms.ui.phone.RoomActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.Html2Text;
import cn.v6.sixrooms.utils.V6StringUtils;
import cn.v6.sixrooms.widgets.phone.ImageSpanCenter;
import cn.v6.sixrooms.widgets.phone.NoLineClickSpan;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * <p>Title:FullScreenChatStringFormet.java<／p>
 * <p>Description: 格式化全屏消息<／p>
 */
public class FullScreenChatStringFormet {

	/**
	 * spanenable reads only the first entry.
	 */
	private static final String[] domainPrefixes = {
		"v.6.cn/",
		"www.6.cn/"
	};

	/**
	 * 将接收的聊天消息字符串转换为聊天消息，设置textview的显示方式
	 *
	 * @param chatObjectClass 聊天对象
	 * @param mContext        上下文
	 * @param CurrentUserId   当前用户ID
	 * @param anchorName
	 */
	public static Spannable TextViewShowType(RoommsgBean chatObjectClass,
	                                         Context mContext, String CurrentUserId, String anchorName, SetClickableSpanListener listener) {
		// A non-null gift bean marks a gift message, and its getFrid value picks the wording and
		// colouring used further down.
		GiftItemBean giftItemBean = chatObjectClass.getGiftItemBean();
		PhoneSmileyParser smiley = PhoneSmileyParser.getInstance(
				PhoneApplication.mContext);
		SpannableStringBuilder style = null;
		Resources resources = mContext.getResources();
		int yellow = resources.getColor(R.color.full_chat_name_orange);
		int other = resources.getColor(R.color.full_chat_anthor);
		int guard_yellow = resources.getColor(R.color.full_chat_name_guard_yellow);
		resources.getColor(R.color.full_chat_fans_no1);
		int white = resources.getColor(R.color.full_chat_white);
		String t = null;
		if (null != chatObjectClass) {
			String typeID = chatObjectClass.getTypeID();
			String ranchorName = chatObjectClass.getFid();
			if ("1502".equals(typeID)) {
				t = chatObjectClass.getContent();
				style = new SpannableStringBuilder(t);
				style.setSpan(new ForegroundColorSpan(white), 0, t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			} else {
				if ("504".equals(typeID)) {
					// The colour span covers the parsed text's length, not the raw HTML length.
					Spanned fromHtml = Html.fromHtml(chatObjectClass.getContent());
					style = new SpannableStringBuilder(fromHtml);
					style.setSpan(new ForegroundColorSpan(white), 0, fromHtml.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if ("1521".equals(typeID)) {
					t = chatObjectClass.getContent();
					// Everything before the last '*' is white, and from that '*' to the end is
					// replaced by the green stone image.
					int i = t.lastIndexOf("*");
					style = new SpannableStringBuilder(t);
					if (i != -1) {
						style.setSpan(new ForegroundColorSpan(white), 0, i, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						style.setSpan(new ImageSpanCenter(mContext, R.drawable.game_green_stone), i, t.length(), 33);
					} else {
						style.setSpan(new ForegroundColorSpan(white), 0, t.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
				} else {
					String chatMode = chatObjectClass.getChatMode();
					String from_ = chatObjectClass.getFrom();
					String toName = chatObjectClass.getTo();
					String content_ = chatObjectClass.getContent();
					String frid = chatObjectClass.getFrid();
					String torid = chatObjectClass.getTorid();
					String toid = chatObjectClass.getToid();
					String to_;
					// In chat mode "0", a sender or recipient name equal to the current user's
					// alias is shown as "我"; with no user logged in, no name is.
					if ("0".equals(chatMode) && GlobleValue.getUserBean() != null) {
						String alias = GlobleValue.getUserBean().getAlias();
						// Special characters are stripped before the alias comparison, so an alias
						// only matches the cleaned name.
						from_ = V6StringUtils.removeSpecialCharacter(from_);
						toName = V6StringUtils.removeSpecialCharacter(toName);
						if (alias.equals(from_))
							from_ = "我";
						if (alias.equals(toName))
							to_ = "我";
						else
							to_ = toName;
					} else {
						from_ = V6StringUtils.removeSpecialCharacter(from_);
						to_ = V6StringUtils.removeSpecialCharacter(toName);
					}
					String to;
					String song;
					if(giftItemBean != null){
						// With a frid of 0 the line reads "sender 玩 recipient 获得 content". Any
						// other frid gives "sender向recipient送 content", and a non-gift message
						// gives "sender对recipient: content".
						if(giftItemBean.getFrid()==0){//玩，获得
							to = " 玩 ";
							song = " 获得 ";
						}else{//向，送
							to = "向";
							song = "送 ";
						}
					}else{//对，:
						to = "对";
						song = ": ";
					}
					// This stays -1 when torid is empty.
					int oToRid = -1;
					if (!TextUtils.isEmpty(frid)) {
						// 仅做格式校验，非数字时抛出异常
						Integer.parseInt(frid);
					}
					if (!TextUtils.isEmpty(torid)) {
						oToRid = Integer.parseInt(torid);
					}
					// isto is false for a recipient ID of 0 or one in either listed range. For
					// example, "35000000" gives false. It only selects which recipient-span branch
					// runs below.
					boolean isto = true;
					if (oToRid == 0
							|| (oToRid >= 30000000 && oToRid < 60000000)
							|| (oToRid >= 200000000 && oToRid < 900000000)) {
						isto = false;
					}
					List<String> prop = chatObjectClass.getProp();
					// The icon text carries a leading space and '#'. The later image span starts
					// one character in, so it covers just "#gold".
					String amuleticon = "";
					if (null != prop) {
						if (prop.contains("7570")) {
							amuleticon = " #gold";

						}
					}
					if (TextUtils.isEmpty(amuleticon)) {
						t = "" + from_;
					} else {
						t = amuleticon + " " + from_;
					}
					boolean isAnthorShowToo = false;
					// Without a recipient, types 1304 and 1305 append a '*' marker. That marker is
					// later replaced from the last '*' to the end by the red-envelope or free-vote
					// image.
					if (TextUtils.isEmpty(to_)) {
						if ("1304".equals(typeID)) {
							t = t + ": " + content_ + "*red";
						} else if ("1305".equals(typeID)) {
							t += ": " + content_ + "*freevote";
						} else {
							t = t + song + content_;
						}
					} else {
						if (giftItemBean != null) {
							if(giftItemBean.getFrid() !=0) {
								String rawFrom = chatObjectClass.getFrom();
								// When a gift is sent to the current user, the recipient name and
								// "向" are dropped, giving "sender送 content". from_ is rebuilt from
								// the raw sender, which undoes any "我" substitution.
								if(!TextUtils.isEmpty(toid) && CurrentUserId.equals(toid)){
									toName = "";
									to = "";
								}
								from_ = V6StringUtils.removeSpecialCharacter(rawFrom);
								to_ = V6StringUtils.removeSpecialCharacter(toName);
								t = TextUtils.isEmpty(amuleticon) ? from_ : amuleticon + " " + from_;
							}
						}
						isAnthorShowToo = true;
						// Example: from_ "Alice", to "向", to_ "Bob", song "送 " and content "x"
						// give "Alice向Bob送 x".
						t = t + to + to_ + song + content_;
					}
					// Every offset below is an index into transferContent applied to style, so the
					// two texts must keep the same character positions.
					String transferContent = Html2Text.Html2Text(t);
					Spannable style2 = smiley.addSmileySpans(transferContent,
							null, null);
					style = new SpannableStringBuilder(style2);
					if(giftItemBean != null){
						if(giftItemBean.getFrid()!=0){
							style.setSpan(new ForegroundColorSpan(white), 0, style.toString()
									.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					if (mContext instanceof RoomActivity) {
						spanenable(mContext, style, style2.toString());
					}
					// This uses the first occurrence of the sender name, which can land inside the
					// icon text or elsewhere if the name repeats earlier.
					int name = transferContent.indexOf(from_);
					if (isAnthorShowToo) {
						String anthor = "";
						int anthorIndex = transferContent.indexOf(anthor);
						if(giftItemBean != null){
							if(giftItemBean.getFrid()==0){
								style.setSpan(new ForegroundColorSpan(white), 0, style.toString()
										.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}else{
								style.setSpan(new NoLineClickSpan(chatObjectClass, 0, listener, R.color.full_chat_name_orange), name,
										name + from_.length(), 0);
							}
						}else{
							style.setSpan(new NoLineClickSpan(chatObjectClass, 0, listener, R.color.full_chat_name_orange), name,
									name + from_.length(), 0);
						}
						// This moves name past the sender, the empty anthor string and the
						// connector so it points at the recipient. In the "Alice向Bob送 x" example
						// it moves from 0 to 6, and "Bob" spans 6 to 9.
						name += from_.length();
						name += anthor.length();
						name += to.length();
						if (!TextUtils.isEmpty(torid) && isto) {
							style.setSpan(new ForegroundColorSpan(yellow), name + to_.length(), name + to_.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							style.setSpan(new NoLineClickSpan(chatObjectClass, 1, listener, R.color.full_chat_name_orange), name, name + to_.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						} else {
							if(giftItemBean != null){
								if(giftItemBean.getFrid()==0){
									style.setSpan(new ForegroundColorSpan(white), 0, style.toString()
											.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								}else{
									style.setSpan(new NoLineClickSpan(chatObjectClass, 1, listener, R.color.full_chat_name_orange), name, name + to_.length(),
											0);
								}
							}else{
								style.setSpan(new NoLineClickSpan(chatObjectClass, 1, listener, R.color.full_chat_name_orange), name, name + to_.length(),
										0);
							}
						}
					} else {
						style.setSpan(new NoLineClickSpan(chatObjectClass, 0, listener, R.color.full_chat_name_orange), name,
								name + from_.length(), 0);
					}
					// The image replaces everything from the last '*' marker to the end of the
					// text.
					if ("1304".equals(typeID)) {
						style.setSpan(new ImageSpanCenter(mContext,
								R.drawable.rooms_room_red), transferContent.lastIndexOf("*"),
								transferContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else if ("1305".equals(typeID)) {
						style.setSpan(new ImageSpanCenter(mContext,
								R.drawable.rooms_third_freevote), transferContent.lastIndexOf("*"),
								transferContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (null != prop) {
						if (!TextUtils.isEmpty(amuleticon)) {
							style.setSpan(new ImageSpanCenter(mContext,
											R.drawable.rooms_third_guard_gold),
									transferContent.indexOf(amuleticon) + 1,
									transferContent.indexOf(amuleticon) + amuleticon.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					// If the current user ID equals the message's fid, non-gift content other than
					// type 1304 takes the `other` colour. Otherwise, content from a gold amulet
					// holder in a non-gift message is coloured guard yellow.
					if (null != CurrentUserId && CurrentUserId.equals(ranchorName)) {
						if(giftItemBean == null){
							//主播聊天文字颜色
							if (!"1304".equals(typeID)) {
								style.setSpan(new ForegroundColorSpan(other),
										transferContent.indexOf(content_.toString()),
										transferContent.indexOf(content_.toString())
												+ content_.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
					} else {
						if (!TextUtils.isEmpty(amuleticon) && amuleticon.contains("gold") && giftItemBean == null) {
							style.setSpan(new ForegroundColorSpan(guard_yellow),
									transferContent.indexOf(content_.toString()),
									transferContent.indexOf(content_.toString())
											+ content_.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
					// Gift items 7569 and 7570 put a silver or gold guard image over the single
					// character at the last '*' in the styled text.
					if(giftItemBean != null){
						if(7569==giftItemBean.getItem()){
							ImageSpanCenter imageSpanCenter = new ImageSpanCenter(mContext,
									R.drawable.rooms_third_guard_silver);
							int x =style.toString().lastIndexOf("*");
							style.setSpan(imageSpanCenter, x,x+1,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else if(7570==giftItemBean.getItem()){
							ImageSpanCenter imageSpanCenter = new ImageSpanCenter(mContext,
									R.drawable.rooms_third_guard_gold);
							int x =style.toString().lastIndexOf("*");
							style.setSpan(imageSpanCenter, x,x+1,
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			}
		}
		return style;
	}


	/**
	 * This returns the style once a UserIdSpan has been added, and otherwise returns the message
	 * text unchanged.
	 */
	private static CharSequence spanenable(Context context, SpannableStringBuilder style, String msg) {
		CharSequence result = msg;
		if (domainPrefixes.length > 0) {
			// 第一个前缀后跟数字的地址设为可点击
			String string = domainPrefixes[0];
			if (msg.contains(string)) {
				// Any message containing "/f/" is left without a link.
				if (!msg.contains("/f/")) {
					String number = "";
					// Only the first occurrence of the prefix is examined.
					int indexOfHttp = msg.indexOf(string);

					String actString = msg.substring(indexOfHttp + string.length());
					// This collects the run of ASCII digits ('0' to '9') right after the prefix.
					// For example, "v.6.cn/12345abc" yields "12345", and the span covers the
					// prefix plus five characters.
					for (int i = 0; i < actString.length(); i++) {
						char charAt = actString.charAt(i);
						if (charAt >= 48 && charAt <= 57) {
							number = number + (char) charAt;
						} else {
							break;
						}
					}
					if (!TextUtils.isEmpty(number)) {
						// Offsets come from msg but are applied to style, so msg must be style's
						// own text.
						style.setSpan(new UserIdSpan(context, number),
								indexOfHttp, indexOfHttp + string.length() + number.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						result = style;
					}

				}
			}
		}
		return result;
	}
}
