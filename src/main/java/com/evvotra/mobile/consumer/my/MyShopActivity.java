/*
 * Shows the signed-in member's shop as a paged list of coupons, under a header with the shop's
 * avatar, name and coupon count. Each resume calls autoRefresh; onRefresh and onLoadMore call
 * getNetwork, and parseJson matches the reply by tag, then rebuilds or extends the list that this
 * activity shares by reference with the inner Adapter. A header label switches edit mode, which
 * the activity mirrors into the adapter through changeEdit. In edit mode, rows and checkBoxall
 * keep isALLChoose and each row's check flag in step through addShopBotton. ll_delete opens a
 * MyShopDelete dialog whose callback sends a putNetwork request, and a successful reply triggers a
 * fresh reload.
 */
package com.evvotra.mobile.consumer.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.CheckNetInfo;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.MyShopDeleteAllChoose;
import com.evvotra.mobile.consumer.common.util.MyShopShareHelper;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.MyShopDelete;
import com.evvotra.mobile.consumer.headfootview.HeaderRecyclerView;
import com.evvotra.mobile.consumer.home.TicketCenterActivity_;
import com.evvotra.mobile.consumer.model.MyShopBack;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.seller.CashCouponActivity_;
import com.evvotra.mobile.consumer.seller.ProductCouponActivity_;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_my_shop)
public class MyShopActivity extends BaseActivity implements MyShopShareHelper, MyShopDeleteAllChoose {
    /**
     * Backing rows for the adapter, which holds this same list object. A page-1 reply clears it
     * and each reply appends to it, so any change here reaches the screen only after
     * notifyDataSetChanged.
     */
    private List<MyShopBack.DataBean.ListBean> list = new ArrayList<>();
    @ViewById
    protected View blankLayout;

    @ViewById
    LinearLayout ll_back;
    @ViewById
    ImageView tv_add;
    @ViewById
    SmartRefreshLayout refresh_layout;
    /**
     * The one-based page that the next list reply belongs to; parseJson reads it to choose between
     * the refresh and load-more paths.
     */
    int page = 1;
    /**
     * Rows asked for per request; a reply holding any other count is treated as the last page.
     */
    int pageSize = 15;

    @ViewById
    HeaderRecyclerView recyclerview;
    /**
     * Built once in intData; its edit and select-all flags are separate copies that this activity
     * pushes in through changeEdit and setIsAllChoose.
     */
    Adapter mAdapter;

    @ViewById
    LinearLayout ll_share;
    @ViewById
    LinearLayout ll_delete;

    @ViewById
    CheckBox checkBoxall;
    @ViewById
    LinearLayout ll_bottom_delete;
    @ViewById
    RelativeLayout rl_allbuju;

    /**
     * Confirmation dialog for removal, created at the end of intData; the clicks that open it
     * therefore depend on intData having run.
     */
    private MyShopDelete mAttontionCancel;
    /**
     * Activity-side edit flag, toggled by the header label; the adapter only sees it after
     * changeEdit.
     */
    protected boolean isEdit = false;

    LinearLayout ll_top_buju;
    CircleImageView iv_head;
    TextView tv_name;
    TextView tv_count;
    TextView tv_administration;
    /**
     * Bottom view shown after the last page; it is detached on each page-1 reply and on an empty
     * list.
     */
    View foot;
    /**
     * Share data for the whole shop, kept from the latest page-1 reply that carried it and read by
     * ll_share.
     */
    public MyShopBack.DataBean.ShareInfoObject shareInfo;
    /**
     * Source of the shop id for both removal requests; while it is null, confirming the dialog
     * sends nothing.
     */
    private MyShopBack.DataBean.MemberShopBean memberShop;
    /**
     * True only while the list holds rows; the header label ignores taps while it is false.
     */
    protected boolean isListNum = false;
    /**
     * Server-reported total row count, which can exceed the rows loaded so far; addShopBotton
     * compares against it.
     */
    private int TotalNumber = 0;
    /**
     * Chooses between removing every coupon and removing only the checked ones, in both ll_delete
     * and the dialog callback.
     */
    protected boolean isALLChoose = false;

    @Click
    void ll_back() {
        this.finish();
    }

