/*
 * Shows the fourteen log categories, each with a count badge, and opens CategoryListActivity for a
 * tapped category. onCreateView inflates the layout, keeps it in rootView, binds each row and
 * applies fonts. onResume then recounts every category through CategoryQuery.countByParent, so the
 * numbers are read again each time the fragment resumes, including on return from
 * CategoryListActivity. showCount reads rootView, so it can run only after onCreateView has set
 * it.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.CategoryQuery;
import com.valberen.health.thyroid.ui.activity.CategoryListActivity;
import com.valberen.health.thyroid.util.Fonts;

public class OrganizerFragment extends Fragment {
    /**
     * Set in onCreateView and read by showCount; the fragment lifecycle calls onCreateView before
     * onResume, so it is set when refreshCounts runs.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.organizer_layout, container, false);
        rootView = view;

        // Each row sends its key as the group extra and its localized label as the P_TITLE extra.
        this.bindCategoryClick(view, R.id.drink_layout, "DRINK", getString(R.string.label_drink));
        this.bindCategoryClick(view, R.id.food_layout, "FOOD", getString(R.string.label_food));
        this.bindCategoryClick(view, R.id.med_layout, "MEDICATION", getString(R.string.label_medication));
        this.bindCategoryClick(view, R.id.sup_layout, "SUPPLEMENT", getString(R.string.label_supplement));

        this.bindCategoryClick(view, R.id.exercise_layout, "EXERCISE", getString(R.string.label_exercise));
        this.bindCategoryClick(view, R.id.factor_layout, "FACTOR", getString(R.string.label_factor));
        this.bindCategoryClick(view, R.id.sym_layout, "SYMPTOM", getString(R.string.label_symptom));

        this.bindCategoryClick(view, R.id.energy_layout, "ENERGY", getString(R.string.label_energy));
        this.bindCategoryClick(view, R.id.stress_layout, "STRESS", getString(R.string.label_stress));
        this.bindCategoryClick(view, R.id.mood_layout, "MOOD", getString(R.string.label_mood));

        this.bindCategoryClick(view, R.id.lab_layout, "LABORATORY", getString(R.string.label_laboratory_test));
        this.bindCategoryClick(view, R.id.body_layout, "GROUP_BODY", getString(R.string.label_body));
        this.bindCategoryClick(view, R.id.hospital_layout, "HOSPITAL", getString(R.string.label_hospital_doctor));
        this.bindCategoryClick(view, R.id.others_layout, "OTHERS", getString(R.string.label_others));

        applyTextStyles(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counting on every resume, not once at creation, keeps the badges in step with any data
        // changed while the fragment was not in front.
        this.refreshCounts();
    }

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

        Fonts.applyRegularTypeface(root.findViewById(R.id.mood_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.stress_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.energy_text));

        Fonts.applyRegularTypeface(root.findViewById(R.id.lab_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.body_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.hospital_text));
        Fonts.applyRegularTypeface(root.findViewById(R.id.others_text));
    }

    /**
     * Makes fourteen count calls in turn on the thread that runs onResume, one per key; each key
     * must match the group string bound to the same row, so that a badge counts what its row
     * opens.
     */
    private void refreshCounts() {
        this.showCount(R.id.drink_count, "DRINK");
        this.showCount(R.id.food_count, "FOOD");
        this.showCount(R.id.med_count, "MEDICATION");
        this.showCount(R.id.sup_count, "SUPPLEMENT");

        this.showCount(R.id.exercise_count, "EXERCISE");
        this.showCount(R.id.factor_count, "FACTOR");
        this.showCount(R.id.sym_count, "SYMPTOM");

        this.showCount(R.id.stress_count, "STRESS");
        this.showCount(R.id.energy_count, "ENERGY");
        this.showCount(R.id.mood_count, "MOOD");

        this.showCount(R.id.lab_count, "LABORATORY");
        this.showCount(R.id.body_count, "GROUP_BODY");
        this.showCount(R.id.hospital_count, "HOSPITAL");
        this.showCount(R.id.others_count, "OTHERS");
    }

    /**
     * A count of zero hides the badge with GONE, which also frees its space; a positive count is
     * shown as plain digits, so 3 gives a visible "3", while 0 sets "0" but stays hidden.
     */
    private void showCount(int id, String category) {
        TextView counterView = rootView.findViewById(id);
        long total = CategoryQuery.countByParent(category);
        counterView.setText(String.valueOf(total));
        counterView.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener captures group and title, which are effectively final, so each row opens the
     * list for its own key and label.
     */
    private void bindCategoryClick(View root, int id, String group, String title) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CategoryListActivity.class);
                intent.putExtra("group", group);
                intent.putExtra("P_TITLE", title);
                getActivity().startActivity(intent);
            }
        });
    }
}
