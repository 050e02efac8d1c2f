// Stand-in for Fragmentation 1.3.x, support-library build (me.yokeyword.fragmentation): a support Fragment
// that keeps its host activity in _mActivity and may take the activity's back press.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SupportFragment extends Fragment {

    /** The host activity, set in onAttach. */
    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    /** Back press from the host SupportActivity; return true to consume it. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
