package cn.v6.sixrooms;

import cn.v6.sixrooms.engine.MBlogSendPicEngine;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.SaveUserInfoUtils;
import cn.v6.sixrooms.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *图片上传回调接口 
 *
 */
final class PicUploadCallback implements MBlogSendPicEngine.CallBack{
	private final ShareImageLoadingListener parent;

	PicUploadCallback(ShareImageLoadingListener parent) {
		this.parent = parent;
	}

	@Override
	public final void resultInfo(String info) {
		try {
			// The upload reply must be JSON with a "url" field. If parsing fails, the error is
			// printed, a toast appears and onStartLive is called.
			JSONObject obj = new JSONObject(info);
			String url = obj.getString("url");
			// The post text is the title followed directly by the content, with no separator; for
			// example "A" and "B" give "AB".
			parent.shareManager.mblogSender.SendMBlog(parent.shareManager.title + parent.shareManager.content,url,new JSONObject(), SaveUserInfoUtils.getEncpass(parent.shareManager.context),GlobleValue.getUserBean().getId());
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.showToast(ShareManager.SHARE_FAILED);
			if(parent.shareManager.shareDynamicListener !=null){
				parent.shareManager.shareDynamicListener.onStartLive();
			}
		}
	}

	@Override
	public final void error(int status) {
		// Upload failures end the flow the same way as send failures: a toast, then onStartLive.
		ToastUtils.showToast(ShareManager.SHARE_FAILED);
		if(parent.shareManager.shareDynamicListener !=null){
			parent.shareManager.shareDynamicListener.onStartLive();
		}
	}

	@Override
	public final void handleErrorInfo(String result, String info) {
		ToastUtils.showToast(ShareManager.SHARE_FAILED);
		if(parent.shareManager.shareDynamicListener !=null){
			parent.shareManager.shareDynamicListener.onStartLive();
		}
	}
}
