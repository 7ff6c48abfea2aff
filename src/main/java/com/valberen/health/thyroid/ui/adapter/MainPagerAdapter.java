/*
 * Gives the main pager five fragments, created once in the constructor in a fixed order:
 * BbsThreadFragment, KnowledgeFragment, CalendarFragment, ReportFragment and OrganizerFragment.
 * getItem returns those same instances by position rather than creating new ones. getCount is the
 * list size, so positions 0 to 4 are valid.
 */
package com.valberen.health.thyroid.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valberen.health.thyroid.ui.fragment.BbsThreadFragment;
import com.valberen.health.thyroid.ui.fragment.CalendarFragment;
import com.valberen.health.thyroid.ui.fragment.KnowledgeFragment;
import com.valberen.health.thyroid.ui.fragment.OrganizerFragment;
import com.valberen.health.thyroid.ui.fragment.ReportFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);

        fragments.add(new BbsThreadFragment());
        fragments.add(new KnowledgeFragment());
        fragments.add(new CalendarFragment());
        fragments.add(new ReportFragment());
        fragments.add(new OrganizerFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
