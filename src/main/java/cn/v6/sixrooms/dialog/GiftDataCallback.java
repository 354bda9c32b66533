/*
 * Receives the gift list loaded from the network and hands a non-empty list to the dialog's
 * handler, or shows a load-failure toast when the list is null or empty.
 */
package cn.v6.sixrooms.dialog;

import android.widget.Toast;

import cn.v6.sixrooms.bean.WrapGiftItem;
import cn.v6.sixrooms.engine.ReadNetGiftEngine;

import java.util.ArrayList;

/**
 * 读取网络礼物消息的回调
 */
final class GiftDataCallback implements ReadNetGiftEngine.CallBack {
    final DialogChooseGifts giftsDialog;

    GiftDataCallback(DialogChooseGifts dialog) {
        this.giftsDialog = dialog;
    }

    @Override
    public final void handleData(ArrayList<WrapGiftItem> gifts) {
        if ((gifts != null) && (gifts.size()>0)) {
        	// Posting to the handler makes GiftDataRunnable update the dialog's views on the
        	// handler's thread rather than the caller's.
        	this.giftsDialog.handler.post(new GiftDataRunnable(this , gifts));
        }else{
        	Toast.makeText(giftsDialog.context, "加载礼物资源失败", Toast.LENGTH_SHORT).show();
        }
    }

}
