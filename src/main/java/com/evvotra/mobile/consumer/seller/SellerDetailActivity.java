/*
 * Shows one seller's page as a single RecyclerView of mixed rows, loads it from the seller-detail
 * endpoint, and handles follow, collect, cart, share and discount-pay actions. initView builds the
 * six-span grid, the adapter and the cart panel, and onResume then calls getData. Each reply is
 * handled in parseJson, which dispatches on the tag passed with the request. A successful detail
 * reply rebuilds viewList through loadUI, which then fires the collect-status and history
 * requests. viewList is shared by the adapter and the spacing decoration; detail is read by the
 * menu and the delegates; mView and mdetail keep a follow button between a callback and its reply
 * or the next onResume.
 */
package com.evvotra.mobile.consumer.seller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.CheckNetInfo;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.HomeSellerItemClickCallBack;
import com.evvotra.mobile.consumer.common.util.ShowDetailAttontionHelper;
import com.evvotra.mobile.consumer.common.util.ShowDetailDialogHelper;
import com.evvotra.mobile.consumer.common.util.ShowProgressDetailHelper;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.util.glideSetup.GlideLoader;
import com.evvotra.mobile.consumer.common.widget.HomeSellerTipsDialog;
import com.evvotra.mobile.consumer.common.widget.NewProgressDialog;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.common.widget.ShoppingCart;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ScrollState;
import com.evvotra.mobile.consumer.common.widget.sticky.StickyHeaders;
import com.evvotra.mobile.consumer.common.widget.sticky.StickyHeadersGridLayoutManager;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.AllTipsBack;
import com.evvotra.mobile.consumer.model.CircleDetails;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Product;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.model.ShareInfo;
import com.evvotra.mobile.consumer.model.ShoppingCartListBean;
import com.evvotra.mobile.consumer.product.ProductDetailActivity_;
import com.evvotra.mobile.consumer.product.ProductListActivity_;
import com.evvotra.mobile.consumer.product.ProductOrderActivity_;
import com.evvotra.mobile.consumer.product.delegate.ProductCardDelegate;
import com.evvotra.mobile.consumer.product.delegate.ProductDelegate;
import com.evvotra.mobile.consumer.seller.delegate.BaoKuanGoodsTips;
import com.evvotra.mobile.consumer.seller.delegate.SellerAddressDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerBtDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerCircleDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerHeaderDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerPercentDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerStDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerTitle2Delegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerTitleDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_seller_detail)
public class SellerDetailActivity extends BaseActivity implements ObservableScrollViewCallbacks, ShowDetailDialogHelper,
        ShowDetailAttontionHelper  {

    /**
     * When this holds the literal "SELLERDETAILACTIVITY", the next onResume copies mIsFollow into
     * the remembered seller detail and restyles the remembered follow button. It then resets the
     * value to "" so the update runs once for each time it is set.
     */
    public static String SELLERDETAILACTIVITY = "";
    public static int mIsFollow;

    @ViewById
    ObservableRecyclerView lv_content;

    @ViewById
    Toolbar1 toolbar_layout;

    public ArrayList<ItemView> viewList = new ArrayList<>();

    MyAdapter homeAdapter;

    /**
     * Seller whose page is shown. It goes into every seller-scoped request query and onto each
     * listed product, while the discount-pay screen is given detail.id instead.
     */
    @Extra
    long sellerId = 0;

    @ViewById
    LinearLayout root;

    @ViewById
    protected View blankLayout;

    /**
     * Retry handler given to the blank view; it reissues the same detail request.
     */
    View.OnClickListener onClickRetry = view -> getData();
    public boolean isExpand = false;

    private String apiTag = "";
    private ShareInfo shareInfo = null;
    private boolean hasCollect = false;
    private Seller.DetailObject detail = new Seller.DetailObject();
    private ShoppingCart shoppingCart;
    private NewProgressDialog progressDialog;
    private HomeSellerTipsDialog setTipsMess;
    private boolean isCardTips=false;
    private boolean isAboutMoney=false;
    /**
     * Callbacks that fetch the shared settings endpoint. The flags they set here decide in
     * parseJson whether the reply opens the profit web page or fills the tips dialog with card or
     * ordinary seller text.
     */
    private HomeSellerItemClickCallBack clickListener = new HomeSellerItemClickCallBack() {
        @Override
        public void clickItem(Seller seller) {
            // clickItem sets only isCardTips from the clicked seller; isAboutMoney keeps whatever
            // value the last justShow left.
            isCardTips=(seller.shopType==1);
            getNetwork("https://api.mall.example/api/portal/noa/settings/all",
                    "https://api.mall.example/api/portal/noa/settings/all");
        }

        @Override
        public void justShow(int i) {
            // justShow(0) takes the card flag from the loaded page's own shopType and forces the
            // dialog path. Any other argument picks the web-page path and leaves isCardTips
            // unchanged.
            if(i==0){
                isCardTips=(detail.shopType==1 ? true : false);
                isAboutMoney=false;
            }else{
                isAboutMoney=true;
            }
            getNetwork("https://api.mall.example/api/portal/noa/settings/all",
                    "https://api.mall.example/api/portal/noa/settings/all");
        }
    };

    private static final String TAG_SELLER_COLLECT = "TAG_SELLER_COLLECT";
    private static final String TAG_CART_LIST = "TAG_CART_LIST";

    private int selectedTab = 3;

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches set the same colour and background; only the label differs between
        // followed and not followed.
        if("SELLERDETAILACTIVITY".equals(SELLERDETAILACTIVITY)) {
            if(mView!=null&& mdetail!=null) {
                mdetail.isFollow = mIsFollow;
                if (mIsFollow == 1) {
                    mView.setText(" 进入 ");
                    mView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    mView.setBackgroundResource(R.drawable.attention_nearby2);
                } else {
                    mView.setText("+ 关注");
                    mView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    mView.setBackgroundResource(R.drawable.attention_nearby2);
                }
            }
            SELLERDETAILACTIVITY = "";
        }
        // The detail is requested on every resume, so returning from another screen refreshes the
        // whole page. This relies on initView having already set apiTag and created the adapter.
        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the newest one.
        setIntent(intent);
    }

    @AfterViews
    void initView() {
        activity=this;

        // When the base class reports a forced logout, setup stops before the adapter, dialogs and
        // cart are created.
        if (isForceOut()) {
            return;
        }
        progressDialog=new NewProgressDialog(this);
        // Tag for the detail call. getData appends the query to the URL but passes this bare value
        // as the tag, so parseJson can match the reply with equals.
        apiTag = "https://api.mall.example/api/portal/noa/seller/detail/";
        setTipsMess=new HomeSellerTipsDialog(this);
        // Six spans so that both half-width (3) and third-width (2) rows divide evenly; the lookup
        // returns 6 for every other type.
        StickyHeadersGridLayoutManager layoutManager = new StickyHeadersGridLayoutManager<>(SellerDetailActivity.this, 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view types are the indices of the delegates in the order they are added below
                if (homeAdapter.getItemViewType(position) == 2)
                    return 2;
                // Type 2 is SellerStDelegate, three per row; type 6 is SellerTabDelegate, two per
                // row.
                if(homeAdapter.getItemViewType(position) == 6){
                    return 3;
                }else {
                    return 6;
                }
            }
        });
        lv_content.setLayoutManager(layoutManager);
        lv_content.setScrollViewCallbacks(this);
        // Spacing is added only to product rows; see GridSpacingItemDecoration.
        lv_content.addItemDecoration(new GridSpacingItemDecoration());
        lv_content.setLayoutManager(layoutManager);

        // The adapter holds viewList itself, so loadUI refills that same list and only needs
        // notifyDataSetChanged.
        homeAdapter = new MyAdapter<>(this, viewList);
        // The order of these calls fixes the numeric view types used by the span lookup above;
        // inserting or moving a delegate shifts those numbers.
        homeAdapter.addItemViewDelegate(new SellerHeaderDelegate());
        homeAdapter.addItemViewDelegate(new SellerBtDelegate());
        homeAdapter.addItemViewDelegate(new SellerStDelegate());
        homeAdapter.addItemViewDelegate(new SellerAddressDelegate());
        homeAdapter.addItemViewDelegate(new SellerCircleDelegate(this));
        homeAdapter.addItemViewDelegate(new SellerPercentDelegate(this));
        homeAdapter.addItemViewDelegate(new SellerTabDelegate());
        homeAdapter.addItemViewDelegate(new ProductDelegate());
        homeAdapter.addItemViewDelegate(new ProductCardDelegate());
        homeAdapter.addItemViewDelegate(new SellerViewAllProductDelegate());
        homeAdapter.addItemViewDelegate(new SellerTitleDelegate());
        homeAdapter.addItemViewDelegate(new SellerTitle2Delegate());
        homeAdapter.addItemViewDelegate(new SellerDelegate(this));
        homeAdapter.addItemViewDelegate(new BaoKuanGoodsDelegate());
        lv_content.setAdapter(homeAdapter);

        // The spinner stays until the first reply reaches parseJson, which hides it for any tag.
        showLoading(this);

        // Cart panel whose callbacks turn quantity changes and clears into requests. Their replies
        // come back through parseJson to injectData or clearAll.
        shoppingCart = new ShoppingCart(this)
                .addListener(new ShoppingCart.ShoppingCartOptionCallBack() {
                    @Override
                    public void changeNum(String shoppingcartid, int num) {
                        Log.e("vae", "id = " + shoppingcartid + " |||| newNum = " + num);
                        changeShoppingCartNum(shoppingcartid, num);
                    }

                    @Override
                    public void deleteAll() {
                        clearShoppingCar();
                    }

                    @Override
                    public void settle() {
                        // Checkout opens the order screen for this seller only when a network
                        // connection is present; otherwise a toast is shown and nothing starts.
                        if (CheckNetInfo.isNetConnect(SellerDetailActivity.this)) {
                            ProductOrderActivity_.intent(SellerDetailActivity.this)
                                    .sellerId(sellerId)
                                    .start();
                        } else {
                            showButtomToast("无网络连接");
                        }
                    }
                })
                .create();
    }

    private void changeShoppingCartNum(String shoppingcartid, int num) {
        // The body is empty; the cart id and new quantity travel in the query string. The tag is
        // the URL without the query so parseJson can recognise the reply.
        StringEntity entity = new StringEntity("", "UTF-8");
        postNetwork("https://api.mall.example/api/portal/na/goods/cart/modify?cartId=" + shoppingcartid + "&num=" + num,
                entity, "https://api.mall.example/api/portal/na/goods/cart/modify");
    }

    private void clearShoppingCar() {
        StringEntity entity = new StringEntity("", "UTF-8");
        // Same pattern as quantity changes: empty body, seller id in the query, bare URL as the
        // tag.
        postNetwork("https://api.mall.example/api/portal/na/goods/cart/clear?sellerId=" + sellerId, entity,
                "https://api.mall.example/api/portal/na/goods/cart/clear");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items appear until detail carries a positive id. loadUI and the collect reply
        // call invalidateOptionsMenu, so this runs again with the loaded seller and the current
        // collect state.
        if (detail.id > 0) {
            getMenuInflater().inflate(R.menu.menu_seller_detail, menu);
            MenuItem action_collect = menu.findItem(R.id.action_collect);
            // The filled icon marks a collected seller; hasCollect is only set from server replies
            // in parseJson.
            if (hasCollect) {
                action_collect.setIcon(R.mipmap.jiaju_btn_guanzhu_sele);
            } else {
                action_collect.setIcon(R.mipmap.jiaju_btn_guanzhu);
            }
            menu.findItem(R.id.action_cart).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_collect) {
            doCollect();
            return true;
        } else if (id == R.id.action_share) {
            if (CheckNetInfo.isNetConnect(this)) {
                // Sharing happens only when the detail reply supplied share info with a non-empty
                // uri. Otherwise the tap does nothing but is still consumed.
                if (shareInfo != null && !shareInfo.uri.isEmpty()) {
                    ShareEntity shareEntity = new ShareEntity(shareInfo.title, shareInfo.desc);
                    shareEntity.setUrl(shareInfo.uri);
                    shareEntity.setImgUrl(shareInfo.imageUrl);
                    ShareUtil.showShareDialog(SellerDetailActivity.this, shareEntity, 20112);
                }
            }else{
                showButtomToast("无网络连接");
            }
            return true;
        } else if (id == R.id.action_cart) {
            // Logged-out users go to login. Logged-in users fetch this seller's cart, and the
            // TAG_CART_LIST reply both fills and opens the cart panel.
            if (hasLogin()) {
                showLoading(this);
                getNetwork("https://api.mall.example/api/portal/na/goods/cart?sellerId=" + sellerId, TAG_CART_LIST);
            } else {
                toLogin(false);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void getData() {
        // The query carries the seller id; the bare apiTag is the tag.
        getNetwork(apiTag + "?sellerId=" + sellerId, apiTag);
    }

    /**
     * Adapter that meets the sticky-header layout manager's interfaces. isStickyHeader is false
     * for every position, so no row is pinned and the setup and teardown hooks have nothing to do.
     */
    class MyAdapter<T> extends MultiItemTypeAdapter<T> implements StickyHeaders, StickyHeaders.ViewSetup {

        public MyAdapter(Context context, List<T> datas) {
            super(context, datas);
        }

        @Override
        public boolean isStickyHeader(int position) {
            return false;
        }

        @Override
        public void setupStickyHeaderView(View stickyHeader) {
        }

        @Override
        public void teardownStickyHeaderView(View stickyHeader) {
        }
    }

    /**
     * Scroll callbacks are registered in initView but react to nothing.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Single handler for every reply, dispatched by tag. A code above zero is treated as failure
     * and shows the server message or the blank view; zero or below is success. The parameter
     * apiTag shadows the field, so this.apiTag is needed to match the detail request.
     */
    @Override
    public void parseJson(int code, JSONObject rootObject, String apiTag, int cacheState, Object cacheData) throws JSONException {

        super.parseJson(code, rootObject, apiTag, cacheState, cacheData);

        hideLoading();

        if (apiTag.equals(this.apiTag)) {
            // The first argument is 0 on failure and 1 on success. Picture and text switch on
            // whether code equals NetworkImpl.CODE_NO_NETWORK; for example, that code gives the
            // no-network icon and message.
            BlankViewDisplay.setBlank(code > 0 ? 0 : 1, code!=NetworkImpl.CODE_NO_NETWORK, blankLayout, onClickRetry, code==NetworkImpl.CODE_NO_NETWORK ? (R.mipmap.ic_exception_no_network) : (R.mipmap.ic_exception_blank), code==NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂无商户数据..");
            // The list is hidden on failure and shown on success, opposite to the blank view.
            lv_content.setVisibility(code > 0 ? View.GONE : View.VISIBLE);
            if (code > 0)
                return;
            // getJSONObject throws JSONException when the key is absent, and that propagates out
            // of parseJson. The reply must therefore contain data, and data must contain detail
            // and shareInfo objects.
            JSONObject data = rootObject.getJSONObject("data");
            if (data != null) {
                detail = new Seller.DetailObject(data.getJSONObject("detail"));
                shareInfo = new ShareInfo(data.getJSONObject("shareInfo"));
                // contactPhone is refreshed from each successful detail reply.
                contactPhone=detail.contact_phone;
                if (this.detail != null) {
                    loadUI();
                }
            }
        } else if (apiTag.equals("https://api.mall.example/api/portal/na/seller/collect") || apiTag.equals(TAG_SELLER_COLLECT)) {//shoucang
            if (code > 0) {
                showButtomToast(rootObject.getString("message"));
            } else {
                JSONObject data = rootObject.getJSONObject("data");
                if (data != null) {
                    hasCollect = data.optInt("hasCollect", 0) == 1;
                    invalidateOptionsMenu();
                }
            }
        } else if (apiTag.equals(TAG_CART_LIST)) {
            if (code > 0) {
                showButtomToast(rootObject.getString("message"));
            } else {
                Gson gson = new Gson();
                // Gson maps the whole reply, then only its data part goes to the cart before the
                // panel is shown over root.
                ShoppingCartListBean bean = gson.fromJson(rootObject.toString(), ShoppingCartListBean.class);
                shoppingCart.injectData(bean.getData());
                shoppingCart.show(root);
            }
        } else if (apiTag.equals("https://api.mall.example/api/portal/na/goods/cart/modify")) {
            if (code > 0) {
                showButtomToast(rootObject.getString("message"));
            } else {
                Gson gson = new Gson();
                ShoppingCartListBean bean = gson.fromJson(rootObject.toString(), ShoppingCartListBean.class);
                // After a quantity change the cart is refreshed with the returned list but not
                // shown again.
                shoppingCart.injectData(bean.getData());
            }
        } else if (apiTag.equals("https://api.mall.example/api/portal/na/goods/cart/clear")) {
            if (code > 0) {
                showButtomToast(rootObject.getString("message"));
            } else {
                // Cart contents are emptied locally only after the server confirms the clear.
                shoppingCart.clearAll();
            }
        } else if (apiTag.equals("https://api.mall.example/api/portal/noa/settings/all")) {
            if (code > 0) {
                showButtomToast(rootObject.getString("message"));
            } else {
                Gson gson = new Gson();
                AllTipsBack bean = gson.fromJson(rootObject.toString(), AllTipsBack.class);
                // isAboutMoney, set by the click listener before the request, selects the profit
                // web page. Otherwise isCardTips picks the card or ordinary tip text and link for
                // the dialog.
                if(isAboutMoney){
                    WebActivity_.intent(SellerDetailActivity.this).url(bean.getData().getProfitLink()).title("赚钱秘籍").start();
                }else{
                    setTipsMess.setTipsMess(bean.getData().getTipTitle(),
                            isCardTips ? bean.getData().getSellerCardTip() : bean.getData().getSellerTip(),
                            isCardTips ? bean.getData().getSellerCardLink() : bean.getData().getSellerLink());
                    setTipsMess.show();
                }
            }
        }else if (apiTag.equals("https://api.mall.example/api/portal/na/circle/member/follow/")) {
            if (code > 0) {
                showButtomToast(rootObject.getString("message"));
            } else {
                // mView and mdetail are the button and detail stored by chickAttontionBotton. On
                // success the detail is marked as followed and the button label switches to the
                // enter text.
                if(mView!=null&& mdetail!=null) {
                    mdetail.isFollow = 1;
                    mView.setText(" 进入 ");
                    mView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    mView.setBackgroundResource(R.drawable.attention_nearby2);
                }
                showMiddleToast("关注成功!");
            }
        }
    }

    /**
     * Circle-details variant of the follow callbacks. Both of these overloads are empty, so only
     * the Seller.DetailObject overload sends a request.
     */
    @Override
    public void chickAttontionBotton(CircleDetails sellerDetailObjectCircle, TextView mView) {

    }

    @Override
    public void chickCancelAttontionBotton(CircleDetails sellerDetailObjectCircle, TextView mView) {

    }

    /**
     * Rebuilds the whole row list from detail in display order: header, bt, address, optional
     * circle, optional commission percent, the offers title, the offers block and, when present,
     * one product row holding all products.
     */
    private void loadUI() {
        // Called first so the menu reflects the newly loaded seller id.
        invalidateOptionsMenu();
        toolbar_layout.setText("");
        viewList.clear();
        viewList.add(new ItemView().data(ItemView_delegate.seller_header, 0,this.detail));
        viewList.add(new ItemView().data(ItemView_delegate.seller_bt, 0,this.detail));
        viewList.add(new ItemView().data(ItemView_delegate.seller_address, 0,this.detail));
        // The circle row appears when the seller has a circle with an id or at least one circle
        // member.
        if((detail.sellerCircle!=null&&detail.sellerCircle.id!=null)||(detail.sellerCircleMembers!=null&&detail.sellerCircleMembers.size()>0)) {
            viewList.add(new ItemView().data(ItemView_delegate.seller_circle, 0, this.detail));
        }
        // The commission row needs all three fields non-null, shopType and enableCommission
        // nonzero, and a non-empty commission list. For example, shopType 1, enableCommission 1
        // and one commission entry shows it, while enableCommission 0 hides it.
        if(detail.shopType!=null&&detail.shopType!=0&&detail.enableCommission!=null&&detail.enableCommission!=0&&detail.commission!=null&&detail.commission.size()>0) {
            viewList.add(new ItemView().data(ItemView_delegate.seller_percent, 0, this.detail));
        }
        viewList.add(new ItemView().data(ItemView_delegate.home_seller_title2, 0,"优惠信息"));
        // Discount, hot goods and coupons are bundled into one object so BaoKuanGoodsDelegate
        // renders them as a single row.
        BaoKuanGoodsTips baoKuanGoodsTips=new BaoKuanGoodsTips();
        baoKuanGoodsTips.setDiscount(detail.discount);
        baoKuanGoodsTips.setListInsides(detail.hotGoodsList);
        baoKuanGoodsTips.setListCoupons(detail.coupons);
        baoKuanGoodsTips.setSellerId(detail.id);
        baoKuanGoodsTips.setSellerName(detail.title);
        viewList.add(new ItemView().data(ItemView_delegate.baokuan_goods, 0, baoKuanGoodsTips));
        // productList must be non-null. Each product gets the activity's sellerId before all of
        // them go into one row.
        if (detail.productList.size() > 0) {
            List<Product> productList = new ArrayList<>();
            for (int i = 0; i < detail.productList.size(); i++) {
                Product p = detail.productList.get(i);
                p.setSellerId(sellerId);
                productList.add(p);
            }
            viewList.add(new ItemView().data(ItemView_delegate.product, 0, productList));
        }
        homeAdapter.notifyDataSetChanged();
        // Collect state and browsing history are requested only after a successful detail load,
        // and both do nothing when logged out.
        hasCollect();
        doHistory();
    }

    private void hasCollect() {
        if (hasLogin()) {
            getNetwork("https://api.mall.example/api/portal/na/seller/collect?sellerId=" + sellerId, "https://api.mall.example/api/portal/na/seller/collect");
        }
    }

    private void doCollect() {
        if (hasLogin()) {
            showLoading(this);
            // The POST carries no body; the reply's hasCollect value, not a local toggle, sets the
            // new state.
            postNetwork("https://api.mall.example/api/portal/na/seller/collect?sellerId=" + sellerId, null, TAG_SELLER_COLLECT);
        } else {
            toLogin(false);
        }
    }

    private void doHistory() {
        if (hasLogin()) {
            // The tag differs from the posted URL and no branch in parseJson matches it, so the
            // reply only reaches the base class and hideLoading.
            postNetwork("https://api.mall.example/api/portal/na/seller/history?sellerId=" + sellerId, null, "https://api.mall.example/api/portal/na/goods/history");
        }
    }

    /**
     * Delegate for seller_tab rows. convert binds nothing, so the row is just its inflated layout.
     */
    public class SellerTabDelegate implements ItemViewDelegate<ItemView<Seller.DetailObject>> {

        @Override
        public boolean isForViewType(ItemView item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.seller_tab);
        }

        @Override
        public void convert(ViewHolder holder, ItemView<Seller.DetailObject> productCardItemView, int position) {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_seller_detail_tab;
        }

    }

    /**
     * Row with a fixed label that opens the full product list for this seller.
     */
    public class SellerViewAllProductDelegate implements ItemViewDelegate<ItemView<Seller.DetailObject>> {

        @Override
        public boolean isForViewType(ItemView item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.seller_view_all_product);
        }

        @Override
        public void convert(ViewHolder holder, ItemView<Seller.DetailObject> productCardItemView, int position) {
            TextView tvAll = holder.getView(R.id.tvAll);
            tvAll.setText("全部商品");
            tvAll.setOnClickListener(view -> {
                ProductListActivity_.intent(SellerDetailActivity.this).sellerId(sellerId).start();
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_seller_detail_view_all_product;
        }

    }

    /**
     * Adds 12dp gaps around product rows only; other rows keep the default offsets from super.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for views not bound to
            // an adapter position. The position must also index viewList, so anything out of range
            // gets no offsets.
            if (position < 0 || position >= viewList.size()) {
                return;
            }
            ItemView currentViewItem = viewList.get(position);
            if (currentViewItem.itemView_delegate.equals(ItemView_delegate.product)) {
                int spanCount = 2;
                int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, view.getResources().getDisplayMetrics());

                int sp2 = spacing / 2;
                // Uses the item's own idx field, not the adapter position. At density 3, spacing
                // is 36px and sp2 is 18px: idx 0 gives left 36 and right 18, idx 1 gives left 18
                // and right 36, and both get 36 above and below.
                if (currentViewItem.idx % spanCount == 1) {
                    outRect.right = spacing;
                    outRect.left = sp2;
                } else {
                    outRect.left = spacing;
                    outRect.right = sp2;
                }
                outRect.top = spacing;
                outRect.bottom = spacing;
            }
        }
    }

    /**
     * Renders the offers block: a pay banner, a coupon strip and a hot-goods strip, with each
     * strip shown or hidden by its data.
     */
    public class BaoKuanGoodsDelegate implements ItemViewDelegate<ItemView<BaoKuanGoodsTips>> {

        @Override
        public boolean isForViewType(ItemView item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.baokuan_goods);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void convert(ViewHolder holder, ItemView<BaoKuanGoodsTips> item, int position) {
            ConstraintLayout cl_zhe_tips = holder.getView(R.id.cl_zhe_tips);
            TextView mTvBasic = holder.getView(R.id.tv_basic_discount);
            TextView mTvTips = holder.getView(R.id.tv_tips);
            TextView bought = holder.getView(R.id.bought);
            TextView tv_tiptitle = holder.getView(R.id.tv_tiptitle);
            ConstraintLayout cl_coupon_tips = holder.getView(R.id.cl_coupon_tips);
            LinearLayout llayout_coupons = holder.getView(R.id.coupons);
            ConstraintLayout cl_bao_tips = holder.getView(R.id.cl_bao_tips);
            FrameLayout fl_buju = holder.getView(R.id.fl_buju);
            LinearLayout llayout_goods = holder.getView(R.id.goods);
            BaoKuanGoodsTips baoKuanGoodsTips=item.data;
            cl_zhe_tips.setVisibility(View.VISIBLE);
            // shopType is read from the activity's detail, not from the item. With a discount
            // other than 10 and a shopType of null, 2 or 3, the banner shows the member discount
            // text built by getEffectivePrice. Any other shopType, or a discount of 10, shows the
            // plain pay text.
            if(baoKuanGoodsTips.discount!=10){
                if(detail.shopType!=null&&detail.shopType!=2&&detail.shopType!=3){
                    mTvBasic.setText("手机买单更便捷");
                    mTvTips.setText("买");
                    tv_tiptitle.setText("买单");
                }else{
                    tv_tiptitle.setText("优惠买单");
                    mTvTips.setText("折");
                    mTvBasic.setText(String.format("会员买单%s折", UtilsToolApproach.getEffectivePrice(String.valueOf(baoKuanGoodsTips.discount))));
                }
            }else{
                tv_tiptitle.setText("买单");
                mTvBasic.setText("手机买单更便捷");
                mTvTips.setText("买");
            }
            cl_coupon_tips.setVisibility(baoKuanGoodsTips.listCoupons.isEmpty() ? View.GONE : View.VISIBLE);
            llayout_coupons.setVisibility(baoKuanGoodsTips.listCoupons.isEmpty()?View.GONE:View.VISIBLE);
            // Holders are reused on rebind, so the child views added last time are removed first.
            // Without this, each rebind would append another copy of every coupon and good.
            if (llayout_coupons != null) {
                llayout_coupons.removeAllViews();
            }

            // listCoupons and listInsides must be non-null, since isEmpty and size are called on
            // them directly.
            for (int i = 0; i < baoKuanGoodsTips.listCoupons.size(); i++) {
                addCoupons(holder, baoKuanGoodsTips.listCoupons.get(i), llayout_coupons,baoKuanGoodsTips.sellerId,baoKuanGoodsTips.sellerName);
            }
            cl_bao_tips.setVisibility(baoKuanGoodsTips.listInsides.isEmpty() ? View.GONE : View.VISIBLE);
            fl_buju.setVisibility(baoKuanGoodsTips.listInsides.isEmpty()?View.GONE:View.VISIBLE);
            if (llayout_goods != null) {
                llayout_goods.removeAllViews();
            }
            for (int i = 0; i < baoKuanGoodsTips.listInsides.size(); i++) {
                addGoods(holder, baoKuanGoodsTips, i, llayout_goods);
            }
            // The pay button goes through opDiscountPay, which requires login.
            bought.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    opDiscountPay();
                }
            });
        }
        @SuppressLint("DefaultLocale")
        private void addGoods(ViewHolder holder, BaoKuanGoodsTips baoKuanGoodsTips, int i, LinearLayout llayout_goods) {
            // Inflated without a parent and inserted at index i, so goods keep list order. A click
            // opens the product detail for that entry's goodsId.
            View goods = LayoutInflater.from(holder.getContext()).inflate(R.layout.item_baokuan_goods, null);
            Global.displayImage(holder.getContext(),((RoundImageView) goods.findViewById(R.id.img)),baoKuanGoodsTips.listInsides.get(i).picture);
            ((TextView) goods.findViewById(R.id.name)).setText(baoKuanGoodsTips.listInsides.get(i).name);
            ((TextView) goods.findViewById(R.id.discount_price)).setText("¥"+UtilsToolApproach.getEffectivePrice(String.valueOf(baoKuanGoodsTips.listInsides.get(i).discountPrice)));
            goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProductDetailActivity_.intent(holder.getContext()).productId(baoKuanGoodsTips.listInsides.get(i).goodsId).start();
                }
            });
            llayout_goods.addView(goods, i);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.view_bao_kuan_goods_delegate;
        }
        /**
         * Builds one coupon card and appends it. coupons.type must be non-null: "cash" uses the
         * plain layout, and every other type uses the picture layout with an image loaded by
         * Glide.
         */
        private void addCoupons(ViewHolder holder, Seller.CouponObject coupons, LinearLayout llayout_coupons,long sellerId,String sellerName) {
            View item_coupons=null;
            if(coupons.type.equals("cash")){
                item_coupons = LayoutInflater.from(holder.getContext()).inflate(R.layout.item_seller_detail_coupons, null);
            }else{
                item_coupons = LayoutInflater.from(holder.getContext()).inflate(R.layout.item_seller_detail_couponspic, null);
                ImageView iv_pic=item_coupons.findViewById(R.id.iv_pic);
                GlideLoader.loadImage(SellerDetailActivity.this.context,coupons.picture,iv_pic);
            }
            TextView tvShare = item_coupons.findViewById(R.id.share_price);
            TextView tvGunal = item_coupons.findViewById(R.id.guanl_price);

            ((TextView) item_coupons.findViewById(R.id.name)).setText(coupons.name);
            TextView tvIntroduce = item_coupons.findViewById(R.id.introduce);
            // Cash coupons always show the threshold; for example, rule "weekend" and limitAmount
            // 100 give "weekend|满100元使用". Other types show only the rule and hide the line when
            // the rule is empty.
            if(coupons.type.equals("cash")){
                if(!UtilsToolApproach.isEmpty(coupons.rule)){
                    tvIntroduce.setVisibility(View.VISIBLE);
                    tvIntroduce.setText(coupons.rule+"|"+"满"+coupons.limitAmount+"元使用");
                }else{
                    tvIntroduce.setVisibility(View.VISIBLE);
                    tvIntroduce.setText("满"+coupons.limitAmount+"元使用");
                }
            }else{
                if(!UtilsToolApproach.isEmpty(coupons.rule)){
                    tvIntroduce.setVisibility(View.VISIBLE);
                    tvIntroduce.setText(coupons.rule);
                }else{
                    tvIntroduce.setVisibility(View.GONE);
                }
            }
            String price = Global.priceFormat(coupons.price.doubleValue(), false, false);
            ((TextView) item_coupons.findViewById(R.id.sold_count)).setText(String.format("已售：%s",coupons.saleCount));
            // Product coupons with enableSku 1 show the range string as given. Other product
            // coupons, and all other types, show shareCommission only when it is above zero,
            // formatted by getPriceTwoPo.
            if ("product".equals(coupons.type)) {
                if (coupons.enableSku!=null&&coupons.enableSku==1) {
                    if (UtilsToolApproach.isEmpty(coupons.rangeShareCommission)) {
                        tvShare.setVisibility(View.GONE);
                    } else {
                        tvShare.setVisibility(View.VISIBLE);
                        tvShare.setText("分享赚"+coupons.rangeShareCommission+"元");
                    }
                }else {
                    if(coupons.shareCommission>0){
                        tvShare.setVisibility(View.VISIBLE);
                        tvShare.setText("分享赚"+UtilsToolApproach.getPriceTwoPo(String.valueOf(coupons.shareCommission))+"元");
                    }else{
                        tvShare.setVisibility(View.GONE);
                    }
                }
            } else {
                if(coupons.shareCommission>0){
                    tvShare.setVisibility(View.VISIBLE);
                    tvShare.setText("分享赚"+UtilsToolApproach.getPriceTwoPo(String.valueOf(coupons.shareCommission))+"元");
                }else {
                    tvShare.setVisibility(View.GONE);
                }
            }
            // futureCommission is a string parsed with Double.parseDouble, so a non-empty
            // non-numeric value throws NumberFormatException. INVISIBLE keeps the line's space
            // when hidden, unlike GONE above.
            if (!UtilsToolApproach.isEmpty(coupons.futureCommission) && (Double.parseDouble(coupons.futureCommission)>0) ) {
                tvGunal.setVisibility(View.VISIBLE);
                tvGunal.setText("关联订单约赚"+UtilsToolApproach.getEffectivePrice(coupons.futureCommission)+"%");
            } else {
                tvGunal.setVisibility(View.INVISIBLE);
            }
            // Storage above zero picks the buying icon and orange button. Zero or less picks the
            // sold-out icon and gray button, and the click handler below ignores taps in that
            // case.
            if(coupons.storage.intValue()>0){
                ((ImageView) item_coupons.findViewById(R.id.iv_coupon)).setImageResource(R.mipmap.coupnd_buying);
                ((TextView) item_coupons.findViewById(R.id.share)).setBackgroundResource(R.drawable.orange_coupon);
            }else{
                ((ImageView) item_coupons.findViewById(R.id.iv_coupon)).setImageResource(R.mipmap.coupnd_sellout);
                ((TextView) item_coupons.findViewById(R.id.share)).setBackgroundResource(R.drawable.gray_coupon);
            }
            // A null formatted price, or one that parses to zero, shows "0元抢购"; otherwise the
            // formatted price string goes before 元抢购.
            if(price==null||Double.parseDouble(price) == 0){
                ((TextView) item_coupons.findViewById(R.id.share)).setText("0元"+"抢购");
            }else{
                ((TextView) item_coupons.findViewById(R.id.share)).setText(price+"元"+"抢购");
            }
            llayout_coupons.addView(item_coupons);
            item_coupons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(coupons.storage.intValue()>0){
                        // Cash and product coupons open their screens with the coupon id, seller
                        // id, seller name and the coupon's share object. Any other type opens the
                        // repeat-purchase screen with the id alone.
                        if (coupons.type.equals("cash")) {
                            CashCouponActivity_.intent(context).extra("id", coupons.id).extra("sellerId", sellerId).extra("sellerName", sellerName).extra("shareInfo", coupons.shareObject).start();
                        }else if (coupons.type.equals("product")) {
                            ProductCouponActivity_.intent(context).extra("id", coupons.id).extra("sellerId", sellerId).extra("sellerName", sellerName).extra("shareInfo", coupons.shareObject).start();
                        }else {
                            RepeatPurchaseActivity_.intent(context).extra("id", coupons.id).start();
                        }
                    }
                }
            });
        }
    }


    /**
     * Opens the seller order screen with detail.id and payFrom 1 when logged in; otherwise goes to
     * login.
     */
    void opDiscountPay() {
        if (hasLogin()) {
            Intent intent=new Intent(this, SellerOrder2Activity_.class);
            intent.putExtra("sellerId",detail.id);
            intent.putExtra("payFrom",1);
            startActivity(intent);
        } else {
            toLogin(false);
        }
    }
    /**
     * Set to this activity in initView.
     */
    SellerDetailActivity activity;
    /**
     * Remembers the follow button and its detail so onResume can restyle them when a follow state
     * comes back through the static fields.
     */
    @Override
    public void attontionBotton(Seller.DetailObject detailObject, TextView textView) {
        mView = textView;
        mdetail = detailObject;
    }
    private TextView mView;
    private Seller.DetailObject mdetail;
    /**
     * Stores the button and detail before sending, because the PUT reply in parseJson updates
     * them. detail.sellerCircle must be non-null: its id is appended to the URL, while the bare
     * URL serves as the tag.
     */
    @Override
    public void chickAttontionBotton(Seller.DetailObject sellerDetailObjectCircle, TextView
            mView) {
        this.mView =  mView;
        this.mdetail = sellerDetailObjectCircle;
        putNetwork("https://api.mall.example/api/portal/na/circle/member/follow/"+this.mdetail.sellerCircle.id
                 , null, "https://api.mall.example/api/portal/na/circle/member/follow/");
    }
    /**
     * Converts the tier lists with ShowProgressDetailHelper.dealData and shows the result in the
     * progress dialog, together with the discount, last rate and shop type.
     */
    @Override
    public void showIt(List<Double> minMoneyList, List<Double> maxMoneyList, List<Double> sRateList, List<Double>
            pRateList, double lastPRate, double saleAmount, double discount, Integer shopType) {
        progressDialog.injectData(ShowProgressDetailHelper.dealData(minMoneyList, maxMoneyList,sRateList,pRateList,lastPRate,saleAmount),discount,lastPRate,shopType,true);
        progressDialog.show();
    }
    private String contactPhone="";
}
