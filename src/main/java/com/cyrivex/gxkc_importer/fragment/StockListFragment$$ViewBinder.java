/*
 * Connects StockListFragment's views to its fields once its layout is inflated. bind looks up the
 * list, the refresh layout, the empty image and the reload text by id, stores each one on the
 * target, and routes reload clicks to onViewClicked. The returned unbinder keeps the reload view
 * so it can later remove that listener and null every bound field. It can be used only once.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class StockListFragment$$ViewBinder<T extends StockListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, so a layout
    // missing any of these four views stops binding here.
    view = finder.findRequiredView(source, R.id.rv_fragment_stock, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv_fragment_stock, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.srl_fragment_stock, "field 'mSrlRefresh'");
    target.mSrlRefresh = finder.castView(view, R.id.srl_fragment_stock, "field 'mSrlRefresh'");
    view = finder.findRequiredView(source, R.id.iv_empty_null, "field 'mIvEmptyNull'");
    target.mIvEmptyNull = finder.castView(view, R.id.iv_empty_null, "field 'mIvEmptyNull'");
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'mTvReload' and method 'onViewClicked'");
    target.mTvReload = finder.castView(view, R.id.tv_reload, "field 'mTvReload'");
    // Kept on the unbinder so unbind can remove the listener set next without reading the target's
    // field.
    unbinder.tvReloadView = view;
    // The debouncing listener drops a repeat click that arrives before an earlier one has been
    // handled, so one tap starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StockListFragment> implements Unbinder {
    private T target;

    View tvReloadView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields so that a repeat call hits the check above instead of touching
      // the fragment again.
      target = null;
    }

    protected void unbind(T target) {
      target.mRv = null;
      target.mSrlRefresh = null;
      target.mIvEmptyNull = null;
      tvReloadView.setOnClickListener(null);
      target.mTvReload = null;
    }
  }
}
