/*
 * Looks up the account-centre views by id and stores all eight in AccountcenterActivity's fields.
 * Clicks on six of them go to the activity's single onClick, which tells them apart by view id.
 * Each clickable view is also kept on the InnerUnbinder, whose unbind removes those listeners and
 * nulls every field. Each unbinder can unbind only once.
 */
package com.cyrivex.gxkc_importer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class AccountcenterActivity$$ViewBinder<T extends AccountcenterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    AccountcenterActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back button is both a field and a click source. The description names both so that a
    // missing id reports which binding failed, and the same view is cast into the field and given
    // the listener.
    view = finder.findRequiredView(source, R.id.btn_head_back, "field 'mBtnHeadBack' and method 'onClick'");
    target.mBtnHeadBack = finder.castView(view, R.id.btn_head_back, "field 'mBtnHeadBack'");
    unbinder.headBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps before passing the view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title text and the avatar image are fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.iv_accountcenter_img, "field 'mIvAccountcenterImg'");
    target.mIvAccountcenterImg = finder.castView(view, R.id.iv_accountcenter_img, "field 'mIvAccountcenterImg'");
    view = finder.findRequiredView(source, R.id.rl_accountcenter_img, "field 'mRlAccountcenterImg' and method 'onClick'");
    target.mRlAccountcenterImg = finder.castView(view, R.id.rl_accountcenter_img, "field 'mRlAccountcenterImg'");
    unbinder.imgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_accountcenter_info, "field 'mRlAccountcenterInfo' and method 'onClick'");
    target.mRlAccountcenterInfo = finder.castView(view, R.id.rl_accountcenter_info, "field 'mRlAccountcenterInfo'");
    unbinder.infoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_accountcenter_address, "field 'mRlAccountcenterAddress' and method 'onClick'");
    target.mRlAccountcenterAddress = finder.castView(view, R.id.rl_accountcenter_address, "field 'mRlAccountcenterAddress'");
    unbinder.addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_accountcenter_set, "field 'mRlAccountcenterSet' and method 'onClick'");
    target.mRlAccountcenterSet = finder.castView(view, R.id.rl_accountcenter_set, "field 'mRlAccountcenterSet'");
    unbinder.setLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_accountcenter_logout, "field 'mBtnAccountcenterLogout' and method 'onClick'");
    target.mBtnAccountcenterLogout = finder.castView(view, R.id.btn_accountcenter_logout, "field 'mBtnAccountcenterLogout'");
    unbinder.logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and one reference per view that received a listener, so each
   * listener can be removed even after the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends AccountcenterActivity> implements Unbinder {
    private T target;

    View headBackView;

    View imgLayoutView;

    View infoLayoutView;

    View addressLayoutView;

    View setLayoutView;

    View logoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after the first unbind, so a second call throws IllegalStateException
     * rather than clearing already-cleared bindings.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed and fields nulled view by view, in the order they were bound; the
     * unbinder's own view references are left set.
     */
    protected void unbind(T target) {
      headBackView.setOnClickListener(null);
      target.mBtnHeadBack = null;
      target.mTvHeadTitle = null;
      target.mIvAccountcenterImg = null;
      imgLayoutView.setOnClickListener(null);
      target.mRlAccountcenterImg = null;
      infoLayoutView.setOnClickListener(null);
      target.mRlAccountcenterInfo = null;
      addressLayoutView.setOnClickListener(null);
      target.mRlAccountcenterAddress = null;
      setLayoutView.setOnClickListener(null);
      target.mRlAccountcenterSet = null;
      logoutView.setOnClickListener(null);
      target.mBtnAccountcenterLogout = null;
    }
  }
}
