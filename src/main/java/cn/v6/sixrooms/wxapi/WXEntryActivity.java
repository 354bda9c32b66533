/*
 * Receives callbacks from the WeChat app for login authorisation and sharing. Each launch or new
 * intent is handed to the SDK, which calls back onReq or onResp. A successful authorisation stores
 * the returned code in GlobleValue.weixinCode, and a share result shows a toast. Both callbacks
 * finish the activity, so it never stays on screen.
 */
package cn.v6.sixrooms.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.v6.sixrooms.ui.phone.BaseFragmentActivity;
import cn.v6.sixrooms.utils.GlobleValue;
import cn.v6.sixrooms.utils.LogUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseFragmentActivity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";
	
	private IWXAPI wxApi;

	@Override
    protected void onCreate(Bundle savedInstanceState){
		
        super.onCreate(savedInstanceState);
        // The false flag turns off the SDK's signature check of the calling app.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        wxApi.handleIntent(WXEntryActivity.this.getIntent(),this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent, since this activity may be
		// reused rather than recreated.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		LogUtils.d(TAG, "onReq----rep---"+req.toString());
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.d(TAG, "onResp----resp---"+resp.toString());
		switch (resp.getType()) {
		//认证
		case 1:
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				if (resp instanceof SendAuth.Resp) {
					SendAuth.Resp authResp = (SendAuth.Resp) resp;
					GlobleValue.weixinCode = authResp.code;
				}
				break;
			}
			break;
		//分享
		case 2:
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				// Share error codes other than cancel and OK show no toast and go straight to
				// finish.
				showToast("您取消了分享");
				break;
			case BaseResp.ErrCode.ERR_OK:
				if (resp instanceof SendAuth.Resp) {
					SendAuth.Resp authResp = (SendAuth.Resp) resp;
					GlobleValue.weixinCode = authResp.code;
				}
				showToast("分享成功!");
				break;
			}
			break;
		}
		finish();
	}


	@Override
	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
}
