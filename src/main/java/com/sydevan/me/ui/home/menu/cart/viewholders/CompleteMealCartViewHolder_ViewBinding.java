/*
 * Fills the title and strip fields of CompleteMealCartViewHolder from its root view and clears
 * them on unbind. Lookups throw when a view is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.R;

/**
 * Binds the complete-meal row's title and product strip.
 */
public class CompleteMealCartViewHolder_ViewBinding implements Unbinder {
  public CompleteMealCartViewHolder target;

  @UiThread
  public CompleteMealCartViewHolder_ViewBinding(CompleteMealCartViewHolder target, View source) {
    this.target = target;

    target.tvCompleteMealTitle = Utils.findRequiredViewAsType(source, R.id.tv_complete_meal_title, "field 'tvCompleteMealTitle'", AppCompatTextView.class);
    // Found as a RecyclerView, which the holder then gives its layout manager and adapter.
    target.rvCompleteMeal = Utils.findRequiredViewAsType(source, R.id.rv_complete_meal, "field 'rvCompleteMeal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteMealCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops holding the holder.
    this.target = null;

    target.tvCompleteMealTitle = null;
    target.rvCompleteMeal = null;
  }
}
