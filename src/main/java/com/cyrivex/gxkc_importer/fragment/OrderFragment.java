/*
 * Shows orders as four tabs, each an OrderListFragment for one status code, switched through a
 * ViewPager with a tab strip linked to it. onCreateView inflates the layout and binds both views,
 * and then initView builds the pages. Callers get one shared instance from getInstance.
 */
package com.cyrivex.gxkc_importer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrivex.gxkc_importer.R;
import com.cyrivex.gxkc_importer.adapter.HomePageAdapter;
import com.cyrivex.gxkc_importer.view.PagerSlidingTab;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment {
    @BindView(R.id.pst)
    PagerSlidingTab mPst;
    @BindView(R.id.vp)
    ViewPager mVp;
    private static OrderFragment mOrderFragment = null;


    /**
     * The class lock ensures concurrent first calls create only one instance; every later call
     * returns that same instance.
     */
    public static OrderFragment getInstance() {
        synchronized (OrderFragment.class) {
            if (null == mOrderFragment) {
                mOrderFragment = new OrderFragment();
            }
        }
        return mOrderFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // state is deliberately not saved
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Titles and fragments are parallel lists, so title i labels page i and adding a tab needs an
     * entry in both. The codes "1" to "4" match the title order.
     */
    private void initView() {
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待发货");
        titles.add("待结算");
        titles.add("已完成");
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(OrderListFragment.newInstance("1"));
        fragmentList.add(OrderListFragment.newInstance("2"));
        fragmentList.add(OrderListFragment.newInstance("3"));
        fragmentList.add(OrderListFragment.newInstance("4"));
        // getChildFragmentManager makes the pages children of this fragment. The strip is linked
        // only after the pager has its adapter.
        mVp.setAdapter(new HomePageAdapter(getChildFragmentManager(),titles, fragmentList));
        mPst.setViewPager(mVp);
    }
}
