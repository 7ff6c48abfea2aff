/*
 * Wires ShopListFragment's list, placeholder and empty-message fields to views found by id, and
 * sends clicks on the placeholder and the add button to clickPlaceHolder and clickNewItem. Each
 * lookup throws if its id is missing from the layout. unbind nulls the fields and removes both
 * listeners, and a second call throws IllegalStateException.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.health.thyroid.R;

public class ShopListFragment_ViewBinding implements Unbinder {
  private ShopListFragment target;

  private View viewPlaceHolder;

  private View viewAddButton;

  @UiThread
  public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    // One lookup serves as both the placeholder field and its click target, so the message names
    // both uses.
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
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'clickNewItem'");
    viewAddButton = view;
    // The debouncing listener collapses clicks posted in the same frame, so a burst of taps adds
    // only one item.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNewItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.placeHolder = null;
    target.emptyMessage = null;

    viewPlaceHolder.setOnClickListener(null);
    viewPlaceHolder = null;
    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
  }
}
