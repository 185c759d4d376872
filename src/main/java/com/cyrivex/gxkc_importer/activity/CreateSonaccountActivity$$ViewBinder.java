/*
 * Looks up each view of the create or edit sub-account screen by resource id, stores it into the
 * matching field of the target activity, and gives the back button, the avatar image and the save
 * button debounced click listeners that all forward to the activity's onClick. bind returns an
 * InnerUnbinder that keeps those three clickable views. Calling its unbind later detaches their
 * listeners and nulls every field that bind set. The unbinder works once only: a second unbind
 * throws.
 */
package com.cyrivex.gxkc_importer.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

/**
 * T may be the activity or a subclass of it. Every field is assigned directly here, so the
 * activity's bound fields cannot be private.
 */
public class CreateSonaccountActivity$$ViewBinder<T extends CreateSonaccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the source, and the description string
    // names the field in that failure. castView then converts the found view to the field's
    // declared type, so a layout view of the wrong class also fails here rather than later.
    view = finder.findRequiredView(source, R.id.tv_head_title, "field 'mTvHeadTitle'");
    target.mTvHeadTitle = finder.castView(view, R.id.tv_head_title, "field 'mTvHeadTitle'");
    view = finder.findRequiredView(source, R.id.btn_head_back, "field 'mBtnHeadBack' and method 'onClick'");
    target.mBtnHeadBack = finder.castView(view, R.id.btn_head_back, "field 'mBtnHeadBack'");
    // The view is kept in the unbinder as well as in the field, so unbind can still reach it to
    // remove the listener.
    unbinder.btnHeadBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which tells the source apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_create_sonaccount_img, "field 'mIvCreateSonaccountImg' and method 'onClick'");
    target.mIvCreateSonaccountImg = finder.castView(view, R.id.iv_create_sonaccount_img, "field 'mIvCreateSonaccountImg'");
    unbinder.ivCreateSonaccountImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are assigned to fields only; these have no click handlers, so the
    // unbinder does not record them.
    view = finder.findRequiredView(source, R.id.et_create_sonaccount_name, "field 'mEtCreateSonaccountName'");
    target.mEtCreateSonaccountName = finder.castView(view, R.id.et_create_sonaccount_name, "field 'mEtCreateSonaccountName'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_a, "field 'mCbCreateSonaccountA'");
    target.mCbCreateSonaccountA = finder.castView(view, R.id.cb_create_sonaccount_a, "field 'mCbCreateSonaccountA'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_b, "field 'mCbCreateSonaccountB'");
    target.mCbCreateSonaccountB = finder.castView(view, R.id.cb_create_sonaccount_b, "field 'mCbCreateSonaccountB'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_c, "field 'mCbCreateSonaccountC'");
    target.mCbCreateSonaccountC = finder.castView(view, R.id.cb_create_sonaccount_c, "field 'mCbCreateSonaccountC'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_d, "field 'mCbCreateSonaccountD'");
    target.mCbCreateSonaccountD = finder.castView(view, R.id.cb_create_sonaccount_d, "field 'mCbCreateSonaccountD'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_i, "field 'mCbCreateSonaccountI'");
    target.mCbCreateSonaccountI = finder.castView(view, R.id.cb_create_sonaccount_i, "field 'mCbCreateSonaccountI'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_j, "field 'mCbCreateSonaccountJ'");
    target.mCbCreateSonaccountJ = finder.castView(view, R.id.cb_create_sonaccount_j, "field 'mCbCreateSonaccountJ'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_k, "field 'mCbCreateSonaccountK'");
    target.mCbCreateSonaccountK = finder.castView(view, R.id.cb_create_sonaccount_k, "field 'mCbCreateSonaccountK'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_l, "field 'mCbCreateSonaccountL'");
    target.mCbCreateSonaccountL = finder.castView(view, R.id.cb_create_sonaccount_l, "field 'mCbCreateSonaccountL'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_m, "field 'mCbCreateSonaccountM'");
    target.mCbCreateSonaccountM = finder.castView(view, R.id.cb_create_sonaccount_m, "field 'mCbCreateSonaccountM'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_x, "field 'mCbCreateSonaccountX'");
    target.mCbCreateSonaccountX = finder.castView(view, R.id.cb_create_sonaccount_x, "field 'mCbCreateSonaccountX'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_y, "field 'mCbCreateSonaccountY'");
    target.mCbCreateSonaccountY = finder.castView(view, R.id.cb_create_sonaccount_y, "field 'mCbCreateSonaccountY'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_z, "field 'mCbCreateSonaccountZ'");
    target.mCbCreateSonaccountZ = finder.castView(view, R.id.cb_create_sonaccount_z, "field 'mCbCreateSonaccountZ'");
    view = finder.findRequiredView(source, R.id.et_create_sonaccount_username, "field 'mEtCreateSonaccountUsername'");
    target.mEtCreateSonaccountUsername = finder.castView(view, R.id.et_create_sonaccount_username, "field 'mEtCreateSonaccountUsername'");
    view = finder.findRequiredView(source, R.id.et_create_sonaccount_psw, "field 'mEtCreateSonaccountPsw'");
    target.mEtCreateSonaccountPsw = finder.castView(view, R.id.et_create_sonaccount_psw, "field 'mEtCreateSonaccountPsw'");
    view = finder.findRequiredView(source, R.id.ll_create_account_psw, "field 'mLlCreateAccountPsw'");
    target.mLlCreateAccountPsw = finder.castView(view, R.id.ll_create_account_psw, "field 'mLlCreateAccountPsw'");
    view = finder.findRequiredView(source, R.id.cb_create_sonaccount_n, "field 'mCbCreateSonaccountN'");
    target.mCbCreateSonaccountN = finder.castView(view, R.id.cb_create_sonaccount_n, "field 'mCbCreateSonaccountN'");
    view = finder.findRequiredView(source, R.id.ll_create_account_username, "field 'mLlCreateAccountUsername'");
    target.mLlCreateAccountUsername = finder.castView(view, R.id.ll_create_account_username, "field 'mLlCreateAccountUsername'");
    // The save button has no field in the activity: it is looked up only to attach the listener,
    // so the unbinder holds the only reference this class keeps to it.
    view = finder.findRequiredView(source, R.id.btn_create_sonaccount_save, "method 'onClick'");
    unbinder.btnCreateSonaccountSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder still refers to the target and must be used to release it.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass of this binder can return an unbinder that also clears its
   * own bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the three views that have listeners until unbind is called.
   */
  protected static class InnerUnbinder<T extends CreateSonaccountActivity> implements Unbinder {
    private T target;

    View btnHeadBackView;

    View ivCreateSonaccountImgView;

    View btnCreateSonaccountSaveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first call, so this check rejects any later unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each field that bind assigned and removes the three click listeners, so those views no
     * longer reach the activity through a listener.
     */
    protected void unbind(T target) {
      target.mTvHeadTitle = null;
      btnHeadBackView.setOnClickListener(null);
      target.mBtnHeadBack = null;
      ivCreateSonaccountImgView.setOnClickListener(null);
      target.mIvCreateSonaccountImg = null;
      target.mEtCreateSonaccountName = null;
      target.mCbCreateSonaccountA = null;
      target.mCbCreateSonaccountB = null;
      target.mCbCreateSonaccountC = null;
      target.mCbCreateSonaccountD = null;
      target.mCbCreateSonaccountI = null;
      target.mCbCreateSonaccountJ = null;
      target.mCbCreateSonaccountK = null;
      target.mCbCreateSonaccountL = null;
      target.mCbCreateSonaccountM = null;
      target.mCbCreateSonaccountX = null;
      target.mCbCreateSonaccountY = null;
      target.mCbCreateSonaccountZ = null;
      target.mEtCreateSonaccountUsername = null;
      target.mEtCreateSonaccountPsw = null;
      target.mLlCreateAccountPsw = null;
      target.mCbCreateSonaccountN = null;
      target.mLlCreateAccountUsername = null;
      btnCreateSonaccountSaveView.setOnClickListener(null);
    }
  }
}
