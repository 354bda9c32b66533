/*
 * Turns a feed message bean into a WeiboBean for display. analysis copies the header fields (id,
 * author, time, counts, type) and hands the detail bean to buildWeiboBean, which fills in text,
 * image, music or video data according to the numeric type string. Text is built as spannable
 * content, using smiley spans, image spans for level icons, or a click span on a followed user's
 * name. Forwarded posts (type "18") recurse into the same builder for the inner message, and
 * several branches return null to reject the whole item.
 */
package cn.v6.sixrooms.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.WeiBoDetailsBean;
import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.bean.WeiBoPicBean;
import cn.v6.sixrooms.bean.WeiboBean;
import cn.v6.sixrooms.bean.WeiboMusicBean;
import cn.v6.sixrooms.bean.WeiboVideoBean;
import cn.v6.sixrooms.engine.ReadGiftEngine;
import cn.v6.sixrooms.utils.phone.PhoneSmileyParser;
import cn.v6.sixrooms.widgets.phone.ImageSpanCenter;

public class WeiboAnalysisUtils {

	/**
	 * Returns null when buildWeiboBean rejects the item. The type must be non-null because equals
	 * is called on it. Only a type "18" message passes its forwarded bean along; every other type
	 * passes null.
	 */
	public static WeiboBean analysis(Context context, WeiBoListMsgBean msgBean) {
		WeiboBean bean = new WeiboBean();
		String alias = msgBean.getAlias();
		String userpic = msgBean.getUserpic();
		String commnum = msgBean.getCommnum();
		String forwardnum = msgBean.getForwardnum();
		String uid = msgBean.getUid();
		String tm = msgBean.getTm();
		String type = msgBean.getType();
		bean.setId(msgBean.getId());
		bean.setAlias(alias);
		bean.setUserpic(userpic);
		bean.setTm(tm);
		bean.setCommnum(commnum);
		bean.setForwardnum(forwardnum);
		bean.setType(type);
		bean.setUid(uid);
		WeiBoDetailsBean weiBoDetailsBean = new WeiBoDetailsBean();
		WeiBoListMsgBean forwardBean = null;
		if (type.equals("18")) {// 转发
			forwardBean = msgBean.getForWardBean();
		}
		return buildWeiboBean(context, bean, type, msgBean.getMsgBean(), forwardBean);
	}

