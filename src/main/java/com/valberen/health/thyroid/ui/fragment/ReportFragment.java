/*
 * Shows the report menu. It applies the slab typeface to five labels in report_layout and wires
 * five tappable layouts, each of which opens its own screen. All of this happens once in
 * onCreateView. Each click builds a new explicit Intent from the hosting activity and keeps no
 * state in the fragment.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.ui.activity.HistoryActivity;
import com.valberen.health.thyroid.ui.activity.LabMainActivity;
import com.valberen.health.thyroid.ui.activity.LogSymptomStressActivity;
import com.valberen.health.thyroid.ui.activity.PieChartActivity;
import com.valberen.health.thyroid.ui.activity.StatsActivity;
import com.valberen.health.thyroid.util.Fonts;

/**
 * Report Fragment
 * thyroid
 */
public class ReportFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot set to false, because the fragment system attaches the
        // returned view itself.
        View mainView = inflater.inflate(R.layout.report_layout, container, false);
        setupListeners(mainView);

        return mainView;
    }

    /**
     * Each text id has a layout id with the same prefix. A tap anywhere in that layout starts the
     * matching activity: history, lab, stats, pie chart or symptom-stress log.
     */
    private void setupListeners (View mainView) {
        Fonts.applySlabTypeface(mainView.findViewById(R.id.history_text));
        Fonts.applySlabTypeface(mainView.findViewById(R.id.lab_text));
        Fonts.applySlabTypeface(mainView.findViewById(R.id.stats_text));
        Fonts.applySlabTypeface(mainView.findViewById(R.id.chart_symptom_text));
        Fonts.applySlabTypeface(mainView.findViewById(R.id.symptom_stress_text));

        mainView.findViewById(R.id.history_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is read when the click happens. The explicit Intent carries no
                // extras.
                getActivity().startActivity(new Intent(getActivity(), HistoryActivity.class));
            }
        });

        mainView.findViewById(R.id.lab_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), LabMainActivity.class));
            }
        });

        mainView.findViewById(R.id.stats_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), StatsActivity.class));

            }
        });

        mainView.findViewById(R.id.chart_symptom_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), PieChartActivity.class));

            }
        });

        mainView.findViewById(R.id.symptom_stress_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), LogSymptomStressActivity.class));

            }
        });

    }
}
