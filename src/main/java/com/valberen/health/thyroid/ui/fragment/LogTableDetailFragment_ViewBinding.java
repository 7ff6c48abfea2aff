/*
 * Binds LogTableDetailFragment's placeholder view by id, throwing at bind time if the layout lacks
 * it. unbind clears that field, and a second call throws IllegalStateException because the target
 * is already null.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.health.thyroid.R;

public class LogTableDetailFragment_ViewBinding implements Unbinder {
  private LogTableDetailFragment target;

  @UiThread
  public LogTableDetailFragment_ViewBinding(LogTableDetailFragment target, View source) {
    this.target = target;

    target.placeHolder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LogTableDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolder = null;
  }
}
