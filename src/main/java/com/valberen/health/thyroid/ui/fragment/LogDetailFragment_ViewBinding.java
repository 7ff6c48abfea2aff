/*
 * Wires a LogDetailFragment to the views of its inflated layout and later cuts those links again.
 * The constructor looks up every view by id under source and stores it in the fragment's fields,
 * failing at once if a required view is missing. It attaches debounced click listeners that
 * forward to the fragment's click methods. It also keeps its own references to the five clickable
 * views, so that unbind can remove their listeners after the fragment's fields have been nulled.
 * unbind may run only once; a second call throws.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.health.thyroid.R;

public class LogDetailFragment_ViewBinding implements Unbinder {
  private LogDetailFragment target;

  private View categoryLayoutView;

  private View durationLayoutView;

  private View resultLayoutView;

  private View timeLayoutView;

  private View saveButtonView;

  @UiThread
  public LogDetailFragment_ViewBinding(final LogDetailFragment target, View source) {
    this.target = target;

    // This one variable is reused for each view that needs both a fragment field and a click
    // listener, so the same instance is stored in both places before the listener is set.
    View view;
    target.dateValueView = Utils.findRequiredViewAsType(source, R.id.date_value, "field 'dateValueView'", TextView.class);
    target.timeValueView = Utils.findRequiredViewAsType(source, R.id.time_value, "field 'timeValueView'", TextView.class);
    target.categoryLabelView = Utils.findRequiredViewAsType(source, R.id.category_label, "field 'categoryLabelView'", TextView.class);
    target.categoryValueView = Utils.findRequiredViewAsType(source, R.id.category_value, "field 'categoryValueView'", TextView.class);
    target.resultValueView = Utils.findRequiredViewAsType(source, R.id.result_value, "field 'resultValueView'", TextView.class);
    target.resultValueLabelView = Utils.findRequiredViewAsType(source, R.id.result_label, "field 'resultValueLabelView'", TextView.class);
    target.resultStrLabelView = Utils.findRequiredViewAsType(source, R.id.result_str_label, "field 'resultStrLabelView'", TextView.class);
    target.durationValueView = Utils.findRequiredViewAsType(source, R.id.duration_value, "field 'durationValueView'", TextView.class);
    // The intensity text field is looked up under the intensity_label id, not under a value id as
    // the other value fields are.
    target.intensityValueView = Utils.findRequiredViewAsType(source, R.id.intensity_label, "field 'intensityValueView'", TextView.class);
    target.intensityPrg = Utils.findRequiredViewAsType(source, R.id.intensity_prg, "field 'intensityPrg'", SeekBar.class);
    target.noteView = Utils.findRequiredViewAsType(source, R.id.note, "field 'noteView'", EditText.class);
    target.iconCateView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconCateView'", ImageView.class);
    target.iconResultView = Utils.findRequiredViewAsType(source, R.id.result_icon, "field 'iconResultView'", ImageView.class);
    target.iconResultStrView = Utils.findRequiredViewAsType(source, R.id.result_str_icon, "field 'iconResultStrView'", ImageView.class);
    target.resultStrView = Utils.findRequiredViewAsType(source, R.id.result_str_value, "field 'resultStrView'", EditText.class);
    // The description string appears in the exception raised when the id is missing, naming both
    // the field and the method that depend on this view.
    view = Utils.findRequiredView(source, R.id.category_layout, "field 'categoryLayout' and method 'clickCategory'");
    target.categoryLayout = view;
    categoryLayoutView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, so a
    // double tap calls clickCategory only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCategory();
      }
    });
    target.intensityLayout = Utils.findRequiredView(source, R.id.intensity_layout, "field 'intensityLayout'");
    target.intensitySp = Utils.findRequiredView(source, R.id.intensity_sp, "field 'intensitySp'");
    view = Utils.findRequiredView(source, R.id.duration_layout, "field 'durationLayout' and method 'clickDuration'");
    target.durationLayout = view;
    durationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDuration();
      }
    });
    target.durationSp = Utils.findRequiredView(source, R.id.duration_sp, "field 'durationSp'");
    view = Utils.findRequiredView(source, R.id.result_layout, "field 'resultLayout' and method 'clickResult'");
    target.resultLayout = view;
    resultLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickResult();
      }
    });
    target.resultSp = Utils.findRequiredView(source, R.id.result_sp, "field 'resultSp'");
    target.resultStrLayout = Utils.findRequiredView(source, R.id.result_str_layout, "field 'resultStrLayout'");
    target.resultStrSp = Utils.findRequiredView(source, R.id.result_str_sp, "field 'resultStrSp'");
    view = Utils.findRequiredView(source, R.id.time_layout, "field 'timeLayout' and method 'clickTime'");
    target.timeLayout = view;
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTime();
      }
    });
    target.timeSp = Utils.findRequiredView(source, R.id.time_sp, "field 'timeSp'");
    // The save button has no field on the fragment, only a click method, so saveButtonView is the
    // sole reference kept and is needed to detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'clickSave'");
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    LogDetailFragment target = this.target;
    // This guard makes unbind single-use: the first call sets target to null, so any later call
    // stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateValueView = null;
    target.timeValueView = null;
    target.categoryLabelView = null;
    target.categoryValueView = null;
    target.resultValueView = null;
    target.resultValueLabelView = null;
    target.resultStrLabelView = null;
    target.durationValueView = null;
    target.intensityValueView = null;
    target.intensityPrg = null;
    target.noteView = null;
    target.iconCateView = null;
    target.iconResultView = null;
    target.iconResultStrView = null;
    target.resultStrView = null;
    target.categoryLayout = null;
    target.intensityLayout = null;
    target.intensitySp = null;
    target.durationLayout = null;
    target.durationSp = null;
    target.resultLayout = null;
    target.resultSp = null;
    target.resultStrLayout = null;
    target.resultStrSp = null;
    target.timeLayout = null;
    target.timeSp = null;

    // These views come from this object's own fields, not the fragment's, because the fragment
    // fields were just nulled; removing the listeners drops the anonymous classes that hold the
    // fragment.
    categoryLayoutView.setOnClickListener(null);
    categoryLayoutView = null;
    durationLayoutView.setOnClickListener(null);
    durationLayoutView = null;
    resultLayoutView.setOnClickListener(null);
    resultLayoutView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
