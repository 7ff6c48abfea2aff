package com.mob.bbssdk.gui.pages;

import android.content.Context;
import android.view.View;

import com.mob.tools.FakeActivity;

/**
 * A page of the SDK. onCreate builds its view, puts it in the host activity and calls onViewCreated at
 * once, so subclasses can use their views right after super.onCreate(). Resources are looked up by
 * name in the app's package.
 */
public abstract class BasePage extends FakeActivity {

	@Override
	public void onCreate() {
		View view = onCreateView(getContext());
		activity.setContentView(view);
		onViewCreated(view);
	}

	protected abstract View onCreateView(Context context);

	protected void onViewCreated(View view) {
	}

	protected Integer getLayoutId(String name) {
		return getResId("layout", name);
	}

	protected int getIdRes(String name) {
		return getResId("id", name);
	}

	protected int getDrawableId(String name) {
		return getResId("drawable", name);
	}

	protected int getColorId(String name) {
		return getResId("color", name);
	}

	/** The text of the string resource with this name. */
	protected String getStringRes(String name) {
		return getContext().getString(getResId("string", name));
	}

	private int getResId(String type, String name) {
		Context context = getContext();
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
