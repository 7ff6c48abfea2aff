/*
 * Connects CategoryListFragment's bound fields and click methods to views found by id in the given
 * layout. Typed fields get their view cast to the field's type, and clicks on the add button,
 * placeholder and search button go through debouncing listeners to clickAddBtn, clickPlaceHolder
 * and onSearch. The views holding listeners are kept so unbind can detach them. unbind clears the
 * fragment's fields and those listeners and may run only once.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.health.thyroid.R;

public class CategoryListFragment_ViewBinding implements Unbinder {
  private CategoryListFragment target;

  private View viewAddButton;

  private View viewPlaceHolder;

  private View viewSearch;

  @UiThread
  public CategoryListFragment_ViewBinding(final CategoryListFragment target, View source) {
    this.target = target;

    View view;
    // A required view absent from source makes the lookup throw, so the layout must contain every
    // bound id.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_float_add, "field 'actionButton' and method 'clickAddBtn'");
    target.actionButton = Utils.castView(view, R.id.btn_float_add, "field 'actionButton'", FloatingActionButton.class);
    viewAddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder' and method 'clickPlaceHolder'");
    target.placeHolder = view;
    viewPlaceHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHolder();
      }
    });
    target.emptyMessage = Utils.findRequiredView(source, R.id.empty_msg, "field 'emptyMessage'");
    // The search button has no field on the fragment; only its listener is wired, and the view is
    // kept here so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so a second unbind hits the check above and throws.
    this.target = null;

    target.searchText = null;
    target.actionButton = null;
    target.placeHolder = null;
    target.emptyMessage = null;

    // Detaching the listeners stops these views from keeping the fragment reachable through the
    // click callbacks.
    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
    viewPlaceHolder.setOnClickListener(null);
    viewPlaceHolder = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
