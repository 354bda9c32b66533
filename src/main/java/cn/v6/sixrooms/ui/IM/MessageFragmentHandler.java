/*
 * Handles the message fragment's UI messages. Code 0 refreshes the list adapter, and code 1 tells
 * the home activity to show its message tip. Code 2 shows either the list or the blank layout,
 * depending on whether any contact exists. Code 3 closes the dialog and reports a failed socket
 * reply.
 */
package cn.v6.sixrooms.ui.IM;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.v6.sixrooms.manager.IM.IMMessageLastManager;
import cn.v6.sixrooms.utils.JsonParseUtils;

import org.json.JSONObject;

final class MessageFragmentHandler extends Handler {

    final MessageFragment fragment;

    MessageFragmentHandler(MessageFragment frag) {
        fragment = frag;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                MessageFragment.notifyAdapter(fragment);
                break;
            case 1:
                IMMessageLastManager.getInstance().getNewMsgCount();
                ((IMHomeActivity) fragment.getActivity()).tipMessage();
                break;
            case 2:
                boolean hasContact = IMMessageLastManager.getInstance()
                        .hasContact();
                if (hasContact) {
                    // 显示消息直播列表
                    fragment.blankLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    MessageFragment.notifyAdapter(fragment);
                } else {
                    // 显示空白页
                    fragment.blankLayout.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                }
                break;
            case 3:
                // socket 回调结果
                fragment.dialogListener.onDismissDialog();
                // For code 3, msg.obj must hold the reply JSONObject, and the message's data
                // Bundle must carry an int "typeId" and a String "t".
                JSONObject json = (JSONObject) msg.obj;
                String typeId = JsonParseUtils.getString(json, "typeID");
                String content   = JsonParseUtils.getString(json, "content");
                //两个参数用来表明是哪个socket返回的，便于错误处理
                int typeID = msg.getData().getInt("typeId");
                String typeT = msg.getData().getString("t");
                if (!typeId.equals("001")) {
                    fragment.homeActivity.handleIMSocketErrorResult(typeID, typeT, typeId, content);
                }
                break;
            default:
                break;
        }
    }

}
