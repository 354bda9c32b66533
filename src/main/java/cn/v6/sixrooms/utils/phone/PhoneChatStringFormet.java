/*
 * Builds the styled text of one room chat line from a RoommsgBean. Three type IDs return early
 * with little styling. Every other message is first assembled as a raw string: an optional guard
 * marker, then sender, connector, recipient, separator and content. That string is converted from
 * HTML to plain text and passed to PhoneSmileyParser for smiley images. It is then decorated by
 * offset with clickable name spans that report to the listener, image spans that replace the '*'
 * markers and the guard marker, and a content colour.
 */
package cn.v6.sixrooms.utils.phone;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.listener.SetClickableSpanListener;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.Html2Text;
import cn.v6.sixrooms.utils.V6StringUtils;
import cn.v6.sixrooms.widgets.phone.ImageSpanCenter;
import cn.v6.sixrooms.widgets.phone.NoLineClickSpan;
import cn.v6.zpxcbvn.R;

import java.util.List;

/**
 * Formats a room chat message for the portrait chat list: clickable sender and recipient names,
 * smileys, and the icons for red packets, free votes, guards and the green stone.
 */
public class PhoneChatStringFormet {

	/**
	 * @param message       the chat message
	 * @param context       used for colours and icons
	 * @param currentUserId compared with the message's fid and toid
	 * @param anchorName    the room's anchor
	 * @param listener      receives taps on the names
	 */
	public static Spannable TextViewShowType(RoommsgBean message, Context context, String currentUserId,
			String anchorName, SetClickableSpanListener listener) {
		// A null message gives a null result, so callers must check before setting it on a view.
		if (message == null) {
			return null;
		}
		Resources resources = context.getResources();
		String typeID = message.getTypeID();
		String content = message.getContent() == null ? "" : message.getContent();
		// These three type IDs skip names, smileys and clickable spans entirely.
		if ("1502".equals(typeID)) {
			return new SpannableStringBuilder(content);
		}
		if ("504".equals(typeID)) {
			return new SpannableStringBuilder(Html.fromHtml(content));
		}
		if ("1521".equals(typeID)) {
			SpannableStringBuilder style = new SpannableStringBuilder(content);
			// The icon covers everything from the last '*' to the end, so "win 5*x" shows as "win
			// 5" followed by one image.
			int star = content.lastIndexOf("*");
			if (star != -1) {
				style.setSpan(new ImageSpanCenter(context, R.drawable.game_green_stone), star, content.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return style;
		}

		GiftItemBean gift = message.getGiftItemBean();
		String from = V6StringUtils.removeSpecialCharacter(message.getFrom());
		String to = V6StringUtils.removeSpecialCharacter(message.getTo());
		// Only when chat mode is "0" and a user is logged in: a sender or recipient equal to the
		// user's alias is shown as "我".
		if ("0".equals(message.getChatMode()) && GlobleValue.getUserBean() != null) {
			String alias = GlobleValue.getUserBean().getAlias();
			if (alias != null && alias.equals(from)) {
				from = "我";
			}
			if (alias != null && alias.equals(to)) {
				to = "我";
			}
		}
		String connector;
		String separator;
		if (gift != null) {
			// A gift with frid 0 reads "from 玩 to 获得 content"; any other gift reads "from向to送
			// content".
			if (gift.getFrid() == 0) {
				connector = " 玩 ";
				separator = " 获得 ";
			} else {
				connector = "向";
				separator = "送 ";
				// When the gift is for the current user, the recipient is dropped, so the text
				// takes the no-recipient branch below and reads "from送 content".
				if (!TextUtils.isEmpty(message.getToid()) && message.getToid().equals(currentUserId)) {
					connector = "";
					to = "";
				}
			}
		} else {
			connector = "对";
			separator = ": ";
		}

		List<String> prop = message.getProp();
		// A prop list containing "7570" prefixes the line with " #gold", which later becomes the
		// gold guard icon.
		String amulet = prop != null && prop.contains("7570") ? " #gold" : "";
		StringBuilder text = new StringBuilder();
		if (!TextUtils.isEmpty(amulet)) {
			text.append(amulet).append(" ");
		}
		// Raw-string offset of the sender, used only as the search start once HTML conversion may
		// have shifted the text.
		int nameStart = text.length();
		text.append(from);
		int toStart = -1;
		// With no recipient, types 1304 and 1305 end with "*red" or "*freevote", which the icon
		// spans below cover; other types use the separator chosen above.
		if (TextUtils.isEmpty(to)) {
			if ("1304".equals(typeID)) {
				text.append(": ").append(content).append("*red");
			} else if ("1305".equals(typeID)) {
				text.append(": ").append(content).append("*freevote");
			} else {
				text.append(separator).append(content);
			}
		} else {
			text.append(connector);
			toStart = text.length();
			text.append(to).append(separator).append(content);
		}

		// Every span offset from here on is found in this converted text, because the smiley
		// parser and the spans both work on it.
		String plain = Html2Text.Html2Text(text.toString());
		Spannable smileys = PhoneSmileyParser.getInstance(PhoneApplication.mContext).addSmileySpans(plain, null, null);
		SpannableStringBuilder style = new SpannableStringBuilder(smileys);

		// If the converted text is shorter than nameStart, the search restarts at 0 rather than
		// failing.
		int nameIndex = plain.indexOf(from, nameStart > plain.length() ? 0 : nameStart);
		if (nameIndex != -1 && from.length() > 0) {
			style.setSpan(new NoLineClickSpan(message, 0, listener, R.color.phone_chat_name), nameIndex,
					nameIndex + from.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (toStart != -1 && to.length() > 0) {
			// Searching after the sender's end keeps a recipient with the sender's name from
			// landing on the sender's text.
			int toIndex = plain.indexOf(to, nameIndex == -1 ? 0 : nameIndex + from.length());
			if (toIndex != -1) {
				style.setSpan(new NoLineClickSpan(message, 1, listener, R.color.phone_chat_name), toIndex,
						toIndex + to.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// The appended marker is always the last '*', so content containing its own '*' does not
		// move the icon.
		int star = plain.lastIndexOf("*");
		if ("1304".equals(typeID) && star != -1) {
			style.setSpan(new ImageSpanCenter(context, R.drawable.rooms_room_red), star, plain.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if ("1305".equals(typeID) && star != -1) {
			style.setSpan(new ImageSpanCenter(context, R.drawable.rooms_third_freevote), star, plain.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (!TextUtils.isEmpty(amulet)) {
			int amuletIndex = plain.indexOf(amulet);
			if (amuletIndex != -1) {
				// The span starts one past the leading space: with the marker at 0 it covers
				// "#gold" at 1..6 and leaves the space visible.
				style.setSpan(new ImageSpanCenter(context, R.drawable.rooms_third_guard_gold), amuletIndex + 1,
						amuletIndex + amulet.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// Chat from the anchor, or from a gold guard, is tinted.
		int contentIndex = content.length() > 0 ? plain.lastIndexOf(Html2Text.Html2Text(content)) : -1;
		// Gift lines and type 1304 are never tinted; contentIndex is the last match, so a name
		// equal to the content is not coloured.
		if (gift == null && contentIndex != -1 && !"1304".equals(typeID)) {
			int end = contentIndex + Html2Text.Html2Text(content).length();
			// A sender id equal to currentUserId takes precedence; the guard colour applies only
			// otherwise.
			if (currentUserId != null && currentUserId.equals(message.getFid())) {
				style.setSpan(new ForegroundColorSpan(resources.getColor(R.color.phone_chat_anchor_content)),
						contentIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else if (!TextUtils.isEmpty(amulet)) {
				style.setSpan(new ForegroundColorSpan(resources.getColor(R.color.phone_chat_guard_content)),
						contentIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		// Guard gifts 7569 and 7570 show their icon in place of the last '*'.
		if (gift != null && (gift.getItem() == 7569 || gift.getItem() == 7570)) {
			// Only the single '*' character becomes the icon here, unlike the red packet icon,
			// which runs to the end.
			int x = style.toString().lastIndexOf("*");
			if (x != -1) {
				int icon = gift.getItem() == 7569 ? R.drawable.rooms_third_guard_silver : R.drawable.rooms_third_guard_gold;
				style.setSpan(new ImageSpanCenter(context, icon), x, x + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return style;
	}
}
