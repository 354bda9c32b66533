/*
 * Lets only one CompoundButton anywhere under this layout, nested ones included, stay checked
 * after a user or check() call, and reports each check to one listener. Buttons are gathered
 * depth-first once inflation ends and again after every addView. Each button gets the shared
 * childListener and, if it has no id, a generated one. When a button becomes checked,
 * childListener either undoes it and only reports it (the ignored index) or hands off to
 * setCheckedId, which unchecks the rest and reports. protectFromCheckedChange is raised around
 * these programmatic setChecked calls so they do not re-enter childListener.
 */
package cn.v6.sixrooms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 像RadioGroup一样工作的LinearLayout：其中的单选按钮（可嵌套在子布局里）同时只有一个被选中。
 * 用setIgnorChecked指定的按钮点击时只通知监听，不保持选中状态。
 */
public class RadioLinearLayout extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(RadioLinearLayout group, int checkedId);
	}

	/**
	 * Every CompoundButton under this layout in depth-first order; a position in this list is what
	 * setIgnorChecked expects.
	 */
	private final ArrayList<CompoundButton> buttons = new ArrayList<CompoundButton>();
	private OnCheckedChangeListener onCheckedChangeListener;
	/**
	 * -1 matches no list position, so by default every button keeps its checked state.
	 */
	private int ignoredIndex = -1;
	private boolean protectFromCheckedChange;

	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Only a change to checked acts; unchecking events, including the ones this class
			// causes, are dropped here.
			if (protectFromCheckedChange || !isChecked) {
				return;
			}
			int index = buttons.indexOf(button);
			// The index >= 0 guard keeps a button not in the list (indexOf gives -1) from matching
			// the default ignoredIndex of -1.
			if (index >= 0 && index == ignoredIndex) {
				// 不保持选中：恢复原来的按钮，只通知一次点击
				protectFromCheckedChange = true;
				button.setChecked(false);
				protectFromCheckedChange = false;
				notifyChecked(button.getId());
				return;
			}
			setCheckedId(button.getId());
		}
	};

	public RadioLinearLayout(Context context) {
		super(context);
	}

	public RadioLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		collectButtons();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		collectButtons();
	}

	private void collectButtons() {
		// The listener is taken off the previous set first, so a button no longer in the tree
		// stops calling into this layout.
		for (CompoundButton button : buttons) {
			button.setOnCheckedChangeListener(null);
		}
		buttons.clear();
		collect(this);
		for (CompoundButton button : buttons) {
			// Ids are what check() and the listener use to tell buttons apart, so a button without
			// one needs a generated id.
			if (button.getId() == View.NO_ID) {
				button.setId(View.generateViewId());
			}
			button.setOnCheckedChangeListener(childListener);
		}
	}

	private void collect(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof CompoundButton) {
				buttons.add((CompoundButton) child);
			} else if (child instanceof ViewGroup) {
				collect((ViewGroup) child);
			}
		}
	}

	/**
	 * 设置点击后不保持选中的按钮（按钮在本布局中的先后序号，从0开始）
	 */
	public void setIgnorChecked(int index) {
		this.ignoredIndex = index;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.onCheckedChangeListener = listener;
	}

	/**
	 * 选中id对应的按钮并通知监听
	 */
	public void check(int id) {
		// Only the first button with this id is set; its own listener then unchecks the others and
		// notifies. An unknown id, or a button that is already checked, changes nothing and sends
		// no notification.
		for (CompoundButton button : buttons) {
			if (button.getId() == id) {
				button.setChecked(true);
				return;
			}
		}
	}

	private void setCheckedId(int id) {
		// The other buttons are unchecked with the guard raised, and the listener is told once,
		// after the loop.
		protectFromCheckedChange = true;
		for (CompoundButton button : buttons) {
			if (button.getId() != id && button.isChecked()) {
				button.setChecked(false);
			}
		}
		protectFromCheckedChange = false;
		notifyChecked(id);
	}

	private void notifyChecked(int id) {
		if (onCheckedChangeListener != null) {
			onCheckedChangeListener.onCheckedChanged(this, id);
		}
	}
}
