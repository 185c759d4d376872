/*
 * Copies the six views of one product-list row into a ProductListAdapter.VH and clears them again
 * on unbind. bind finds each id in the source through the Finder, casts the view to the field's
 * type and stores it. It then returns an InnerUnbinder for the same target, whose unbind nulls
 * those six fields once and throws if called again.
 */
package com.cyrivex.gxkc_importer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class ProductListAdapter$VH$$ViewBinder<T extends ProductListAdapter.VH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The quoted field name in each lookup is the text reported if the id is missing or the view
    // has the wrong type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_productlist, "field 'mIvItemProductlist'");
    target.mIvItemProductlist = finder.castView(view, R.id.iv_item_productlist, "field 'mIvItemProductlist'");
    view = finder.findRequiredView(source, R.id.tv_item_productlist_winename, "field 'mTvItemProductlistWinename'");
    target.mTvItemProductlistWinename = finder.castView(view, R.id.tv_item_productlist_winename, "field 'mTvItemProductlistWinename'");
    view = finder.findRequiredView(source, R.id.tv_item_productlist_todaysell, "field 'mTvItemProductlistTodaysell'");
    target.mTvItemProductlistTodaysell = finder.castView(view, R.id.tv_item_productlist_todaysell, "field 'mTvItemProductlistTodaysell'");
    view = finder.findRequiredView(source, R.id.tv_item_productlist_stock, "field 'mTvItemProductlistStock'");
    target.mTvItemProductlistStock = finder.castView(view, R.id.tv_item_productlist_stock, "field 'mTvItemProductlistStock'");
    view = finder.findRequiredView(source, R.id.ll_item_productlist_container, "field 'mLlItemProductlistContainer'");
    target.mLlItemProductlistContainer = finder.castView(view, R.id.ll_item_productlist_container, "field 'mLlItemProductlistContainer'");
    // The id item binds the layout that the adapter uses for whole-row taps.
    view = finder.findRequiredView(source, R.id.item, "field 'mItem'");
    target.mItem = finder.castView(view, R.id.item, "field 'mItem'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProductListAdapter.VH> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same six fields that bind sets, or the holder keeps views after unbinding.
     */
    protected void unbind(T target) {
      target.mIvItemProductlist = null;
      target.mTvItemProductlistWinename = null;
      target.mTvItemProductlistTodaysell = null;
      target.mTvItemProductlistStock = null;
      target.mLlItemProductlistContainer = null;
      target.mItem = null;
    }
  }
}
