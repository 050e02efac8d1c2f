// Stand-in for Fragmentation 1.3.x, support-library build (me.yokeyword.fragmentation): an AppCompatActivity
// whose back press goes first to the visible SupportFragment, then to the overridable onBackPressedSupport().
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    /** Not final here, unlike the library: WebActivity overrides it to walk its page history first. */
    @Override
    public void onBackPressed() {
        if (dispatchBackToFragments(getSupportFragmentManager())) {
            return;
        }
        onBackPressedSupport();
    }

    /** Called when no fragment took the back press: pops the back stack while it has more than one entry, else finishes. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    /** Offers the back press to the shown SupportFragments, the most recently added first, children before parents. */
    static boolean dispatchBackToFragments(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isResumed() && !fragment.isHidden()
                    && fragment.getUserVisibleHint()) {
                if (dispatchBackToFragments(fragment.getChildFragmentManager())) {
                    return true;
                }
                return ((SupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
