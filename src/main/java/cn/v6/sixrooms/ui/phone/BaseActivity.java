/*
 * Base for plain activities. onCreate registers the activity with Manage and then calls the four
 * empty hooks in order; onDestroy unregisters it. It also offers a toast and two AlertDialog
 * helpers whose positive buttons route back into dialogConfermOK or dialogConfermOperation, for
 * subclasses to override.
 */
package cn.v6.sixrooms.ui.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Toast;

import cn.v6.sixrooms.Manage;

/**
 * 普通Activity的基类：Activity栈登记、提示与确认框
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Manage.getInstance().addActivity(this);
		setContentView();
		initUI();
		initData();
		initListener();
	}

	/** The screen's layout, its views, its data and its listeners, in that order; subclasses fill them. */
	protected void setContentView() {
	}

	protected void initUI() {
	}

	protected void initData() {
	}

	protected void initListener() {
	}

	@Override
	protected void onDestroy() {
		// Pairs with addActivity in onCreate, so Manage only lists live activities.
		Manage.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public void showToast(String msg) {
		// Uses the application context, so the toast does not hold this activity.
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 确认框：确定后回调dialogConfermOK，取消只关闭
	 */
	protected void showConfirmDialog(String title, String message, String okText, String cancelText) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(okText, new ConfirmOkClickListener(this))
				.setNegativeButton(cancelText, new EmptyDialogClickListener(this)).show();
	}

	/**
	 * 操作框：执行后回调dialogConfermOperation，取消只关闭
	 */
	protected void showOperationDialog(String title, String message, String operationText, String cancelText) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(operationText, new ConfirmOperationClickListener(this))
				.setNegativeButton(cancelText, new EmptyDialogClickListener(this)).show();
	}

	/** 确认框点了确定，子类处理 */
	public void dialogConfermOK() {
	}

	/** 操作框点了执行，子类处理 */
	public void dialogConfermOperation() {
	}
}
