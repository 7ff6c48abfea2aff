/*
 * Binds LogHistoryListFragment's annotated fields to views in its layout and routes clicks on the
 * category row to showCategories through a debounced listener. The category row is stored both on
 * the fragment and here, so that unbind can remove its listener after clearing the fragment's
 * fields. The list view is not bound here. unbind may run only once.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.health.thyroid.R;

public class LogHistoryListFragment_ViewBinding implements Unbinder {
  private LogHistoryListFragment target;

  private View categoryLayoutView;

  @UiThread
  public LogHistoryListFragment_ViewBinding(final LogHistoryListFragment target, View source) {
    this.target = target;

    View view;
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.btn_float_add, "field 'actionButton'", FloatingActionButton.class);
    target.placeHolder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder'");
    target.categoryText = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'categoryText'", TextView.class);
    // This view is needed both as a field and as a click target, so it is found once and reused
    // for both.
    view = Utils.findRequiredView(source, R.id.category_layout, "field 'categoryLayout' and method 'showCategories'");
    target.categoryLayout = view;
    categoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCategories();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogHistoryListFragment target = this.target;
    // Clearing target right after this check makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionButton = null;
    target.placeHolder = null;
    target.categoryText = null;
    target.categoryLayout = null;

    // The row is reached through this object's own copy because target.categoryLayout is already
    // null.
    categoryLayoutView.setOnClickListener(null);
    categoryLayoutView = null;
  }
}
