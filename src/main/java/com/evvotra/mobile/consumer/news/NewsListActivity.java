/*
 * Shows a paged list of news items from one of two endpoints, chosen by the isGuide extra.
 * initView sets the title and apiTag, then initMessageListView configures the recycler with
 * refresh and load-more listeners and asks for the first page. Each reply arrives in parseJson
 * matched against apiTag. A first-page reply clears newsList, items are then appended, and a full
 * page of 20 keeps load-more on while a shorter page turns it off. newsList is the list the
 * adapter wraps, and tapping a row opens NewsDetailActivity_ for that article.
 */
package com.evvotra.mobile.consumer.news;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.model.News;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_news_list)
public class NewsListActivity extends BaseActivity {
    /**
     * Serves as both the request URL and the reply tag. It is empty until initView picks an
     * endpoint.
     */
    private String apiTag = "";
    /**
     * A reply of exactly this length is taken to mean more pages may follow.
     */
    private static final int pageSize = 20;
    /**
     * Set true when a request goes out and false when its reply is handled.
     */
    private boolean isLoading = false;
    @ViewById
    protected UltimateRecyclerView listView;
    @Extra
    boolean isGuide;
    @ViewById
    Toolbar1 toolbar_layout;
    /**
     * The same instance is handed to MyAdapter and is only cleared and appended in place, so the
     * adapter sees each change after notifyDataSetChanged.
     */
    private List<News> newsList = new ArrayList<News>();
    MyAdapter messageRecyclerAdapter;

    @ViewById
    protected View blankLayout;

    @AfterViews
        // 该方法会在所有 view 注入完成后调用。
    void initView() {
        if (isForceOut()) {
            return;
        }
        // The toolbar title and the endpoint both follow isGuide, so the two always match.
        toolbar_layout.setText(isGuide ? "新手指南" : "悦享头条");
        apiTag = isGuide ? "https://news-api.example/api/portal/noa/news/guide"
                : "https://news-api.example/api/portal/noa/news/toutiao";
        initMessageListView();
    }

    private void initMessageListView() {
        // A grid with one span lays items out in a single column.
        listView.setLayoutManager(new GridLayoutManager(this, 1));
        listView.setHasFixedSize(true);
        // Pull-to-refresh reloads from the first page, and load-more asks for the following page.
        listView.setDefaultOnRefreshListener(() -> loadData(true));
        listView.mSwipeRefreshLayout.setColorSchemeResources(R.color.google_green);
        listView.setOnLoadMoreListener((itemsCount, maxLastVisiblePosition) -> {
            loadData(false);
        });
        ViewCompat.setNestedScrollingEnabled(listView, true);
        messageRecyclerAdapter = new MyAdapter();
        listView.setAdapter(messageRecyclerAdapter);
        // First request, sent once the listeners and adapter are in place.
        loadData(true);
    }

    public void loadData(boolean isFirstPageNo) {
        // Only a first-page load calls initSetting. Refresh, retry and the initial load all pass
        // true.
        if (isFirstPageNo) {
            initSetting();
        }
        isLoading = true;
        // apiTag is passed as both URL and tag, and parseJson matches on it.
        getNextPageNetwork(apiTag, apiTag);
    }

    @Override
    public void parseJson(int code, JSONObject json, String tag, int requestCode, Object extraContext) throws JSONException {
        super.parseJson(code, json, tag, requestCode, extraContext);
        hideLoading();
        if (tag.equals(apiTag)) {
            isLoading = false;
            // A first-page reply replaces the list instead of appending to it.
            if (isLoadingFirstPage(tag)) {
                newsList.clear();
            }
            // Refreshing stops for every reply on this tag, even an empty one.
            listView.setRefreshing(false);
            JSONArray jarr = json.optJSONArray("data");
            // Worked example: 20 items keeps load-more on and shows the loading footer, while 7
            // items, an empty array or a missing array all mark the page as last and turn
            // load-more off.
            if (jarr != null && jarr.length() > 0) {
                for (int i = 0; i < jarr.length(); i++) {
                    News item = new News(jarr.optJSONObject(i));
                    newsList.add(item);
                }
                if (jarr.length() == pageSize) {
                    setPageData(tag, true);
                    listView.reenableLoadmore();
                    mFootUpdate.showLoading();
                } else {
                    setPageData(tag, false);
                    listView.disableLoadmore();
                }
            } else {
                setPageData(tag, false);
                listView.disableLoadmore();
            }

            // The blank layout is decided from the total list size, with onClickRetry wired to its
            // retry action.
            BlankViewDisplay.setBlank(newsList.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_blank, "暂无数据..");
            messageRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A retry starts over from the first page.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            loadData(true);
        }
    };


    /**
     * Binds News items from newsList into item_news rows.
     */
    protected class MyAdapter extends easyRegularAdapter<News, MyHolder> {

        MyAdapter() {
            super(newsList);
        }

        @Override
        protected MyHolder newViewHolder(View view) {
            return new MyHolder(view);
        }

        @Override
        public MyHolder newHeaderHolder(View view) {
            // Header and footer holders use the constructor that skips child lookups, so their
            // ViewHolder fields stay null.
            return new MyHolder(view, true);
        }

        @Override
        public MyHolder newFooterHolder(View view) {
            return new MyHolder(view, true);
        }

        @Override
        protected void withBindHolder(MyHolder holder, News item, final int position) {
            ViewHolder vh = holder.holder;
            // The row is read from newsList by position, not from the item parameter. Both come
            // from the same list.
            final News message = newsList.get(position);
            vh.tvSubject.setText(message.subject);
            vh.tvDate.setText(message.createdAt);
            iconfromNetwork(vh.imageView1, message.picture);
            // Passes the item's articleId as the detail screen's newsId.
            vh.llContainer.setOnClickListener(view -> NewsDetailActivity_.intent(NewsListActivity.this).newsId(message.articleId).start());
        }

        @Override
        protected int getNormalLayoutResId() {
            return R.layout.item_news;
        }
    }

    class MyHolder extends UltimateRecyclerviewViewHolder {
        /**
         * Holds the child views found once per row, so binding avoids repeated lookups.
         */
        ViewHolder holder = new ViewHolder();

        MyHolder(View itemView) {
            super(itemView);
            holder.tvSubject = (TextView) itemView.findViewById(R.id.tvSubject);
            holder.tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            holder.imageView1 = (ImageView) itemView.findViewById(R.id.imageView1);
            holder.llContainer = (LinearLayout) itemView.findViewById(R.id.llContainer);
        }

        /**
         * The flag only selects this overload, and its value is never read.
         */
        MyHolder(View itemView, boolean footer) {
            super(itemView);
        }
    }

    static class ViewHolder {
        TextView tvSubject, tvDate;
        ImageView imageView1;
        LinearLayout llContainer;
    }

}
