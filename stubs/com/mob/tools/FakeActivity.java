/*
 * Stand-in for com.mob.tools.FakeActivity, which no registry serves: a page object run by one plain
 * host activity (PageHostActivity, declared in the app's manifest). show starts the host with the page;
 * showForResult also hands what the page gave setResult to the receiver's onResult when the page finishes.
 */
package com.mob.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public class FakeActivity {
	static final String EXTRA_PAGE = "page";
	/** Pages shown but not yet taken by their host, by the number their intent carries. */
	private static final HashMap<Integer, FakeActivity> waiting = new HashMap<Integer, FakeActivity>();
	private static int lastId;

	protected Activity activity;
	private FakeActivity resultReceiver;
	private HashMap<String, Object> result;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Context getContext() {
		return activity;
	}

	public void show(Context context) {
		showForResult(context, null);
	}

	public void showForResult(Context context, FakeActivity resultReceiver) {
		this.resultReceiver = resultReceiver;
		result = null;
		int id;
		synchronized (waiting) {
			id = ++lastId;
			waiting.put(id, this);
		}
		Intent intent = new Intent(context, PageHostActivity.class).putExtra(EXTRA_PAGE, id);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	static FakeActivity take(int id) {
		synchronized (waiting) {
			return waiting.remove(id);
		}
	}

	public void setResult(HashMap<String, Object> data) {
		result = data;
	}

	/** Receives what a page shown with showForResult passed to setResult (null if nothing). */
	public void onResult(HashMap<String, Object> data) {
	}

	public void finish() {
		FakeActivity receiver = resultReceiver;
		resultReceiver = null;
		if (receiver != null) {
			receiver.onResult(result);
		}
		if (activity != null) {
			activity.finish();
		}
	}

	public void onCreate() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
