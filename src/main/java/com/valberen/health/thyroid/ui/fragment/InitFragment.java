/*
 * Runs a setup screen where the user enters weight, height, age and sex, then picks an activity
 * level, a maintain, gain or lose target and a macro split, and sees the resulting daily calories.
 * Every input handler either writes the shared Goal object or saves an int or float preference
 * through AppUtils, then calls updateViews, which redraws the whole screen from that state. Body
 * fields are drawn first, then updateEnergyViews chains through updateWeightTargetViews,
 * updateDietViews and updateMacroChart, each passing its computed number to the next. BMR comes
 * from BmrCalculator, TDEE multiplies it by an activity factor, and the target adds or subtracts a
 * daily amount before the macro split is applied. Once the Goal reports itself complete, each
 * refresh saves it and posts a CodedEvent with code 101 on the EventBus.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.dao.GoalQuery;
import com.valberen.health.thyroid.db.entity.Goal;
import com.valberen.health.thyroid.ui.event.CodedEvent;
import com.valberen.health.thyroid.util.AppUtils;
import com.valberen.health.thyroid.util.BmrCalculator;
import com.valberen.health.thyroid.util.Fonts;
import com.valberen.health.thyroid.util.UnitSettings;
import com.valberen.health.thyroid.widget.SegmentedGroup;
import com.valberen.health.thyroid.widget.spinnerwheel.AbstractWheel;
import com.valberen.health.thyroid.widget.spinnerwheel.adapters.NumericWheelAdapter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The fragment itself is the click listener for every tappable view, and onClick routes each tap
 * by view id. The views are bound by ButterKnife in onCreateView, so no field below may be touched
 * before that call.
 */
public class InitFragment extends Fragment implements View.OnClickListener {

    /**
     * The root container is used in setupListeners to find the tappable rows that have no bound
     * field of their own.
     */
    @BindView(R.id.container)
    View container;
    @BindView(R.id.init_weight_label)
    TextView initWeightLabel;
    @BindView(R.id.init_height_label)
    TextView initHeightLabel;
    @BindView(R.id.init_weight_value)
    TextView weightView;
    @BindView(R.id.init_weight_unit)
    TextView initWeightUnit;
    @BindView(R.id.init_height_value)
    TextView heightView;
    @BindView(R.id.init_height_unit)
    TextView initHeightUnit;
    @BindView(R.id.init_birthday_value)
    TextView ageView;
    @BindView(R.id.gender_male)
    RadioButton radioMale;
    @BindView(R.id.gender_female)
    RadioButton radioFemale;
    @BindView(R.id.segment_gender)
    SegmentedGroup segGender;

    @BindView(R.id.bmr_label)
    TextView bmrLabel;
    @BindView(R.id.bmr_value)
    TextView bmrValue;
    @BindView(R.id.bmr_calorie)
    TextView bmrCalorie;
    @BindView(R.id.bmr_desc)
    TextView bmrDesc;
    @BindView(R.id.tdee_label)
    TextView tdeeLabel;
    @BindView(R.id.tdee_value)
    TextView tdeeValue;
    @BindView(R.id.tdee_calorie)
    TextView tdeeCalorie;

    @BindView(R.id.weight_to_desc)
    TextView weightToDesc;
    @BindView(R.id.weight_maintain)
    RadioButton weightMaintainBtn;
    @BindView(R.id.weight_gain)
    RadioButton weightGainBtn;
    @BindView(R.id.weight_loss)
    RadioButton weightLoseBtn;
    @BindView(R.id.weight_to_layout)
    View weightLayout;
    @BindView(R.id.weight_week_label)
    TextView weightWeekLabel;
    @BindView(R.id.weight_week_value)
    TextView weightWeekValue;
    @BindView(R.id.weight_week_unit)
    TextView weightWeekUnit;
    @BindView(R.id.weight_month_label)
    TextView weightMonthLabel;
    @BindView(R.id.weight_month_value)
    TextView weightMonthValue;
    @BindView(R.id.weight_month_unit)
    TextView weightMonthUnit;

