/*
 * Shows a paged list of sellers for one channel or category, with a filter bar, two drop-down
 * popups and a side drawer of filter chips. A refresh loads the channel data first; its response
 * starts the filter-data request and the first seller page, and each response rebuilds part of
 * viewList. The main list is driven by viewList and the drawer grid by filterList, and both are
 * rebuilt in place before their adapters are notified. Selections are kept as flags on the model
 * objects (searchLbs, searchOrder, tags, brands), and the filter bar reads those flags back when
 * it is rebound.
 */
package com.evvotra.mobile.consumer.seller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseFragment;
import com.evvotra.mobile.consumer.common.util.HomeSellerItemClickCallBack;
import com.evvotra.mobile.consumer.common.widget.HomeSellerTipsDialog;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;
import com.evvotra.mobile.consumer.common.widget.sticky.StickyHeaders;
import com.evvotra.mobile.consumer.common.widget.sticky.StickyHeadersGridLayoutManager;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.home.delegate.SliderDelegate;
import com.evvotra.mobile.consumer.model.AdItem;
import com.evvotra.mobile.consumer.model.AllTipsBack;
import com.evvotra.mobile.consumer.model.Brand;
import com.evvotra.mobile.consumer.model.Dict;
import com.evvotra.mobile.consumer.model.Distance;
import com.evvotra.mobile.consumer.model.FilterSellerType;
import com.evvotra.mobile.consumer.model.FilterTitle;
import com.evvotra.mobile.consumer.model.IndustryCat;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.SearchLbs;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.model.SellerOrder;
import com.evvotra.mobile.consumer.model.ServiceTag;
import com.evvotra.mobile.consumer.seller.delegate.IndustryCatDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerPicDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_seller)
public class SellerFragment extends BaseFragment {

    @ViewById
    DrawerLayout drawer;
    @ViewById
    FrameLayout root;
    @ViewById
    RecyclerView lvFilter;

    @ViewById
    SmartRefreshLayout refresh_header;
    @ViewById
    ObservableRecyclerView lv_content;
    /**
     * Adapter for viewList. Its delegate registration order in initView fixes the view type
     * numbers that the span lookup and sticky-header checks test.
     */
    MyAdapter homeAdapter;
    /**
     * Adapter for the drawer's filterList; FilterGridSpacingItemDecoration and the 3-column span
     * lookup read its view types.
     */
    MultiItemTypeAdapter filterAdapter;
    /**
     * Two-column sticky-header grid for the main list; toFilterView uses it to scroll the filter
     * row to the top.
     */
    StickyHeadersGridLayoutManager<MyAdapter> layoutManager;

    @ViewById
    LinearLayout llFilter;

    /**
     * Left and right lists of the location popup. Both use the same adapter class, and its isRight
     * flag switches between highlighting by background and highlighting by text colour.
     */
    private SearchLeftSelectAdapter searchLeftSelectAdapter;
    private SearchLeftSelectAdapter searchRightSelectAdapter;
    private SearchOrderSelectAdapter searchOrderSelectAdapter;
    @ViewById
    View sep;
    /**
     * Popups anchored under sep: one for location, one for sort order. Both are built once in
     * initView and reused.
     */
    private EasyPopup mLbsSelect, mOrderSelect;

    /**
     * Rows of the main list, in order: an optional slider, the filter bar, the industry-category
     * row, then seller rows. idx values on the seller rows count up across pages.
     */
    public ArrayList<ItemView> viewList = new ArrayList<>();
    /**
     * Rows of the drawer grid. fillQueryData rebuilds it, and brand rows must stay last so that
     * reloadBrandDelegate can re-append them.
     */
    public ArrayList<ItemView> filterList = new ArrayList<>();
    /**
     * When true, seller rows use the seller_pic type (two per row) instead of the full-width
     * seller type. New pages follow this flag too.
     */
    private boolean isPic = false;
    private HomeSellerTipsDialog homeTips;
    /**
     * When false, loadBrandDelegate shows only the first six brands.
     */
    private boolean showAllBrand = false;
    /**
     * Filled from the filter-data reply. Entries carry their own selected flag, which the chip
     * delegates toggle.
     */
    private List<ServiceTag> serviceTagList = new ArrayList();
    private List<Brand> brandList = new ArrayList();
    /**
     * Sort options; exactly one has selected == 1. A fifth entry is added or removed by
     * updateOrder.
     */
    private List<SellerOrder> searchOrder = new ArrayList<SellerOrder>();
    /**
     * Location options: the "distance" entry built in fillDistance, followed by any "area" entries
     * that the channel reply adds.
     */
    private List<SearchLbs> searchLbs = new ArrayList<SearchLbs>();
    /**
     * Set just before the settings request so that the settings reply picks the card tip and link
     * instead of the seller ones.
     */
    private boolean showCardTips = false;
    /**
     * Passed to every Seller built in parseJson.
     */
    private HomeSellerItemClickCallBack clickListener = new HomeSellerItemClickCallBack() {
        /**
         * 点击tips，加载提示设置
         */
        @Override
        public void clickItem(Seller s) {
            // Must be set before the request is sent, because the settings reply reads it to
            // choose which tip text and link to show.
            showCardTips = s.shopType == 1;
            String url = "https://api.shop.example/api/portal/noa/settings/all";
            String tag = "https://api.shop.example/api/portal/noa/settings/all";
            // The tag equals the string that parseJson's settings branch tests.
            getNetwork(url, tag);
        }

        @Override
        public void justShow(int _position) {

        }
    };

    /**
     * Chooses the query key: channel sends channelId=industryId, while list and search both send
     * categoryId=industryCatId.
     */
    public enum Type {
        channel, list, search
    }

    /**
     * mType is dereferenced by getData, loadSeller, getFilterData and parseJson, so the fragment
     * needs this argument.
     */
    @FragmentArg
    Type mType;
    @FragmentArg
    long industryId = 0;
    @FragmentArg
    long industryCatId = 0;

