/*
 * Binds LoginActivity's views for ButterKnife. bind looks up each required view by id and casts it
 * into the matching field of the target. Clicks on the find-password, login and apply-to-join
 * views go to target.onClick through a debouncing listener. The returned InnerUnbinder keeps those
 * three views so that unbind can remove their listeners and null the target's fields.
 */
package com.cyrivex.gxkc_importer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class LoginActivity$$ViewBinder<T extends com.cyrivex.gxkc_importer.activity.LoginActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_login_username, "field 'mEtLoginUsername'");
    target.mEtLoginUsername = finder.castView(view, R.id.et_login_username, "field 'mEtLoginUsername'");
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'mEtLoginPassword'");
    target.mEtLoginPassword = finder.castView(view, R.id.et_login_password, "field 'mEtLoginPassword'");
    view = finder.findRequiredView(source, R.id.tv_login_error, "field 'mTvLoginError'");
    target.mTvLoginError = finder.castView(view, R.id.tv_login_error, "field 'mTvLoginError'");
    view = finder.findRequiredView(source, R.id.tv_login_find_psw, "field 'mTvLoginFindPsw' and method 'onClick'");
    target.mTvLoginFindPsw = finder.castView(view, R.id.tv_login_find_psw, "field 'mTvLoginFindPsw'");
    unbinder.findPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_ok, "field 'mBtnLoginOk' and method 'onClick'");
    target.mBtnLoginOk = finder.castView(view, R.id.btn_login_ok, "field 'mBtnLoginOk'");
    unbinder.loginOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login, "field 'mIvLogin'");
    target.mIvLogin = finder.castView(view, R.id.iv_login, "field 'mIvLogin'");
    view = finder.findRequiredView(source, R.id.cb_login_record, "field 'mCbLoginRecord'");
    target.mCbLoginRecord = finder.castView(view, R.id.cb_login_record, "field 'mCbLoginRecord'");
    // Apply-to-join has no field on the target, so only its listener is set, and the view is kept
    // for unbind.
    view = finder.findRequiredView(source, R.id.tv_login_applyjoin, "method 'onClick'");
    unbinder.applyJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Because this is protected, a subclass binder can override it to return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.cyrivex.gxkc_importer.activity.LoginActivity> implements Unbinder {
    private T target;

    View findPswView;

    View loginOkView;

    View applyJoinView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each field that bind set and removes the three click listeners. applyJoinView has no
     * target field to clear.
     */
    protected void unbind(T target) {
      target.mEtLoginUsername = null;
      target.mEtLoginPassword = null;
      target.mTvLoginError = null;
      findPswView.setOnClickListener(null);
      target.mTvLoginFindPsw = null;
      loginOkView.setOnClickListener(null);
      target.mBtnLoginOk = null;
      target.mIvLogin = null;
      target.mCbLoginRecord = null;
      applyJoinView.setOnClickListener(null);
    }
  }
}
