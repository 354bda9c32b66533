/*
 * Runs SendMBlogActivity's UI steps from messages posted by its callbacks and listeners. Code 0
 * toggles the soft input and 1 docks the expression panel at the bottom. Code 2 reloads selected
 * photos and refreshes the views, 3 starts the picture upload, 4 ends the sending state and 7
 * reattaches the expression button's click listener. Code 5 carries the upload result string and
 * turns it into the post request.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class SendMBlogHandler extends Handler {
    final SendMBlogActivity activity;

    SendMBlogHandler(SendMBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage( Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.inputMethodManager.toggleSoftInput(0, 2);
                break;
            case 1:
                // Anchor 0 clears the bottom bar's ALIGN_PARENT_BOTTOM rule, freeing the bottom
                // edge for the expression panel, which gets the rule next.
                this.activity.bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                this.activity.expressionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                this.activity.expressionView.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.activity.loadSelectedPhotos();
                this.activity.refreshViews();
                break;
            case 3:
                this.activity.uploadPicture();
                break;
            case 4:
                this.activity.onSendFinished();
                break;
            case 5:
                String con = (String) msg.obj;
                // A null result is dropped without posting message 4.
                if (con != null) {
                    try {
                        // The result must be a JSON object with a url field; that url is sent with
                        // the editor's text, an empty JSON object, the saved encpass and the
                        // current user's id.
                        JSONObject obj = new JSONObject(con);
                        String url = obj.getString("url");
                        LogUtils.i(SendMBlogActivity.TAG,url);
                        this.activity.sendMBlogEngine.SendMBlog(this.activity.contentEdit.getText().toString(), url, new JSONObject(), SaveUserInfoUtils.getEncpass(this.activity), GlobleValue.getUserBean().getId());
                    } catch (JSONException e) {
                        // Text that is not such JSON is itself shown as the toast, an empty string
                        // falls back to a fixed prompt, and message 4 then ends the sending state.
                        if(con.equals(""))
                            con = "请重新登录";
                        this.activity.showToast(con);
                        this.activity.handler.sendEmptyMessage(4);
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                this.activity.expressionButton.setOnClickListener(this.activity);
                break;
        }
    }
}
