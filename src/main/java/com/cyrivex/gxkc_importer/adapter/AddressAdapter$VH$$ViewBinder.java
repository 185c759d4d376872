/*
 * Fills the five text fields of an AddressAdapter.VH from a row's view tree and returns an
 * Unbinder that can set them back to null. Each field is found by id through the Finder and then
 * cast. The label string names the field in the error raised when that view is missing or has
 * another type. unbind may run only once, and it clears the same five fields bind set.
 */
package com.cyrivex.gxkc_importer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cyrivex.gxkc_importer.R;

public class AddressAdapter$VH$$ViewBinder<T extends AddressAdapter.VH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups, through an overridable factory, so a subclass unbinder can clear
    // extra fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.tv_item_address_stockname, "field 'mTvItemAddressStockname'");
    target.mTvItemAddressStockname = finder.castView(view, R.id.tv_item_address_stockname, "field 'mTvItemAddressStockname'");
    view = finder.findRequiredView(source, R.id.tv_item_address_area, "field 'mTvItemAddressArea'");
    target.mTvItemAddressArea = finder.castView(view, R.id.tv_item_address_area, "field 'mTvItemAddressArea'");
    view = finder.findRequiredView(source, R.id.tv_item_address_contact, "field 'mTvItemAddressContact'");
    target.mTvItemAddressContact = finder.castView(view, R.id.tv_item_address_contact, "field 'mTvItemAddressContact'");
    view = finder.findRequiredView(source, R.id.tv_item_address_phone, "field 'mTvItemAddressPhone'");
    target.mTvItemAddressPhone = finder.castView(view, R.id.tv_item_address_phone, "field 'mTvItemAddressPhone'");
    view = finder.findRequiredView(source, R.id.tv_item_address_address, "field 'mTvItemAddressAddress'");
    target.mTvItemAddressAddress = finder.castView(view, R.id.tv_item_address_address, "field 'mTvItemAddressAddress'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddressAdapter.VH> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so calling it again throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same five fields bind assigned and nothing else, so the holder no longer refers
     * to its views.
     */
    protected void unbind(T target) {
      target.mTvItemAddressStockname = null;
      target.mTvItemAddressArea = null;
      target.mTvItemAddressContact = null;
      target.mTvItemAddressPhone = null;
      target.mTvItemAddressAddress = null;
    }
  }
}
