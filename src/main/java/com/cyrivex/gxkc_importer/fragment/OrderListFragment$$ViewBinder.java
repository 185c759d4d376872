/*
 * Binds three views from the inflated layout into OrderListFragment's fields and clears them
 * again. bind gets the unbinder first, then looks up each view by id through the Finder, casts it
 * to the field's type and stores it on the target. The returned unbinder keeps the target until
 * unbind nulls those same three fields.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_null, "field 'mIvNull'");
    target.mIvNull = (ImageView) finder.castView(view, R.id.iv_null, "field 'mIvNull'");
    view = (View) finder.findRequiredView(source, R.id.srl, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.srl, "field 'mSwipeRefresh'");
    view = (View) finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = (RecyclerView) finder.castView(view, R.id.rv, "field 'mRv'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder that clears further fields;
   * bind calls it before any lookup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference makes a second unbind() fail the check above instead of clearing
      // the fields twice.
      target = null;
    }

    protected void unbind(T target) {
      target.mIvNull = null;
      target.mSwipeRefresh = null;
      target.mRv = null;
    }
  }
}
