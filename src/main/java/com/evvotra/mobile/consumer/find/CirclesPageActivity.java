/*
 * Shows one seller circle: a header row, an optional notice, member avatars and a paged list of
 * posts, all in a single RecyclerView fed from viewList. Requests go out through getNetwork,
 * putNetwork and postNetwork with a tag, and replies come back to parseJson, which picks a branch
 * by that tag. The page field links the two halves: onRefresh sets it to 1, and parseJson then
 * rebuilds the list through loadUI; onLoadMore raises it, and parseJson appends. Follow, unfollow
 * and add-to-shop taps arrive through the helper callbacks, which store the tapped view and model
 * in fields so the matching reply can update them.
 */
package com.evvotra.mobile.consumer.find;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.AddShopHelper;
import com.evvotra.mobile.consumer.common.util.ShowDetailAttontionHelper;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.AddShopPopBottom;
import com.evvotra.mobile.consumer.common.widget.AttontionCancel;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.find.delegate.CircleHeadpicsDelegate;
import com.evvotra.mobile.consumer.find.delegate.CircleListDelegate;
import com.evvotra.mobile.consumer.find.delegate.CircleNoticeDelegate;
import com.evvotra.mobile.consumer.find.delegate.CircleTopDelegate;
import com.evvotra.mobile.consumer.home.delegate.BottomDelegate;
import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.CirclesNearbyBack;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.MyShopBack;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.model.TicketCenterBack;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_circles_page)
public class CirclesPageActivity extends BaseActivity implements ShowDetailAttontionHelper, AddShopHelper {
    @ViewById
    LinearLayout ll_back;
    @ViewById
    LinearLayout no_net_view;
    @ViewById
    ObservableRecyclerView lv_content;
    @ViewById
    SmartRefreshLayout refresh_header;
    @ViewById
    RelativeLayout root;

    @Click
    void ll_back() {
        finish();
    }

