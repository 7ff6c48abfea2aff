/*
 * Only inflates the lab line-chart layout into the container, without attaching it; the fragment
 * keeps no state and sets no listeners or chart data.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.health.thyroid.R;

public class LabChartFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lab_linechart_layout, container, false);
    }
}
