/*
 * Binds the single required loading indicator with id avi into a BaseActivity's mLoadingView, and
 * returns an unbinder that nulls that field. The unbinder drops its target on the first unbind, so
 * a second call throws IllegalStateException.
 */
package com.cyrivex.gxkc_importer.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Binding fails with this description when the source has no view with id avi.
    view = finder.findRequiredView(source, R.id.avi, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.avi, "field 'mLoadingView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BaseActivity> implements Unbinder {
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
      target.mLoadingView = null;
    }
  }
}
