// Compile-time stand-in for androidx.viewpager.widget.ViewPager. It exists only because the served
// overscroll-decor 1.1.1 (an AndroidX build) has an OverScrollDecoratorHelper.setUpOverScroll(ViewPager)
// overload, and javac needs the class to resolve the project's setUpOverScroll(HorizontalScrollView) call.
// The project uses the support-library ViewPager; nothing creates this one.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