    @Click
    void ll_share() {
        // Sharing needs a connection and a non-empty link; if there is no link, the click does
        // nothing and shows no message.
        if (CheckNetInfo.isNetConnect(context)) {
            if (shareInfo != null && !UtilsToolApproach.isEmpty(shareInfo.link)) {
                final ShareEntity entity = new ShareEntity(shareInfo.title, shareInfo.resume);
                entity.setUrl(shareInfo.link);
                entity.setImgUrl(shareInfo.picture);
                // addShareBotton passes this same request code for single-coupon shares.
                ShareUtil.showShareDialog(MyShopActivity.this,entity,20112);
            }
        } else {
            showButtomToast("无网络连接");
        }
    }

    @Click
    void tv_add() {
        TicketCenterActivity_.intent(MyShopActivity.this).start();
    }

    @Click
    void checkBoxall() {
        // Sets the check flag on every loaded row and tells the adapter, so rows bound later,
        // including pages loaded afterwards, also come up checked.
        if (checkBoxall.isChecked()) {
            isALLChoose = true;
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(true);
            }
            if (mAdapter != null) {
                mAdapter.setIsAllChoose(true);
            }
        } else {
            isALLChoose = false;
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(false);
            }
            if (mAdapter != null) {
                mAdapter.setIsAllChoose(false);
            }
        }

        // The edit flag is pushed again before the redraw so the checkboxes render in the current
        // mode.
        if (mAdapter != null) {
            mAdapter.changeEdit(isEdit);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Click
    void ll_delete() {
        // In select-all mode, no ids are gathered and the dialog is opened with null ids and the
        // all flag set.
        if (isALLChoose) {
            if (rl_allbuju != null) {
                mAttontionCancel.show(rl_allbuju, null, true);
            }
        } else {
            // Builds a comma-terminated id list from the checked rows; for example, checked
            // coupons 7 and 9 give "7,9,".
            String couponIds = "";
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isCheck()) {
                    couponIds = couponIds + list.get(i).getCouponId() + ",";
                }
            }
            // An empty string here means no row was checked, so the dialog is not opened.
            if (UtilsToolApproach.isEmpty(couponIds)) {
                showMiddleToast("请选择移除券!");
                return;
            }
            if (rl_allbuju != null) {
                mAttontionCancel.show(rl_allbuju, couponIds, false);
            }
        }
    }

    @AfterViews
    void initView() {
        intData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 each time the screen comes back, for example after
        // returning from a coupon detail screen or the ticket center.
        if (refresh_layout != null) {
            refresh_layout.autoRefresh(); // 自动刷新
        }
    }

    private void intData() {
        // If isForceOut() is true, none of the setup below runs: no adapter, header, refresh
        // listener or delete dialog is created.
        if (isForceOut()) {
            return;
        }

        mAdapter = new Adapter(this, list, this,isEdit,this);
        recyclerview.setAdapter(mAdapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // Inflating with recyclerview as the parent but without attaching gives the header and
        // footer layout params; they are attached later through addHeaderView and addFooterView.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_header_shop, recyclerview, false);
        foot = LayoutInflater.from(this).inflate(R.layout.my_shop_bottom, recyclerview, false);
        ll_top_buju = view.findViewById(R.id.ll_top_buju);
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_administration = (TextView) view.findViewById(R.id.tv_administration);
        tv_administration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label does nothing until a reply has loaded at least one row.
                if (isListNum) {
                    // The label's current text decides the direction: entering edit mode hides
                    // tv_add and shows the delete bar, and leaving it does the reverse.
                    if ("管理".equals(tv_administration.getText().toString().trim())) {
                        tv_administration.setText("完成");
                        isEdit = true;
                        tv_add.setVisibility(View.GONE);
                        ll_bottom_delete.setVisibility(View.VISIBLE);
                        if (mAdapter != null) {
                            mAdapter.changeEdit(isEdit);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        tv_administration.setText("管理");
                        isEdit = false;
                        tv_add.setVisibility(View.VISIBLE);
                        ll_bottom_delete.setVisibility(View.GONE);

                        if (mAdapter != null) {
                            mAdapter.changeEdit(isEdit);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // The header takes adapter position 0, which is why the row click handlers subtract one to
        // get a list index.
        recyclerview.addHeaderView(view);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and parseJson steps it back if that
                // request fails.
                page++;
                getNetwork("https://api.shop.example/api/portal/na/member/shop?page=" + page + "&num=" + pageSize, "https://api.shop.example/api/portal/na/member/shop");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Load-more is enabled again because a short final page turned it off.
                refresh_layout.setEnableLoadMore(true);
                // The second argument is the tag that parseJson matches to route the reply to the
                // list branch.
                getNetwork("https://api.shop.example/api/portal/na/member/shop?page=" + page + "&num=" + pageSize, "https://api.shop.example/api/portal/na/member/shop");
            }
        });

        mAttontionCancel = new MyShopDelete(this)
                .addListener(new MyShopDelete.MyShopDeleteCallBack() {
                    @Override
                    public void cancelAttontion(String couponIds, boolean allCoupon) {
                        // The shop id comes from memberShop, which only loadTopData sets.
                        if (memberShop != null) {
                            // The branch is chosen from isALLChoose as it stands when the user
                            // confirms, and couponIds is sent only in the selected-coupons
                            // request; each call's last argument is the tag that parseJson
                            // matches.
                            if (isALLChoose) {
                                putNetwork("https://api.shop.example/api/portal/na/member/shop/coupon/publishStatus/all?publishStatus=0&type=0&memberShopId=" + memberShop.getId(), null, "https://api.shop.example/api/portal/na/member/shop/coupon/publishStatus/all?publishStatus=0&type=0&memberShopId=");
                            } else {
                                putNetwork("https://api.shop.example/api/portal/na/member/shop/coupon/publishStatus?publishStatus=0&couponIds=" + couponIds + "&memberShopId=" + memberShop.getId(), null, "https://api.shop.example/api/portal/na/member/shop/coupon/publishStatus?publishStatus=0&couponIds=");
                            }
                        }
                    }
                })
                .create();
    }

    /**
     * A code above 0 marks a failed response, and 666 selects the no-network picture and text.
     * this.page decides which indicator to finish and whether the list is replaced.
     */
    @Override
    public void parseJson(int code, JSONObject object, String tag, int requestCode, final Object extrainfo) throws JSONException {
        super.parseJson(code, object, tag, requestCode, extrainfo);
        if (tag.equals("https://api.shop.example/api/portal/na/member/shop")) {
            // The indicator to stop is chosen from page: page 1 came from onRefresh, and any
            // higher page came from onLoadMore.
            if (this.page == 1) {
                if (refresh_layout != null) {
                    refresh_layout.finishRefresh();
                }
            } else {
                if (refresh_layout != null) {
                    refresh_layout.finishLoadMore();
                }
            }
            if (code > 0) {
                // A failed first page closes the screen after showing the server message, since
                // there is nothing loaded to fall back on.
                if (this.page == 1) {
                    showButtomToast(object.getString("message"));
                    finish();
                } else {
                    // A failure on a later page keeps the loaded rows and steps the page back so
                    // the next load asks for the same page again.
                    this.page--;
                    recyclerview.getAdapter().notifyDataSetChanged();
                    if (tv_administration != null && list.isEmpty()) {
                        tv_administration.setVisibility(View.GONE);
                    }
                    // The blank view receives the current row count along with either the
                    // no-network picture and text or the empty-shop ones, depending on the code.
                    BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, (code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.my_shop_nodata), (code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "小店什么都没有哦~"));
                }
            } else {
                // The whole reply is mapped onto MyShopBack with Gson before any branch reads it.
                MyShopBack bean = new Gson().fromJson(object.toString(), MyShopBack.class);
                // A page-1 reply resets everything: the footer is detached, select-all is cleared
                // in the activity and the adapter, the header is refilled and the old rows are
                // dropped.
                if (this.page == 1) {
                    if (recyclerview != null) {
                        if (foot != null) {
                            recyclerview.removeFooterView(foot);
                        }
                    }

                    // checkBoxall is only cleared while editing; outside edit mode it stays as it
                    // is.
                    if (checkBoxall != null) {
                        if (isEdit) {
                            isALLChoose = false;
                            checkBoxall.setChecked(false);
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.setIsAllChoose(false);
                    }

                    loadTopData(bean);
                    list.clear();
                }
                // With no data block, the rows cleared above stay cleared and the empty-shop blank
                // view is shown.
                if (bean.getData() == null) {
                    if (tv_administration != null) {
                        tv_administration.setVisibility(View.GONE);
                    }
                    BlankViewDisplay.setBlank(0, true, blankLayout, onClickRetry, R.mipmap.my_shop_nodata, "小店什么都没有哦~");
                    return;
                }
                // Saved so that addShopBotton can tell whether every row on the server, not just
                // the loaded ones, is checked.
                TotalNumber = bean.getData().getTotal();
                // With pageSize 15, a reply of 9 rows is taken as the last page: load-more is
                // switched off and foot is attached below the rows. A reply of exactly 15 leaves
                // load-more on, even when nothing follows.
                if (bean.getData().getList().size()!=pageSize) {
                    refresh_layout.setEnableLoadMore(false);
                    if(recyclerview!=null){
                        if(foot!=null){
                            recyclerview.removeFooterView(foot);
                            recyclerview.addFooterView(foot);
                        }
                    }
                 }
                list.addAll(bean.getData().getList());
                // Recomputed after each append, so the header label's gate follows the current row
                // count.
                if (list != null && list.size() > 0) {
                    isListNum = true;
                } else {
                    isListNum = false;
                }
                recyclerview.getAdapter().notifyDataSetChanged();

                // The label is shown whenever rows exist; with none, it and the footer are
                // removed.
                if (list != null && list.size() != 0) {
                    if (list != null || list.size() > 0) {
                        if (tv_administration != null) {
                            tv_administration.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (tv_administration != null) {
                        tv_administration.setVisibility(View.GONE);
                    }
                    if (recyclerview != null) {
                        if (foot != null) {
                            recyclerview.removeFooterView(foot);
                        }
                    }
                }

                // The row count is passed here so the blank view can show or hide itself for the
                // current list.
                BlankViewDisplay.setBlank(list.size(), true, blankLayout, onClickRetry, R.mipmap.my_shop_nodata, "小店什么都没有哦~");
            }
        } else if (tag.equals("https://api.shop.example/api/portal/na/member/shop/coupon/publishStatus?publishStatus=0&couponIds=")) {
            // Removing selected coupons reloads from page 1 on success, which also rebuilds the
            // header count.
            if (code > 0) {
                showButtomToast(object.getString("message"));
            } else {
                if (refresh_layout != null) {
                    refresh_layout.autoRefresh(); // 自动刷新
                }
            }
        } else if (tag.equals("https://api.shop.example/api/portal/na/member/shop/coupon/publishStatus/all?publishStatus=0&type=0&memberShopId=")) {
            if (code > 0) {
                showButtomToast(object.getString("message"));
            } else {
                // Removing all coupons puts the views and adapter back in non-edit mode and hides
                // the label; the reload that follows shows it again if any rows come back.
                tv_administration.setText("管理");
                tv_add.setVisibility(View.VISIBLE);
                ll_bottom_delete.setVisibility(View.GONE);
                if (tv_administration != null) {
                    tv_administration.setVisibility(View.GONE);
                }
                if (mAdapter != null) {
                    mAdapter.changeEdit(false);
                }

                if (refresh_layout != null) {
                    refresh_layout.autoRefresh(); // 自动刷新
                }
            }
        }
    }

    /**
     * Retry action for the blank view; it reloads from page 1 in the same way as pull-to-refresh.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (refresh_layout != null) {
                refresh_layout.autoRefresh(); // 自动刷新
            }
        }
    };

    private void loadTopData(MyShopBack bean) {
        if (bean == null && ll_top_buju != null) {
            ll_top_buju.setVisibility(View.GONE);
        }
        // shareInfo and memberShop are only replaced when the reply carries them, so earlier
        // values survive a reply without them.
        if (bean.getData() != null && bean.getData().shareInfo != null) {
            shareInfo = bean.getData().shareInfo;
        }
        // The header is shown only when the reply names a member shop; the avatar is loaded only
        // when its URL is non-empty, so an empty one leaves the image view unchanged.
        if (bean.getData() != null && bean.getData().getMemberShop() != null) {
            memberShop = bean.getData().getMemberShop();
            if (ll_top_buju != null) {
                ll_top_buju.setVisibility(View.VISIBLE);
                if (!UtilsToolApproach.isEmpty(bean.getData().getMemberShop().getAvatar())) {
                    iconfromNetwork(iv_head, bean.getData().getMemberShop().getAvatar());
                }
                tv_name.setText(bean.getData().getMemberShop().getName());

                // The count comes from the reply's coupon count, not from the number of loaded
                // rows.
                tv_count.setText("全部在售商品 " + bean.getData().getCouponCount() + "件");
            }
        } else {
            if (ll_top_buju != null) {
                ll_top_buju.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void addShareBotton(MyShopBack.DataBean.ListBean.ShareInfo shareInfo) {
        if (CheckNetInfo.isNetConnect(context)) {
            if (shareInfo != null && !UtilsToolApproach.isEmpty(shareInfo.link)) {
                final ShareEntity entity = new ShareEntity(shareInfo.title, shareInfo.resume);
                // The current user's id is appended directly to the coupon's share link, with no
                // separator added.
                entity.setUrl(shareInfo.link+MyApp.sUserObject.id);
                entity.setImgUrl(shareInfo.picture);
                ShareUtil.showShareDialog(MyShopActivity.this,entity,20112);
            }
        } else {
            showButtomToast("无网络连接");
        }
    }

    /**
     * Grayscale filter created on first use by clickImageBlackWhite and then shared by every
     * holder.
     */
    ColorMatrixColorFilter mGrayColorFilter;

    /**
     * Caches the row views; ll_cash_buju and tv_cash_price are null-checked during binding, since
     * findViewById returns null when the inflated layout lacks those ids.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_desr;
        TextView share_price;
        TextView guanl_price;
        TextView tv_time;
        TextView tv_buy;

        LinearLayout ll_cash_buju;
        TextView tv_cash_price;

        FrameLayout ll_share;

        CheckBox checkBox;

        LinearLayout ll_checkBox;

        Holder(View root) {
            super(root);
            iv_pic = (ImageView) root.findViewById(R.id.iv_pic);
            tv_name = (TextView) root.findViewById(R.id.tv_name);
            tv_desr = (TextView) root.findViewById(R.id.tv_desr);
            share_price = (TextView) root.findViewById(R.id.share_price);
            guanl_price = (TextView) root.findViewById(R.id.guanl_price);
            tv_time = (TextView) root.findViewById(R.id.tv_time);
            tv_buy = (TextView) root.findViewById(R.id.tv_buy);

            ll_cash_buju = root.findViewById(R.id.ll_cash_buju);
            tv_cash_price = root.findViewById(R.id.tv_cash_price);

            ll_share = root.findViewById(R.id.ll_share);

            checkBox = (CheckBox) root.findViewById(R.id.checkBox);
            ll_checkBox = (LinearLayout) root.findViewById(R.id.ll_checkBox);

        }
    }

    /**
     * Binds coupon rows in two layouts and reports check changes back through the
     * MyShopDeleteAllChoose callback. getItemViewType and onBindViewHolder index list by the
     * position they receive, while the click handlers use the holder's adapter position minus one.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {
        private Context context;
        private List<MyShopBack.DataBean.ListBean> list;
        private MyShopShareHelper mhelper;
        MyShopDeleteAllChoose mMyShopDeleteAllChoose;
        protected boolean isEdit = false;
        protected boolean isAllChoose = false;

        /**
         * data is kept by reference, so rows the activity adds or clears are what this adapter
         * shows after a notify.
         */
        public Adapter(Context context, List<MyShopBack.DataBean.ListBean> data, MyShopShareHelper shareHelper,boolean isEdit,MyShopDeleteAllChoose mMyShopDeleteAllChoose) {
            this.context = context;
            list = data;
            this.mhelper = shareHelper;
            this.isEdit = isEdit;
            this.mMyShopDeleteAllChoose=mMyShopDeleteAllChoose;
        }

        /**
         * Takes effect only on the next bind, which is why every caller follows it with
         * notifyDataSetChanged.
         */
        public void changeEdit(boolean isEdit) {
            this.isEdit = isEdit;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 1 inflates the cash layout; every other type, product or otherwise, gets the
            // product layout.
            if (viewType == 1) {
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_myshop_cash, parent, false));
            } else {
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_myshop_prouct, parent, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the exact type "cash" maps to 1; other types, including null, map to 2.
            if ("cash".equals(list.get(position).getType())) {
                return 1;
            } else {
                return 2;
            }
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Every branch below sets text, colour, background and filter explicitly, so a
            // recycled holder keeps nothing from the row it showed before.
            final MyShopBack.DataBean.ListBean bean = list.get(position);

            holder.tv_name.setText(bean.getCouponName());

            // Product rows with enableSku equal to 1 show the range commission text as given; all
            // other rows show the numeric commission through getPriceTwoPo, and only when it is
            // above 0.
            if ("product".equals(bean.getType())) {
                if (bean.getEnableSku() != null && bean.getEnableSku() == 1) {
                    if (UtilsToolApproach.isEmpty(bean.getRangeShareCommission())) {
                        holder.share_price.setVisibility(View.GONE);
                    } else {
                        holder.share_price.setVisibility(View.VISIBLE);
                        holder.share_price.setText("分享赚" + bean.getRangeShareCommission() + "元");
                    }
                } else {
                    if (bean.getShareCommission() > 0) {
                        holder.share_price.setVisibility(View.VISIBLE);
                        holder.share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(bean.getShareCommission())) + "元");
                    } else {
                        holder.share_price.setVisibility(View.GONE);
                    }
                }
            } else {
                if (bean.getShareCommission() > 0) {
                    holder.share_price.setVisibility(View.VISIBLE);
                    holder.share_price.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(bean.getShareCommission())) + "元");
                } else {
                    holder.share_price.setVisibility(View.GONE);
                }
            }

            // The related-order commission is hidden when it is empty or not above 0; a non-empty
            // value that is not a number would make parseDouble throw.
            if (UtilsToolApproach.isEmpty(bean.getFutureCommission()) || (Double.parseDouble(bean.getFutureCommission()) <= 0)) {
                holder.guanl_price.setVisibility(View.GONE);
            } else {
                holder.guanl_price.setVisibility(View.VISIBLE);
                holder.guanl_price.setText("关联订单约赚" + UtilsToolApproach.getEffectivePrice(bean.getFutureCommission()) + "%");
            }

            // A period is shown only when both start and end are present; otherwise the text is
            // cleared.
            if (!UtilsToolApproach.isEmpty(bean.getStartTime()) && !UtilsToolApproach.isEmpty(bean.getEndTime())) {
                holder.tv_time.setText("有效期：" + UtilsToolApproach.stampToDate(bean.getStartTime()) + "~" + UtilsToolApproach.stampToDate(bean.getEndTime()));
            } else {
                holder.tv_time.setText("");
            }
            if ("cash".equals(bean.getType())) {
                // A row counts as unavailable when status is 2, storage is 0 or below, isDelete is
                // 1 or publishStatus is 0; the same test gates both click handlers below.
                if (bean.getStatus() == 2 || bean.getStorage() <= 0 || bean.getIsDelete() == 1 || bean.getPublishStatus() == 0) {
                    if (holder.tv_cash_price != null) {
                        holder.tv_cash_price.setText(Html.fromHtml("<font color='#999999'><big><big>" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getFaceValue())) + "</big></big></font><font color='#999999'>元</font> <font color='#999999'><br>现金券</br></font>"));
                    }

                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_999999));

                    holder.tv_desr.setText(Html.fromHtml("<font color='#999999'>收益：</font><font color='#999999'><big><big>¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getProfit())) + "</big></big></font>"));

                    holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.share_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac2));
                    holder.guanl_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac2));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    if (holder.ll_cash_buju != null) {
                        holder.ll_cash_buju.setBackgroundResource(R.mipmap.ticket_cash_bac_nor);
                    }
                    // Unavailable cash rows are grayed, including their picture, through the
                    // shared saturation filter.
                    clickImageBlackWhite(holder.iv_pic);
                } else {
                    if (holder.tv_cash_price != null) {
                        holder.tv_cash_price.setText(Html.fromHtml("<font color='#FF2A2A'><big><big>" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getFaceValue())) + "</big></big></font>元 <font color='#FF2A2A'><br>现金券</br></font>"));
                    }
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_654906));

                    holder.tv_desr.setText(Html.fromHtml("<font color='#7B5E19'>收益：</font><font color='#7B5E19'><big><big>¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getProfit())) + "</big></big></font>"));

                    holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_785C17));
                    holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_785C17));
                    holder.share_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac1));
                    holder.guanl_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac1));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    if (holder.ll_cash_buju != null) {
                        holder.ll_cash_buju.setBackgroundResource(R.mipmap.ticket_cash_bac);
                    }
                    clickImageBlackWhiteNo(holder.iv_pic);
                }
            } else {
                // Only non-cash rows load a picture; an empty value clears it so a recycled holder
                // does not keep the previous image.
                if (!UtilsToolApproach.isEmpty(bean.getPics())) {
                    Global.displayImage(context, holder.iv_pic, bean.getPics());
                } else {
                    holder.iv_pic.setImageDrawable(null);
                }

                // Same unavailable test as for cash rows, using the gray styling and filter, but
                // without a cash background to swap.
                if (bean.getStatus() == 2 || bean.getStorage() <= 0 || bean.getIsDelete() == 1 || bean.getPublishStatus() == 0) {
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_999999));

                    holder.tv_desr.setText(Html.fromHtml("<font color='#999999'>收益：</font><font color='#999999'><big><big>¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getProfit())) + "</big></big></font>"));

                    holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                    holder.share_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac2));
                    holder.guanl_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac2));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    clickImageBlackWhite(holder.iv_pic);
                } else {
                    holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.color_333333));

                    holder.tv_desr.setText(Html.fromHtml("<font color='#666666'>收益：</font><font color='#F35C18'><big><big>¥" + UtilsToolApproach.getEffectivePrice(String.valueOf(bean.getProfit())) + "</big></big></font>"));

                    holder.share_price.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                    holder.guanl_price.setTextColor(ContextCompat.getColor(context, R.color.color_654906));
                    holder.share_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac3));
                    holder.guanl_price.setBackground(ContextCompat.getDrawable(context, R.drawable.ticket_center_bac3));
                    holder.tv_time.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                    clickImageBlackWhiteNo(holder.iv_pic);
                }
            }

            // The listener reads the holder's position at click time, so it stays correct after
            // rows shift.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position 0 is the header view
                    if (holder.getAdapterPosition() - 1 < 0) {
                        return;
                    }
                    // Taps on unavailable rows are ignored.
                    if (list.get(holder.getAdapterPosition() - 1).getStatus() == 2 || list.get(holder.getAdapterPosition() - 1).getStorage() <= 0 || list.get(holder.getAdapterPosition() - 1).getIsDelete() == 1 || list.get(holder.getAdapterPosition() - 1).getPublishStatus() == 0) {
                        return;
                    } else {
                        // The row's share info is wrapped once and passed to both the cash and
                        // product detail screens.
                        Seller.CouponShareObject object=new Seller.CouponShareObject(list.get(holder.getAdapterPosition() - 1).getShareInfo());
                        if (list.get(holder.getAdapterPosition() - 1).getType().equals("cash")) {
                            CashCouponActivity_.intent(context).extra("id", list.get(holder.getAdapterPosition() - 1).getCouponId()).extra("sellerId", list.get(holder.getAdapterPosition() - 1).getSellerId()).extra("sellerName", list.get(holder.getAdapterPosition() - 1).getSellerName()).extra("shareInfo", object).extra("sharerId", MyApp.sUserObject.id).extra("sharerType", 0).extra("fromSharerType", "personshop").start();
                        } else if (list.get(holder.getAdapterPosition() - 1).getType().equals("product")) {
                            ProductCouponActivity_.intent(context).extra("id", list.get(holder.getAdapterPosition() - 1).getCouponId()).extra("sellerId", list.get(holder.getAdapterPosition() - 1).getSellerId()).extra("sellerName", list.get(holder.getAdapterPosition() - 1).getSellerName()).extra("shareInfo", object).extra("sharerId", MyApp.sUserObject.id).extra("sharerType", 0).extra("fromSharerType", "personshop").start();
                        } else {
                            // Any type other than cash or product opens this screen, which
                            // receives only the coupon id and sharer extras.
                            RepeatPurchaseActivity_.intent(context).extra("id", list.get(holder.getAdapterPosition() - 1).getCouponId()).extra("sharerId", MyApp.sUserObject.id).extra("sharerType", 0).extra("fromSharerType", "personshop").start();
                        }
                    }
                }
            });

            // Sharing a row needs the helper, an available row and non-null share info; any
            // missing piece makes the tap do nothing.
            holder.ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mhelper != null) {
                        if (holder.getAdapterPosition() - 1 < 0) {
                            return;
                        }
                        if (list.get(holder.getAdapterPosition() - 1).getStatus() == 2 || list.get(holder.getAdapterPosition() - 1).getStorage() <= 0 || list.get(holder.getAdapterPosition() - 1).getIsDelete() == 1 || list.get(holder.getAdapterPosition() - 1).getPublishStatus() == 0) {
                            return;
                        } else {
                            if (list.get(holder.getAdapterPosition() - 1).getShareInfo()!=null){
                                mhelper.addShareBotton(list.get(holder.getAdapterPosition() - 1).getShareInfo());
                            }
                        }
                    }
                }
            });

            // Outside edit mode the checkbox is hidden, but each row's check flag is left as it
            // is.
            if (isEdit) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (bean.isCheck()) {
                    holder.checkBox.setChecked(true);
                } else {
                    // While select-all is on, binding also sets the row's flag, so rows appended
                    // by load-more are checked as they appear.
                    if (isAllChoose) {
                        holder.checkBox.setChecked(true);
                        bean.setCheck(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }

                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // Tapping the area around the checkbox flips both the checkbox and the row flag, then
            // reports the whole list so the activity can update select-all.
            holder.ll_checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() - 1 < 0) {
                        return;
                    }
                    // Unchecking reports false, which clears select-all at once; checking reports
                    // true, which makes the activity rescan every loaded row.
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                        list.get(holder.getAdapterPosition() - 1).setCheck(false);
                        if (mMyShopDeleteAllChoose!=null){
                            mMyShopDeleteAllChoose.addShopBotton(list,false);
                        }
                    } else {
                        list.get(holder.getAdapterPosition() - 1).setCheck(true);
                        if (mMyShopDeleteAllChoose!=null){
                            mMyShopDeleteAllChoose.addShopBotton(list,true);
                        }
                        holder.checkBox.setChecked(true);
                    }
                }
            });

            // Follows the same steps as the ll_checkBox handler for taps on the checkbox itself.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() - 1 < 0) {
                        return;
                    }
                    if (holder.checkBox.isChecked()) {
                        holder.checkBox.setChecked(false);
                        list.get(holder.getAdapterPosition() - 1).setCheck(false);
                        if (mMyShopDeleteAllChoose!=null){
                            mMyShopDeleteAllChoose.addShopBotton(list,false);
                        }
                    } else {
                        list.get(holder.getAdapterPosition() - 1).setCheck(true);
                        if (mMyShopDeleteAllChoose!=null){
                            mMyShopDeleteAllChoose.addShopBotton(list,true);
                        }
                            holder.checkBox.setChecked(true);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The header is not counted here.
            return list.size();
        }

        /**
         * Read only when rows bind in edit mode; callers must notify to apply it.
         */
        public void setIsAllChoose(boolean isAllChoose) {
            this.isAllChoose = isAllChoose;
        }

        public void clickImageBlackWhite(ImageView imageView) {
            if (imageView == null) {
                return;
            }
            // The matrix with saturation 0 is built only once and reused for later rows.
            if (mGrayColorFilter == null) {
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);// 设置饱和度
                mGrayColorFilter = new ColorMatrixColorFilter(colorMatrix);
            }
            imageView.setColorFilter(mGrayColorFilter);
        }

        public void clickImageBlackWhiteNo(ImageView imageView) {
            if (imageView == null) {
                return;
            }
            // Clearing the filter restores colour on a holder that a grayed row used before.
            imageView.setColorFilter(null);
        }
    }

    @Override
    public void addShopBotton(List<MyShopBack.DataBean.ListBean> list, boolean isShow) {
        // A check turns select-all on only when every loaded row is checked and their number
        // equals TotalNumber; with a TotalNumber of 0 or less, it just clears the flag.
        if (isShow) {
            if (TotalNumber > 0) {
                List<String> listId= new ArrayList<>();
                // The first unchecked row clears the flag and returns at once, leaving checkBoxall
                // as it is.
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isCheck()) {
                        isALLChoose = false;
                        return;
                    }else {
                        listId.add("A");
                    }
                }
                // With a total of 20, checking all 15 loaded rows gives 15, not 20, so checkBoxall
                // stays unchecked; after the last 5 rows load and are checked, 20 equals 20 and
                // checkBoxall is checked.
                if(listId.size()==TotalNumber){
                    isALLChoose = true;
                    if (checkBoxall != null) {
                        checkBoxall.setChecked(true);
                    }
                }else {
                    isALLChoose = false;
                    if (checkBoxall != null) {
                        checkBoxall.setChecked(false);
                    }
                }
            } else {
                isALLChoose = false;
            }
        } else {
            // Any uncheck clears select-all and unchecks checkBoxall, so the next delete sends
            // only the checked ids.
            isALLChoose = false;
            if (checkBoxall != null) {
                checkBoxall.setChecked(false);
            }
        }
    }
}
