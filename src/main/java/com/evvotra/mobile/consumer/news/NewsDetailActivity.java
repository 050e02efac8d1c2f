/*
 * Shows one news article. After view setup it loads an HTML template from assets and builds a
 * ListView whose only content is two header views, a title, date and author block and a WebView
 * for the body. It then requests the article by newsId. The reply comes back through parseJson,
 * matched by the bare URL tag, and a successful one replaces detailObject and fills the header,
 * toolbar and WebView. Pull-to-refresh sends the same request again.
 */
package com.evvotra.mobile.consumer.news;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MainActivity_;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.CustomWebViewClient;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.model.News;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_news_detail)
public class NewsDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bound by the view lookup before initView runs, so it is non-null there.
     */
    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;
    private TextView textView1, tvDate, tvAuthor;
    private ListView listViewBusLine;
    private WebView webview;
    /**
     * Starts as an empty object so it is never null before the first reply, and is replaced whole
     * on each successful reply.
     */
    private News.DetailObject detailObject = new News.DetailObject();
    @Extra
    long newsId;

    /**
     * Template text from assets whose "${webview_content}" placeholder receives the article body
     * in loadWebview.
     */
    String bubble;

    @ViewById
    Toolbar1 toolbar_layout;

    @AfterViews
        // 该方法会在所有 view 注入完成后调用。
    void initView() {
        // When isForceOut() is true, setup stops here: no header views, adapter or refresh
        // listener are wired and no request is sent.
        if (isForceOut()) {
            return;
        }
        try {
            // A read failure is only logged, and setup goes on.
            bubble = Global.readTextFile(getAssets().open("bubble.html"));
        } catch (Exception e) {
            Global.errorLog(e);
        }

        listViewBusLine = (ListView) findViewById(R.id.listViewBusLine);
        // Inflating with the ListView as parent but false for attach gives the view list layout
        // params, and addHeaderView then attaches it. The title block is added first, so it sits
        // above the body.
        View headerView = LayoutInflater.from(this).inflate(R.layout.news_header, listViewBusLine, false);
        listViewBusLine.addHeaderView(headerView);
        textView1 = (TextView) headerView.findViewById(R.id.textView1);
        tvDate = (TextView) headerView.findViewById(R.id.tvDate);
        tvAuthor = (TextView) headerView.findViewById(R.id.tvAuthor);
        View detailView = LayoutInflater.from(this).inflate(R.layout.news_detail, listViewBusLine, false);
        listViewBusLine.addHeaderView(detailView);
        webview = (WebView) detailView.findViewById(R.id.web);
        // The headers are added before setAdapter, which older Android versions require.
        listViewBusLine.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.google_green);

        getNewsDetail();
    }

    void getNewsDetail() {
        // The first argument carries newsId in the query. The second is the bare URL that comes
        // back as tag in parseJson.
        getNetwork("https://news-api.example/api/portal/noa/news/detail?newsId=" + newsId,
                "https://news-api.example/api/portal/noa/news/detail");
    }

    @Override
    public void parseJson(int code, JSONObject json, String tag, int requestCode, Object extraContext) throws JSONException {
        super.parseJson(code, json, tag, requestCode, extraContext);
        hideLoading();
        // The tag is the second argument passed to getNetwork, without the query string, so
        // replies from both first load and refresh match here.
        if (tag.equals("https://news-api.example/api/portal/noa/news/detail")) {
            // The spinner stops for every reply on this tag, whatever the code.
            swipeRefreshLayout.setRefreshing(false);
            // Any code other than 0 only stops the refresh spinner and keeps the current content.
            if (code == 0) {
                JSONObject jobj = json.optJSONObject("data");
                // A reply without a "data" object leaves the shown article unchanged.
                if (jobj != null) {
                    detailObject = new News.DetailObject(jobj);
                    loadUI();
                }
            }
        }
    }

    private void loadUI() {
        textView1.setText(detailObject.subject);
        tvDate.setText(detailObject.createdAt);
        tvAuthor.setText(detailObject.author);
        // The toolbar shows the subject as well as the header.
        toolbar_layout.setText(detailObject.subject);

        loadWebview();
        // The adapter has no items, so this only makes the list lay out again around the updated
        // headers.
        adapter.notifyDataSetChanged();
    }

    private void loadWebview() {
        String html;
        String rawHtml = detailObject.content;
        // String.replace swaps every occurrence of the placeholder with the raw body.
        html = bubble.replace("${webview_content}", rawHtml);
        // The merged page is loaded from a string as UTF-8 HTML, with no base or history URL.
        webview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        // The client is set after the load call and is given the raw body, not the merged page.
        webview.setWebViewClient(new CustomWebViewClient(this, rawHtml));
    }

    /**
     * Reports zero items, so the list has no rows of its own and exists only to scroll the two
     * header views together.
     */
    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return 0;
        }
    };

    @Override
    public void onRefresh() {
        // Reuses the same request, and parseJson stops the refresh spinner when the reply arrives.
        getNewsDetail();
    }

    @Override
    public void onBackPressedSupport() {
        // As task root, plain back would leave the app, so MainActivity_ is opened instead.
        // CLEAR_TOP reuses an existing instance below it.
        if (isTaskRoot()) {
            finish();
            Intent intent = new Intent(this, MainActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            super.onBackPressedSupport();
        }
    }
}