	/**
	 * Fills type-specific fields into bean and returns it, or returns null when the item cannot be
	 * built: a gift id that ReadGiftEngine cannot find (types 7 and 17), a level with no drawable
	 * resource (types 9 and 10), or a forwarded item that is itself rejected. Unrecognised types
	 * return bean with only the fields the caller already set.
	 */
	private static WeiboBean buildWeiboBean(Context context, WeiboBean bean, String type,
			WeiBoDetailsBean weiBoDetailsBean, WeiBoListMsgBean forward) {
		if (type.equals("1")) {// 图片
			// 组装数据
			WeiBoPicBean picBean = weiBoDetailsBean.getPic();
			// Type 1 dereferences getPic() without a check, so the detail bean must carry a
			// picture here.
			String url = picBean.getUrl();
			String link = picBean.getLink();

			String msg = weiBoDetailsBean.getMsg();
			// HTML is converted to plain text before smiley codes become spans; type 18 skips this
			// HTML step.
			String charSequence = Html2Text.Html2Text(msg);
			PhoneSmileyParser par = PhoneSmileyParser.getInstance(PhoneApplication.mContext);
			CharSequence addSmileySpans = par.addSmileySpans(charSequence);
			bean.setText(addSmileySpans);

			bean.setImgUrl(url);
			bean.setLink(link);
		} else if (type.equals("2")) {// 只有图片
			String url = weiBoDetailsBean.getUrl();
			String link = weiBoDetailsBean.getLink();
			bean.setImgUrl(url);
			bean.setLink(link);
		} else if (type.equals("3")) {// 音乐
			WeiboMusicBean musicBean = new WeiboMusicBean();
			String aid = weiBoDetailsBean.getAid();
			String audname = weiBoDetailsBean.getAudname();
			String link = weiBoDetailsBean.getLink();
			String ualias = weiBoDetailsBean.getUalias();
			String uid = weiBoDetailsBean.getUid();
			musicBean.setAid(aid);
			musicBean.setAudname(audname);
			musicBean.setLink(link);
			musicBean.setUalias(ualias);
			musicBean.setUid(uid);
			bean.setMusicBean(musicBean);
		} else if (type.equals("4")) {// 小视频
			WeiboVideoBean videoBean = new WeiboVideoBean();

			String link = weiBoDetailsBean.getLink();
			String ualias = weiBoDetailsBean.getUalias();
			String uid = weiBoDetailsBean.getUid();
			String url = weiBoDetailsBean.getUrl();
			videoBean.setLink(link);
			videoBean.setUalias(ualias);
			videoBean.setUid(uid);
			videoBean.setUrl(url);
			bean.setVideoBean(videoBean);
		} else if (type.equals("5")) {// web页
			// 暂无响应

		} else if (type.equals("6")) {// 送礼物回复
			// Any exception in this branch is printed, and the bean is still returned without text
			// being set here.
			try {
				String ualias = weiBoDetailsBean.getUalias();
				String talias = weiBoDetailsBean.getTalias();
				String gift = weiBoDetailsBean.getGift();
				String num = weiBoDetailsBean.getNum();
				SpannableString spannableString = new SpannableString(ualias + "送给" + talias + num
						+ "个" + "[gift]");

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type.equals("7")) {// 收到礼物
			String gift = weiBoDetailsBean.getGift();
			String num = weiBoDetailsBean.getNum();

			// A new ReadGiftEngine is created on each call to look up the gift's display name by
			// its id.
			ReadGiftEngine readGiftEngine = new ReadGiftEngine(context);
			GiftItemBean giftItemBeanById = readGiftEngine.getGiftItemBeanById(gift);
			if (giftItemBeanById == null) {// 非法数据
				return null;
			}

			String name = giftItemBeanById.getName();

			// For num "2", the text is "收到2个" followed by the gift name and the "[gift]"
			// placeholder.
			SpannableString spannableString = new SpannableString("收到" + num + "个" + name + "[gift]");
			bean.setText(spannableString);

		} else if (type.equals("8")) {// 删除关注信息
			String ualias = weiBoDetailsBean.getUalias();
			String falias = weiBoDetailsBean.getFalias();

			SpannableString spannableString = new SpannableString(ualias + "删除" + falias);
			bean.setText(spannableString);
		} else if (type.equals("9")) {// 财富等级

			// getNum must be a decimal integer; a NumberFormatException is not caught and
			// propagates to the caller of analysis.
			int intLevel = Integer.parseInt(weiBoDetailsBean.getNum());
			int resId = DrawableResourceUtils.getFortuneLevelImageResource(intLevel);
			if (resId == -1) {
				return null;
			}
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			SpannableString spannableString = new SpannableString("财富等级升到" + "[smile]");

			String text = "财富等级升到";
			// The image span replaces the placeholder: the prefix is 6 chars, so indices 6 to 13
			// cover the 7 chars of "[smile]".
			spannableString.setSpan(new ImageSpanCenter(drawable), text.length(), text.length() + 7,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			bean.setText(spannableString);

		} else if (type.equals("10")) {// 明星等级

			int intLevel = Integer.parseInt(weiBoDetailsBean.getNum());
			int resId = DrawableResourceUtils.getStarLevelImageResource(intLevel);

			if (resId == -1) {
				return null;
			}
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			String text = "明星等级升级到";
			SpannableString spannableString = new SpannableString(text + "[img]");
			// Here the prefix is 7 chars, so the span from 7 to 12 covers the 5 chars of "[img]".
			spannableString.setSpan(new ImageSpanCenter(drawable), text.length(), text.length() + 5,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			bean.setText(spannableString);

		} else if (type.equals("11")) {// 周明星排行

			String num = weiBoDetailsBean.getNum();
			// For num "3" the text reads "获得了本周明星排行 第 3名".
			bean.setText(new SpannableString("获得了本周明星排行 " + "第 " + num + "名"));
		} else if (type.equals("12")) {// 月明星排行
			String num = weiBoDetailsBean.getNum();
			bean.setText(new SpannableString("获得了本月明星排行" + "  第" + num + "名"));
		} else if (type.equals("13")) {// 房间广播
			String fname = weiBoDetailsBean.getFname();
			bean.setText(new SpannableString(fname));
		} else if (type.equals("14")) {// 注册
			String fname = weiBoDetailsBean.getFname();
			bean.setText(new SpannableString(fname));
		} else if (type.equals("15")) {// 关注
			String talias = weiBoDetailsBean.getTalias();

			String text = "关注了  ";

			String uid = weiBoDetailsBean.getTuid();
			SpannableString spannableString = new SpannableString(text + talias);
			// The click span starts after the 5-char prefix (three characters plus two spaces) and
			// runs to the end, so it covers only the followed user's name. It receives the
			// target's uid from getTuid, not the author's.
			spannableString.setSpan(new FollowClickSpan(context, uid), text.length(),
					spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			bean.setText(spannableString);

		} else if (type.equals("16")) {// 喜欢主播
			String talias = weiBoDetailsBean.getTalias();

			bean.setText(new SpannableString(talias));

		} else if (type.equals("17")) {// 竞猜游戏

			String game = weiBoDetailsBean.getGame();
			String num = weiBoDetailsBean.getNum() + "个";
			String gift = weiBoDetailsBean.getGift();

			ReadGiftEngine readGiftEngine = new ReadGiftEngine(context);
			GiftItemBean giftItemBeanById = readGiftEngine.getGiftItemBeanById(gift);
			if (giftItemBeanById == null) {// 非法数据
				return null;
			}
			String name = giftItemBeanById.getName();
			// For game "G", num "2" and gift name "N", the text is "G,赢得2个N[gift]".
			SpannableString spannableString = new SpannableString(game + ",赢得" + num + name
					+ "[gift]");
			bean.setText(spannableString);
		} else if (type.equals("18")) {// 转发问题
			WeiBoPicBean picBean = weiBoDetailsBean.getPic();
			// Unlike type 1, a missing picture is allowed here and simply leaves the image and
			// link unset.
			if (picBean != null) {
				String url = picBean.getUrl();
				String link = picBean.getLink();

				bean.setImgUrl(url);
				bean.setLink(link);
			}
			String msg = weiBoDetailsBean.getMsg();
			PhoneSmileyParser par = PhoneSmileyParser.getInstance(PhoneApplication.mContext);
			// The forwarding message's own text gets smiley spans without HTML conversion.
			CharSequence spannableString = par.addSmileySpans(msg);
			bean.setText(spannableString);
			WeiboBean forwardBean = new WeiboBean();
			// With no forwarded message, an empty bean flagged as deleted is attached instead.
			if (forward == null) {
				forwardBean.setDeleted(true);
			} else {
				String tm = forward.getTm();
				String commnum = forward.getCommnum();
				String alias = forward.getAlias();
				String uid = forward.getUid();
				String forwardnum = forward.getForwardnum();
				String id = forward.getId();

				String type1 = forward.getType();
				forwardBean.setType(type1);
				forwardBean.setId(id);
				forwardBean.setUid(uid);
				forwardBean.setAlias(alias);
				forwardBean.setTm(tm);
				forwardBean.setCommnum(commnum);
				forwardBean.setForwardnum(forwardnum);
				// Recursion builds the inner post with its own type; a nested type 18 would
				// recurse again through forward.getForWardBean().
				forwardBean = buildWeiboBean(context, forwardBean, type1, forward.getMsgBean(),
						forward.getForWardBean());
				// A rejected inner post rejects the forwarding post as well.
				if (forwardBean == null) {
					return null;
				}
			}
			bean.setForWardBean(forwardBean);
		}

		return bean;
	}

}
