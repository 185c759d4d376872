package com.cyrivex.gxkc_importer.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A FragmentPagerAdapter whose pages load lazily. FragmentPagerAdapter marks only the page being
 * shown with setUserVisibleHint(true), so a Laziable page starts its load there.
 */
public abstract class LazyFragmentPagerAdapter extends FragmentPagerAdapter {

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A page that loads its data when it becomes visible, in setUserVisibleHint.
     */
    public interface Laziable {
    }
}
