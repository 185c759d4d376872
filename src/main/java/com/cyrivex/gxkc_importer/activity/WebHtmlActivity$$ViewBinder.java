/*
 * Binds WebHtmlActivity's views. bind looks up the header title, WebView, loading indicator and
 * refresh layout by id and stores them in the activity's fields. It also gives the back button a
 * debounced listener that calls onViewClicked. The returned InnerUnbinder keeps the target and the
 * button, so unbind can null all four fields and detach the listener once. A second unbind throws
 * IllegalStateException.
 */
package com.cyrivex.gxkc_importer.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;
import com.wang.avi.AVLoadingIndicatorView;

public class WebHtmlActivity$$ViewBinder<T extends WebHtmlActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    // The cast checks that the view under R.id.web is a WebView, and names the field if it is not.
    view = finder.findRequiredView(source, R.id.web, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_view, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.srl, "field 'mSrl'");
    target.mSrl = finder.castView(view, R.id.srl, "field 'mSrl'");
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

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the back button only because the activity has no field for it, and unbind still has to
   * reach its listener.
   */
  protected static class InnerUnbinder<T extends WebHtmlActivity> implements Unbinder {
    private T target;

    View btnHeadBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of clearing a
      // finished activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable so a subclass unbinder can clear more fields before or after these.
     */
    protected void unbind(T target) {
      target.mTvHeadTitle = null;
      target.mWebView = null;
      target.mLoadingView = null;
      target.mSrl = null;

      btnHeadBack.setOnClickListener(null);
    }
  }
}