    @BindView(R.id.calorie_recommend_label)
    TextView calorieRecommendLabel;
    @BindView(R.id.calorie_recommend_value)
    TextView calorieRecommendValue;
    @BindView(R.id.calorie_title)
    TextView calorieTitle;
    @BindView(R.id.diet_btn_1)
    RadioButton dietRecommend;
    @BindView(R.id.diet_btn_2)
    RadioButton dietCustom;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.activity_desc)
    TextView activityDesc;
    @BindView(R.id.activity_1)
    RadioButton activityBtn1;
    @BindView(R.id.activity_2)
    RadioButton activityBtn2;
    @BindView(R.id.activity_3)
    RadioButton activityBtn3;
    @BindView(R.id.activity_4)
    RadioButton activityBtn4;
    @BindView(R.id.activity_5)
    RadioButton activityBtn5;
    @BindView(R.id.activity_segment)
    SegmentedGroup activitySegment;

    @BindView(R.id.diet_recommend_1_label)
    TextView dietLabel1;
    @BindView(R.id.diet_recommend_2_label)
    TextView dietLabel2;
    @BindView(R.id.diet_recommend_3_label)
    TextView dietLabel3;
    @BindView(R.id.diet_recommend_4_label)
    TextView dietLabel4;
    @BindView(R.id.diet_recommend_5_label)
    TextView dietLabel5;
    @BindView(R.id.diet_recommend_6_label)
    TextView dietLabel6;

    @BindView(R.id.diet_recommend_1_desc)
    TextView dietDesc1;
    @BindView(R.id.diet_recommend_2_desc)
    TextView dietDesc2;
    @BindView(R.id.diet_recommend_3_desc)
    TextView dietDesc3;
    @BindView(R.id.diet_recommend_4_desc)
    TextView dietDesc4;
    @BindView(R.id.diet_recommend_5_desc)
    TextView dietDesc5;
    @BindView(R.id.diet_recommend_6_desc)
    TextView dietDesc6;
    @BindView(R.id.diet_recommend_1_layout)
    View dietCateLayout1;
    @BindView(R.id.diet_recommend_2_layout)
    View dietCateLayout2;
    @BindView(R.id.diet_recommend_3_layout)
    View dietCateLayout3;
    @BindView(R.id.diet_recommend_4_layout)
    View dietCateLayout4;
    @BindView(R.id.diet_recommend_5_layout)
    View dietCateLayout5;
    @BindView(R.id.diet_recommend_6_layout)
    View dietCateLayout6;

    @BindView(R.id.diet_recommend_1_btn)
    RadioButton dietBtn1;
    @BindView(R.id.diet_recommend_2_btn)
    RadioButton dietBtn2;
    @BindView(R.id.diet_recommend_3_btn)
    RadioButton dietBtn3;
    @BindView(R.id.diet_recommend_4_btn)
    RadioButton dietBtn4;
    @BindView(R.id.diet_recommend_5_btn)
    RadioButton dietBtn5;
    @BindView(R.id.diet_recommend_6_btn)
    RadioButton dietBtn6;

    @BindView(R.id.macro_segment)
    SegmentedGroup marcoSegment;

    @BindView(R.id.macro_layout)
    View macroLayout;
    @BindView(R.id.custom_protein_layout)
    View customProteinLayout;
    @BindView(R.id.custom_carb_layout)
    View customCarbLayout;
    @BindView(R.id.custom_fat_layout)
    View customFatLayout;
    @BindView(R.id.diet_recommend_layout)
    View dietRecommendLayout;
    @BindView(R.id.diet_custom_layout)
    View dietCustomLayout;

    @BindView(R.id.target_segment)
    SegmentedGroup weightTarget;

    @BindView(R.id.macros_title)
    TextView macrosTitle;
    @BindView(R.id.fat_label)
    TextView fatLabel;
    @BindView(R.id.fat_mass)
    TextView fatMass;
    @BindView(R.id.fat_value)
    TextView fatValue;
    @BindView(R.id.protein_label)
    TextView proteinLabel;
    @BindView(R.id.protein_mass)
    TextView proteinMass;
    @BindView(R.id.protein_value)
    TextView proteinValue;
    @BindView(R.id.carb_label)
    TextView carbLabel;
    @BindView(R.id.carb_mass)
    TextView carbMass;
    @BindView(R.id.carb_value)
    TextView carbValue;
    @BindView(R.id.chart_macro)
    PieChart pieChart;

    @BindView(R.id.place_holder)
    View placeHolder;

    @BindView(R.id.ic_protein_arrow)
    ImageView icProteinArrow;
    @BindView(R.id.ic_fat_arrow)
    ImageView icFatArrow;
    @BindView(R.id.ic_carb_arrow)
    ImageView icCarbArrow;

    private DecimalFormat decimalFormat;
    /**
     * This is the record being edited. onCreateView assigns it from the store or creates a new
     * one, so it is set before any handler runs. Picker callbacks change it in place and then call
     * updateViews.
     */
    private Goal goal;
    /**
     * All four selections start at 1: lowest activity, maintain, recommended diet and the first
     * category. onCreateView reads the saved ones over them.
     */
    private int activityLevel = 1, weightAction = 1, dietType = 1, dietCategory = 1;

    /**
     * Each popup menu is built on the first tap and reused after that, so it stays anchored to the
     * view that was passed on that first tap.
     */
    private PopupMenu weightUnitMenu;
    private PopupMenu heightUnitMenu;

    /**
     * Calendar.getInstance keeps the current time of day, and only year, month and day are
     * replaced before AppUtils.toDateKey turns the date into the long passed to setAge.
     */
    private DatePickerDialog.OnDateSetListener ageDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            long age = AppUtils.toDateKey(c.getTime());
            goal.setAge(age);

            updateViews();
        }
    };

    /**
     * This works like the listener above, but the date key goes to setDateTarget.
     */
    private DatePickerDialog.OnDateSetListener targetDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            long date = AppUtils.toDateKey(c.getTime());
            goal.setDateTarget(date);

            updateViews();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.init, container, false);
        // Binding must come first, because every later step in this method reads bound views.
        ButterKnife.bind(this, rootView);

        // The current goal is reused if one exists. Otherwise a fresh Goal starts with age 30, and
        // the other body fields are filled in through the pickers.
        goal = GoalQuery.getCurrentGoal();
        if (goal == null) {
            goal = new Goal();
            goal.setAge(30L);//default age
        }

        // The pattern "#.##" prints up to two decimals and drops trailing zeros, so 70.0 shows as
        // "70" and 70.456 shows as "70.46".
        decimalFormat = new DecimalFormat("#.##");
        // Writes both unit preferences from the device country while none is stored, so a unit
        // chosen in the menus stays.
        initUnitsByLocale();
        // The four selections come back from the same preference keys that the change handlers
        // save to. A missing key keeps the field default of 1.
        activityLevel = AppUtils.loadInt(getActivity(), "PARAM_CALORIE_ACTIVITY", activityLevel);
        weightAction = AppUtils.loadInt(getActivity(), "PARAM_CALORIE_ACTION", weightAction);
        dietType = AppUtils.loadInt(getActivity(), "PARAM_CALORIE_DIET_TYPE", dietType);
        dietCategory = AppUtils.loadInt(getActivity(), "PARAM_CALORIE_DIET_CATE", dietCategory);
        // Listeners and the fixed preset descriptions are set up before the first updateViews
        // draws the loaded state.
        setupListeners();
        updateViews();

        return rootView;
    }

    /**
     * Only UNIT_WEIGHT decides whether units were already chosen: any value above 0 returns at
     * once. When it is missing, both unit preferences are written together.
     */
    private void initUnitsByLocale() {
        try {
            if (AppUtils.loadInt(getActivity(), "UNIT_WEIGHT", -1) > 0) return;
            String countryCode = Locale.getDefault().getCountry();
            // The countries listed here get weight unit 1 and height unit 2. By the mapping in
            // showWeightUnitMenu, weight unit 1 is pounds. Every other country gets weight unit 2,
            // which is kilograms, and centimetres.
            if ("FR".equalsIgnoreCase(countryCode) || "US".equalsIgnoreCase(countryCode)
                    || "GB".equalsIgnoreCase(countryCode) || "IE".equalsIgnoreCase(countryCode)
                    || "CA".equalsIgnoreCase(countryCode) || "AU".equalsIgnoreCase(countryCode)) {
                AppUtils.saveInt(getActivity(), "UNIT_WEIGHT", 1);
                // 2 = feet, 1 = cm
                AppUtils.saveInt(getActivity(), "UNIT_HEIGHT", 2);
            } else {
                AppUtils.saveInt(getActivity(), "UNIT_WEIGHT", 2);
                // 2 = feet, 1 = cm
                AppUtils.saveInt(getActivity(), "UNIT_HEIGHT", 1);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, which leaves the unit preferences as they
            // were.
            e.printStackTrace();
        }
    }

    private void setupListeners() {
        // The same teal and pale background are applied to all four segmented groups, and
        // updateDietViews reuses the same teal for the selected diet label.
        int bgColor = Color.parseColor("#eafcfd");
        int activeColor = Color.parseColor("#00a8b5");
        segGender.setTintColor(activeColor, 0xffffffff);
        segGender.setBackgroundColor(bgColor);

        activitySegment.setTintColor(activeColor, 0xffffffff);
        activitySegment.setBackgroundColor(bgColor);

        marcoSegment.setTintColor(activeColor, 0xffffffff);
        marcoSegment.setBackgroundColor(bgColor);

        weightTarget.setTintColor(activeColor, 0xffffffff);
        weightTarget.setBackgroundColor(bgColor);

        // These rows have no bound field of their own, so they are looked up under the container
        // view.
        container.findViewById(R.id.init_weight).setOnClickListener(this);
        container.findViewById(R.id.init_height).setOnClickListener(this);
        container.findViewById(R.id.init_birthday).setOnClickListener(this);
        container.findViewById(R.id.unit_height_layout).setOnClickListener(this);
        container.findViewById(R.id.unit_weight_layout).setOnClickListener(this);

        radioMale.setOnClickListener(this);
        radioFemale.setOnClickListener(this);

        activityBtn1.setOnClickListener(this);
        activityBtn2.setOnClickListener(this);
        activityBtn3.setOnClickListener(this);
        activityBtn4.setOnClickListener(this);
        activityBtn5.setOnClickListener(this);

        weightMaintainBtn.setOnClickListener(this);
        weightGainBtn.setOnClickListener(this);
        weightLoseBtn.setOnClickListener(this);
        // weightWeekLayout and weightMonthLayout are declared at the end of the class, but
        // ButterKnife has bound them by this point just like the other fields.
        weightWeekLayout.setOnClickListener(this);
        weightMonthLayout.setOnClickListener(this);

        dietRecommend.setOnClickListener(this);
        dietCustom.setOnClickListener(this);

        dietCateLayout1.setOnClickListener(this);
        dietCateLayout2.setOnClickListener(this);
        dietCateLayout3.setOnClickListener(this);
        dietCateLayout4.setOnClickListener(this);
        dietCateLayout5.setOnClickListener(this);
        dietCateLayout6.setOnClickListener(this);

        customProteinLayout.setOnClickListener(this);
        customCarbLayout.setOnClickListener(this);
        customFatLayout.setOnClickListener(this);

        final String proteinText = getString(R.string.label_protein);
        final String carbText = getString(R.string.label_carbohydrates);
        final String fatText = getString(R.string.label_food_fat);

        // These six texts must stay in step with the preset percentages in updateMacroChart, since
        // the two tables are kept separately. Each row sums to 100.
        dietDesc1.setText(proteinText + " 50%, " + carbText + " 25%, " + fatText + " 25%");
        dietDesc2.setText(proteinText + " 55%, " + carbText + " 25%, " + fatText + " 20%");
        dietDesc3.setText(proteinText + " 40%, " + carbText + " 30%, " + fatText + " 30%");
        dietDesc4.setText(proteinText + " 60%, " + carbText + " 25%, " + fatText + " 15%");
        dietDesc5.setText(proteinText + " 25%, " + carbText + " 40%, " + fatText + " 35%");
        dietDesc6.setText(proteinText + " 10%, " + carbText + " 45%, " + fatText + " 45%");

        applyTypefaces();
    }

    /**
     * This only sets fonts and can run any time after binding, because it changes no state.
     */
    private void applyTypefaces() {
        Fonts.applyRegularTypeface(radioMale);
        Fonts.applyRegularTypeface(radioFemale);

        Fonts.applyRegularTypeface(initHeightLabel);
        Fonts.applyRegularTypeface(initWeightLabel);
        Fonts.applyRegularTypeface(heightView);
        Fonts.applyRegularTypeface(weightView);
        Fonts.applyRegularTypeface(initHeightUnit);
        Fonts.applyRegularTypeface(initWeightUnit);
        Fonts.applyRegularTypeface(ageView);

        Fonts.applyRegularTypeface(activityTitle);
        Fonts.applyRegularTypeface(activityDesc);

        Fonts.applyRegularTypeface(bmrLabel);
        Fonts.applyRegularTypeface(bmrDesc);
        Fonts.applyRegularTypeface(bmrValue);
        Fonts.applyRegularTypeface(bmrCalorie);
        Fonts.applyRegularTypeface(tdeeLabel);
        Fonts.applyRegularTypeface(tdeeValue);
        Fonts.applyRegularTypeface(tdeeCalorie);

        Fonts.applyRegularTypeface(calorieTitle);

        Fonts.applyRegularTypeface(weightMaintainBtn);
        Fonts.applyRegularTypeface(weightLoseBtn);
        Fonts.applyRegularTypeface(weightGainBtn);
        Fonts.applyRegularTypeface(weightToDesc);
        Fonts.applyRegularTypeface(weightWeekLabel);
        Fonts.applyRegularTypeface(weightWeekValue);
        Fonts.applyRegularTypeface(weightWeekUnit);
        Fonts.applyRegularTypeface(weightMonthLabel);
        Fonts.applyRegularTypeface(weightMonthValue);
        Fonts.applyRegularTypeface(weightMonthUnit);

        Fonts.applyRegularTypeface(calorieRecommendLabel);
        Fonts.applyRegularTypeface(calorieRecommendValue);

        Fonts.applyRegularTypeface(dietRecommend);
        Fonts.applyRegularTypeface(dietCustom);
        Fonts.applyRegularTypeface(fatLabel);
        Fonts.applyRegularTypeface(fatValue);
        Fonts.applyRegularTypeface(fatMass);

        Fonts.applyRegularTypeface(proteinLabel);
        Fonts.applyRegularTypeface(proteinValue);
        Fonts.applyRegularTypeface(proteinMass);

        Fonts.applyRegularTypeface(carbLabel);
        Fonts.applyRegularTypeface(carbValue);
        Fonts.applyRegularTypeface(carbMass);
        Fonts.applyRegularTypeface(macrosTitle);

        Fonts.applyRegularTypeface(dietLabel1);
        Fonts.applyRegularTypeface(dietLabel2);
        Fonts.applyRegularTypeface(dietLabel3);
        Fonts.applyRegularTypeface(dietLabel4);
        Fonts.applyRegularTypeface(dietLabel5);
        Fonts.applyRegularTypeface(dietLabel6);

        Fonts.applyRegularTypeface(dietDesc1);
        Fonts.applyRegularTypeface(dietDesc2);
        Fonts.applyRegularTypeface(dietDesc3);
        Fonts.applyRegularTypeface(dietDesc4);
        Fonts.applyRegularTypeface(dietDesc5);
        Fonts.applyRegularTypeface(dietDesc6);
    }

    /**
     * This is the single redraw entry point that every handler calls after changing state. It
     * draws the body fields, delegates the energy part to updateEnergyViews, and then persists the
     * goal if it is complete.
     */
    private void updateViews() {
        // The unit labels are re-read on every call, so a choice made in a unit menu appears at
        // once.
        initHeightUnit.setText(UnitSettings.getHeightUnitLabel());
        initWeightUnit.setText(UnitSettings.getWeightUnitLabel());

        // A weight of 0 or less counts as not entered: the label then shows the input hint and the
        // value stays blank. The height label follows the same rule.
        initWeightLabel.setText(getString(goal.getWeight() > 0 ? R.string.label_weight : R.string.hint_input_weight));
        weightView.setText(goal.getWeight() > 0 ? decimalFormat.format(goal.getWeight()) : "");

        // The age is shown as the raw stored number, and 0 or less shows "--".
        ageView.setText(goal.getAge() > 0 ? String.valueOf(goal.getAge()) : "--");

        // With height unit 1 the stored number is printed directly. Any other unit goes through
        // UnitSettings.toStoredHeight and AppUtils.formatFeetInches.
        if (UnitSettings.getHeightUnit() == 1L) {
            heightView.setText(goal.getHeight() > 0 ? decimalFormat.format(goal.getHeight()) : "");
        } else {
            heightView.setText(goal.getHeight() > 0 ? AppUtils.formatFeetInches(UnitSettings.toStoredHeight(goal.getHeight())) : "");
        }

        initHeightLabel.setText(getString(goal.getHeight() > 0 ? R.string.label_height : R.string.hint_input_height));

        // Sex: 0 = male, 1 = female
        radioMale.setChecked(goal.getSex() == 0L);
        // A sex value other than 0 or 1 leaves both gender buttons unchecked.
        radioFemale.setChecked(goal.getSex() == 1L);

        updateEnergyViews();

        // A complete goal is saved and code 101 is posted on every refresh, not only the first
        // time, so any edit to a complete goal is persisted and announced again.
        if (goal != null && goal.isCompleted()) {
            goal.save();
            de.greenrobot.event.EventBus.getDefault().post(new CodedEvent(101));
        }
    }

    /**
     * This draws the activity selection, then BMR and TDEE, then hands the TDEE down the chain.
     * The chain only runs for a complete goal.
     */
    private void updateEnergyViews() {
        // Activity level selection.
        activityBtn1.setChecked(activityLevel == 1);
        activityBtn2.setChecked(activityLevel == 2);
        activityBtn3.setChecked(activityLevel == 3);
        activityBtn4.setChecked(activityLevel == 4);
        activityBtn5.setChecked(activityLevel == 5);
        updateActivityDesc();

        // The whole calorie and macro block stays hidden until the goal is complete.
        macroLayout.setVisibility(goal.isCompleted() ? View.VISIBLE : View.GONE);
        if (goal.isCompleted()) {
            // BMR - Basal Metabolic Rate
            int bmr = Double.valueOf(BmrCalculator.calculateBmr(goal.getHeight(), goal.getWeight(), goal.getAge(), goal.getSex())).intValue();
            // A result of 0 or less is shown as "--", but it is still passed on.
            // updateWeightTargetViews then stops at once.
            bmrValue.setText(bmr > 0 ? String.valueOf(bmr) : "--");

            // TDEE
            int tdee = calculateTdee(bmr);
            tdeeValue.setText(tdee > 0 ? String.valueOf(tdee) : "--");

            // Weight target
            updateWeightTargetViews(tdee);
        } else {
            // For an incomplete goal only these two placeholders are written. The target and diet
            // views keep whatever they showed before.
            bmrValue.setText("--");
            tdeeValue.setText("--");
        }
    }

    /**
     * This draws the maintain, gain or lose controls and the weekly and monthly amounts, then the
     * adjusted daily calories. A TDEE of 0 or less returns before any of this, so radios and diet
     * views are left unchanged.
     */
    private void updateWeightTargetViews(int tdee) {
        if (tdee <= 0)
            return;

        final String unitLabel = UnitSettings.getWeightUnitLabel();
        weightWeekUnit.setText(unitLabel);
        weightMonthUnit.setText(unitLabel);

        weightMaintainBtn.setChecked(weightAction == 1);
        weightGainBtn.setChecked(weightAction == 2);
        weightLoseBtn.setChecked(weightAction == 3);
        updateWeightToDesc();

        // The week and month rows appear only for gain (2) and lose (3).
        weightLayout.setVisibility(weightAction == 1 ? View.GONE : View.VISIBLE);

        if (weightAction > 1) {
            // Gain and loss each keep their own weekly amount under separate keys. When nothing is
            // saved, 0.453592 is used, which is one pound in kilograms.
            final String paramChangeKey = weightAction == 2 ? "PARAM_CALORIE_ACTION_GAIN_CHANGE_W" : "PARAM_CALORIE_ACTION_LOSS_CHANGE_W";
            double weightWeek = AppUtils.roundTwoDecimals(AppUtils.loadFloat(getActivity(), paramChangeKey, 0.453592F));
            // The monthly figure is derived from the weekly one as week / 7 × 30. For example, 0.7
            // per week gives 0.7 / 7 × 30 = 3.0 per month.
            double weightMonth = AppUtils.multiply2(AppUtils.divide2(weightWeek, 7d), 30d);
            // Both amounts are converted to the display unit only here, while the saved values
            // stay in the stored unit.
            weightWeekValue.setText(AppUtils.formatTwoDecimals(UnitSettings.toDisplayWeight(weightWeek)));
            weightMonthValue.setText(AppUtils.formatTwoDecimals(UnitSettings.toDisplayWeight(weightMonth)));
        }

        // Calorie recommend
        final int calorie = getAdjustedCalories(tdee);
        calorieRecommendValue.setText(calorie > 0 ? String.valueOf(calorie) : "--");

        // Diet recommend.
        updateDietViews(calorie);
    }

    /**
     * This draws the diet type and category selection for any calorie value. The chart and the
     * custom macro texts are drawn only for a positive calorie count.
     */
    private void updateDietViews(int calorie) {
        // Type 1 shows the preset list and type 2 shows the custom editor. Any other stored value
        // hides both.
        dietRecommendLayout.setVisibility(dietType == 1 ? View.VISIBLE : View.GONE);
        dietCustomLayout.setVisibility(dietType == 2 ? View.VISIBLE : View.GONE);

        dietRecommend.setChecked(dietType == 1);
        dietCustom.setChecked(dietType == 2);

        dietBtn1.setChecked(dietCategory == 1);
        dietBtn2.setChecked(dietCategory == 2);
        dietBtn3.setChecked(dietCategory == 3);
        dietBtn4.setChecked(dietCategory == 4);
        dietBtn5.setChecked(dietCategory == 5);
        dietBtn6.setChecked(dietCategory == 6);

        final int activeColor = Color.parseColor("#00a8b5");
        final int inactiveColor = Color.parseColor("#b2bec3");

        dietLabel1.setTextColor(dietCategory == 1 ? activeColor : inactiveColor);
        dietLabel2.setTextColor(dietCategory == 2 ? activeColor : inactiveColor);
        dietLabel3.setTextColor(dietCategory == 3 ? activeColor : inactiveColor);
        dietLabel4.setTextColor(dietCategory == 4 ? activeColor : inactiveColor);
        dietLabel5.setTextColor(dietCategory == 5 ? activeColor : inactiveColor);
        dietLabel6.setTextColor(dietCategory == 6 ? activeColor : inactiveColor);

        // The selection state above is drawn even when the calories are not positive, but the
        // chart and the masses are left unchanged.
        if (calorie <= 0)
            return;

        updateMacroChart(calorie);

        // Only the custom type fills in the percentage and mass texts. Presets show their split
        // through the chart alone.
        if (dietType == 2) {
            // The defaults 50/25/25 match the ones used in adjustMacroPercent and
            // updateMacroChart, so all three readers agree before anything is saved.
            float proteinPercentage = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_PROTEIN", 50f);
            float carbPercentage = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_CARB", 25f);
            float fatPercentage = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_FAT", 25f);

            // Percentages are truncated to whole numbers for display.
            proteinValue.setText(Double.valueOf(proteinPercentage).intValue() + "%");
            carbValue.setText(Double.valueOf(carbPercentage).intValue() + "%");
            fatValue.setText(Double.valueOf(fatPercentage).intValue() + "%");

            // Each mass is percentage / 100 × calories, truncated. For example, 50% of 2000 gives
            // 1000, and it is labelled with the calorie string.
            proteinMass.setText(Double.valueOf(AppUtils.multiply2(AppUtils.divide2(proteinPercentage, 100), calorie)).intValue()
                    + " " + getString(R.string.label_calorie));
            carbMass.setText(Double.valueOf(AppUtils.multiply2(AppUtils.divide2(carbPercentage, 100), calorie)).intValue()
                    + " " + getString(R.string.label_calorie));
            fatMass.setText(Double.valueOf(AppUtils.multiply2(AppUtils.divide2(fatPercentage, 100), calorie)).intValue()
                    + " " + getString(R.string.label_calorie));
        }
    }

    /**
     * This multiplies BMR by a factor for the activity level. Level 1, and any value outside 2–5,
     * keeps 1.2. For example, a BMR of 1500 at level 3 gives 1500 × 1.55 = 2325.
     */
    private int calculateTdee(int bmr) {
        double factor = 1.2d;
        switch (activityLevel) {
            case 2:
                factor = 1.375;
                break;
            case 3:
                factor = 1.55;
                break;
            case 4:
                factor = 1.725;
                break;
            case 5:
                factor = 1.9;
                break;
        }

        // The product is truncated to an int, so 2325.9 would become 2325.
        return Double.valueOf(AppUtils.multiply2(factor, bmr)).intValue();
    }

    /**
     * Each branch either changes state directly or opens a picker. Every picker callback writes
     * its value and then calls updateViews, so state changes only when a value is confirmed.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.init_height) {
            // Height unit 1 uses a decimal number picker. Any other unit opens the feet and inch
            // wheels in showHeightPicker.
            if (UnitSettings.getHeightUnit() == 1) {
                NumberPickerBuilder heightDialog = new NumberPickerBuilder()
                        .setFragmentManager(getChildFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment_Light);

                heightDialog.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
                    @Override
                    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                        // The height is stored exactly as typed in the current unit, with no
                        // conversion.
                        Double height = fullNumber.doubleValue();
                        goal.setHeight(height);

                        updateViews();
                    }
                });

                // A minimum of 1 and a hidden sign key together keep the entered height positive.
                heightDialog.setMinNumber(new BigDecimal(1));
                heightDialog.setPlusMinusVisibility(View.INVISIBLE);
                heightDialog.show();
            } else {
                showHeightPicker();
            }
        } else if (v.getId() == R.id.init_weight) {
            showWeightPicker();
        } else if (v.getId() == R.id.init_birthday) {
            // Age is entered as a whole number of years from 15 to 85, and the decimal key is
            // hidden.
            NumberPickerBuilder dialog = new NumberPickerBuilder()
                    .setFragmentManager(getChildFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light);

            dialog.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
                @Override
                public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                    // intValue drops any fraction, although the hidden decimal key should prevent
                    // one.
                    Integer age = fullNumber.intValue();
                    goal.setAge(age);

                    updateViews();
                }
            });

            dialog.setMinNumber(new BigDecimal(15));
            dialog.setMaxNumber(new BigDecimal(85));
            dialog.setDecimalVisibility(View.INVISIBLE);
            dialog.setPlusMinusVisibility(View.INVISIBLE);

            dialog.show();

        } else if (v.getId() == R.id.gender_male || v.getId() == R.id.gender_female) {
            onGenderChanged(v);

        } else if (v.getId() == R.id.unit_height_layout) {
            showHeightUnitMenu(v);

        } else if (v.getId() == R.id.unit_weight_layout) {
            showWeightUnitMenu(v);

        } else if (v.getId() == R.id.activity_1 || v.getId() == R.id.activity_2
                || v.getId() == R.id.activity_3 || v.getId() == R.id.activity_4
                || v.getId() == R.id.activity_5) {
            onActivityChanged(v.getId());

        } else if (v.getId() == R.id.weight_maintain || v.getId() == R.id.weight_gain
                || v.getId() == R.id.weight_loss) {
            onWeightActionChanged(v.getId());

        } else if (v.getId() == R.id.diet_recommend_1_layout
                || v.getId() == R.id.diet_recommend_2_layout
                || v.getId() == R.id.diet_recommend_3_layout
                || v.getId() == R.id.diet_recommend_4_layout
                || v.getId() == R.id.diet_recommend_5_layout
                || v.getId() == R.id.diet_recommend_6_layout) {
            onDietCategoryChanged(v.getId());

        } else if (v.getId() == R.id.diet_btn_1
                || v.getId() == R.id.diet_btn_2) {
            onDietTypeChanged(v.getId());

        } else if (v.getId() == R.id.custom_protein_layout
                || v.getId() == R.id.custom_carb_layout
                || v.getId() == R.id.custom_fat_layout) {
            // The macro and weight-change pickers use the activity's fragment manager, while the
            // body pickers use the child fragment manager.
            NumberPickerBuilder dialog = new NumberPickerBuilder()
                    .setFragmentManager(getActivity().getSupportFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light);

            dialog.setMinNumber(new BigDecimal(1));
            dialog.setPlusMinusVisibility(View.INVISIBLE);
            dialog.setDecimalVisibility(View.INVISIBLE);

            dialog.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
                @Override
                public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                    int percentage = fullNumber.intValue();
                    // The tapped view is captured here so that adjustMacroPercent knows which of
                    // the three macros the user set.
                    adjustMacroPercent(v.getId(), percentage);
                    updateViews();
                }
            });
            dialog.show();

        } else if (v.getId() == R.id.weight_week_layout) {
            NumberPickerBuilder dialog = new NumberPickerBuilder()
                    .setFragmentManager(getActivity().getSupportFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light);

            // The minimum is 0.1 and the sign key is hidden, so the change is always a positive
            // amount. Gain or loss is expressed by weightAction instead.
            dialog.setMinNumber(new BigDecimal("0.1"));
            dialog.setPlusMinusVisibility(View.INVISIBLE);

            dialog.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
                @Override
                public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                    double weekWeight = UnitSettings.toStoredWeight(fullNumber.doubleValue());
                    // The key is chosen when the number is confirmed. The row is shown only for
                    // gain or loss, where 2 picks the gain key and 3 picks the loss key.
                    final String paramChangeKey = weightAction == 2 ? "PARAM_CALORIE_ACTION_GAIN_CHANGE_W" : "PARAM_CALORIE_ACTION_LOSS_CHANGE_W";
                    AppUtils.saveFloat(getActivity(), paramChangeKey, Double.valueOf(weekWeight).floatValue());
                    updateViews();
                }
            });

            dialog.show();
        } else if (v.getId() == R.id.weight_month_layout) {
            NumberPickerBuilder dialog = new NumberPickerBuilder()
                    .setFragmentManager(getActivity().getSupportFragmentManager())
                    .setStyleResId(R.style.BetterPickersDialogFragment_Light);

            dialog.setMinNumber(new BigDecimal("0.1"));
            dialog.setPlusMinusVisibility(View.INVISIBLE);

            dialog.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
                @Override
                public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                    // A monthly entry is turned back into a weekly amount as month / 30 × 7. For
                    // example, 3.0 per month gives 3.0 / 30 × 7 = 0.7 per week, which reverses the
                    // week-to-month step in updateWeightTargetViews.
                    double weekWeight = AppUtils.multiply2(AppUtils.divide2(UnitSettings.toStoredWeight(fullNumber.doubleValue()), 30), 7);
                    final String paramChangeKey = weightAction == 2 ? "PARAM_CALORIE_ACTION_GAIN_CHANGE_W" : "PARAM_CALORIE_ACTION_LOSS_CHANGE_W";
                    AppUtils.saveFloat(getActivity(), paramChangeKey, Double.valueOf(weekWeight).floatValue());
                    updateViews();
                }
            });

            dialog.show();
        }
    }

    /**
     * The sex is written only if the tapped button ends up checked. The screen is refreshed either
     * way.
     */
    private void onGenderChanged(View view) {
        final boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.gender_male:
                if (checked) {
                    goal.setSex(0L);
                }
                break;
            case R.id.gender_female:
                if (checked) {
                    goal.setSex(1L);
                }
                break;
        }

        updateViews();
    }

    /**
     * The weight is stored exactly as entered in the current unit, with no conversion. A minimum
     * of 1 and a hidden sign key keep it positive.
     */
    private void showWeightPicker() {
        NumberPickerBuilder weightDialog = new NumberPickerBuilder()
                .setFragmentManager(getChildFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment_Light);

        weightDialog.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
            @Override
            public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                Double weight = fullNumber.doubleValue();
                goal.setWeight(weight);

                updateViews();
            }
        });

        weightDialog.setMinNumber(new BigDecimal(1));
        weightDialog.setPlusMinusVisibility(View.INVISIBLE);
        weightDialog.show();
    }

    /**
     * This shows feet and inch wheels in a dialog. On OK it stores the height as total inches.
     */
    private void showHeightPicker() {
        // With no height yet, the wheel starts at 160 cm in inches, about 62.99. Both parts come from
        // the rounded total, 63: feet = 63 / 12 = 5 and inch = 63 % 12 = 3, so the picker opens at 5' 3".
        double height = goal.getHeight() > 0 ? goal.getHeight() : AppUtils.cmToInches(160d);
        int feet = Long.valueOf(Math.round(height) / 12).intValue();
        int inch = Long.valueOf(Math.round(height) % 12).intValue();

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.height_picker, null);
        final AbstractWheel feetWheel = (AbstractWheel) view.findViewById(R.id.feet);
        // The feet wheel runs from 1 to 9, so wheel index = feet − 1. Both wheels wrap around.
        feetWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 1, 9));
        feetWheel.setCyclic(true);
        feetWheel.setCurrentItem(feet - 1);

        final AbstractWheel inchWheel = (AbstractWheel) view.findViewById(R.id.inch);
        // The inch wheel runs from 0 to 11, so its index equals the inch value.
        inchWheel.setViewAdapter(new NumericWheelAdapter(getActivity(), 0, 11));
        inchWheel.setCyclic(true);
        inchWheel.setCurrentItem(inch);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // The dialog cannot be cancelled by tapping outside or pressing back. Only OK or Cancel
        // close it.
        builder.setTitle(R.string.label_height).setCancelable(false)
                .setPositiveButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The wheel index is converted back to feet by adding 1. For example, 5
                        // feet 10 inches is stored as 5 × 12 + 10 = 70.0.
                        int feet = feetWheel.getCurrentItem() + 1;
                        int inch = inchWheel.getCurrentItem();
                        double heightInches = (feet * 12) + inch;
                        goal.setHeight(heightInches);

                        dialog.dismiss();
                        updateViews();
                    }
                })
                .setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * The inch item saves height unit 2, and any other item saves 1. The goal's height is not
     * converted when the unit changes.
     */
    public void showHeightUnitMenu(View v) {
        if (heightUnitMenu == null) {
            heightUnitMenu = new PopupMenu(getActivity(), v);
            heightUnitMenu.getMenuInflater().inflate(R.menu.unit_height_menu, heightUnitMenu.getMenu());
            heightUnitMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    AppUtils.saveInt(getActivity(), "UNIT_HEIGHT", item.getItemId() == R.id.unit_inch ? 2 : 1);
                    // UnitSettings is reloaded after the save, so that updateViews reads the new
                    // unit.
                    UnitSettings.init(getActivity());
                    updateViews();
                    return true;
                }
            });
        }

        heightUnitMenu.show();
    }

    /**
     * Pounds saves weight unit 1, kilograms 2 and stones 3. An unknown item saves nothing, but the
     * settings are still reloaded and the screen redrawn.
     */
    public void showWeightUnitMenu(View v) {
        if (weightUnitMenu == null) {
            weightUnitMenu = new PopupMenu(getActivity(), v);
            weightUnitMenu.getMenuInflater().inflate(R.menu.unit_weight_menu, weightUnitMenu.getMenu());
            weightUnitMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.unit_lb) {
                        AppUtils.saveInt(getActivity(), "UNIT_WEIGHT", 1);
                    } else if (item.getItemId() == R.id.unit_kg) {
                        AppUtils.saveInt(getActivity(), "UNIT_WEIGHT", 2);
                    } else if (item.getItemId() == R.id.unit_st) {
                        AppUtils.saveInt(getActivity(), "UNIT_WEIGHT", 3);
                    }

                    UnitSettings.init(getActivity());
                    updateViews();
                    return true;
                }
            });
        }

        weightUnitMenu.show();
    }

    /**
     * An unknown id keeps the previous level, which is then saved again unchanged.
     */
    private void onActivityChanged(int viewId) {
        switch (viewId) {
            case R.id.activity_1:
                activityLevel = 1;
                break;
            case R.id.activity_2:
                activityLevel = 2;
                break;
            case R.id.activity_3:
                activityLevel = 3;
                break;
            case R.id.activity_4:
                activityLevel = 4;
                break;
            case R.id.activity_5:
                activityLevel = 5;
                break;
        }

        AppUtils.saveInt(getActivity(), "PARAM_CALORIE_ACTIVITY", activityLevel);
        updateViews();
    }

    /**
     * A level outside 1–5 leaves the previous description text in place.
     */
    private void updateActivityDesc() {
        switch (activityLevel) {
            case 1:
                activityDesc.setText(R.string.msg_activity_level_desc_1);
                break;
            case 2:
                activityDesc.setText(R.string.msg_activity_level_desc_2);
                break;
            case 3:
                activityDesc.setText(R.string.msg_activity_level_desc_3);
                break;
            case 4:
                activityDesc.setText(R.string.msg_activity_level_desc_4);
                break;
            case 5:
                activityDesc.setText(R.string.msg_activity_level_desc_5);
                break;
        }
    }

    /**
     * This maps the three target buttons to 1 (maintain), 2 (gain) and 3 (lose), saves the choice
     * and redraws.
     */
    private void onWeightActionChanged(int viewId) {
        switch (viewId) {
            case R.id.weight_maintain:
                weightAction = 1;
                break;
            case R.id.weight_gain:
                weightAction = 2;
                break;
            case R.id.weight_loss:
                weightAction = 3;
                break;
        }

        AppUtils.saveInt(getActivity(), "PARAM_CALORIE_ACTION", weightAction);
        updateViews();
    }

    /**
     * A value outside 1–3 leaves the previous text in place.
     */
    private void updateWeightToDesc() {
        switch (weightAction) {
            case 1:
                weightToDesc.setText(R.string.msg_weight_maintain_to);
                break;
            case 2:
                weightToDesc.setText(R.string.msg_weight_gain_to);
                break;
            case 3:
                weightToDesc.setText(R.string.msg_weight_lose_to);
                break;
        }
    }

    /**
     * This maps the six category rows to categories 1–6 and saves the choice under the same key
     * that onCreateView loads.
     */
    private void onDietCategoryChanged(int viewId) {
        switch (viewId) {
            case R.id.diet_recommend_1_layout:
                dietCategory = 1;
                break;
            case R.id.diet_recommend_2_layout:
                dietCategory = 2;
                break;
            case R.id.diet_recommend_3_layout:
                dietCategory = 3;
                break;
            case R.id.diet_recommend_4_layout:
                dietCategory = 4;
                break;
            case R.id.diet_recommend_5_layout:
                dietCategory = 5;
                break;
            case R.id.diet_recommend_6_layout:
                dietCategory = 6;
                break;
        }

        AppUtils.saveInt(getActivity(), "PARAM_CALORIE_DIET_CATE", dietCategory);
        updateViews();
    }

    /**
     * This maps the two diet type buttons to 1 (preset) and 2 (custom), then saves and redraws.
     */
    private void onDietTypeChanged(int viewId) {
        switch (viewId) {
            case R.id.diet_btn_1:
                dietType = 1;
                break;
            case R.id.diet_btn_2:
                dietType = 2;
                break;
        }

        AppUtils.saveInt(getActivity(), "PARAM_CALORIE_DIET_TYPE", dietType);
        updateViews();
    }

    /**
     * Maintain (1) returns the TDEE unchanged. Otherwise the saved weekly amount for gain or loss
     * is turned into a daily calorie change.
     */
    private int getAdjustedCalories(int calories) {
        if (weightAction == 1) {
            return calories;
        }

        final String paramChangeKey = weightAction == 2 ? "PARAM_CALORIE_ACTION_GAIN_CHANGE_W" : "PARAM_CALORIE_ACTION_LOSS_CHANGE_W";
        final float actionWeight = AppUtils.loadFloat(getActivity(), paramChangeKey, 0.453592F);
        // The weekly kilograms are converted to pounds, multiplied by 3500 and divided by 7. The
        // default 0.453592 kg is about 1 lb, which gives 3500 / 7 = 500 a day. A TDEE of 2000 then
        // becomes 2500 for gain or 1500 for loss.
        final int adjustCalories = Double.valueOf(AppUtils.divide2(
                AppUtils.multiply2(AppUtils.kilogramsToPounds(actionWeight), 3500), 7d)).intValue();

        // A weightAction outside 1–3 gets past the first check but changes nothing here.
        if (weightAction == 2) {
            calories += adjustCalories;
        } else if (weightAction == 3) {
            calories -= adjustCalories;
        }

        return calories;
    }

    /**
     * This sets one macro to the chosen percentage and spreads the difference over the other two,
     * so the total of the three stays the same.
     */
    private void adjustMacroPercent(int viewId, int percentage) {
        float proteinPercentage = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_PROTEIN", 50f);
        float carbPercentage = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_CARB", 25f);
        float fatPercentage = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_FAT", 25f);

        if (viewId == R.id.custom_protein_layout) {
            // Make the remaining percentage % to be sum of %
            int total = Float.valueOf(proteinPercentage).intValue() - percentage;
            // Integer division rounds toward zero, and the odd remainder goes to the second of the
            // other two macros. For example, changing protein from 50 to 45 gives total 5 and
            // subtract 2, so fat becomes 27 and carb 28. Changing it from 50 to 61 gives total
            // −11, subtract −5 and remainder −1, so fat becomes 20 and carb 19. Both results still
            // sum to 100.
            int subtract = total / 2;

            proteinPercentage = percentage;
            fatPercentage += subtract;
            carbPercentage += subtract + total % 2;
        } else if (viewId == R.id.custom_carb_layout) {
            // Make the remaining percentage % to be sum of %
            int total = Float.valueOf(carbPercentage).intValue() - percentage;
            // For carb, fat gets the halved difference and protein gets the half plus the
            // remainder.
            int subtract = total / 2;

            carbPercentage = percentage;
            fatPercentage += subtract;
            proteinPercentage += subtract + total % 2;
        } else if (viewId == R.id.custom_fat_layout) {
            // Make the remaining percentage % to be sum of %
            int total = Float.valueOf(fatPercentage).intValue() - percentage;
            // For fat, protein gets the halved difference and carb gets the half plus the
            // remainder.
            int subtract = total / 2;

            fatPercentage = percentage;
            proteinPercentage += subtract;
            carbPercentage += subtract + total % 2;
        }

        // All three values are saved together, so the next read by updateDietViews and
        // updateMacroChart sees a consistent set.
        AppUtils.saveFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_PROTEIN", proteinPercentage);
        AppUtils.saveFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_CARB", carbPercentage);
        AppUtils.saveFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_FAT", fatPercentage);
        updateViews();
    }

    /**
     * This picks the split from the preset table for type 1 or from the saved custom values
     * otherwise, and redraws the pie chart. The calorie argument is not used in the split itself.
     */
    private void updateMacroChart(int calorie) {
        // fat has no starting value, so every branch below must assign it. The protein and carb
        // defaults cover the cases that leave them alone: case 1 keeps both, and cases 2 and 4
        // keep carb at 25.
        float protein = 50, carb = 25, fat;
        if (dietType == 1) {
            switch (dietCategory) {
                case 1:
                    fat = 25;
                    break;
                case 2:
                    protein = 55;
                    fat = 20;
                    break;
                case 3:
                    protein = 40;
                    fat = 30;
                    carb = 30;
                    break;
                case 4:
                    protein = 60;
                    fat = 15;
                    break;
                case 5:
                    protein = 25;
                    fat = 35;
                    carb = 40;
                    break;
                case 6:
                    protein = 10;
                    fat = 45;
                    carb = 45;
                    break;
                // An unknown category sets all three to 0, so no entries are added and the chart
                // is drawn empty.
                default:
                    protein = 0;
                    fat = 0;
                    carb = 0;
                    break;
            }
        } else {
            protein = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_PROTEIN", 50f);
            carb = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_CARB", 25f);
            fat = AppUtils.loadFloat(getActivity(), "PARAM_CALORIE_DIET_CUSTOM_FAT", 25f);
        }

        int proteinPercentage = Double.valueOf(protein).intValue();
        int fatPercentage = Double.valueOf(fat).intValue();
        int carbPercentage = Double.valueOf(carb).intValue();

        // Percent mode shows each slice as its share of the entry total, so a total other than 100
        // still draws in proportion.
        pieChart.setUsePercentValues(true);
        List<PieEntry> entries = new ArrayList<>();
        // Macros at 0 or below get no slice at all.
        if (proteinPercentage > 0) {
            entries.add(new PieEntry(proteinPercentage, getString(R.string.label_protein)));
        }
        if (carbPercentage > 0) {
            entries.add(new PieEntry(carbPercentage, getString(R.string.label_carbohydrates)));
        }
        if (fatPercentage > 0) {
            entries.add(new PieEntry(fatPercentage, getString(R.string.label_food_fat)));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        dataSet.setValueFormatter(new PercentFormatter(new DecimalFormat("###,###,##0")));

        PieData data = new PieData(dataSet);
        data.setValueTextSize(13f);
        // ChartData.setValueFormatter applies to every data set it holds, so this PercentFormatter
        // replaces the one that was given to dataSet above.
        data.setValueFormatter(new PercentFormatter());
        pieChart.setData(data);

        Description description = new Description();
        // An empty description and a disabled legend leave only the slices and their values on the
        // chart.
        description.setText("");
        pieChart.setDescription(description);
        pieChart.getLegend().setEnabled(false);
        // The chart is invalidated so that it redraws with the new data.
        pieChart.invalidate(); // refresh
    }

    /**
     * These two rows are bound here like the fields at the top and receive their click listener in
     * setupListeners.
     */
    @BindView(R.id.weight_month_layout)
    View weightMonthLayout;
    @BindView(R.id.weight_week_layout)
    View weightWeekLayout;
}
