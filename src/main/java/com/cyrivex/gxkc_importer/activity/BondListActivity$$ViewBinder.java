/*
 * Wires the bond list screen to its layout. bind copies three required views into the activity's
 * fields and attaches a debounced click listener to the back button, which calls the activity's
 * no-argument onClick. The back button is stored only in the returned unbinder, not on the
 * activity. The unbinder uses it to remove the listener on unbind, and a second unbind call throws
 * IllegalStateException.
 */
package com.cyrivex.gxkc_importer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class BondListActivity$$ViewBinder<T extends BondListActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.iv_empty_null, "field 'mIvEmptyNull'");
    target.mIvEmptyNull = finder.castView(view, R.id.iv_empty_null, "field 'mIvEmptyNull'");
    // This view is looked up only to attach the listener, so the description names just the
    // method.
    view = finder.findRequiredView(source, R.id.btn_head_back, "method 'onClick'");
    unbinder.btnHeadBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BondListActivity> implements Unbinder {
    private T target;

    View btnHeadBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The final unbind() calls this once and then drops its target.
     */
    protected void unbind(T target) {
      target.mTvHeadTitle = null;
      target.mRv = null;
      target.mIvEmptyNull = null;
      btnHeadBackView.setOnClickListener(null);
    }
  }
}
