/*
 * One click listener is shared by the views of every row in the dynamic message list, and it
 * dispatches on the clicked view's id. Each view carries its data in tags. Avatar, name and image
 * views hold a WeiboBean. Options and comment views hold a WeiBoListMsgBean. Video views hold a
 * WeiboVideoBean. Audio start buttons hold a URL as the default tag and the bean under a tag keyed
 * by the button's id. Options, comment and retransmit need a signed-in user and otherwise call
 * tipLogin.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.view.View;

import cn.v6.sixrooms.bean.WeiBoListMsgBean;
import cn.v6.sixrooms.bean.WeiboBean;
import cn.v6.sixrooms.bean.WeiboVideoBean;
import cn.v6.sixrooms.ui.phone.ReplyActivity;
import cn.v6.sixrooms.ui.phone.WeiboVideoActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.zpxcbvn.R;

final class DynamicMsgItemClickListener implements View.OnClickListener {
    final DynamicMsgFragment fragment;

    DynamicMsgItemClickListener(DynamicMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String[] fordwardPic;
        WeiboVideoBean video;
        Intent intent;
        WeiBoListMsgBean weiBoListMsgBean;
        String audioUrl;
        int id = v.getId();
        if (id == R.id.msg_avatar) {
            DynamicMsgFragment.openPersonalActivity(this.fragment, (WeiboBean) v.getTag());
        } else if (id == R.id.msg_operation) {
            if (GlobleValue.getUserBean() != null) {
                // selectedBean is stored before the dialog opens, because the delete dialog
                // listener and the engine callbacks read it later to know which post to act on.
                this.fragment.selectedBean = (WeiBoListMsgBean) v.getTag();
                DynamicMsgFragment.showMBlogDialog(this.fragment);
            } else {
                this.fragment.tipLogin();
            }
        } else if (id == R.id.msg_name) {
            DynamicMsgFragment.openPersonalActivity(this.fragment, (WeiboBean) v.getTag());
        } else if (id == R.id.msg_audio_stop) {
            this.fragment.playMusicStop();
        } else if (id == R.id.msg_audio_start) {
            audioUrl = (String) v.getTag();
            // The bean comes from a tag keyed by this button's id, separate from the URL in the
            // default tag.
            WeiBoListMsgBean weiBoListMsgBean2 = (WeiBoListMsgBean) v.getTag(R.id.msg_audio_start);
            DynamicMsgFragment.playAudio(this.fragment, audioUrl, weiBoListMsgBean2);
        } else if (id == R.id.msg_video || id == R.id.weibo_video_start) {
            // The thumbnail and its start button open the same player. putExtra needs the bean to
            // be Serializable or Parcelable.
            video = (WeiboVideoBean) v.getTag();
            intent = new Intent(this.fragment.context, WeiboVideoActivity.class);
            intent.putExtra("video", video);
            this.fragment.startActivity(intent);
        } else if (id == R.id.msg_img) {
            // The first two entries of the parsed array become the two arguments of
            // openPicActivity.
            fordwardPic = DynamicMsgFragment.parseLinkParams((WeiboBean) v.getTag());
            DynamicMsgFragment.openPicActivity(this.fragment, fordwardPic[0], fordwardPic[1]);
        } else if (id == R.id.forward_audio_stop) {
            this.fragment.playMusicStop();
        } else if (id == R.id.forward_audio_start) {
            audioUrl = (String) v.getTag();
            weiBoListMsgBean = (WeiBoListMsgBean) v.getTag(R.id.forward_audio_start);
            DynamicMsgFragment.playAudio(this.fragment, audioUrl, weiBoListMsgBean);
        } else if (id == R.id.forward_video || id == R.id.forward_weibo_video_start) {
            video = (WeiboVideoBean) v.getTag();
            intent = new Intent(this.fragment.context, WeiboVideoActivity.class);
            intent.putExtra("video", video);
            this.fragment.startActivity(intent);
        } else if (id == R.id.forward_img) {
            fordwardPic = DynamicMsgFragment.parseLinkParams((WeiboBean) v.getTag());
            DynamicMsgFragment.openPicActivity(this.fragment, fordwardPic[0], fordwardPic[1]);
        } else if (id == R.id.msg_comment_frame) {
            if (GlobleValue.getUserBean() != null) {
                // The bean is kept in the fragment so it is available when the reply screen
                // returns under request code 1013. Both the mid and the full bean are passed as
                // extras.
                this.fragment.selectedBean = (WeiBoListMsgBean) v.getTag();
                String mid = this.fragment.selectedBean.getId();
                Intent replyIntent = new Intent(this.fragment.getActivity(), ReplyActivity.class);
                replyIntent.putExtra("mid", mid);
                replyIntent.putExtra("WeiBoListMsgBean", this.fragment.selectedBean);
                this.fragment.startActivityForResult(replyIntent, 1013);
                // Returning here means tipLogin runs only when no user is signed in.
                return;
            }
            this.fragment.tipLogin();
        } else if (id == R.id.msg_retransmit_frame) {
            if (GlobleValue.getUserBean() != null) {
                // retransmit receives the view itself, not a tag value.
                DynamicMsgFragment.retransmit(this.fragment, v);
            } else {
                this.fragment.tipLogin();
            }
        }
    }
}
