/*
 * Receives the WeChat payment result. The SDK parses the launch or new intent and calls onResp,
 * which stores the error code in the static resultType and closes the activity at once. Code
 * elsewhere can then compare resultType with the RESULT_TYPE constants to tell a succeeded, failed
 * or cancelled payment apart.
 */
package cn.v6.sixrooms.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.v6.sixrooms.utils.DialogUtils;
import cn.v6.sixrooms.utils.LogUtils;
import cn.v6.zpxcbvn.R;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/**
	 * Starts at 1, which matches none of the RESULT_TYPE constants, and keeps the last stored code
	 * until the next response overwrites it.
	 */
	public static int  resultType=1;
	
	public static final int RESULT_TYPE_SUCCEED = 0;
	public static final int RESULT_TYPE_FAILED = -1;
	public static final int RESULT_TYPE_CANCEL = -2;
	
	private IWXAPI wxApi;
		
	private DialogUtils dialogUtils;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		LogUtils.d("WXPayEntryActivity", "create");
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
    	setContentView(R.layout.activity_weixin_test);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        
        wxApi.handleIntent(getIntent(), this);
        
        
        dialogUtils=new DialogUtils(this);
        
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}
	

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		this.resultType=resp.errCode;//返回的错误码
		
		resp.getType();
		
		finish();
	}

}
