/*
 * Binds LogListFragment's add button, placeholder and empty-message view from its layout. It
 * routes clicks on the first two, through debounced listeners, to clickAddBtn and
 * clickPlaceHolder. Both clickable views are also kept here, so that unbind can detach their
 * listeners after the fragment's fields have been nulled. unbind may run only once.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.health.thyroid.R;

public class LogListFragment_ViewBinding implements Unbinder {
  private LogListFragment target;

  private View addButtonView;

  private View placeholderView;

  @UiThread
  public LogListFragment_ViewBinding(final LogListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_float_add, "field 'actionButton' and method 'clickAddBtn'");
    // The button is found as a plain View for the listener and then cast for the typed field, with
    // the id and field name used in the error if the cast fails.
    target.actionButton = Utils.castView(view, R.id.btn_float_add, "field 'actionButton'", FloatingActionButton.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder' and method 'clickPlaceHolder'");
    target.placeHolder = view;
    placeholderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlaceHolder();
      }
    });
    // The empty message is bound as a field only and gets no listener, so unbind has nothing to
    // detach for it.
    target.emptyMessage = Utils.findRequiredView(source, R.id.empty_msg, "field 'emptyMessage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LogListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a repeated unbind call fail at the check above.
    this.target = null;

    target.actionButton = null;
    target.placeHolder = null;
    target.emptyMessage = null;

    // These views are reached through this object's saved copies, because the fragment's fields
    // were nulled just above.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    placeholderView.setOnClickListener(null);
    placeholderView = null;
  }
}
