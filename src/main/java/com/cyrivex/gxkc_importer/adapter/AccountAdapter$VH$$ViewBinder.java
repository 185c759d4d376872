/*
 * Fills the eight view fields of an AccountAdapter.VH from a row's view tree and returns an
 * Unbinder that can later set them back to null. For each field, bind first asks the Finder for
 * the view with that id and then casts it to the field's type. The string passed with each lookup
 * names the field in the error the Finder raises when the view is missing or has the wrong type.
 * The Unbinder holds the holder until unbind is called once. The ids set in bind and the fields
 * cleared in unbind must stay the same set.
 */
package com.cyrivex.gxkc_importer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class AccountAdapter$VH$$ViewBinder<T extends AccountAdapter.VH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, and through createUnbinder, so a subclass can
    // supply an unbinder that clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'");
    target.mLlItem = finder.castView(view, R.id.ll_item, "field 'mLlItem'");
    view = finder.findRequiredView(source, R.id.iv_account_img, "field 'mIvAccountImg'");
    target.mIvAccountImg = finder.castView(view, R.id.iv_account_img, "field 'mIvAccountImg'");
    view = finder.findRequiredView(source, R.id.tv_item_account_name, "field 'mTvItemAccountName'");
    target.mTvItemAccountName = finder.castView(view, R.id.tv_item_account_name, "field 'mTvItemAccountName'");
    view = finder.findRequiredView(source, R.id.tv_item_account_phone, "field 'mTvItemAccountPhone'");
    target.mTvItemAccountPhone = finder.castView(view, R.id.tv_item_account_phone, "field 'mTvItemAccountPhone'");
    view = finder.findRequiredView(source, R.id.tv_item_account_company, "field 'mTvItemAccountCompany'");
    target.mTvItemAccountCompany = finder.castView(view, R.id.tv_item_account_company, "field 'mTvItemAccountCompany'");
    view = finder.findRequiredView(source, R.id.tv_item_account_edit, "field 'mTvItemAccountEdit'");
    target.mTvItemAccountEdit = finder.castView(view, R.id.tv_item_account_edit, "field 'mTvItemAccountEdit'");
    view = finder.findRequiredView(source, R.id.tv_item_account_delete, "field 'mTvItemAccountDelete'");
    target.mTvItemAccountDelete = finder.castView(view, R.id.tv_item_account_delete, "field 'mTvItemAccountDelete'");
    view = finder.findRequiredView(source, R.id.tv_item_account_role, "field 'mTvItemAccountRole'");
    target.mTvItemAccountRole = finder.castView(view, R.id.tv_item_account_role, "field 'mTvItemAccountRole'");
    return unbinder;
  }

  /**
   * Overridable hook. A subclass can return an InnerUnbinder subclass whose unbind(T) also clears
   * its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AccountAdapter.VH> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so any repeat call fails here instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the eight fields bind assigned, so the holder stops referencing its views.
     */
    protected void unbind(T target) {
      target.mLlItem = null;
      target.mIvAccountImg = null;
      target.mTvItemAccountName = null;
      target.mTvItemAccountPhone = null;
      target.mTvItemAccountCompany = null;
      target.mTvItemAccountEdit = null;
      target.mTvItemAccountDelete = null;
      target.mTvItemAccountRole = null;
    }
  }
}
