/*
 * Shows the user's orders for one industry in a tabbed ViewPager, with a toolbar popup list for
 * switching industry. The caller passes parallel name and id lists in industryData. fillData turns
 * them into OrderIndustry rows, selects the initTab entry and takes industryId from the id list at
 * that index. An industryId of 0 selects card mode with four OrderCardFragment tabs; any other
 * value gives three OrderFragment tabs for that industry. Picking another popup entry updates the
 * selection, the title and industryId, and then loadFragments rebuilds the pager.
 */
package com.evvotra.mobile.consumer.my;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;
import com.evvotra.mobile.consumer.model.OrderIndustry;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order)
public class OrderActivity extends BaseActivity {
    /**
     * Order-mode tab titles; each index is the position passed to OrderFragment.newInstance.
     */
    private final String[] TITLES = {"全部", "待结清", "已完成"};
    /**
     * Card-mode tab titles; the length sets both the tab count and the offscreen page limit.
     */
    private final String[] CARD_TITLES = {"全部", "待使用", "已完成", "已退款"};
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView toolbar_title;
    @ViewById
    ViewPager pager;
    @ViewById
    PagerSlidingTabStrip tabs;
    @Extra
    Bundle industryData;
    @Extra
    String industryName;
    /**
     * Here initTab indexes the industry lists, not the pager; the pager always opens on its first
     * page.
     */
    @Extra
    int initTab = 0;//默认全部
    long industryId = 0; //传到loadFragment，判断是优惠券还是订单
    private MyPagerAdapter adapter;
    private List<OrderIndustry> searchOrder = new ArrayList<>();
    private SearchTypeSelectAdapter searchTypeSelectAdapter;
    /**
     * Parallel to industryNameList: the id at index i belongs to the name at index i, and each id
     * must parse as a long.
     */
    List<String> industryIdList = new ArrayList<>();
    List<String> industryNameList = new ArrayList<>();
    private EasyPopup mTypeSelect;

    @Click
    void toolbar_container() {
        // mTypeSelect is built in initView, so this handler relies on initView having run past its
        // isForceOut check.
        mTypeSelect.showAtAnchorView(toolbar, 2, 3, 0, 0);
    }

