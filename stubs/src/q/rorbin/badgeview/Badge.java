// Stand-in for BadgeView (q.rorbin.badgeview): a number badge bound over a target view; every setter is fluent.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /** 0 hides the badge; a negative number shows a plain dot. */
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgePadding(float padding, boolean isDpValue);

    /** A size of 0 draws the badge as a dot without text. */
    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** Offset from the target's top-right corner. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** Shows the badge over the target (the target is wrapped in a container that also holds the badge). */
    Badge bindTarget(View view);

    Badge setOnDragStateChangedListener(OnDragStateChangedListener listener);

    interface OnDragStateChangedListener {
        int STATE_START = 1;
        int STATE_DRAGGING = 2;
        int STATE_CANCELED = 4;
        /** The badge was dragged away and released: it is dismissed. */
        int STATE_SUCCEED = 5;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
