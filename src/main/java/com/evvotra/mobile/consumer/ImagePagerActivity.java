/*
 * Shows picture URLs as swipeable full-screen pages with an "n/total" label. The generated
 * subclass injects mArrayUri and mPagerPosition and binds pager and indicator before initView
 * runs. initView sets the adapter, which builds one ImageView per page on demand, and then keeps
 * the label in step with the selected page.
 */
package com.evvotra.mobile.consumer;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Full-screen pictures: one page per URL of mArrayUri, opened at mPagerPosition. A tap on a
 * picture closes the screen.
 */
@EActivity(R.layout.activity_image_pager)
public class ImagePagerActivity extends BaseActivity {

    @ViewById
    ViewPager pager;
    @ViewById
    TextView indicator;

    @Extra
    ArrayList<String> mArrayUri;
    @Extra
    int mPagerPosition;

    @AfterViews
    void initView() {
        // A missing list becomes empty, so getCount returns 0 and showIndicator clears the label
        // instead of failing on null.
        if (mArrayUri == null) {
            mArrayUri = new ArrayList<>();
        }
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // ViewPager clamps a position outside the list to its ends.
        pager.setCurrentItem(mPagerPosition);
        // The label is read from the clamped current item, so position 7 with 5 pictures shows
        // "5/5". For the default position 0 the page does not change, so this line sets the first
        // label.
        showIndicator(pager.getCurrentItem());
    }

    /**
     * Shows "3/5" on the third of five pictures, nothing for an empty list.
     */
    private void showIndicator(int position) {
        indicator.setText(mArrayUri.isEmpty() ? "" : (position + 1) + "/" + mArrayUri.size());
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mArrayUri.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, so the check is identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iconfromNetwork(imageView, mArrayUri.get(position));
            imageView.setOnClickListener(v -> finish());
            // The page is added to the container before it is returned, because the pager shows
            // only views the adapter attached.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view that instantiateItem added means only the pages the pager keeps
            // stay attached.
            container.removeView((View) object);
        }
    }
}
