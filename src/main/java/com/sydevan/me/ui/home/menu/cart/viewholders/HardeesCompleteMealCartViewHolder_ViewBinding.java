/*
 * Binds the complete-meal cart holder. After the base binding runs, it looks up the explore-menu
 * text view and assigns it to the holder. unbind clears that field, throws if already cleared,
 * then calls the base unbind.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.sydevan.me.R;

public class HardeesCompleteMealCartViewHolder_ViewBinding extends CompleteMealCartViewHolder_ViewBinding {
  public HardeesCompleteMealCartViewHolder target;

  @UiThread
  public HardeesCompleteMealCartViewHolder_ViewBinding(HardeesCompleteMealCartViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Fails with an exception when the layout lacks this id or the view is not an
    // AppCompatTextView.
    target.tvExploreMenuInCompleteMeal = Utils.findRequiredViewAsType(source, R.id.tv_explore_menu_in_complete_meal, "field 'tvExploreMenuInCompleteMeal'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HardeesCompleteMealCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExploreMenuInCompleteMeal = null;

    super.unbind();
  }
}
