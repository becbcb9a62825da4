/*
 * Replaces a view with a frame that holds it alongside inflated loading, empty and failed-load
 * panels, and shows at most one of them at a time. wrap moves the target into the new frame at the
 * target's old place in its parent. Every show method routes through one helper that makes the
 * chosen child VISIBLE and sets the rest to GONE.
 */
package com.galvenex.osta.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvenex.osta.R;

/**
 * 加载状态布局：在内容和加载中、空数据、加载失败几种状态之间切换，同一时间只显示一种。
 * wrap(View)把目标控件换成本布局，目标控件作为内容留在其中，仍可用findViewById找到。
 */
public class LoadingLayout extends FrameLayout {

	private View mContentView;
	private View mLoadingView;
	private View mEmptyView;
	private TextView mEmptyText;
	private View mClickView;
	private CharSequence mDefaultEmptyText;

	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attach set to true adds the panels as children; the ids looked up below
		// must exist in that layout.
		LayoutInflater.from(context).inflate(R.layout.layout_loading, this, true);
		mLoadingView = findViewById(R.id.ll_loading);
		mEmptyView = findViewById(R.id.ll_empty);
		mEmptyText = (TextView) findViewById(R.id.tv_empty);
		// The layout's own empty text is saved so that showEmptyView() can restore it after a
		// custom message.
		mDefaultEmptyText = mEmptyText.getText();
		mClickView = findViewById(R.id.ll_click_loading);
	}

	/**
	 * 用加载状态布局替换目标控件：占用目标在父布局中的位置和布局参数，目标成为其内容
	 */
	public static LoadingLayout wrap(View target) {
		LoadingLayout layout = new LoadingLayout(target.getContext());
		ViewGroup parent = (ViewGroup) target.getParent();
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// The index and layout params are read before removal, so the frame lands where the target
		// was, with the same sizing rules.
		int index = parent.indexOfChild(target);
		parent.removeView(target);
		parent.addView(layout, index, lp);
		layout.mContentView = target;
		// Index 0 puts the content beneath the panels, which are later children.
		layout.addView(target, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Starts on the content with every panel hidden.
		layout.hideLoading();
		return layout;
	}

	public void showLoading() {
		show(mLoadingView);
	}

	/**
	 * 显示内容
	 */
	public void hideLoading() {
		show(mContentView);
	}

	public void showEmptyView() {
		mEmptyText.setText(mDefaultEmptyText);
		show(mEmptyView);
	}

	public void showEmptyView(int strRes) {
		mEmptyText.setText(strRes);
		show(mEmptyView);
	}

	/**
	 * 加载失败
	 */
	public void showClickView() {
		show(mClickView);
	}

	private void show(View view) {
		// Views not yet set, such as the content before wrap, are skipped; passing null hides
		// every child.
		for (View v : new View[] { mContentView, mLoadingView, mEmptyView, mClickView }) {
			if (v != null) {
				v.setVisibility(v == view ? View.VISIBLE : View.GONE);
			}
		}
	}
}
