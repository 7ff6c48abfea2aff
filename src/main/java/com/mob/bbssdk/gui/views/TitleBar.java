package com.mob.bbssdk.gui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of BasePageWithTitle: a left image, the title and a right text, white on green until a
 * theme restyles it.
 */
public class TitleBar extends LinearLayout {
	private ImageView leftImageView;
	private TextView titleView;
	private TextView rightTextView;

	public TitleBar(Context context) {
		super(context);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(padding, padding, padding, padding);
		setBackgroundColor(Color.parseColor("#20bf6b"));
		leftImageView = new ImageView(context);
		addView(leftImageView);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		rightTextView = new TextView(context);
		rightTextView.setTextColor(Color.WHITE);
		addView(rightTextView);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setLeftImageResource(int resId) {
		leftImageView.setImageResource(resId);
	}

	public void setTvRight(String text) {
		rightTextView.setText(text);
	}

	public ImageView getLeftImageView() {
		return leftImageView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	public TextView getRightTextView() {
		return rightTextView;
	}
}
