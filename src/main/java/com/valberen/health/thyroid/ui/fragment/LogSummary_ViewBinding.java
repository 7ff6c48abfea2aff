/*
 * Connects LogSummary's annotated fields to views looked up by id in the inflated layout, and
 * wires the two arrow views to preDate and nextDate. Each lookup throws if the id is missing, with
 * a message naming the field or method it was for. unbind clears every field and listener once,
 * and a second call throws IllegalStateException.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.valberen.health.thyroid.R;

public class LogSummary_ViewBinding implements Unbinder {
  private LogSummary target;

  /**
   * The arrow views are kept only so unbind can detach their listeners.
   */
  private View viewDateLeft;

  private View viewDateRight;

  @UiThread
  public LogSummary_ViewBinding(final LogSummary target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time rather than leaving a null field to fail later.
    target.chartLayout = Utils.findRequiredView(source, R.id.chart_layout, "field 'chartLayout'");
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateView'", TextView.class);
    target.proteinLabelView = Utils.findRequiredViewAsType(source, R.id.ls_protein_label, "field 'proteinLabelView'", TextView.class);
    target.fatLabelView = Utils.findRequiredViewAsType(source, R.id.ls_fat_label, "field 'fatLabelView'", TextView.class);
    target.carbLabelView = Utils.findRequiredViewAsType(source, R.id.ls_carb_label, "field 'carbLabelView'", TextView.class);
    target.calorieLabelView = Utils.findRequiredViewAsType(source, R.id.ls_calorie_label, "field 'calorieLabelView'", TextView.class);
    target.proteinValueView = Utils.findRequiredViewAsType(source, R.id.ls_protein_value, "field 'proteinValueView'", TextView.class);
    target.fatValueView = Utils.findRequiredViewAsType(source, R.id.ls_fat_value, "field 'fatValueView'", TextView.class);
    target.carbValueView = Utils.findRequiredViewAsType(source, R.id.ls_carb_value, "field 'carbValueView'", TextView.class);
    target.calorieValueView = Utils.findRequiredViewAsType(source, R.id.ls_calorie_value, "field 'calorieValueView'", TextView.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'pieChart'", PieChart.class);
    view = Utils.findRequiredView(source, R.id.date_left, "method 'preDate'");
    viewDateLeft = view;
    // DebouncingOnClickListener collapses clicks posted in the same frame, so one burst of taps
    // runs preDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.preDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_right, "method 'nextDate'");
    viewDateRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogSummary target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so any later unbind call hits the check above.
    this.target = null;

    target.chartLayout = null;
    target.dateView = null;
    target.proteinLabelView = null;
    target.fatLabelView = null;
    target.carbLabelView = null;
    target.calorieLabelView = null;
    target.proteinValueView = null;
    target.fatValueView = null;
    target.carbValueView = null;
    target.calorieValueView = null;
    target.pieChart = null;

    // Removing the listeners drops their references to the fragment held through the captured
    // target.
    viewDateLeft.setOnClickListener(null);
    viewDateLeft = null;
    viewDateRight.setOnClickListener(null);
    viewDateRight = null;
  }
}
