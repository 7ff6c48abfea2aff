/*
 * Shows a grid of fourteen log categories and, on a tap, posts a DataEvent carrying that
 * category's key so subscribers can switch to it. onCreateView binds every category row first and
 * then sets fonts on the same root view. The fragment keeps no state of its own and only
 * broadcasts. SymptomStatsFragment is one receiver: it redraws its chart for the new category.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.ui.event.DataEvent;
import com.valberen.health.thyroid.util.Fonts;

public class EventFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.event_layout, container, false);

        // Each call pairs a row layout id with the key posted on tap; the keys are the same
        // strings OrganizerFragment uses for its counts and list screens.
        this.bindCategoryClick(rootView, R.id.drink_layout, "DRINK", getString(R.string.label_drink));
        this.bindCategoryClick(rootView, R.id.food_layout, "FOOD", getString(R.string.label_food));
        this.bindCategoryClick(rootView, R.id.med_layout, "MEDICATION", getString(R.string.label_medication));
        this.bindCategoryClick(rootView, R.id.sup_layout, "SUPPLEMENT", getString(R.string.label_supplement));
        this.bindCategoryClick(rootView, R.id.exercise_layout, "EXERCISE", getString(R.string.label_exercise));
        this.bindCategoryClick(rootView, R.id.factor_layout, "FACTOR", getString(R.string.label_factor));
        this.bindCategoryClick(rootView, R.id.sym_layout, "SYMPTOM", getString(R.string.label_symptom));
        this.bindCategoryClick(rootView, R.id.energy_layout, "ENERGY", getString(R.string.label_energy));
        this.bindCategoryClick(rootView, R.id.stress_layout, "STRESS", getString(R.string.label_stress));
        this.bindCategoryClick(rootView, R.id.mood_layout, "MOOD", getString(R.string.label_mood));
        this.bindCategoryClick(rootView, R.id.lab_layout, "LABORATORY", getString(R.string.label_laboratory_test));
        this.bindCategoryClick(rootView, R.id.body_layout, "GROUP_BODY", getString(R.string.label_body));
        this.bindCategoryClick(rootView, R.id.hospital_layout, "HOSPITAL", getString(R.string.label_hospital_doctor));
        this.bindCategoryClick(rootView, R.id.others_layout, "OTHERS", getString(R.string.label_others));

        // Styling runs after the click bindings, on the same inflated root, before the view is
        // returned.
        applyTextStyles(rootView);
        return rootView;
    }

    /**
     * Sets the slab typeface on the two section titles and the regular typeface on the fourteen
     * category labels, finding each by id in event_layout.
     */
    private void applyTextStyles(View root) {
        Fonts.applySlabTypeface(root.findViewById(R.id.title_categories));
        Fonts.applySlabTypeface(root.findViewById(R.id.title_outcomes));

        Fonts.applyRegularTypeface(root.findViewById(R.id.drink_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.food_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.med_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.sup_text));

        Fonts.applyRegularTypeface(root.findViewById(R.id.exercise_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.factor_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.sym_text));

        Fonts.applyRegularTypeface(root.findViewById(R.id.energy_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.stress_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.mood_text));

        Fonts.applyRegularTypeface(root.findViewById(R.id.lab_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.body_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.hospital_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.others_text));
    }

    /**
     * Each tap posts a DataEvent of type 104 whose name is the category key; SymptomStatsFragment
     * accepts type 104 with a non-empty name and reloads its pie chart for that key.
     */
    private void bindCategoryClick(View root, int id, String category, String title) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataEvent.postName(104, category);
            }
        });
    }
}
