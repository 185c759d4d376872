/*
 * Binds TransportWebActivity's views. bind looks up the container and header title by id, stores
 * them in the activity's fields, and gives the back button a debounced listener that calls
 * onViewClicked. The returned InnerUnbinder keeps the target and the button, so unbind can null
 * the fields and detach the listener once. A second unbind throws IllegalStateException.
 */
package com.cyrivex.gxkc_importer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class TransportWebActivity$$ViewBinder<T extends TransportWebActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is not in the layout; the string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'");
    target.mLlContainer = finder.castView(view, R.id.ll_container, "field 'mLlContainer'");
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.btn_head_back, "method 'onViewClicked'");
    unbinder.btnHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TransportWebActivity> implements Unbinder {
    private T target;

    View btnHeadBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which is what makes a repeated call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLlContainer = null;
      target.mTvHeadTitle = null;

      btnHeadBack.setOnClickListener(null);
    }
  }
}
