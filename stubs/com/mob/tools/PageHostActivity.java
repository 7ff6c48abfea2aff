/*
 * Part of the FakeActivity stand-in (the page host is not served): the one plain activity that runs a
 * shown page, handing it this activity and its lifecycle calls; Back finishes the page.
 */
package com.mob.tools;

import android.app.Activity;
import android.os.Bundle;

public class PageHostActivity extends Activity {
	private FakeActivity page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = FakeActivity.take(getIntent().getIntExtra(FakeActivity.EXTRA_PAGE, 0));
		if (page == null) {
			finish();
			return;
		}
		page.setActivity(this);
		page.onCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (page != null) {
			page.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (page != null) {
			page.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (page != null) {
			page.onDestroy();
		}
	}

	@Override
	public void onBackPressed() {
		if (page != null) {
			page.finish();
		} else {
			super.onBackPressed();
		}
	}
}
