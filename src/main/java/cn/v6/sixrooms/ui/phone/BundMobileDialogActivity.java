/*
 * Delegates the whole prompt to handleErrorResult with the not-bound-mobile flag and the optional
 * "content" text. Its only logic of its own is passing onActivityResult's code and data on as its
 * own result, then finishing.
 */
package cn.v6.sixrooms.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.v6.sixrooms.constants.CommonStrs;

/**
 * 透明页，只显示"绑定手机"提示框。取消时结果为-1000；确定后转到手机验证页，
 * 验证页的结果原样交回调用者。extra "content" 为提示内容，可省略。
 */
public class BundMobileDialogActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The prompt is requested only on a fresh start, so recreation after a configuration
		// change does not call it again.
		if (savedInstanceState == null) {
			// 提示框由基类建立，监听为BindMobileDialogListener(this, this)
			handleErrorResult(CommonStrs.FLAG_NOT_BOUND_MOBILE, getIntent().getStringExtra("content"), this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code and data pass through unchanged, whatever the request code was.
		setResult(resultCode, data);
		finish();
	}
}