    /**
     * Builds SellerFragment_, the AndroidAnnotations subclass, and stores the three arguments
     * under the keys that onCreate reads back. The ids default to 0 when not given.
     */
    public static SellerFragment_ newInstance(Type mType, long industryId, long industryCatId) {
        Bundle args = new Bundle();
        args.putSerializable("mType", mType);
        args.putLong("industryId", industryId);
        args.putLong("industryCatId", industryCatId);
        SellerFragment_ fragment = new SellerFragment_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the arguments into the fields again. Each field is set only if its key exists, so
        // a missing id keeps its default of 0.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("mType"))
                mType = (Type) args.get("mType");
            if (args.containsKey("industryId"))
                industryId = args.getLong("industryId");
            if (args.containsKey("industryCatId"))
                industryCatId = args.getLong("industryCatId");
        }
    }

    /**
     * View holder for the sort popup rows, kept on each row view through setTag.
     */
    class ViewOrderHolder {
        TextView mTitle;
        RelativeLayout itemContainer;
        /**
         * The row's background as inflated. getView restores it when a row stops being selected,
         * because recycled views keep the highlight otherwise.
         */
        Drawable defaultBackground;
    }

    /**
     * View holder for both location lists.
     */
    class ViewLbsHolder {
        TextView mTitle;
        RelativeLayout itemContainer;
    }

    /**
     * Clears the selection on every service tag and brand, then rebuilds filterList. The rebuild
     * also creates fresh seller-type chips, so both seller types end up selected again.
     */
    @Click
    void filterCancel() {
        Iterator<ServiceTag> iterator = serviceTagList.iterator();
        while (iterator.hasNext()) {
            ServiceTag it = iterator.next();
            it.selected = false;
        }

        Iterator<Brand> iterator1 = brandList.iterator();
        while (iterator1.hasNext()) {
            Brand it = iterator1.next();
            it.selected = false;
        }

        // Rebuilding is needed because the chip views only repaint through the adapter
        // notification at the end of fillQueryData.
        fillQueryData();
    }

    /**
     * Applies the drawer's seller-type choice to the sort options, shows a toast, and closes the
     * drawer.
     */
    @Click
    void filterOk() {
        // updateOrder reads the seller-type flags from filterList, so it must run while the drawer
        // chips still hold the user's choice.
        updateOrder();

        showMiddleToast("执行搜索");
        closeFilterLayout();
    }

    @Click
    void llFilter() {

    }

    /**
     * Seeds the four base sort options with the first one selected, then builds the sort popup at
     * full screen width (MyApp.sWidthPix).
     */
    private void initOrder() {
        SellerOrder order = new SellerOrder();
        order.id = 1;
        order.title = "智能排序";
        order.selected = 1;
        searchOrder.add(order);

        order = new SellerOrder();
        order.id = 2;
        order.title = "人气优先";
        order.selected = 0;
        searchOrder.add(order);

        order = new SellerOrder();
        order.id = 3;
        order.title = "销量最高";
        order.selected = 0;
        searchOrder.add(order);

        order = new SellerOrder();
        order.id = 4;
        order.title = "人均从低到高";
        order.selected = 0;
        searchOrder.add(order);

        // setFocusAndOutsideEnable(true) lets a touch outside close the popup. The popupCover view
        // below also dismisses it.
        mOrderSelect = new EasyPopup(this._mActivity).setContentView(R.layout.seller_order).setFocusAndOutsideEnable(true).setWidth(MyApp.sWidthPix).createPopup();
        mOrderSelect.setOnDismissListener(() -> {
        });

        mOrderSelect.getView(R.id.popupCover).setOnClickListener(v -> mOrderSelect.dismiss());

        ListView listView = (ListView) mOrderSelect.getView(R.id.listView);
        searchOrderSelectAdapter = new SearchOrderSelectAdapter(searchOrder, true);
        listView.setAdapter(searchOrderSelectAdapter);
        // Single-select: the tapped row gets selected = 1 and every other row gets 0.
        // updateFilterView then repaints the filter bar so its second label shows the new title.
        listView.setOnItemClickListener((parent, arg1, position, id) -> {
            for (int i = 0; i < searchOrder.size(); i++) {
                SellerOrder so = searchOrder.get(i);
                if (i == position) {
                    so.selected = 1;
                } else {
                    so.selected = 0;
                }
            }

            searchOrderSelectAdapter.notifyDataSetChanged();
            mOrderSelect.dismiss();

            updateFilterView();
        });
    }

    /**
     * 根据所选商家类型增减第五个排序选项
     */
    private void updateOrder() {
        // Scans the seller-type chips in filterList. Type id 1 sets hasPinTuan; any other selected
        // type with a non-zero id sets hasOthers. The placeholder chip never counts, because it is
        // never selected.
        boolean hasPinTuan = false;
        boolean hasOthers = false;

        for (ItemView it : filterList) {
            if (it.itemView_delegate.equals(ItemView_delegate.seller_filter_seller_type)) {
                FilterSellerType fst = (FilterSellerType) it.data;
                if (fst.selected) {
                    if (fst.id == 1) {
                        hasPinTuan = true;
                    } else {
                        hasOthers = true;
                    }
                }
            }
        }

        // Exactly one kind selected: add a fifth option if only four exist, or retitle it if five
        // exist. With both kinds selected (the default) or neither, the else branch removes it.
        if (hasPinTuan && !hasOthers) {
            if (searchOrder.size() == 4) {
                SellerOrder order = new SellerOrder();
                order.id = 5;
                order.title = "达成率从高到低";
                order.selected = 0;
                searchOrder.add(order);
                searchOrderSelectAdapter.notifyDataSetChanged();
            } else if (searchOrder.size() == 5) {
                searchOrder.get(4).title = "达成率从高到低";
                searchOrderSelectAdapter.notifyDataSetChanged();
                updateFilterView();
            }
        } else if (!hasPinTuan && hasOthers) {
            if (searchOrder.size() == 4) {
                SellerOrder order = new SellerOrder();
                order.id = 5;
                order.title = "折扣率从高到低";
                order.selected = 0;
                searchOrder.add(order);
                searchOrderSelectAdapter.notifyDataSetChanged();
            } else if (searchOrder.size() == 5) {
                searchOrder.get(4).title = "折扣率从高到低";
                searchOrderSelectAdapter.notifyDataSetChanged();
                updateFilterView();
            }
        } else {
            // Removing the fifth option while it is the selected one would leave no selection, so
            // the first option is selected in its place. Example: sizes 5 to 4 with option 5
            // selected makes option 1 selected.
            if (searchOrder.size() == 5) {
                SellerOrder removed = searchOrder.remove(4);
                if (removed.selected == 1) {
                    searchOrder.get(0).selected = 1;
                }
                searchOrderSelectAdapter.notifyDataSetChanged();
                updateFilterView();
            }
        }
    }

    /**
     * ListView adapter over SearchLbs. setList swaps the backing list, which updateLbsRight uses
     * to point the right column at a sub-list.
     */
    private class SearchLeftSelectAdapter extends BaseAdapter {
        LayoutInflater mInflater;
        private List<SearchLbs> list;
        /**
         * false for the left column (selection shown as a background), true for the right column
         * (selection shown as text colour).
         */
        private boolean isRight = false;

        SearchLeftSelectAdapter(List<SearchLbs> list, boolean isRight) {
            mInflater = LayoutInflater.from(SellerFragment.this._mActivity);
            this.list = list;
            this.isRight = isRight;
        }

        public List<SearchLbs> getList() {
            return list;
        }

        public void setList(List<SearchLbs> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * 根据position得到对应位置的视图
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewLbsHolder holder;
            // Inflates and caches the views only when there is no recycled view. Otherwise the
            // holder comes back from the tag, and both branches then rebind every field.
            if (convertView == null) {
                holder = new ViewLbsHolder();

                view = mInflater.inflate(R.layout.item_search_lbs, parent, false);

                holder.mTitle = view.findViewById(R.id.area_name);
                holder.itemContainer = view.findViewById(R.id.itemContainer);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewLbsHolder) view.getTag();
            }

            SearchLbs item = list.get(position);
            holder.mTitle.setText(item.title);
            // Each branch sets both states, so a recycled view never keeps the previous row's
            // colour or background.
            if (isRight) {
                if (item.selected == 1) {
                    holder.mTitle.setTextColor(getResources().getColor(R.color.primary_color));
                } else {
                    holder.mTitle.setTextColor(getResources().getColor(R.color.text_color));
                }
            } else {
                if (item.selected == 1) {
                    holder.itemContainer.setBackgroundResource(R.drawable.selector_cell_pressed);
                } else {
                    holder.itemContainer.setBackgroundResource(R.color.gray_light);
                }
            }

            return view;
        }
    }

    /**
     * ListView adapter for the sort popup. Rows are selected when selected == 1.
     */
    private class SearchOrderSelectAdapter extends BaseAdapter {
        LayoutInflater mInflater;
        private List<SellerOrder> list;

        SearchOrderSelectAdapter(List<SellerOrder> list, boolean isRight) {
            mInflater = LayoutInflater.from(SellerFragment.this._mActivity);
            this.list = list;
        }

        public List<SellerOrder> getList() {
            return list;
        }

        public void setList(List<SellerOrder> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * 根据position得到对应位置的视图
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewOrderHolder holder;
            if (convertView == null) {
                holder = new ViewOrderHolder();

                view = mInflater.inflate(R.layout.item_seller_order, parent, false);

                holder.mTitle = view.findViewById(R.id.area_name);
                holder.itemContainer = view.findViewById(R.id.itemContainer);
                // Captured once per inflated view, before any selection background is applied, so
                // it is always the layout's own background.
                holder.defaultBackground = holder.itemContainer.getBackground();
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewOrderHolder) view.getTag();
            }

            SellerOrder order = list.get(position);
            holder.mTitle.setText(order.title);
            if (order.selected == 1) {
                holder.itemContainer.setBackgroundResource(R.drawable.selector_cell_pressed);
                holder.mTitle.setTextColor(getResources().getColor(R.color.primary_color));
            } else {
                holder.itemContainer.setBackgroundDrawable(holder.defaultBackground);
                holder.mTitle.setTextColor(getResources().getColor(R.color.text_color));
            }
            return view;
        }
    }

    /**
     * Builds the "distance" location entry, selected by default. Its subList holds one SearchLbs
     * per Dict.distanceList element, using the distance as id, and none of them selected.
     */
    private void fillDistance() {
        SearchLbs item = new SearchLbs();
        item.id = 1;
        item.title = "附近";
        item.type = "distance";
        item.selected = 1;
        // Sub-items start unselected, so the filter bar's first label keeps its layout text until
        // a distance is picked.
        for (Distance it : Dict.distanceList) {
            SearchLbs _item = new SearchLbs();
            _item.id = it.distance;
            _item.title = it.name;
            _item.type = "distance_value";
            item.subList.add(_item);
        }

        searchLbs.add(item);
    }

    /**
     * Builds the location popup. The left list is bound to searchLbs itself, so adding or removing
     * entries there only needs a notify. The right list starts empty until updateLbsRight points
     * it at the selected entry's subList.
     */
    private void initLbs() {
        fillDistance();

        mLbsSelect = new EasyPopup(this._mActivity).setContentView(R.layout.seller_area).setFocusAndOutsideEnable(true).setWidth(MyApp.sWidthPix).createPopup();
        mLbsSelect.setOnDismissListener(() -> {
        });

        mLbsSelect.getView(R.id.popupCover).setOnClickListener(v -> mLbsSelect.dismiss());

        // Two columns: listView1 lists searchLbs and listView2 lists the sub-options of the
        // selected entry.
        ListView listView1 = (ListView) mLbsSelect.getView(R.id.listView1);
        ListView listView2 = (ListView) mLbsSelect.getView(R.id.listView2);

        // The adapter holds searchLbs by reference, which is why parseJson can edit searchLbs and
        // then just call notifyDataSetChanged.
        searchLeftSelectAdapter = new SearchLeftSelectAdapter(searchLbs, false);
        listView1.setAdapter(searchLeftSelectAdapter);
        // Single-select on the left column, then repaints the filter bar and closes the popup.
        listView1.setOnItemClickListener((parent, arg1, position, id) -> {
            List<SearchLbs> list = searchLeftSelectAdapter.getList();

            for (int i = 0; i < list.size(); i++) {
                SearchLbs area = list.get(i);
                if (i == position) {
                    area.selected = 1;
                } else {
                    area.selected = 0;
                }
            }

            searchLeftSelectAdapter.notifyDataSetChanged();
            updateFilterView();
            mLbsSelect.dismiss();
        });

        // Built with an empty list; updateLbsRight later swaps in the distance entry's subList.
        searchRightSelectAdapter = new SearchLeftSelectAdapter(new ArrayList<SearchLbs>(), true);
        listView2.setAdapter(searchRightSelectAdapter);
        // Picking a distance also re-selects the "distance" entry on the left and clears every
        // area. Because of this, FilterDelegate reads the label from the sub-item and not from an
        // area.
        listView2.setOnItemClickListener((parent, arg1, position, id) -> {
            List<SearchLbs> list = searchRightSelectAdapter.getList();

            for (SearchLbs item : searchLbs) {
                if (item.type.equals("distance")) {
                    item.selected = 1;
                } else {
                    item.selected = 0;
                }
            }
            searchLeftSelectAdapter.notifyDataSetChanged();

            for (int i = 0; i < list.size(); i++) {
                SearchLbs lbs = list.get(i);
                if (i == position) {
                    lbs.selected = 1;
                } else {
                    lbs.selected = 0;
                }
            }
            searchRightSelectAdapter.notifyDataSetChanged();
            updateFilterView();
            mLbsSelect.dismiss();
        });

        // Runs after fillDistance, when the selected entry is "distance", so the right column
        // shows the distance sub-options.
        updateLbsRight();
    }

    /**
     * Repaints only the filter-bar row, found by scanning viewList for seller_filter. If there is
     * no such row, nothing is notified.
     */
    private void updateFilterView() {
        for (int i = 0; i < viewList.size(); i++) {
            ItemView item = viewList.get(i);
            if (item.itemView_delegate.equals(ItemView_delegate.seller_filter)) {
                homeAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Runs once the injected views exist. Both popups and the tips dialog must be built before the
     * first response arrives, because parseJson and the delegates use them.
     */
    @AfterViews
    void initView() {
        initLbs();

        initOrder();

        homeTips = new HomeSellerTipsDialog(getContext());

        // A pull-to-refresh restarts from page 1 and re-enables load-more, which may have been
        // turned off by a short page. getData then reloads everything, sellers included.
        refresh_header.setOnRefreshListener(refreshLayout -> {
            page = 1;
            refresh_header.setEnableLoadMore(true);
            getData();
        });

        // Load-more increments page before requesting. The seller reply uses page == 1 to decide
        // between replacing rows and appending them.
        refresh_header.setOnLoadMoreListener(refreshLayout -> {
            page++;
            loadSeller();
        });

        refresh_header.setEnableRefresh(true);
        refresh_header.setEnableLoadMore(true);

        // Two spans per row in the main list.
        layoutManager = new StickyHeadersGridLayoutManager<MyAdapter>(this._mActivity, 2);

        // With the library numbering types in registration order, type 4 is the fifth delegate
        // registered below, SellerPicDelegate. Picture rows take one span each, so two share a
        // row, and all other rows take the full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (homeAdapter.getItemViewType(position) == 4) {
                    return 1;
                }
                return 2;
            }
        });

        lv_content.setLayoutManager(layoutManager);
        // Adds left, right, top and bottom insets to picture rows only.
        lv_content.addItemDecoration(new GridSpacingItemDecoration());

        // Registration order sets the view types: 0 slider, 1 industry category, 2 filter bar, 3
        // seller, 4 seller picture.
        homeAdapter = new MyAdapter(this._mActivity, viewList);
        homeAdapter.addItemViewDelegate(new SliderDelegate());
        homeAdapter.addItemViewDelegate(new IndustryCatDelegate());
        homeAdapter.addItemViewDelegate(new FilterDelegate());
        homeAdapter.addItemViewDelegate(new SellerDelegate(null));
        homeAdapter.addItemViewDelegate(new SellerPicDelegate());
        lv_content.setAdapter(homeAdapter);


        // The drawer grid has three columns. Types 0 and 4 (FilterTitleDelegate and
        // FilterBrandTitleDelegate, by the order below) span all three; every chip takes one cell.
        GridLayoutManager layoutManager1 = new GridLayoutManager(this._mActivity, 3);
        layoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (filterAdapter.getItemViewType(position) != 0 && filterAdapter.getItemViewType(position) != 4) {
                    return 1;
                } else {
                    return 3;
                }
            }
        });
        // Relies on each chip's idx to choose the column spacing. This is why fillQueryData
        // numbers chips per section and pads each section to whole rows.
        lvFilter.addItemDecoration(new FilterGridSpacingItemDecoration());
        lvFilter.setLayoutManager(layoutManager1);

        filterAdapter = new MultiItemTypeAdapter(this._mActivity, filterList);
        filterAdapter.addItemViewDelegate(new FilterTitleDelegate());
        filterAdapter.addItemViewDelegate(new FilterSellerTypeDelegate());
        filterAdapter.addItemViewDelegate(new FilterServiceTagDelegate());
        filterAdapter.addItemViewDelegate(new FilterBrandDelegate());
        filterAdapter.addItemViewDelegate(new FilterBrandTitleDelegate());
        lvFilter.setAdapter(filterAdapter);

        // Builds the drawer's default chips before any filter data exists: one title plus the
        // seller-type row.
        fillQueryData();

        // Triggers the refresh listener, which starts the first getData and the chain of requests
        // that follows from its reply.
        refresh_header.autoRefresh();
    }

    /**
     * Main-list adapter that also reports sticky headers to StickyHeadersGridLayoutManager.
     */
    class MyAdapter<T> extends MultiItemTypeAdapter<T> implements StickyHeaders, StickyHeaders.ViewSetup {
        public MyAdapter(Context context, List<T> dataList) {
            super(context, dataList);
        }

        /**
         * Asks homeAdapter and not this instance. They are the same object, since this adapter is
         * only created as homeAdapter.
         */
        @Override
        public boolean isStickyHeader(int position) {
            return homeAdapter.getItemViewType(position) == 1;
        }

        @Override
        public void setupStickyHeaderView(View stickyHeader) {
        }

        @Override
        public void teardownStickyHeaderView(View stickyHeader) {
        }
    }

    /**
     * Rebuilds filterList from scratch: the service section title, three seller-type cells, then
     * the service tags (if any) padded to a multiple of three, then the brand title and the
     * brands.
     */
    private void fillQueryData() {
        filterList.clear();

        filterList.add(new ItemView().data(ItemView_delegate.seller_filter_title, 0, new FilterTitle("惠联服务")));
        // New FilterSellerType objects are created on every rebuild, so any earlier selection of
        // seller types is reset to both selected.
        filterList.add(new ItemView().data(ItemView_delegate.seller_filter_seller_type, 0, new FilterSellerType(1, "拼商家", true)));
        filterList.add(new ItemView().data(ItemView_delegate.seller_filter_seller_type, 1, new FilterSellerType(2, "会员卡", true)));
        // Invisible third cell that fills the seller-type row, hidden because its id is 0.
        filterList.add(new ItemView().data(ItemView_delegate.seller_filter_seller_type, 1, new FilterSellerType(0, "", false)));

        // With no tags, neither the tag title nor any tag cells are added.
        if (serviceTagList.size() > 0) {
            filterList.add(new ItemView().data(ItemView_delegate.seller_filter_title, 0, new FilterTitle("商家服务")));
            // Each tag's idx is its index in serviceTagList, so idx % 3 picks its column spacing.
            // Example: 4 tags get idx 0 to 3, and the padding below adds idx 4 and 5, giving two
            // full rows.
            for (int i = 0; i < serviceTagList.size(); i++) {
                filterList.add(new ItemView().data(ItemView_delegate.seller_filter_service_tag, i, serviceTagList.get(i)));
            }

            // 补齐空白项，使每行三个
            if (serviceTagList.size() % 3 == 1) {
                filterList.add(new ItemView().data(ItemView_delegate.seller_filter_service_tag, serviceTagList.size(), new ServiceTag()));
                filterList.add(new ItemView().data(ItemView_delegate.seller_filter_service_tag, serviceTagList.size() + 1, new ServiceTag()));
            } else if (serviceTagList.size() % 3 == 2) {
                filterList.add(new ItemView().data(ItemView_delegate.seller_filter_service_tag, serviceTagList.size(), new ServiceTag()));
            }
        }

        // The brand title row is added here, but the brand rows are added by loadBrandDelegate so
        // that they can be reloaded alone.
        if (brandList.size() > 0) {
            filterList.add(new ItemView().data(ItemView_delegate.seller_filter_brand_title, 0, null));
        }

        loadBrandDelegate();
    }

    /**
     * Appends the brand rows to the end of filterList, then notifies the drawer adapter. This
     * notification is the only one fillQueryData's rebuild gets.
     */
    private void loadBrandDelegate() {
        if (brandList.size() > 0) {
            int k = brandList.size();
            for (int i = 0; i < k; i++) {
                filterList.add(new ItemView().data(ItemView_delegate.seller_filter_brand, i, brandList.get(i)));
                // Collapsed mode stops after index 5, so at most six brands show and k becomes 6.
                // Example: 10 brands collapsed gives 6 rows and no padding.
                if (!showAllBrand) {
                    if (i == 5) {
                        k = 6;
                        break;
                    }
                }
            }

            // Pads short lists to a full row of three. One brand gets two blanks and two brands
            // get one. The blanks' idx continues from brandList.size().
            if (k == 1) {
                filterList.add(new ItemView().data(ItemView_delegate.seller_filter_brand, brandList.size(), new Brand()));
                filterList.add(new ItemView().data(ItemView_delegate.seller_filter_brand, brandList.size() + 1, new Brand()));
            } else if (k == 2) {
                filterList.add(new ItemView().data(ItemView_delegate.seller_filter_brand, brandList.size(), new Brand()));
            }
        }

        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Removes every brand row and appends them again in the current collapsed or expanded mode.
     * This only works because brand rows are the last rows in filterList.
     */
    private void reloadBrandDelegate() {
        Iterator<ItemView> iterator = filterList.iterator();
        while (iterator.hasNext()) {
            ItemView it = iterator.next();
            if (it.itemView_delegate.equals(ItemView_delegate.seller_filter_brand)) {
                iterator.remove();
            }
        }

        loadBrandDelegate();
    }

    /**
     * Requests the channel data for the current city and the channel or category. Its reply starts
     * getFilterData and loadSeller.
     */
    private void getData() {
        String url = "https://api.shop.example/api/portal/noa/channel" + "?cityId=" + MyApp.cityId;
        if (mType.equals(Type.channel)) {
            url += "&channelId=" + industryId;
        } else {
            url += "&categoryId=" + industryCatId;
        }

        // Tag string matched by parseJson's first branch. The full url differs because it carries
        // the query string.
        String tag = "https://api.shop.example/api/portal/noa/channel";
        getNetwork(url, tag);
    }

    /**
     * Dispatches on the tag of the reply: channel data, filter data, a seller page, or tip
     * settings. The channel branch triggers the next two requests, so filter data and sellers
     * always follow a channel reload.
     */
    @Override
    public void parseJson(int postCode, JSONObject json, String url, int errCode, Object extra) throws JSONException {
        super.parseJson(postCode, json, url, errCode, extra);

        if (url.equals("https://api.shop.example/api/portal/noa/channel")) {
            // Clears seller rows as well. The loadSeller call at the end of this branch refills
            // them, and page was reset to 1 by the refresh listener.
            viewList.clear();

            JSONObject data = json.getJSONObject("data");
            // Only the channel type shows a banner slider, and only when at least one banner was
            // parsed.
            if (mType.equals(Type.channel)) {
                JSONArray ads = data.optJSONArray("banner");
                if (ads != null) {
                    List<AdItem> list = new ArrayList();
                    for (int i = 0; i < ads.length(); i++) {
                        JSONObject item = ads.optJSONObject(i);
                        AdItem ai = new AdItem(item.optString("name", ""), item.optString("picture", ""), item.optString("picture2", ""), item.optString("target_type", ""), item.optString("target_value", ""));
                        list.add(ai);
                    }

                    if (list.size() > 0) {
                        viewList.add(new ItemView().data(ItemView_delegate.slider, 0, list));
                    }
                }
            }

            // The filter bar always follows the slider, or comes first when there is no slider.
            // The industry row after it is a placeholder with null data until the filter-data
            // reply replaces it.
            viewList.add(new ItemView().data(ItemView_delegate.seller_filter, 0, null));

            viewList.add(new ItemView().data(ItemView_delegate.seller_industry_cat, 0, null));
            homeAdapter.notifyDataSetChanged();

            // Drops area entries from an earlier load and keeps the distance entry, so repeated
            // refreshes do not stack duplicate areas.
            Iterator<SearchLbs> lbsIterator = searchLbs.iterator();
            while (lbsIterator.hasNext()) {
                if ("area".equals(lbsIterator.next().type)) {
                    lbsIterator.remove();
                }
            }

            // County entries of type "distance" are skipped. The others become area entries with
            // the name as title and areaId as id (0 when missing).
            JSONArray county = data.optJSONArray("county");
            if (county != null) {
                for (int i = 0; i < county.length(); i++) {
                    JSONObject item = county.optJSONObject(i);
                    if (!item.optString("type", "").equals("distance")) {
                        SearchLbs sl = new SearchLbs();
                        sl.type = "area";
                        sl.title = item.optString("name");
                        sl.id = item.optInt("areaId", 0);
                        searchLbs.add(sl);
                    }
                }
            }
            searchLeftSelectAdapter.notifyDataSetChanged();

            // Both requests are sent without waiting on each other, so the filter-data and seller
            // replies can arrive in either order. Each of them only touches its own rows.
            getFilterData();
            loadSeller();
        } else if (url.equals("https://api.shop.example/api/portal/noa/channel/filter_data/v2")) {
            // The lists are cleared even if the reply has no data object. In that case the drawer
            // is not rebuilt, because fillQueryData is only called inside the null check.
            serviceTagList.clear();
            brandList.clear();

            JSONObject obj = json.optJSONObject("data");
            if (obj != null) {
                JSONArray filterData = obj.optJSONArray("filterData");
                if (filterData != null) {
                    for (int i = 0; i < filterData.length(); i++) {
                        JSONObject item = filterData.optJSONObject(i);
                        String type = item.optString("type", "");
                        // Only "tag" and "brand" groups are read. Their children become ServiceTag
                        // or Brand objects, and every other group type is ignored.
                        if (type.equals("tag") || type.equals("brand")) {
                            JSONArray children = item.optJSONArray("children");
                            if (children != null && children.length() > 0) {
                                for (int j = 0; j < children.length(); j++) {
                                    if (type.equals("tag")) {
                                        ServiceTag st = new ServiceTag(children.optJSONObject(j), true);
                                        serviceTagList.add(st);
                                    } else {
                                        Brand brand = new Brand(children.optJSONObject(j));
                                        brandList.add(brand);
                                    }
                                }
                            }
                        }
                    }
                }

                // Rebuilds the drawer from the new lists. This also resets the seller-type chips
                // to both selected.
                fillQueryData();

                //删除行业分类
                Iterator<ItemView> iterator = viewList.iterator();
                // Removes every industry-category row, including the null-data placeholder from
                // the channel reply.
                while (iterator.hasNext()) {
                    ItemView item = iterator.next();
                    if (item.itemView_delegate.equals(ItemView_delegate.seller_industry_cat)) {
                        iterator.remove();
                    }
                }

                // Insert position: 1 when a slider is first, otherwise 0. The category row
                // therefore goes in front of the filter bar.
                int idx = 0;
                if (viewList.size() > 0) {
                    ItemView first = viewList.get(0);
                    if (first.itemView_delegate.equals(ItemView_delegate.slider)) {
                        idx = 1;
                    }
                }

                //重新载入 行业分类
                List<IndustryCat> industryCatList = new ArrayList<>();
                JSONArray category = obj.optJSONArray("category");
                if (category != null) {
                    for (int i = 0; i < category.length(); i++) {
                        IndustryCat item = new IndustryCat(category.getJSONObject(i), true);
                        industryCatList.add(item);
                    }
                }
                // Added even when the category array is missing, in which case the row holds an
                // empty list.
                viewList.add(idx, new ItemView().data(ItemView_delegate.seller_industry_cat, 0, industryCatList));
                homeAdapter.notifyDataSetChanged();
            }
        } else if (url.equals("https://api.shop.example/api/portal/noa/seller")) {
            // page is still the value that was requested, so page 1 ends a refresh and any later
            // page ends a load-more.
            if (page == 1) {
                if (refresh_header != null) {
                    refresh_header.finishRefresh();
                }
            } else {
                if (refresh_header != null) {
                    refresh_header.finishLoadMore();
                }
            }

            // On page 1, only seller and picture rows are removed, so the slider, filter bar and
            // category row stay.
            if (page == 1) {
                Iterator<ItemView> iterator = viewList.iterator();
                while (iterator.hasNext()) {
                    ItemView item = iterator.next();
                    if (item.itemView_delegate.equals(ItemView_delegate.seller) || item.itemView_delegate.equals(ItemView_delegate.seller_pic)) {
                        iterator.remove();
                    }
                }
            }

            JSONArray orgItems = json.optJSONArray("data");
            if (orgItems != null) {
                // base counts the seller rows already present, so new rows carry idx values
                // continuing from them. Example: after a first page of 3, page 2 gets idx 3, 4 and
                // 5.
                int base = 0;
                for (ItemView v : viewList) {
                    if (v.itemView_delegate.equals(ItemView_delegate.seller) || v.itemView_delegate.equals(ItemView_delegate.seller_pic)) {
                        base++;
                    }
                }
                for (int i = 0; i < orgItems.length(); i++) {
                    Seller _item = new Seller(orgItems.getJSONObject(i));
                    _item.addListener(clickListener);
                    // idx continues from the seller rows already listed, which
                    // GridSpacingItemDecoration uses for left or right spacing.
                    viewList.add(new ItemView().data(isPic ? ItemView_delegate.seller_pic : ItemView_delegate.seller, base + i, _item));
                }

                // A page shorter than pageSize is treated as the last one. Example: with pageSize
                // 3, a reply of 2 sellers disables load-more.
                if (orgItems.length() < pageSize) {
                    refresh_header.setEnableLoadMore(false);
                }
            } else {
                refresh_header.setEnableLoadMore(false);
            }

            homeAdapter.notifyDataSetChanged();
        } else if (url.equals("https://api.shop.example/api/portal/noa/settings/all")) {
            Gson gson = new Gson();
            AllTipsBack allTipsBack = gson.fromJson(json.toString(), AllTipsBack.class);
            homeTips.setTipsMess(allTipsBack.getData().getTipTitle(), showCardTips ? allTipsBack.getData().getSellerCardTip() : allTipsBack.getData().getSellerTip(), showCardTips ? allTipsBack.getData().getSellerCardLink() : allTipsBack.getData().getSellerLink());
            homeTips.show();
        }
    }

    /**
     * Current page, starting at 1. The refresh listener resets it and the load-more listener
     * increments it.
     */
    private int page = 1;
    /**
     * Sellers per request. It is sent as num and compared with the reply length to detect the last
     * page.
     */
    private int pageSize = 3;

    /**
     * 打开或关闭侧滑的筛选布局。
     */
    public void openFilterLayout() {
        // Toggles the drawer panel llFilter: it closes when open and opens otherwise.
        if (drawer.isDrawerOpen(llFilter)) {
            drawer.closeDrawer(llFilter);
        } else {
            drawer.openDrawer(llFilter);
        }
    }

    /**
     * 关闭侧拉的筛选布局。
     */
    public void closeFilterLayout() {
        // Closing is skipped when the panel is already closed.
        if (drawer.isDrawerOpen(llFilter)) {
            drawer.closeDrawer(llFilter);
        }
    }

    /**
     * Scrolls so that the filter-bar row sits at the top with offset 0, so a popup anchored under
     * sep opens directly below the bar. If there is no filter row, it does nothing.
     */
    private void toFilterView() {
        for (int i = 0; i < viewList.size(); i++) {
            ItemView item = viewList.get(i);
            if (item.itemView_delegate.equals(ItemView_delegate.seller_filter)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    /**
     * Full-width section title in the drawer grid, showing FilterTitle.title.
     */
    public class FilterTitleDelegate implements ItemViewDelegate<ItemView<FilterTitle>> {
        @Override
        public boolean isForViewType(ItemView<FilterTitle> item, int viewType) {
            return item.itemView_delegate.equals(ItemView_delegate.seller_filter_title);
        }

        @Override
        public void convert(ViewHolder holder, ItemView<FilterTitle> item, int position) {
            holder.setText(R.id.textView1, item.data.title);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_filter_title;
        }
    }

    /**
     * Chip for a seller type. Tapping flips its selected flag and repaints the whole drawer. The
     * sort options only change later, when filterOk calls updateOrder.
     */
    public class FilterSellerTypeDelegate implements ItemViewDelegate<ItemView<FilterSellerType>> {
        @Override
        public boolean isForViewType(ItemView<FilterSellerType> item, int viewType) {
            return item.itemView_delegate.equals(ItemView_delegate.seller_filter_seller_type);
        }

        @Override
        public void convert(ViewHolder holder, ItemView<FilterSellerType> item, int position) {
            TextView textView = holder.getView(R.id.textView1);
            textView.setText(item.data.title);

            if (item.data.selected) {
                textView.setBackgroundResource(R.drawable.filter_item_select_bg);
                textView.setTextColor(getResources().getColor(R.color.primary_color));
            } else {
                textView.setBackgroundResource(R.drawable.filter_item_bg);
                textView.setTextColor(getResources().getColor(R.color.text_search_color));
            }

            // The padding chip has id 0 and is made INVISIBLE, which keeps its cell without
            // drawing it.
            if (item.data.id > 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }

            // The lambda captures this row's model object, so a rebound view always toggles the
            // item it currently shows.
            textView.setOnClickListener(v -> {
                item.data.selected = !item.data.selected;
                filterAdapter.notifyDataSetChanged();
            });


        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_filter_item;
        }
    }

    /**
     * Chip for a service tag; selection is stored on the ServiceTag itself and survives rebuilds
     * that reuse serviceTagList.
     */
    public class FilterServiceTagDelegate implements ItemViewDelegate<ItemView<ServiceTag>> {
        @Override
        public boolean isForViewType(ItemView<ServiceTag> item, int viewType) {
            return item.itemView_delegate.equals(ItemView_delegate.seller_filter_service_tag);
        }

        @Override
        public void convert(ViewHolder holder, ItemView<ServiceTag> item, int position) {
            TextView textView = holder.getView(R.id.textView1);
            textView.setText(item.data.name);

            if (item.data.selected) {
                textView.setBackgroundResource(R.drawable.filter_item_select_bg);
                textView.setTextColor(getResources().getColor(R.color.primary_color));
            } else {
                textView.setBackgroundResource(R.drawable.filter_item_bg);
                textView.setTextColor(getResources().getColor(R.color.text_search_color));
            }

            // Padding tags added by fillQueryData are hidden unless their id is positive.
            if (item.data.id > 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }

            textView.setOnClickListener(v -> {
                item.data.selected = !item.data.selected;

                filterAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_filter_item;
        }
    }

    /**
     * Chip for a brand, with the same select-toggle and hide-when-id-not-positive rules as the tag
     * chip.
     */
    public class FilterBrandDelegate implements ItemViewDelegate<ItemView<Brand>> {
        @Override
        public boolean isForViewType(ItemView<Brand> item, int viewType) {
            return item.itemView_delegate.equals(ItemView_delegate.seller_filter_brand);
        }

        @Override
        public void convert(ViewHolder holder, ItemView<Brand> item, int position) {
            TextView textView = holder.getView(R.id.textView1);
            textView.setText(item.data.name);
            if (item.data.selected) {
                textView.setBackgroundResource(R.drawable.filter_item_select_bg);
                textView.setTextColor(getResources().getColor(R.color.primary_color));
            } else {
                textView.setBackgroundResource(R.drawable.filter_item_bg);
                textView.setTextColor(getResources().getColor(R.color.text_search_color));
            }

            if (item.data.id > 0) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
            textView.setOnClickListener(v -> {
                item.data.selected = !item.data.selected;
                filterAdapter.notifyDataSetChanged();
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_filter_item;
        }
    }

    /**
     * Full-width brand header whose arrow shows and toggles the collapsed or expanded state of the
     * brand list.
     */
    public class FilterBrandTitleDelegate implements ItemViewDelegate<ItemView> {
        @Override
        public boolean isForViewType(ItemView item, int viewType) {
            return item.itemView_delegate.equals(ItemView_delegate.seller_filter_brand_title);
        }

        @Override
        public void convert(ViewHolder holder, ItemView item, int position) {
            LinearLayout ll = holder.getView(R.id.llAll);

            // Flipping showAllBrand and reloading the brand rows switches between the first six
            // brands and all of them. The header repaints through loadBrandDelegate's full notify.
            ll.setOnClickListener(v -> {
                showAllBrand = !showAllBrand;

                reloadBrandDelegate();
            });

            ImageView img = holder.getView(R.id.btn_expand);
            img.setImageResource(showAllBrand ? R.mipmap.ic_arrow_up : R.mipmap.ic_arrow_down);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_filter_brand_title;
        }
    }

    /**
     * Filter bar in the main list. Its two labels show the current location and sort choice, and
     * its four buttons open the location popup, open the sort popup, open the drawer, and switch
     * between list and picture layout.
     */
    public class FilterDelegate implements ItemViewDelegate<ItemView> {
        @Override
        public boolean isForViewType(ItemView item, int viewType) {
            return item.itemView_delegate.equals(ItemView_delegate.seller_filter);
        }

        @Override
        public void convert(ViewHolder holder, ItemView item, int position) {
            // First label: the first selected location entry decides the text. For "distance" it
            // is the selected sub-item's title (unchanged if none is selected), otherwise the
            // area's own title.
            TextView orderText = holder.getView(R.id.iv_order_text_1);

            LinearLayout area = holder.getView(R.id.tvArea);
            area.setOnClickListener(v -> {
                toFilterView();
                mLbsSelect.showAtAnchorView(sep, 2, 3, 0, 0);
            });

            for (SearchLbs item1 : searchLbs) {
                if (item1.selected == 1) {
                    if (item1.type.equals("distance")) {
                        for (SearchLbs subItem : item1.subList) {
                            if (subItem.selected == 1) {
                                orderText.setText(subItem.title);
                                break;
                            }
                        }
                    } else {
                        orderText.setText(item1.title);
                    }
                    break;
                }
            }


            TextView orderText2 = holder.getView(R.id.iv_order_text_2);
            // Second label: the title of the sort option marked selected.
            for (SellerOrder o : searchOrder) {
                if (o.selected == 1) {
                    orderText2.setText(o.title);
                    break;
                }
            }

            LinearLayout order = holder.getView(R.id.tvOrder);
            // Scrolls the bar to the top first so that the popup appears under it.
            order.setOnClickListener(v -> {
                toFilterView();
                mOrderSelect.showAtAnchorView(sep, 2, 3, 0, 0);
            });

            LinearLayout filter = holder.getView(R.id.tvFilter);
            filter.setOnClickListener(v -> {
                toFilterView();
                openFilterLayout();
            });

            LinearLayout change = holder.getView(R.id.tvChange);
            // Switches layout by retyping every seller row in place. The span lookup and spacing
            // decoration then treat them as one-span picture cells or full-width rows.
            change.setOnClickListener(v -> {
                isPic = !isPic;

                for (int i = 0; i < viewList.size(); i++) {
                    ItemView it = viewList.get(i);
                    if (isPic) {
                        if (it.itemView_delegate.equals(ItemView_delegate.seller)) {
                            it.itemView_delegate = ItemView_delegate.seller_pic;
                        }
                    } else {
                        if (it.itemView_delegate.equals(ItemView_delegate.seller_pic)) {
                            it.itemView_delegate = ItemView_delegate.seller;
                        }
                    }
                }
                homeAdapter.notifyDataSetChanged();
            });

            ImageView img = holder.getView(R.id.iv_filter);
            // The icon follows isPic, so it updates whenever the bar is rebound after a switch.
            img.setImageResource(isPic ? R.mipmap.iv_pic_filter : R.mipmap.ic_filter);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_channel_filter;
        }
    }

    /**
     * Requests one seller page with the same city and channel or category keys as getData, plus
     * page and num.
     */
    private void loadSeller() {
        String url = "https://api.shop.example/api/portal/noa/seller" + "?cityId=" + MyApp.cityId;
        if (mType.equals(Type.channel)) {
            url += "&channelId=" + industryId;
        } else {
            url += "&categoryId=" + industryCatId;
        }

        // Example: page 2 with pageSize 3 adds page=2&num=3.
        url += "&page=" + page + "&num=" + pageSize;

        String tag = "https://api.shop.example/api/portal/noa/seller";
        getNetwork(url, tag);
    }

    /**
     * Insets for picture rows in the two-column main grid; all other rows get no offsets.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Bounds check so that a view whose adapter position is not valid (for example, during
            // a change) gets no insets instead of an index error.
            int position = parent.getChildAdapterPosition(view);
            if (position < 0 || position >= viewList.size()) {
                return;
            }
            ItemView it = viewList.get(position);

            if (it.itemView_delegate.equals(ItemView_delegate.seller_pic)) {
                Resources r = view.getResources();
                // The inset is 12dp converted to pixels for the current display. mm6 is half of
                // it, with integer division, so 25px gives 12px.
                int mm12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, r.getDisplayMetrics());
                int mm6 = mm12 / 2;

                // idx is the row's index among all seller rows, set in parseJson.
                // Even idx puts the wide gap on the left and odd idx puts it on the right. At
                // density 2, the 12dp value gives mm12 = 24px and mm6 = 12px.
                if (it.idx % 2 == 1) {
                    outRect.right = mm12;
                    outRect.left = mm6;
                } else {
                    outRect.left = mm12;
                    outRect.right = mm6;
                }

                outRect.top = mm12;
                outRect.bottom = mm12;
            }
        }
    }

    /**
     * Insets for the drawer grid. Full-width rows get only a left inset; chip cells get spacing by
     * column, with the wider gap on the outer edge.
     */
    public class FilterGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int position = parent.getChildAdapterPosition(view);

            Resources r = view.getResources();
            int mm12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, r.getDisplayMetrics());
            int mm6 = mm12 / 2;

            // Types 0 and 4 are the section and brand titles; they get the left inset only, with
            // no bottom gap.
            if (filterAdapter.getItemViewType(position) == 0 || filterAdapter.getItemViewType(position) == 4) {
                outRect.left = mm12;
                return;
            }

            // Positions map straight into filterList because the adapter was built on that list.
            ItemView it = filterList.get(position);

            // Column from idx % 3: 0 is left, 1 is middle, 2 is right. At density 2, the left cell
            // gets 24px on the left and 12px on the right.
            if (it.idx % 3 == 0) {
                outRect.left = mm12;
                outRect.right = mm6;
            } else if (it.idx % 3 == 1) {
                outRect.left = mm6;
                outRect.right = mm6;
            } else {
                outRect.left = mm6;
                outRect.right = mm12;
            }

            // Every chip cell gets a 12dp bottom gap that separates the rows.
            outRect.bottom = mm12;
        }
    }

    /**
     * Points the right location column at the subList of the first selected left entry. If nothing
     * is selected, the column keeps its current list.
     */
    private void updateLbsRight() {
        for (SearchLbs item : searchLbs) {
            if (item.selected == 1) {
                searchRightSelectAdapter.setList(item.subList);
                searchRightSelectAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Requests tags, brands and categories for the same city and channel or category. Its reply
     * rebuilds the drawer and the category row.
     */
    private void getFilterData() {
        String url = "https://api.shop.example/api/portal/noa/channel/filter_data/v2" + "?cityId=" + MyApp.cityId;
        if (mType.equals(Type.channel)) {
            url += "&channelId=" + industryId;
        } else {
            url += "&categoryId=" + industryCatId;
        }

        String tag = "https://api.shop.example/api/portal/noa/channel/filter_data/v2";
        getNetwork(url, tag);
    }
}