    @Extra
    long sellerCircleId = 0;
    MultiItemTypeAdapter homeAdapter;
    private GridLayoutManager layoutManager;
    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    public ArrayList<ItemView> viewList = new ArrayList<>();
    /**
     * 1-based page number sent as page; parseJson reads it to tell a refresh from a load-more.
     */
    private int page = 1;
    /**
     * Sent as num; a page holding any other count of posts is taken as the last one.
     */
    private int pageSize = 4;
    private AttontionCancel mAttontionCancel;//取消关注
    private AddShopPopBottom mAddShop;//加入商铺
    private TextView mView;//当前关注布局
    private CircleDetails mdetail;//当前内容
    /**
     * Static, so another screen can set it; onResume clears it after one refresh.
     */
    public static boolean isRefresh = false;
    /**
     * Coupon and its icon from the last addShopCircleBotton call; the add-coupon reply marks and
     * repaints them.
     */
    CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean.couponListBean mInfo;
    private ImageView mImageView;

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            if (refresh_header != null) {
                refresh_header.autoRefresh();
            }
            // Cleared even when refresh_header is null, so a refresh is lost, not deferred.
            isRefresh = false;
        }
    }

    @AfterViews
    void initView() {

        refresh_header.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Raised before the request; if the reply reports no network, parseJson steps it
                // back.
                page++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                // The end of the list turns load-more off, so a fresh refresh turns it back on.
                refreshlayout.setEnableLoadMore(true);
                getData();
            }
        });

        // Six spans and every item takes all six, so each row is full width and the grid acts as a
        // single column.
        layoutManager = new GridLayoutManager(this, 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 6;
            }
        });
        lv_content.setLayoutManager(layoutManager);
        homeAdapter = new MultiItemTypeAdapter(this, viewList);
        // The adapter picks a delegate for each ItemView by the type set on it in loadUI and
        // parseJson.
        homeAdapter.addItemViewDelegate(new CircleTopDelegate(this))
                .addItemViewDelegate(new CircleNoticeDelegate())
                .addItemViewDelegate(new CircleHeadpicsDelegate())
                .addItemViewDelegate(new CircleListDelegate(this))
                .addItemViewDelegate(new BottomDelegate());

        lv_content.setAdapter(homeAdapter);


        mAttontionCancel = new AttontionCancel(this).addListener(new AttontionCancel.AttontionCancelOptionCallBack() {
            @Override
            public void cancelAttontion() {
                // mdetail was set by chickCancelAttontionBotton before the dialog opened. The tag
                // is the URL without the id, so parseJson can match it against a fixed string.
                putNetwork("https://shop.example/api/portal/na/circle/member/unfollow/" + mdetail.getData().getId(), null,
                        "https://shop.example/api/portal/na/circle/member/unfollow/");
            }
        }).create();
        mAddShop = new AddShopPopBottom(this).addListener(new AddShopPopBottom.AddShopOptionCallBack() {
            @Override
            public void addShop(Long couponId, String title) {
                // Logged-out users are sent to log in and no request is made.
                if (hasLogin()) {
                    addShopPost(couponId, title);

                } else {
                    toLogin();
                }

            }
        }).create();

        if (refresh_header != null) {
            // Starts the first load: the refresh reaches onRefresh, which sets page 1 and calls
            // getData.
            refresh_header.autoRefresh();
        }
    }

    //加入到商铺
    public void addShopPost(Long couponId, String title) {
        // If building the body throws, no request is sent and nothing is shown.
        try {
            JSONObject object = new JSONObject();
            object.put("memberId", MyApp.sUserObject.id);
            object.put("couponId", couponId);
            object.put("title", title);

            // The last argument is the tag that parseJson receives as tag to
            // route the reply.
            postNetwork("https://shop.example/api/portal/noa/coupon/add/coupon", new StringEntity(object.toString(), "UTF-8"),
                    "https://shop.example/api/portal/noa/coupon/add/coupon");
        } catch (Exception e) {

        }
    }

    private void getData() {
        // Example: id 42 on page 2 requests .../circle/42?page=2&num=4; the tag is the bare prefix
        // so every page shares one parseJson branch.
        if (sellerCircleId > 0) {
            getNetwork("https://shop.example/api/portal/na/circle/" + sellerCircleId + "?page=" + page + "&num=" + pageSize,
                    "https://shop.example/api/portal/na/circle/");
        }
    }


    @Override
    public void parseJson(int code, JSONObject jObject, String tag, int requestCode, Object extraContext) throws JSONException {
        // The base class handles the reply first, before the per-tag branches below.
        super.parseJson(code, jObject, tag, requestCode, extraContext);
        // tag is the one given with the request, not text from the server.
        if (tag.equals("https://shop.example/api/portal/na/circle/")) {
            // code > 0, other than the no-data code 666, means an error: its message is shown and
            // the screen closes.
            if (code > 0 && code != NetworkImpl.CODE_NO_NETWORK) {
                showButtomToast(jObject.getString("message"));
                finish();
            } else {
                // Page 1 came from onRefresh and later pages from onLoadMore, so the matching
                // spinner is stopped.
                if (page == 1) {
                    if (refresh_header != null) {
                        refresh_header.finishRefresh();
                    }
                } else {
                    if (refresh_header != null) {
                        refresh_header.finishLoadMore();
                    }
                }
                // Checked before page 1 clears the list, so the no-data view shows only for code
                // 666 while the previous content was already empty.
                no_net_view.setVisibility(code == NetworkImpl.CODE_NO_NETWORK && viewList.isEmpty() ? View.VISIBLE : View.GONE);
                // No network keeps what is shown; a failed load-more steps the page back.
                if (code == NetworkImpl.CODE_NO_NETWORK) {
                    // Example: a load-more for page 2 fails, page returns to 1, and the next
                    // load-more asks for page 2 again.
                    if (page > 1) page--;
                    return;
                }
                if (page == 1) {
                    // Cleared and shown empty before parsing, so a parse failure or a reply
                    // without data leaves an empty list.
                    viewList.clear();
                    homeAdapter.notifyDataSetChanged();
                    try {
                        CircleDetails detail = new Gson().fromJson(jObject.toString(), CircleDetails.class);
                        loadUI(detail);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                } else {
                    try {

                        // Appends below the rows already shown; the index i restarts at 0 on each
                        // page.
                        CircleDetails items = new Gson().fromJson(jObject.toString(), CircleDetails.class);
                        if (items.getData().getSellerCircleDynamicResponses() != null && items.getData().getSellerCircleDynamicResponses().getList() != null && items.getData().getSellerCircleDynamicResponses().getList().size() > 0) {
                            for (int i = 0; i < items.getData().getSellerCircleDynamicResponses().getList().size(); i++) {
                                viewList.add(new ItemView().data(ItemView_delegate.home_page_circle_list, i, items.getData().getSellerCircleDynamicResponses().getList().get(i)));
                            }
                            // Example: page 3 returns 2 posts, so 2 rows are added, load-more is
                            // turned off and the footer row ends the list.
                            if (items.getData().getSellerCircleDynamicResponses().getList().size() != pageSize) {
                                refresh_header.setEnableLoadMore(false);
                                viewList.add(new ItemView().data(ItemView_delegate.home_bottom, 0, null));
                            }
                        } else {
                            refresh_header.setEnableLoadMore(false);
                            viewList.add(new ItemView().data(ItemView_delegate.home_bottom, 0, null));
                        }
                    } catch (Exception e) {
                        // A reply that fails to parse is treated as the end of the list.
                        refresh_header.setEnableLoadMore(false);
                        viewList.add(new ItemView().data(ItemView_delegate.home_bottom, 0, null));
                    }
                    homeAdapter.notifyDataSetChanged();
                }

            }
        } else if (tag.equals("https://shop.example/api/portal/na/circle/member/follow/")) {
            // On success the stored detail and button switch to followed, and
            // SellerDetailActivity's static fields receive the same follow state.
            if (code > 0) {
                showButtomToast(jObject.getString("message"));
            } else {
                if (mView != null && mdetail != null) {
                    mdetail.getData().setIsFollow(1);
                    mView.setText("已关注");
                    mView.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                    mView.setBackgroundResource(R.drawable.attention_nearby3);
                }
                SellerDetailActivity.SELLERDETAILACTIVITY = "SELLERDETAILACTIVITY";
                SellerDetailActivity.mIsFollow = 1;
                showMiddleToast("关注成功!");
            }

        } else if (tag.equals("https://shop.example/api/portal/na/circle/member/unfollow/")) {
            // Mirrors the follow branch without a success toast; the button goes back to its
            // unfollowed look.
            if (code > 0) {
                showButtomToast(jObject.getString("message"));
            } else {
                if (mView != null && mdetail != null) {
                    mdetail.getData().setIsFollow(0);
                    mView.setText("+ 关注");
                    mView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    mView.setBackgroundResource(R.drawable.attention_nearby2);
                }
                SellerDetailActivity.SELLERDETAILACTIVITY = "SELLERDETAILACTIVITY";
                SellerDetailActivity.mIsFollow = 0;
            }
        } else if (tag.equals("https://shop.example/api/portal/noa/coupon/add/coupon")) {
            // The server message is shown on both outcomes; on success the stored coupon is marked
            // and its icon swapped.
            if (code > 0) {
                showButtomToast(jObject.getString("message"));
            } else {
                if (mImageView != null && mInfo != null) {
                    mInfo.setSgin(1);
                    mImageView.setImageResource(R.mipmap.shop_added);
                }
                showMiddleToast(jObject.getString("message"));
            }
        }
    }


    /**
     * Rows are added in a fixed order: header always, then notice if not empty, avatars if any
     * members, then posts and, on the last page, the footer. A null detail or data returns before
     * adding anything, so the list stays empty.
     */
    private void loadUI(CircleDetails detail) {
        if (detail == null) {
            return;
        }

        if (detail.getData() == null) {
            return;
        }

        viewList.add(new ItemView().data(ItemView_delegate.home_page_circle, 0, detail));


        //圈公告
        if (!UtilsToolApproach.isEmpty(detail.getData().getNotice())) {
            viewList.add(new ItemView().data(ItemView_delegate.home_page_circle_notice, 0, detail));
        }

        if (detail.getData().getSellerCircleMembers() != null && detail.getData().getSellerCircleMembers().size() > 0) {
            viewList.add(new ItemView().data(ItemView_delegate.circle_headpics, 0, detail));
        }


        //普通列表
        if (detail.getData().getSellerCircleDynamicResponses() != null && detail.getData().getSellerCircleDynamicResponses().getList() != null && detail.getData().getSellerCircleDynamicResponses().getList().size() > 0) {
            for (int i = 0; i < detail.getData().getSellerCircleDynamicResponses().getList().size(); i++) {
                viewList.add(new ItemView().data(ItemView_delegate.home_page_circle_list, i, detail.getData().getSellerCircleDynamicResponses().getList().get(i)));
            }
            // Same end-of-list rule as load-more: 4 posts keep loading on; a later page with 0
            // posts adds the footer.
            if (detail.getData().getSellerCircleDynamicResponses().getList().size() != pageSize) {
                refresh_header.setEnableLoadMore(false);
                viewList.add(new ItemView().data(ItemView_delegate.home_bottom, 0, null));
            }
        } else {
            refresh_header.setEnableLoadMore(false);
            viewList.add(new ItemView().data(ItemView_delegate.home_bottom, 0, null));
        }


        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void chickAttontionBotton(CircleDetails detail, TextView v) {
        // Stored so the follow reply in parseJson knows which button and detail to update.
        mView = v;
        mdetail = detail;
        putNetwork("https://shop.example/api/portal/na/circle/member/follow/" + mdetail.getData().getId(), null,
                "https://shop.example/api/portal/na/circle/member/follow/");
    }

    @Override
    public void chickCancelAttontionBotton(CircleDetails detail, TextView v) {
        mView = v;
        mdetail = detail;
        // Only opens the confirm dialog; the unfollow request goes out when the user confirms.
        mAttontionCancel.show(root);
    }

    @Override
    public void addShopCircleBotton(CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean.couponListBean info, ImageView v) {
        // Does nothing unless the popup, root and icon all exist; the coupon and icon are kept for
        // the reply.
        if (mAddShop != null && root != null && v != null) {
            mInfo = info;
            mImageView = v;
            mAddShop.injectData(null, null, info, null);
            mAddShop.show(root);
        }
    }

    /**
     * This callback and the ones below take no action on this screen.
     */
    @Override
    public void addShopPersonShopBotton(MyShopBack.DataBean.ListBean info, ImageView v) {

    }

    @Override
    public void addShopTictetBotton(TicketCenterBack.DataBean.ListBean info, ImageView v) {

    }

    @Override
    public void addShopBotton(CirclesNearbyBack.DataBean.ListBean info, ImageView v) {

    }

    @Override
    public void attontionBotton(Seller.DetailObject info, TextView mView) {

    }

    @Override
    public void chickAttontionBotton(Seller.DetailObject info, TextView mView) {

    }


}
