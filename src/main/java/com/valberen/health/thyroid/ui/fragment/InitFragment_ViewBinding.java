/*
 * Looks up every view of the profile and calorie-planner screen in a given root view and stores
 * each in the matching InitFragment field. unbind clears all of them again. The constructor does
 * every lookup at once, so the fragment's fields are usable as soon as it returns. unbind nulls
 * the same fields in the same order. The binder holds its target only between these two calls, so
 * a second unbind throws. Adding a field means adding a lookup here and a matching null in unbind.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.widget.SegmentedGroup;

/**
 * Binds the views of the init layout into InitFragment's fields. The fragment wires its own
 * clicks, so only fields are bound here. unbind may run only once per instance.
 */
public class InitFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private InitFragment target;

  /**
   * Must run on the main thread, since it reads views and stores them; source must be the inflated
   * root that holds all the ids below.
   */
  @UiThread
  public InitFragment_ViewBinding(InitFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // type, so every id bound here must exist in the init layout.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    // Weight and height rows: each has a label, a value and a unit view. The value fields are
    // named weightView and heightView, not after their ids.
    target.initWeightLabel = Utils.findRequiredViewAsType(source, R.id.init_weight_label, "field 'initWeightLabel'", TextView.class);
    target.initHeightLabel = Utils.findRequiredViewAsType(source, R.id.init_height_label, "field 'initHeightLabel'", TextView.class);
    target.weightView = Utils.findRequiredViewAsType(source, R.id.init_weight_value, "field 'weightView'", TextView.class);
    target.initWeightUnit = Utils.findRequiredViewAsType(source, R.id.init_weight_unit, "field 'initWeightUnit'", TextView.class);
    target.heightView = Utils.findRequiredViewAsType(source, R.id.init_height_value, "field 'heightView'", TextView.class);
    target.initHeightUnit = Utils.findRequiredViewAsType(source, R.id.init_height_unit, "field 'initHeightUnit'", TextView.class);
    // ageView reads from init_birthday_value; the field and id names differ, so search by id when
    // editing the layout.
    target.ageView = Utils.findRequiredViewAsType(source, R.id.init_birthday_value, "field 'ageView'", TextView.class);
    // The gender buttons and segGender, whose view must be a SegmentedGroup for the typed lookup
    // to succeed.
    target.radioMale = Utils.findRequiredViewAsType(source, R.id.gender_male, "field 'radioMale'", RadioButton.class);
    target.radioFemale = Utils.findRequiredViewAsType(source, R.id.gender_female, "field 'radioFemale'", RadioButton.class);
    target.segGender = Utils.findRequiredViewAsType(source, R.id.segment_gender, "field 'segGender'", SegmentedGroup.class);
    // BMR and TDEE readouts: a label, a value and a calorie text view each, with an extra
    // description view for BMR only.
    target.bmrLabel = Utils.findRequiredViewAsType(source, R.id.bmr_label, "field 'bmrLabel'", TextView.class);
    target.bmrValue = Utils.findRequiredViewAsType(source, R.id.bmr_value, "field 'bmrValue'", TextView.class);
    target.bmrCalorie = Utils.findRequiredViewAsType(source, R.id.bmr_calorie, "field 'bmrCalorie'", TextView.class);
    target.bmrDesc = Utils.findRequiredViewAsType(source, R.id.bmr_desc, "field 'bmrDesc'", TextView.class);
    target.tdeeLabel = Utils.findRequiredViewAsType(source, R.id.tdee_label, "field 'tdeeLabel'", TextView.class);
    target.tdeeValue = Utils.findRequiredViewAsType(source, R.id.tdee_value, "field 'tdeeValue'", TextView.class);
    target.tdeeCalorie = Utils.findRequiredViewAsType(source, R.id.tdee_calorie, "field 'tdeeCalorie'", TextView.class);
    // Weight-goal section: the description, the three goal buttons and weightLayout as a plain
    // View. weightLoseBtn is bound to weight_loss.
    target.weightToDesc = Utils.findRequiredViewAsType(source, R.id.weight_to_desc, "field 'weightToDesc'", TextView.class);
    target.weightMaintainBtn = Utils.findRequiredViewAsType(source, R.id.weight_maintain, "field 'weightMaintainBtn'", RadioButton.class);
    target.weightGainBtn = Utils.findRequiredViewAsType(source, R.id.weight_gain, "field 'weightGainBtn'", RadioButton.class);
    target.weightLoseBtn = Utils.findRequiredViewAsType(source, R.id.weight_loss, "field 'weightLoseBtn'", RadioButton.class);
    target.weightLayout = Utils.findRequiredView(source, R.id.weight_to_layout, "field 'weightLayout'");
    // Week and month weight rates, each a label, a value and a unit; their row containers are
    // bound last, at the end of this constructor.
    target.weightWeekLabel = Utils.findRequiredViewAsType(source, R.id.weight_week_label, "field 'weightWeekLabel'", TextView.class);
    target.weightWeekValue = Utils.findRequiredViewAsType(source, R.id.weight_week_value, "field 'weightWeekValue'", TextView.class);
    target.weightWeekUnit = Utils.findRequiredViewAsType(source, R.id.weight_week_unit, "field 'weightWeekUnit'", TextView.class);
    target.weightMonthLabel = Utils.findRequiredViewAsType(source, R.id.weight_month_label, "field 'weightMonthLabel'", TextView.class);
    target.weightMonthValue = Utils.findRequiredViewAsType(source, R.id.weight_month_value, "field 'weightMonthValue'", TextView.class);
    target.weightMonthUnit = Utils.findRequiredViewAsType(source, R.id.weight_month_unit, "field 'weightMonthUnit'", TextView.class);
    // Calorie recommendation text and the two diet-mode buttons. The buttons bind ids diet_btn_1
    // and diet_btn_2 rather than ids named after their fields.
    target.calorieRecommendLabel = Utils.findRequiredViewAsType(source, R.id.calorie_recommend_label, "field 'calorieRecommendLabel'", TextView.class);
    target.calorieRecommendValue = Utils.findRequiredViewAsType(source, R.id.calorie_recommend_value, "field 'calorieRecommendValue'", TextView.class);
    target.calorieTitle = Utils.findRequiredViewAsType(source, R.id.calorie_title, "field 'calorieTitle'", TextView.class);
    target.dietRecommend = Utils.findRequiredViewAsType(source, R.id.diet_btn_1, "field 'dietRecommend'", RadioButton.class);
    target.dietCustom = Utils.findRequiredViewAsType(source, R.id.diet_btn_2, "field 'dietCustom'", RadioButton.class);
    // Activity level: title, description, the five buttons activity_1 to activity_5, and
    // activitySegment, which must be a SegmentedGroup.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.activityDesc = Utils.findRequiredViewAsType(source, R.id.activity_desc, "field 'activityDesc'", TextView.class);
    target.activityBtn1 = Utils.findRequiredViewAsType(source, R.id.activity_1, "field 'activityBtn1'", RadioButton.class);
    target.activityBtn2 = Utils.findRequiredViewAsType(source, R.id.activity_2, "field 'activityBtn2'", RadioButton.class);
    target.activityBtn3 = Utils.findRequiredViewAsType(source, R.id.activity_3, "field 'activityBtn3'", RadioButton.class);
    target.activityBtn4 = Utils.findRequiredViewAsType(source, R.id.activity_4, "field 'activityBtn4'", RadioButton.class);
    target.activityBtn5 = Utils.findRequiredViewAsType(source, R.id.activity_5, "field 'activityBtn5'", RadioButton.class);
    target.activitySegment = Utils.findRequiredViewAsType(source, R.id.activity_segment, "field 'activitySegment'", SegmentedGroup.class);
    // Six recommended diet categories, numbered 1 to 6 alike across label, description, row layout
    // and button. A seventh would need a field, a lookup and a null in unbind in each of the four
    // sets.
    target.dietLabel1 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_1_label, "field 'dietLabel1'", TextView.class);
    target.dietLabel2 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_2_label, "field 'dietLabel2'", TextView.class);
    target.dietLabel3 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_3_label, "field 'dietLabel3'", TextView.class);
    target.dietLabel4 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_4_label, "field 'dietLabel4'", TextView.class);
    target.dietLabel5 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_5_label, "field 'dietLabel5'", TextView.class);
    target.dietLabel6 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_6_label, "field 'dietLabel6'", TextView.class);
    target.dietDesc1 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_1_desc, "field 'dietDesc1'", TextView.class);
    target.dietDesc2 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_2_desc, "field 'dietDesc2'", TextView.class);
    target.dietDesc3 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_3_desc, "field 'dietDesc3'", TextView.class);
    target.dietDesc4 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_4_desc, "field 'dietDesc4'", TextView.class);
    target.dietDesc5 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_5_desc, "field 'dietDesc5'", TextView.class);
    target.dietDesc6 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_6_desc, "field 'dietDesc6'", TextView.class);
    target.dietCateLayout1 = Utils.findRequiredView(source, R.id.diet_recommend_1_layout, "field 'dietCateLayout1'");
    target.dietCateLayout2 = Utils.findRequiredView(source, R.id.diet_recommend_2_layout, "field 'dietCateLayout2'");
    target.dietCateLayout3 = Utils.findRequiredView(source, R.id.diet_recommend_3_layout, "field 'dietCateLayout3'");
    target.dietCateLayout4 = Utils.findRequiredView(source, R.id.diet_recommend_4_layout, "field 'dietCateLayout4'");
    target.dietCateLayout5 = Utils.findRequiredView(source, R.id.diet_recommend_5_layout, "field 'dietCateLayout5'");
    target.dietCateLayout6 = Utils.findRequiredView(source, R.id.diet_recommend_6_layout, "field 'dietCateLayout6'");
    // Category buttons are typed as RadioButtons, while their rows above are untyped. A button id
    // that lands on another widget fails here, with a message naming the field.
    target.dietBtn1 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_1_btn, "field 'dietBtn1'", RadioButton.class);
    target.dietBtn2 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_2_btn, "field 'dietBtn2'", RadioButton.class);
    target.dietBtn3 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_3_btn, "field 'dietBtn3'", RadioButton.class);
    target.dietBtn4 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_4_btn, "field 'dietBtn4'", RadioButton.class);
    target.dietBtn5 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_5_btn, "field 'dietBtn5'", RadioButton.class);
    target.dietBtn6 = Utils.findRequiredViewAsType(source, R.id.diet_recommend_6_btn, "field 'dietBtn6'", RadioButton.class);
    // The field is named marcoSegment while its id is macro_segment; renaming either means
    // changing this line and the matching null in unbind.
    target.marcoSegment = Utils.findRequiredViewAsType(source, R.id.macro_segment, "field 'marcoSegment'", SegmentedGroup.class);
    // Macro and diet-mode containers, all plain Views: the macro area, the three custom-macro
    // rows, and the recommended and custom diet layouts.
    target.macroLayout = Utils.findRequiredView(source, R.id.macro_layout, "field 'macroLayout'");
    target.customProteinLayout = Utils.findRequiredView(source, R.id.custom_protein_layout, "field 'customProteinLayout'");
    target.customCarbLayout = Utils.findRequiredView(source, R.id.custom_carb_layout, "field 'customCarbLayout'");
    target.customFatLayout = Utils.findRequiredView(source, R.id.custom_fat_layout, "field 'customFatLayout'");
    target.dietRecommendLayout = Utils.findRequiredView(source, R.id.diet_recommend_layout, "field 'dietRecommendLayout'");
    target.dietCustomLayout = Utils.findRequiredView(source, R.id.diet_custom_layout, "field 'dietCustomLayout'");
    // weightTarget binds target_segment and must be a SegmentedGroup.
    target.weightTarget = Utils.findRequiredViewAsType(source, R.id.target_segment, "field 'weightTarget'", SegmentedGroup.class);
    // Macronutrient readouts in fat, protein, carb order, each nutrient with label, mass and value
    // text views.
    target.macrosTitle = Utils.findRequiredViewAsType(source, R.id.macros_title, "field 'macrosTitle'", TextView.class);
    target.fatLabel = Utils.findRequiredViewAsType(source, R.id.fat_label, "field 'fatLabel'", TextView.class);
    target.fatMass = Utils.findRequiredViewAsType(source, R.id.fat_mass, "field 'fatMass'", TextView.class);
    target.fatValue = Utils.findRequiredViewAsType(source, R.id.fat_value, "field 'fatValue'", TextView.class);
    target.proteinLabel = Utils.findRequiredViewAsType(source, R.id.protein_label, "field 'proteinLabel'", TextView.class);
    target.proteinMass = Utils.findRequiredViewAsType(source, R.id.protein_mass, "field 'proteinMass'", TextView.class);
    target.proteinValue = Utils.findRequiredViewAsType(source, R.id.protein_value, "field 'proteinValue'", TextView.class);
    target.carbLabel = Utils.findRequiredViewAsType(source, R.id.carb_label, "field 'carbLabel'", TextView.class);
    target.carbMass = Utils.findRequiredViewAsType(source, R.id.carb_mass, "field 'carbMass'", TextView.class);
    target.carbValue = Utils.findRequiredViewAsType(source, R.id.carb_value, "field 'carbValue'", TextView.class);
    // The view under chart_macro must be an MPAndroidChart PieChart, or the typed lookup throws.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.chart_macro, "field 'pieChart'", PieChart.class);
    // The three arrows that follow are ImageViews in protein, fat, carb order, unlike the readouts
    // above.
    target.placeHolder = Utils.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    target.icProteinArrow = Utils.findRequiredViewAsType(source, R.id.ic_protein_arrow, "field 'icProteinArrow'", ImageView.class);
    target.icFatArrow = Utils.findRequiredViewAsType(source, R.id.ic_fat_arrow, "field 'icFatArrow'", ImageView.class);
    target.icCarbArrow = Utils.findRequiredViewAsType(source, R.id.ic_carb_arrow, "field 'icCarbArrow'", ImageView.class);
    // Rate row containers, bound last; unbind clears them last too.
    target.weightMonthLayout = Utils.findRequiredView(source, R.id.weight_month_layout, "field 'weightMonthLayout'");
    target.weightWeekLayout = Utils.findRequiredView(source, R.id.weight_week_layout, "field 'weightWeekLayout'");
  }

  /**
   * Any overriding unbind must call this one, so that no field is left holding a view.
   */
  @Override
  @CallSuper
  public void unbind() {
    InitFragment target = this.target;
    // A second call finds target already null and throws, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference first; from here on only the local target is used.
    this.target = null;

    // Nulling every bound field lets the fragment outlive its view without keeping the old views.
    // Any use after unbind then fails with a NullPointerException instead of touching a detached
    // view.
    target.container = null;
    target.initWeightLabel = null;
    target.initHeightLabel = null;
    target.weightView = null;
    target.initWeightUnit = null;
    target.heightView = null;
    target.initHeightUnit = null;
    target.ageView = null;
    target.radioMale = null;
    target.radioFemale = null;
    target.segGender = null;
    target.bmrLabel = null;
    target.bmrValue = null;
    target.bmrCalorie = null;
    target.bmrDesc = null;
    target.tdeeLabel = null;
    target.tdeeValue = null;
    target.tdeeCalorie = null;
    target.weightToDesc = null;
    target.weightMaintainBtn = null;
    target.weightGainBtn = null;
    target.weightLoseBtn = null;
    target.weightLayout = null;
    target.weightWeekLabel = null;
    target.weightWeekValue = null;
    target.weightWeekUnit = null;
    target.weightMonthLabel = null;
    target.weightMonthValue = null;
    target.weightMonthUnit = null;
    target.calorieRecommendLabel = null;
    target.calorieRecommendValue = null;
    target.calorieTitle = null;
    // Same order as the lookups, so each run of fields here lines up with its group in the
    // constructor.
    target.dietRecommend = null;
    target.dietCustom = null;
    target.activityTitle = null;
    target.activityDesc = null;
    target.activityBtn1 = null;
    target.activityBtn2 = null;
    target.activityBtn3 = null;
    target.activityBtn4 = null;
    target.activityBtn5 = null;
    target.activitySegment = null;
    // The diet categories are cleared as four sets of six, matching their lookups.
    target.dietLabel1 = null;
    target.dietLabel2 = null;
    target.dietLabel3 = null;
    target.dietLabel4 = null;
    target.dietLabel5 = null;
    target.dietLabel6 = null;
    target.dietDesc1 = null;
    target.dietDesc2 = null;
    target.dietDesc3 = null;
    target.dietDesc4 = null;
    target.dietDesc5 = null;
    target.dietDesc6 = null;
    target.dietCateLayout1 = null;
    target.dietCateLayout2 = null;
    target.dietCateLayout3 = null;
    target.dietCateLayout4 = null;
    target.dietCateLayout5 = null;
    target.dietCateLayout6 = null;
    target.dietBtn1 = null;
    target.dietBtn2 = null;
    target.dietBtn3 = null;
    target.dietBtn4 = null;
    target.dietBtn5 = null;
    target.dietBtn6 = null;
    target.marcoSegment = null;
    target.macroLayout = null;
    target.customProteinLayout = null;
    target.customCarbLayout = null;
    target.customFatLayout = null;
    target.dietRecommendLayout = null;
    target.dietCustomLayout = null;
    target.weightTarget = null;
    target.macrosTitle = null;
    target.fatLabel = null;
    target.fatMass = null;
    target.fatValue = null;
    target.proteinLabel = null;
    target.proteinMass = null;
    target.proteinValue = null;
    target.carbLabel = null;
    target.carbMass = null;
    target.carbValue = null;
    // This drops only the reference; nothing here clears or stops the chart itself.
    target.pieChart = null;
    target.placeHolder = null;
    target.icProteinArrow = null;
    target.icFatArrow = null;
    target.icCarbArrow = null;
    target.weightMonthLayout = null;
    // The last field cleared; after this the fragment holds none of the views found in source.
    target.weightWeekLayout = null;
  }
}
