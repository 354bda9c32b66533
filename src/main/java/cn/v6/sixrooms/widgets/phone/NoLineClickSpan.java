/*
 * A clickable text span that draws in a configurable colour without an underline and, on click,
 * reports a user and the clicked text to SetClickableSpanListener. A span built with a
 * UserInfoBean passes that user as it is. A span built with a room message creates a UserInfoBean
 * from the message's sender or recipient fields, chosen by direction.
 */
package cn.v6.sixrooms.widgets.phone;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.v6.sixrooms.PhoneApplication;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.listener.SetClickableSpanListener;
import cn.v6.zpxcbvn.R;

/**
 * 无下划线ClickableSpan
 */
public class NoLineClickSpan extends ClickableSpan {
    private static final String TAG = NoLineClickSpan.class.getSimpleName();
    private UserInfoBean clickedUser;
    private UserInfoBean spanUser;
    private RoommsgBean message;
    private int direction = 0;// 0 fid 1 toid
    private SetClickableSpanListener clickListener;
    private int colorRes = R.color.pad_room_anchor_name_tv_roomnum_color;
    public boolean showBgColor;

    public NoLineClickSpan(RoommsgBean message, int direction,
                           SetClickableSpanListener clicklistener) {
        this.message = message;
        this.direction = direction;
        this.clickListener = clicklistener;
    }

    public NoLineClickSpan(RoommsgBean message, int direction,
                           SetClickableSpanListener clicklistener, int colorRes) {
        this.colorRes = colorRes;
        this.message = message;
        this.direction = direction;
        this.clickListener = clicklistener;
    }

    public NoLineClickSpan(UserInfoBean SpanUser, SetClickableSpanListener clickListener) {
        this.spanUser = SpanUser;
        this.clickListener = clickListener;
    }

    public NoLineClickSpan(UserInfoBean SpanUser, SetClickableSpanListener clickListener, int colorRes) {
        this.colorRes = colorRes;
        this.spanUser = SpanUser;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        ((TextView) view).setHighlightColor(view.getResources().getColor(android.R.color.transparent));
        CharSequence source = ((TextView) view).getText();
        // The clicked text is taken from the TextView's current selection, which must already
        // cover the span; -1 at either end means there is no selection, and the click is ignored.
        int start = ((TextView) view).getSelectionStart();
        int end = ((TextView) view).getSelectionEnd();
        if (start == -1 || end == -1) {
            return;
        }
        // subSequence throws if the range is reversed or runs past the text, for example start 5
        // and end 3; such a click is logged and dropped.
        try {
            source = source.subSequence(start, end);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (spanUser != null) {
            clickListener.setClickableSpan(spanUser, source.toString());
        } else if (!"我".equals(source.toString())) {
            clickedUser = new UserInfoBean();
            if (direction == 0) {
                clickedUser.setUid(message.getFid());
                clickedUser.setUname(message.getFrom());
                clickedUser.setUrid(message.getFrid());
            } else if (1 == direction) {
                clickedUser.setUid(message.getToid());
                clickedUser.setUname(message.getTo());
                clickedUser.setUrid(message.getTorid());
            }
            clickListener.setClickableSpan(clickedUser, source.toString());
        }


    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour resource is looked up through PhoneApplication.mContext on every draw, not
        // through the hosting view's context.
        ds.setColor(PhoneApplication.mContext.getResources().getColor(colorRes));
        ds.setUnderlineText(false);  //去除下划线
    }
}
