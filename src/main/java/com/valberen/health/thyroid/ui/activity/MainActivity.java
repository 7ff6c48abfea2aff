/*
 * Hosts the launcher pager and opens three overlay screens from the options menu. onCreate sets
 * the layout and gives its pager a MainPagerAdapter on the support fragment manager. A menu
 * selection adds the chosen fragment over the whole content area, on the back stack. For the
 * summary item it then posts the current date key as event 211. Permission results are also handed
 * on to EasyPermissions.
 */
package com.valberen.health.thyroid.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.ui.adapter.MainPagerAdapter;
import com.valberen.health.thyroid.ui.event.MapEvent;
import com.valberen.health.thyroid.ui.fragment.InitFragment;
import com.valberen.health.thyroid.ui.fragment.LogSummary;
import com.valberen.health.thyroid.ui.fragment.ShopListFragment;
import com.valberen.health.thyroid.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The launcher: the five pages (forum, knowledge, calendar, report, organizer). Its menu opens
 * the profile and calorie planner, the day's nutrition summary and the shopping list over them.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any id other than profile or summary falls through to the shopping list, including items
        // this method does not check for.
        Fragment fragment = id == R.id.menu_profile ? new InitFragment()
                : id == R.id.menu_summary ? new LogSummary() : new ShopListFragment();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .addToBackStack(null).commit();
        // Runs the add at once instead of later, so the new fragment is attached before event 211
        // is posted below.
        getSupportFragmentManager().executePendingTransactions();
        if (id == R.id.menu_summary) {
            Map<String, Object> values = new HashMap<String, Object>();
            values.put("P_DATE", AppUtils.currentDateKey());
            MapEvent.postValues(211, values);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions dispatch the result to this activity, which is passed as its
        // receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
