// Stand-in for RongCloud IM kit's BaseFragment (the SDK is not served): a support Fragment that restores its UI and may handle back presses.
package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract void onRestoreUI();

    public abstract boolean onBackPressed();
}
