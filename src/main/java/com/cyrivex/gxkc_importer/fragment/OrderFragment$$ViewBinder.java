/*
 * Assigns OrderFragment's tab strip and pager from a bound source by id, and returns an unbinder
 * that nulls both fields. No listeners are attached, so unbinding only clears the fields, and a
 * second unbind throws because the target is already cleared.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.view.PagerSlidingTab;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id or a view of the wrong type stops binding with the quoted field description.
    view = (View) finder.findRequiredView(source, R.id.pst, "field 'mPst'");
    target.mPst = finder.castView(view, R.id.pst, "field 'mPst'");
    view = (View) finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp, "field 'mVp'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPst = null;
      target.mVp = null;
    }
  }
}
