/*
 * Builds a two-tab pager for the stock-up and shipping lists. The title list and the fragment list
 * are passed to HomePageAdapter side by side, and PagerSlidingTab is bound to the pager to draw
 * the tab strip. The other overrides do nothing, or return false for back presses.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.adapter.HomePageAdapter;
import com.cyrivex.gxkc_importer.view.PagerSlidingTab;

import io.rong.imkit.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the item tabs, each backed by its own child fragment.
 */
public class ItemsFragment extends BaseFragment {
    private List list;
    private ViewPager vp;
    private PagerSlidingTab ps;

    public ItemsFragment() {
        // Required empty public constructor
    }

    String role_id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.items_fragment, container, false);
        vp = (ViewPager) view.findViewById(R.id.vp);
        ps = (PagerSlidingTab) view.findViewById(R.id.pst);
        // Titles and fragments are paired by index, so "备货单" goes with GetItemsFragment and "发货单"
        // with SendItemsFragment; adding a tab means adding to both lists in the same order.
        list = new ArrayList<String>();
        list.add("备货单");
        list.add("发货单");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(GetItemsFragment.newInstance());
        fragmentList.add(SendItemsFragment.newInstance());
        // Uses the child fragment manager because the tab fragments are nested inside this
        // fragment.
        vp.setAdapter(new HomePageAdapter(getChildFragmentManager(), list, fragmentList));
        ps.setViewPager(vp);
        return  view;
    }

    @Override
    public void onRestoreUI() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void initData(String role_id) {
        this.role_id = role_id;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }
}
