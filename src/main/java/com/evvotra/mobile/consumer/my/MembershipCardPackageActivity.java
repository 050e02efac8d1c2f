/*
 * Lists membership cards page by page in a RecyclerView inside a SmartRefreshLayout, each row
 * showing the seller's avatar and name and the card id, and opening that card's statement on
 * click. Pull-to-refresh and load-more both request MEMBER_CARD_PAGE with the current page and
 * pageSize. The reply comes back through parseJson, which matches it by tag, ends the refresh or
 * load-more animation, and then either fills the list or shows the blank view. The page counter,
 * the list and the load-more switch are state shared between the listener and parseJson, and the
 * adapter reads that same list object.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.model.CardPackageMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_membership)
public class MembershipCardPackageActivity extends BaseActivity {

    /**
     * The page and num query parameters are appended to this prefix. The bare constant is also the
     * request tag that parseJson compares its tag against.
     */
    private static final String MEMBER_CARD_PAGE = "https://api.example/api/portal/na/memberCard/page?";
    // status code reported when there is no network connection
    private static final int NETWORK_ERROR = 666;

    @ViewById
    protected RecyclerView recyclerview;
    @ViewById
    SmartRefreshLayout refresh_layout;
    @ViewById
    protected View blankLayout;
    Adapter mAdapter;
    /**
     * The 1-based page of the last request. onRefresh resets it to 1 and onLoadMore raises it
     * before building the URL, so it runs one page ahead of the data until a reply arrives.
     */
    int page = 1;
    /**
     * The number of rows asked for per page. parseJson treats a reply with any other count as the
     * last page.
     */
    int pageSize = 10;
    /**
     * A single list instance shared with the adapter. It is only cleared and appended to, never
     * replaced, so the adapter always sees the current rows.
     */
    private List<CardPackageMode.DataBean.ListBean> list = new ArrayList<>();

    @AfterViews
    void initView() {
        intData();
    }

    private void intData() {
        // When isForceOut() is true this returns before any view setup, so no listener is attached
        // and nothing is fetched.
        if (isForceOut()) return;
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter(this, list);
        recyclerview.setAdapter(mAdapter);

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                getNetwork(MEMBER_CARD_PAGE
                        + "page=" + page + "&num=" + pageSize, MEMBER_CARD_PAGE);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                // A refresh turns load-more back on, since an earlier short or empty page may have
                // switched it off.
                refresh_layout.setEnableLoadMore(true);
                getNetwork(MEMBER_CARD_PAGE
                        + "page=" + page + "&num=" + pageSize, MEMBER_CARD_PAGE);
            }
        });
        // This fires onRefresh, so page 1 is requested as soon as the views are set up.
        refresh_layout.autoRefresh();
    }


    /**
     * The retry handler handed to the blank view reruns a full refresh from page 1.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh_layout.autoRefresh();
        }
    };


    @Override
    public void parseJson(int netStatusCode, JSONObject object, String tag, int requestCode, Object obj) throws JSONException {
        super.parseJson(netStatusCode, object, tag, requestCode, obj);
        // tag is the tag the request was sent with, not the body, so replies to other requests
        // skip this block.
        if (tag.equals(MEMBER_CARD_PAGE)) {
            if (refresh_layout == null) return;
            // The page value tells which action sent the request: 1 means a refresh, and anything
            // higher means a load-more.
            if (page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            // A positive status code counts as a failure. The blank view gets the no-network image
            // and text for 666 and the empty card pack ones otherwise, along with the current list
            // size.
            if (netStatusCode > 0) {
                BlankViewDisplay.setBlank(list.size(), false, blankLayout, onClickRetry,
                        netStatusCode == NETWORK_ERROR ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_cardpack,
                        netStatusCode == NETWORK_ERROR ? "咦？咋木有网了呢~" : "暂无会员卡包~");
                // This undoes the increment from onLoadMore so the next load-more asks for the
                // same page again. For example, if page 3 fails, page drops back to 2 and the
                // retry requests 3.
                if (page > 1) {
                    page--;
                }
                return;
            }

            // Parses the whole reply into CardPackageMode with Gson. Only getData() and its
            // getList() are read afterwards.
            CardPackageMode dataMode = new Gson().fromJson(object.toString(), CardPackageMode.class);
            if (page == 1) {
                // Clearing happens only once a successful reply arrives, not when the refresh
                // starts, so the old rows stay on screen during a refresh and after a failed one.
                list.clear();
            }
            // With no data the blank view follows the current list size and load more is switched
            // off. On a refresh the list has already been cleared at this point.
            if (dataMode.getData() == null) {
                recyclerview.getAdapter().notifyDataSetChanged();
                refresh_layout.setEnableLoadMore(false);
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_cardpack, "暂无会员卡包~");
                return;
            } else {
                // A short page ends paging. With pageSize 10, a reply of 7 cards turns load-more
                // off, while exactly 10 leaves it on for another request.
                if (dataMode.getData().getList().size() != pageSize) {
                    refresh_layout.setEnableLoadMore(false);
                }
            }

            // After a load-more this appends to the existing rows; after a refresh it appends to
            // the just-cleared list. The whole list is then redrawn.
            list.addAll(dataMode.getData().getList());
            recyclerview.getAdapter().notifyDataSetChanged();
            BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.ic_exception_cardpack, "暂无会员卡包~");
        }
    }

    /**
     * ===================================================================================
     * <p>
     * 子 视 图
     * <p>
     * ===================================================================================
     */
    class Holder extends RecyclerView.ViewHolder {
        CircleImageView iv_headpic;
        TextView tv_name, tv_shopname;
        TextView tv_number;

        /**
         * Looks up the four row views once per holder, so binding only has to set their values.
         */
        Holder(View view) {
            super(view);
            iv_headpic = (CircleImageView) view.findViewById(R.id.iv_headpic);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
        }
    }

    /**
     * Renders rows from the list reference passed in, which is the activity's own list. The
     * notifyDataSetChanged calls in parseJson therefore reflect its clears and additions.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {
        private List<CardPackageMode.DataBean.ListBean> list;
        private Context context;

        public Adapter(Context context, List<CardPackageMode.DataBean.ListBean> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates item_card_package with the parent for its layout params but without
            // attaching it, because RecyclerView attaches the row itself.
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_card_package, parent, false));
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // A click on a row opens the card's statement (ConsumptionDetailsActivity_) with that
            // row's cardId.
            CardPackageMode.DataBean.ListBean mNode = list.get(position);
            iconfromNetwork(holder.iv_headpic, mNode.getSellerAvatar());
            // Both the shop-name and name views show the seller name, and the number view shows
            // the card id as text.
            holder.tv_shopname.setText(mNode.getSellerName());
            holder.tv_name.setText(mNode.getSellerName());
            holder.tv_number.setText(String.valueOf(mNode.getCardId()));
            // A new listener is set on every bind, so a recycled row opens the card it now shows
            // rather than the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsumptionDetailsActivity_.intent(context).extra("cardId",mNode.getCardId()).start();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