    @AfterViews
    void initView() {
        // When isForceOut() is true, all setup is skipped, including the popup and the pager.
        if (isForceOut()) {
            return;
        }

        // industryData must hold both string lists under these keys.
        industryNameList.addAll(industryData.getStringArrayList("industryNameList"));
        industryIdList.addAll(industryData.getStringArrayList("industryIdList"));
        fillData();
        toolbar.setNavigationIcon(R.mipmap.icon_back_grey);
        toolbar.setNavigationOnClickListener(i -> onBackPressed());
        // Runs after fillData, so the industryName extra replaces the title that fillData set from
        // the selected entry.
        toolbar_title.setText(industryName);
        setSupportActionBar(toolbar);
        mTypeSelect = new EasyPopup(this)
                .setContentView(R.layout.message_type)
                .setFocusAndOutsideEnable(true)
                .setWidth(MyApp.sWidthPix)
                .createPopup();
        mTypeSelect.setOnDismissListener(() -> {
        });
        // Tapping the cover area outside the list closes the popup.
        mTypeSelect.getView(R.id.popupCover).setOnClickListener(v -> mTypeSelect.dismiss());

        ListView listView = (ListView) mTypeSelect.getView(R.id.listView);
        searchTypeSelectAdapter = new SearchTypeSelectAdapter(searchOrder, true);
        listView.setAdapter(searchTypeSelectAdapter);
        // Exactly one row ends up selected. Example: with ids ["0", "7"], tapping row 1 sets
        // initTab to 1 and industryId to 7, so the pager is rebuilt with three order tabs.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // 点击后
            for (int i = 0; i < searchTypeSelectAdapter.getList().size(); i++) {
                OrderIndustry searchData = searchTypeSelectAdapter.getList().get(i);
                if (i == position) {
                    searchData.selected = 1;
                    toolbar_title.setText(searchData.title);
                    initTab = i;
                    industryId = Long.valueOf(industryIdList.get(initTab));
                } else {
                    searchData.selected = 0;
                }
            }
            searchTypeSelectAdapter.notifyDataSetChanged();
            mTypeSelect.dismiss();
            // Rebuilds after the dismiss so the new industryId decides the tab set.
            loadFragments();
        });
        loadFragments();
    }

    private boolean isCardOrder() {
        // Evaluated on every call, so the adapter's titles and count always follow the current
        // industryId.
        return industryId == 0;
    }

    private void fillData() {
        // Clearing first stops the rows from piling up on a repeat call; searchOrder is the same
        // list object the popup adapter shows.
        searchOrder.clear();
        for (int i = 0; i < industryNameList.size(); i++) {
            OrderIndustry item = new OrderIndustry();
            item.id = i;
            item.title = industryNameList.get(i);
            item.selected = initTab == i ? 1 : 0;
            if (initTab == i) {
                // Long.valueOf throws NumberFormatException for a non-numeric id string.
                industryId = Long.valueOf(industryIdList.get(i));
            }
            searchOrder.add(item);
            if (item.selected == 1) {
                toolbar_title.setText(item.title);
            }
        }
    }

    private void loadFragments() {
        // A fresh adapter each time drops the previous industry's fragments instead of reusing
        // them.
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        // The limit equals the tab count (4 or 3), so every page stays loaded once created.
        pager.setOffscreenPageLimit(isCardOrder() ? 4 : 3);
        pager.setCurrentItem(0);
    }

    @Override
    protected boolean needLogin() {
        return true;
    }

    /**
     * Caches a row's views and its original background, so a row can be restored after being
     * highlighted.
     */
    class ViewLbsHolder {
        TextView mTitle;
        RelativeLayout itemContainer;
        Drawable defaultBackground;
    }

    /**
     * ListView adapter for the industry selection popup
     */
    private class SearchTypeSelectAdapter extends BaseAdapter {

        private List<OrderIndustry> list;
        LayoutInflater mInflater = LayoutInflater.from(OrderActivity.this);

        /**
         * The list is kept by reference, so selection changes made through getList are what
         * getView renders.
         */
        SearchTypeSelectAdapter(List<OrderIndustry> list, boolean distance) {
            this.list = list;
        }

        public List<OrderIndustry> getList() {
            return list;
        }

        public void setList(List<OrderIndustry> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewLbsHolder holder;
            if (view == null) {
                holder = new ViewLbsHolder();
                view = mInflater.inflate(R.layout.item_search_message_type, parent, false);
                holder.mTitle = (TextView) view.findViewById(R.id.area_name);
                holder.itemContainer = (RelativeLayout) view.findViewById(R.id.itemContainer);
                holder.defaultBackground = holder.itemContainer.getBackground();
                view.setTag(holder);
            } else {
                holder = (ViewLbsHolder) view.getTag();
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Each bind stretches the row to the window's decor width, overriding the width from
            // the row layout.
            lp.width = getWindow().getDecorView().getWidth();
            view.setLayoutParams(lp);
            OrderIndustry data = list.get(position);
            holder.mTitle.setText(data.title);
            if (data.selected == 1) {
                holder.itemContainer.setBackgroundResource(R.drawable.selector_cell_pressed);
                holder.mTitle.setTextColor(getResources().getColor(R.color.primary_color));
            } else {
                // Restores the background captured when the row was first inflated, since a
                // recycled row may still carry the highlight.
                holder.itemContainer.setBackgroundDrawable(holder.defaultBackground);
                holder.mTitle.setTextColor(getResources().getColor(R.color.text_color));
            }
            return view;
        }
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return isCardOrder() ? CARD_TITLES[position] : TITLES[position];
        }

        @Override
        public int getCount() {
            return isCardOrder() ? CARD_TITLES.length : TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Card mode maps positions 0 to 3 one to one onto OrderCardFragment instances; the
            // null branch lies past getCount.
            if (isCardOrder()) {
                if (position == 0) {
                    return OrderCardFragment.newInstance(0);
                } else if (position == 1) {
                    return OrderCardFragment.newInstance(1);
                } else if (position == 2) {
                    return OrderCardFragment.newInstance(2);
                } else if (position == 3) {
                    return OrderCardFragment.newInstance(3);
                }
                return null;
            } else {
                // Order mode passes the current industryId, so each tab fragment loads that
                // industry.
                return OrderFragment.newInstance(position, industryId);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every fragment as gone makes the pager recreate its pages whenever the
            // adapter is notified of a change.
            return POSITION_NONE;
        }
    }
}
