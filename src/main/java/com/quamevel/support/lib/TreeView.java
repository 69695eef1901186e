/*
 * Shows a title followed by a breadcrumb row of chosen items, with an arrow after each. Callers
 * push items through notifyUpdateNav or notifyUpdateNavList, and updateNavLayout rebuilds the row,
 * labelling each crumb through the callback's getName. Clicking the title clears the path and
 * calls resetNav. Clicking a crumb cuts the path back to that crumb and calls switchNav with it. A
 * callback must be set before either notify method is called.
 */
package com.quamevel.support.lib;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevel.R;
import com.quamevel.support.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class TreeView extends LinearLayout {

	private TextView mainTitleText;
	private LinearLayout chooseTreeLinearLayout;
	/**
	 * Ordered path from the first chosen item to the current one; each entry becomes one label and
	 * one arrow.
	 */
	private List<Object> chooseList = new ArrayList<>();
	private CallBack callBack;
	private Context context;

	public TreeView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public TreeView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	public TreeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		this.setOrientation(VERTICAL);
		// Inflating with this as root attaches the layout's children directly to this view.
		View v = LayoutInflater.from(context).inflate(R.layout.tree_view_layout, this);
		mainTitleText = (TextView) v.findViewById(R.id.main_title_text);
		chooseTreeLinearLayout = (LinearLayout) v.findViewById(R.id.choose_tree_linear_layout);
		mainTitleText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseList.clear();
				updateNavLayout();
				if (callBack != null) {
					callBack.resetNav();
				}
			}
		});
	}


	/**
	 * Required before notifyUpdateNav or notifyUpdateNavList, which throw while the callback is
	 * null.
	 */
	public void setEventCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public void setMainTitle(String mainTitle) {
		mainTitleText.setText(mainTitle);
	}

	/**
	 * Appends t as the new deepest crumb.
	 */
	public <T> void notifyUpdateNav(T t) {
		if (callBack == null) {
			throw new IllegalArgumentException("回调函数不能为空");
		}
		chooseList.add(t);
		updateNavLayout();
	}

	/**
	 * Replaces the whole path, keeping tList's order; an empty list leaves only the title.
	 */
	public <T> void notifyUpdateNavList(List<T> tList) {
		if (callBack == null) {
			throw new IllegalArgumentException("回调函数不能为空");
		}
		chooseList.clear();
		chooseList.addAll(tList);
		updateNavLayout();
	}

	private void updateNavLayout() {
		// Without clearing, each rebuild would append duplicate crumbs.
		chooseTreeLinearLayout.removeAllViews();
		for (int i = 0; i < chooseList.size(); i++) {
			String title = "";
			if (callBack != null) {
				title = callBack.getName(chooseList.get(i));
			}
			TextView textView = new TextView(context);
			textView.setPadding(8, Utility.dip2px(8), 8, Utility.dip2px(8));
			ImageView imageView = new ImageView(context);
			textView.setText(title);
			// The tag holds the crumb's index so the click handler knows where to cut.
			textView.setTag(i);
			imageView.setImageResource(R.drawable.ic_arrow_white);
			imageView.setMinimumWidth(Utility.dip2px(38));
			imageView.setMinimumHeight(Utility.dip2px(38));
			chooseTreeLinearLayout.addView(textView);
			chooseTreeLinearLayout.addView(imageView);
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// keep the path up to and including the clicked node
					int position = (int) v.getTag();
					// Example: path of 4 items, crumb tagged 1 clicked, subList(0, 2) keeps items
					// 0 and 1.
					chooseList = chooseList.subList(0, position + 1);
					updateNavLayout();
					if (callBack != null) {
						// After the cut, position is the last index, so the clicked item is
						// passed.
						callBack.switchNav(chooseList.get(position));
					}
				}
			});
		}
	}


	public interface CallBack<T> {
		void resetNav();
		void switchNav(T t);
		String getName(T t);
	}
}
