/*
 * Shows one seller's products, which are loaded in a fixed chain of requests. The seller detail is
 * fetched first; its success builds the header, the menu and the bottom bar, then requests the
 * collect state and the category list. The category response selects the first category and starts
 * a pull-to-refresh, which loads page 1 of that category's products five at a time. Every response
 * comes back through parseJson, which branches on the tag constant given to getNetwork or
 * postNetwork. Tapping a product fetches its SKU detail into a popup, and the cart overlay's edits
 * are posted back and re-injected from each response.
 */
package com.evvotra.mobile.consumer.product;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.evvotra.mobile.consumer.common.widget.BabyPopWindow;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.common.widget.ShoppingCart;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.model.Product;
import com.evvotra.mobile.consumer.model.ProductCat;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.model.ShareInfo;
import com.evvotra.mobile.consumer.model.ShoppingCartListBean;
import com.evvotra.mobile.consumer.product.adapter.ProductListNewAdapter;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.quickAdapter.easyRegularAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司仪、商家 产品
 */
@EActivity(R.layout.activity_product_list)
public class ProductListActivity extends BaseActivity {

    private static final String SELLER_DETAIL_URL = "https://shop.example/api/portal/noa/seller/detail/";
    private static final String PRODUCT_URL = "https://shop.example/api/portal/noa/goods";
    private static final String PRODUCT_CAT_URL = "https://shop.example/api/portal/noa/goods/category";
    private static final String PRODUCT_SKU_URL = "https://shop.example/api/portal/noa/goods/detail/";
    private static final String SELLER_COLLECT_URL = "https://shop.example/api/portal/na/seller/collect";
    private static final String CART_URL = "https://shop.example/api/portal/na/goods/cart";
    private static final String CART_MODIFY_URL = "https://shop.example/api/portal/na/goods/cart/modify";
    private static final String CLEAR_URL = "https://shop.example/api/portal/na/goods/cart/clear";
    /**
     * Tag for the collect POST. Its response uses the same parseJson branch as the collect-state
     * GET, so both refresh hasCollect.
     */
    private static final String TAG_SELLER_COLLECT = "TAG_SELLER_COLLECT";

    @ViewById
    protected RecyclerView listView;

    @ViewById
    LinearLayout content, all_choice_layout, empty_view;

    @ViewById
    ListView listView1;

    @ViewById
    FrameLayout llCart, mainWindow;

    @ViewById
    SmartRefreshLayout refresh_layout;

    @ViewById
    LinearLayout opLayout;

    @ViewById
    TextView opCart, opBuy;

    @ViewById
    protected View blankLayout;

    @ViewById
    Toolbar1 toolbar_layout;

    @ViewById
    ImageView icon;

    @ViewById
    TextView message;

    /**
     * Seller whose detail, categories, products and cart are requested. It stays 0 if the
     * launching intent sets no extra.
     */
    @Extra
    long sellerId = 0;

    /**
     * 1-based product page. Load-more raises it before the request, and a failed load-more lowers
     * it again so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Pixel side of each square thumbnail in the multi-image grid. It is computed once in initView
     * and applied in withBindHolder.
     */
    private int mPxImageWidth;

    private ProductCatAdapter cat_adapter;

    private ShoppingCart shoppingCart;

    /**
     * Rebuilt lazily by initPopCart. Setting it to null when a SKU detail arrives forces the next
     * popup to use that detail.
     */
    private BabyPopWindow popWindow = null;
    /**
     * Category sent with every product request. The first category of the category response sets
     * it, and so does each tap in the category list.
     */
    private long categoryId = 0;

    /**
     * Starts empty, so detail.id stays at its default until the seller detail response replaces
     * this object. The options menu checks that id.
     */
    private Seller.DetailObject detail = new Seller.DetailObject();

    /**
     * True when the seller's shopType is 1. It hides the cart button, changes the sales label and
     * passes order type 1 to the SKU popup.
     */
    private boolean isCardSeller = false;

    private List<ProductCat> categoryList = new ArrayList<>();

    private Product.DetailObject productDetail = new Product.DetailObject();
    private boolean hasCollect = false;

    private String contactPhone = "";

    /**
     * Backing list of the product RecyclerView adapter. A page-1 response clears it, and later
     * pages append to it.
     */
    private List<Product> goodsList = new ArrayList<>();

    /**
     * Retry from the blank view reloads only the current page and category, not the seller detail.
     */
    View.OnClickListener onClickRetry = view -> loadData();

    @Click
    void btnRetry() {
        // Restarts the whole chain from the seller detail, because categories and products are
        // only requested after it succeeds.
        showLoading(this);
        getData();
    }

    @Click
    void llKefu() {
        // contactPhone comes from the seller detail. Taps before it arrives, or when the seller has no
        // phone, do nothing.
        if (!contactPhone.isEmpty()) {
            Global.callTel(this, contactPhone);
        }
    }

    @Click
    void opCart() {
        //订阅
        showSubscribe(detail.subscribe_content, detail.id);
    }

    @Click
    void opBuy() {
        // Uses detail.id, so it targets the seller from the last successful detail response.
        SellerOrder2Activity_.intent(this).sellerId(detail.id).start();
    }

    @Click
    void llSeller() {
        SellerDetailActivity_.intent(this).sellerId(detail.id).start();
    }

    @Click
    void llCart() {
        // Without a login the cart list is not requested and the login screen opens instead.
        if (hasLogin()) {
            showLoading(this);
            // The TAG_CART_LIST tag keeps this GET apart from the add-to-cart POST, which uses
            // CART_URL as its tag and only shows a toast.
            getNetwork(CART_URL + "?sellerId=" + sellerId, TAG_CART_LIST);
        } else {
            toLogin(false);
        }
    }

    private static final String TAG_CART_LIST = "TAG_CART_LIST";

    @AfterViews
    void initView() {
        // If isForceOut returns true, nothing is set up or loaded.
        if (isForceOut()) return;
        opCart.setText("预约有礼");
        opBuy.setText("去支付");
        // Subtracts a fixed 202 dp from the screen width. The rest is converted to pixels and
        // split into three columns. For example, 360 dp leaves 158 dp, and at a factor of 2 that
        // is 316 px, or 105 px per thumbnail.
        mPxImageWidth = MyApp.sWidthDp - 100 - 62 - 34 - 6;
        mPxImageWidth = Global.dpToPx(mPxImageWidth) / 3;
        // Each cart overlay callback turns into a network call or a screen change. The modify and
        // clear responses return to parseJson and update this same overlay.
        shoppingCart = new ShoppingCart(this)
                .addListener(new ShoppingCart.ShoppingCartOptionCallBack() {
                    @Override
                    public void changeNum(String cartId, int newNum) {
                        Log.e("vae", "id = " + cartId + " |||| newNum = " + newNum);
                        changeShoppingCartNum(cartId, newNum);
                    }

                    @Override
                    public void deleteAll() {
                        clearShoppingCar();
                    }

                    @Override
                    public void settle() {
                        // Opens the order screen with only the seller, with no goods or product
                        // id, unlike the popup's buy path.
                        ProductOrderActivity_.intent(ProductListActivity.this).sellerId(sellerId).start();
                    }
                }).create();
        // Listeners and adapters must be in place before getData, because the category response
        // calls autoRefresh on refresh_layout.
        initGoodsListView();
        showLoading(this);
        getData();
    }

    private void changeShoppingCartNum(String cartId, int num) {
        // The modify and clear endpoints take their arguments in the query string, so the POST
        // body is an empty string.
        StringEntity entity = new StringEntity("", "UTF-8");
        postNetwork(CART_MODIFY_URL + "?cartId=" + cartId + "&num=" + num, entity, CART_MODIFY_URL_POST);
    }

    private void clearShoppingCar() {
        StringEntity entity = new StringEntity("", "UTF-8");
        postNetwork(CLEAR_URL + "?sellerId=" + sellerId, entity, CLEAR_URL_POST);
    }

    /**
     * These aliases equal the endpoint constants, so the matching parseJson branches compare
     * against CART_MODIFY_URL and CLEAR_URL.
     */
    private static final String CART_MODIFY_URL_POST = CART_MODIFY_URL;
    private static final String CLEAR_URL_POST = CLEAR_URL;

    private void initGoodsListView() {

        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before loadData reads it. A failed response in parseJson
                // undoes this.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and re-enables load-more, which a short or
                // empty page may have turned off.
                page = 1;
                refresh_layout.setEnableLoadMore(true);
                loadData();
            }

        });

        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter holds the same goodsList instance, so parseJson only edits the list and
        // calls notifyDataSetChanged. A tap on an item loads its SKU detail and opens the popup.
        listView.setAdapter(new ProductListNewAdapter(
                this,
                sellerId,
                goodsList,
                new ProductListNewAdapter.ClickHelper() {
                    @Override
                    public void clickItem(final Product item) {
                        //增加商品点击接口
                        getProductDetail(item.id);
                    }
                }));

        cat_adapter = new ProductCatAdapter();
        listView1.setAdapter(cat_adapter);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps at most one category marked current. The loop clears the first marked one
                // it finds, and then the tapped one is marked.
                ProductCat productCat = categoryList.get(position);
                for (int j = 0; j < categoryList.size(); j++) {
                    ProductCat _productCat = categoryList.get(j);
                    if (_productCat.isCurrent) {
                        _productCat.isCurrent = false;
                        break;
                    }
                }
                productCat.isCurrent = true;
                cat_adapter.notifyDataSetChanged();

                categoryId = productCat.id;
                // autoRefresh ends in onRefresh, which resets to page 1 and loads the newly chosen
                // category.
                refresh_layout.autoRefresh();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu stays empty until the seller detail has set a positive id. loadUI and the
        // collect response call invalidateOptionsMenu so this runs again.
        if (detail.id > 0) {
            getMenuInflater().inflate(R.menu.menu_seller_detail, menu);

            MenuItem menuItem = menu.findItem(R.id.action_collect);
            if (hasCollect) {
                menuItem.setIcon(R.mipmap.jiaju_btn_guanzhu_sele);
            } else {
                menuItem.setIcon(R.mipmap.jiaju_btn_guanzhu);
            }

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_collect) {
            doCollect();
            return true;
        }

        if (id == R.id.action_share) {
            // Sharing needs a connection and a shareInfo with a non-empty uri. Without a uri the
            // tap does nothing.
            if (CheckNetInfo.isNetConnect(this)) {
                if (shareInfo != null && !shareInfo.uri.isEmpty()) {
                    ShareEntity shareEntity = new ShareEntity(shareInfo.title, shareInfo.desc);
                    shareEntity.setUrl(shareInfo.uri);
                    shareEntity.setImgUrl(shareInfo.imageUrl);

                    ShareUtil.showShareDialog(this, shareEntity, 20112);
                }

            } else {
                showButtomToast("无网络连接");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        // The second argument is the bare constant, not the full URL, so parseJson can match it
        // with equals.
        getNetwork(SELLER_DETAIL_URL + "?sellerId=" + sellerId, SELLER_DETAIL_URL);
    }

    /**
     * Switches the empty view between a no-network image and message and a generic no-data one.
     */
    private void resetTips(boolean isNoNetwork) {
        icon.setImageResource(isNoNetwork ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank);
        message.setText(isNoNetwork ? "咦？咋木有网了呢~" : "暂无数据..");
    }

    private ShareInfo shareInfo = null;

    @Override
    public void parseJson(int what, JSONObject jo, String url, int errorNo, Object object) throws JSONException {
        // A positive what marks a failed request. Zero or less is handled below as success, with
        // the response body in jo.
        super.parseJson(what, jo, url, errorNo, object);
        hideLoading();
        if (what > 0) {
            // Only a failed seller detail swaps the whole content area for the empty view.
            // Failures on any other request keep the page and show an error message.
            if (url.equals(SELLER_DETAIL_URL)) {
                empty_view.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                // 666: no network connection
                resetTips(what == NetworkImpl.CODE_NO_NETWORK);
            } else {
                // A failed product load must still end the refresh or load-more animation. For
                // load-more it also undoes the page increment.
                if (url.equals(PRODUCT_URL) && refresh_layout != null) {
                    if (page == 1) {
                        refresh_layout.finishRefresh();
                    } else {
                        page--;
                        refresh_layout.finishLoadMore();
                    }
                }
                showErrorMsg(what, jo);
            }

        } else {
            if (url.equals(SELLER_DETAIL_URL)) {
                empty_view.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                // getJSONObject throws JSONException when the key is missing, so the null check
                // below never sees a missing key.
                JSONObject jsonObject = jo.getJSONObject("data");

                if (jsonObject != null) {
                    detail = new Seller.DetailObject(jsonObject.getJSONObject("detail"));

                    JSONObject shareJson = jsonObject.getJSONObject("shareInfo");
                    shareInfo = new ShareInfo(shareJson);

                    // The phone is saved for the customer-service click, which ignores an empty
                    // value.
                    contactPhone = detail.contact_phone;
                    isCardSeller = detail.shopType == 1; //是否为司仪
                    // Hidden for shopType 1 sellers, so those pages never open the cart overlay.
                    llCart.setVisibility(isCardSeller ? View.GONE : View.VISIBLE);

                    // canSubscribe 1 shows the subscribe button beside the pay button and swaps
                    // the pay button's background to fit two buttons.
                    if (detail.canSubscribe == 1) {
                        opCart.setVisibility(View.VISIBLE);
                        opBuy.setBackgroundResource(R.drawable.op_right_primary_bg);
                    } else {
                        opCart.setVisibility(View.GONE);
                        opBuy.setBackgroundResource(R.drawable.op_right_full_bg);
                    }

                    // Continues the load chain with the menu, the title, the collect state and
                    // then the categories.
                    loadUI();
                }


            } else if (url.equals(PRODUCT_URL)) {
                // Ends whichever gesture started this load. Page 1 came from a refresh, a higher
                // page from load-more.
                if (page == 1) {
                    if (refresh_layout != null) refresh_layout.finishRefresh();
                } else if (refresh_layout != null) refresh_layout.finishLoadMore();

                if (page == 1) {
                    goodsList.clear();
                }
                // optJSONArray returns null when data is missing or not an array, and the else
                // branch treats that like an empty page.
                JSONArray array = jo.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        goodsList.add(new Product(array.optJSONObject(i)));
                    }
                    // Pages are requested with num=5, so fewer than five items means the last
                    // page. For example, page 2 with 3 items adds them and turns off load-more.
                    if (array.length() < 5) {
                        refresh_layout.setEnableLoadMore(false);
                    }
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }

                // Toggles the blank layout from the list size after merging, so an empty first
                // page shows it with a retry that calls loadData.
                BlankViewDisplay.setBlank(goodsList.size(), true, blankLayout,
                        onClickRetry, R.mipmap.ic_exception_blank, "暂无相关商品~");

                listView.getAdapter().notifyDataSetChanged();

            } else if (url.equals(PRODUCT_CAT_URL)) {
                // Categories are rebuilt from scratch. The first entry becomes current and sets
                // categoryId, and the product load starts even when the list is empty.
                categoryList.clear();
                JSONArray array = jo.optJSONArray("data");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        ProductCat productCat = new ProductCat(array.optJSONObject(i));
                        if (i == 0) {
                            productCat.isCurrent = true;
                            categoryId = productCat.id;
                        }
                        categoryList.add(productCat);
                    }
                    cat_adapter.notifyDataSetChanged();
                    listView1.setVisibility(View.VISIBLE);
                } else {
                    listView1.setVisibility(View.GONE);
                }
                // Starts the first product load through onRefresh. If no categories came back, it
                // uses whatever categoryId already holds.
                refresh_layout.autoRefresh();

            } else if (url.equals(PRODUCT_SKU_URL)) {
                JSONObject jsonObject = jo.getJSONObject("data");

                if (jsonObject != null) {
                    productDetail = new Product.DetailObject(jsonObject.getJSONObject("detail"));
                    // Drops the old popup so initPopCart builds a new one from this productDetail.
                    popWindow = null;

                    showSku();

                }

            } else if (url.equals(SELLER_COLLECT_URL) || url.equals(TAG_SELLER_COLLECT)) {
                JSONObject jsonObject = jo.getJSONObject("data");
                if (jsonObject != null) {
                    // A missing hasCollect counts as not collected. The menu is rebuilt to switch
                    // the collect icon.
                    hasCollect = jsonObject.optInt("hasCollect", 0) == 1;
                    ProductListActivity.this.invalidateOptionsMenu();
                }

            } else if (url.equals(CART_URL)) {
                showMiddleToast("已加入购物车");
            } else if (url.equals(TAG_CART_LIST)) {

                // Gson maps the whole response into the bean, and only its data part reaches the
                // overlay before it is shown over mainWindow.
                ShoppingCartListBean shoppingCartListBean = new Gson().fromJson(jo.toString(), ShoppingCartListBean.class);
                shoppingCart.injectData(shoppingCartListBean.getData());

                shoppingCart.show(mainWindow);

            } else if (url.equals(CART_MODIFY_URL)) {    // 数量变化

                // A quantity change re-injects the cart contents from the server's answer, so the
                // overlay shows the server's count rather than the local one.
                ShoppingCartListBean shoppingCartListBean = new Gson().fromJson(jo.toString(), ShoppingCartListBean.class);
                shoppingCart.injectData(shoppingCartListBean.getData());
            } else if (url.equals(CLEAR_URL)) {          //清空购物车
                // Clears the overlay only after the server reports success.
                shoppingCart.clearAll();
            }
        }
    }

    private void loadUI() {
        ProductListActivity.this.invalidateOptionsMenu();
        toolbar_layout.setText(detail.title);
        opLayout.setVisibility(View.VISIBLE);

        // Runs only for a logged-in user, so the icon otherwise stays in its not-collected state.
        hasCollect();

        loadCategory();
    }

    private void loadCategory() {
        getNetwork(PRODUCT_CAT_URL + "?sellerId=" + sellerId, PRODUCT_CAT_URL);
    }

    /**
     * Reads page and categoryId at call time, so callers set them first. Each request asks for
     * published goods, five per page.
     */
    public void loadData() {
        getNetwork(PRODUCT_URL + "?sellerId=" + sellerId + "&categoryId=" + categoryId + "&num=5"
                + "&page=" + page + "&publish=1", PRODUCT_URL);
    }


    /**
     * orderType is only applied when a new popup is built. A popup that already exists keeps the
     * order type and detail it was created with.
     */
    private void initPopCart(int orderType) {

        // The popup is built from the productDetail and order type current at that moment. It is
        // rebuilt each time a new SKU detail arrives.
        if (popWindow == null) {
            popWindow = new BabyPopWindow(this, productDetail,
                    productDetail.skuList, productDetail.skuPriceList, orderType);

            popWindow.setOnItemClickListener(new BabyPopWindow.OnItemClickListener() {

                @Override
                public void onUpdate(int current, String sku_before, int selectState) {

                }


                // The popup's confirm hides all_choice_layout, which showing the popup had made
                // visible.
                @Override
                public void onClickOKPop() {
                    setBackgroundBlack(all_choice_layout, 1);
                }

                @Override
                public void onToBuy(long goodsId, long productId, int itemNum) {
                    // Buying opens the order screen with the chosen goods, product and quantity,
                    // or sends the user to log in.
                    if (hasLogin()) {
                        ProductOrderActivity_.intent(ProductListActivity.this).
                                goodsId(goodsId).productId(productId)
                                .productNum(itemNum).sellerId(sellerId).start();
                    } else {
                        toLogin(false);
                    }

                }

                @Override
                public void onToCart(final long goodsId, final long productId, final int itemNum) {
                    if (hasLogin()) {
                        showLoading(ProductListActivity.this);
                        // Add-to-cart sends its values in the query string with no body. The
                        // response only triggers a toast, so an open cart overlay is not
                        // refreshed.
                        postNetwork(CART_URL + "?goodsId=" + goodsId + "&productId=" + productId +
                                        "&num=" + itemNum,
                                null, CART_URL);

                    } else {
                        toLogin(false);
                    }

                }

            });
        }

        // Runs on every show, whether or not the popup was just built.
        setBackgroundBlack(all_choice_layout, 0);

    }

    /**
     * Sets visibility from a code: 0 shows the view and 1 hides it. Any other value leaves it
     * unchanged.
     */
    public void setBackgroundBlack(View paramsView, int paramsInt) {

        switch (paramsInt) {
            case 0:
                paramsView.setVisibility(View.VISIBLE);
                break;
            case 1:
                paramsView.setVisibility(View.GONE);
                break;

        }

    }

    private void getProductDetail(long productId) {
        showLoading(this);
        // Uses the bare constant as its tag, so the SKU branch in parseJson opens the popup once
        // the detail arrives.
        getNetwork(PRODUCT_SKU_URL + "?goodsId=" + productId, PRODUCT_SKU_URL);

    }

    private void showSku() {
        // A shopType 1 seller gets order type 1, and any other seller gets 0.
        initPopCart(isCardSeller ? 1 : 0);
        popWindow.showAsDropDown(mainWindow);
    }

    private void hasCollect() {
        if (hasLogin()) {
            getNetwork(SELLER_COLLECT_URL + "?sellerId=" + sellerId, SELLER_COLLECT_URL);
        }

    }

    /**
     * Without a login it calls toLogin with no argument, unlike the cart paths, which pass false.
     */
    private void doCollect() {
        if (hasLogin()) {
            showLoading(this);
            postNetwork(SELLER_COLLECT_URL + "?sellerId=" + sellerId, null, TAG_SELLER_COLLECT);
        } else {
            toLogin();
        }

    }


    /**
     * Backed directly by categoryList, so notifyDataSetChanged is enough after the list or any
     * isCurrent flag changes.
     */
    public class ProductCatAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return categoryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CategoryViewHolder viewHolder = null;


            // Inflates item_product_cat only when there is no view to reuse. Reused views bring
            // their holder back through the view tag.
            if (convertView == null) {
                try {
                    viewHolder = new CategoryViewHolder();
                    convertView = LayoutInflater.from(ProductListActivity.this).inflate(R.layout.item_product_cat, null);
                    viewHolder.textView1 = (TextView) convertView.findViewById(R.id.textView1);

                    convertView.setTag(viewHolder);

                } catch (Exception e) {

                }

            } else {
                viewHolder = (CategoryViewHolder) convertView.getTag();
            }

            ProductCat productCat = categoryList.get(position);
            viewHolder.textView1.setText(productCat.name);


            // The current category gets the highlighted background with white text, and the others
            // get the normal background with black text. Every bind sets both, so reused rows
            // never keep old styling.
            if (productCat.isCurrent) {
                viewHolder.textView1.setBackgroundResource(R.drawable.product_category_bg);
                viewHolder.textView1.setTextColor(getResources().getColor(R.color.white));
            } else {
                viewHolder.textView1.setBackgroundResource(R.drawable.product_category_normal_bg);
                viewHolder.textView1.setTextColor(getResources().getColor(R.color.black));
            }
            return convertView;
        }
    }

    static class CategoryViewHolder {

        public TextView textView1;

    }


    /**
     * Caches the item_product_list views that withBindHolder fills for each product row.
     */
    static class ViewHolder {
        public TextView title;
        public TextView tvSales;
        public TextView tvBrief;
        public TextView textView3;
        public TextView textView4;
        public LinearLayout productItem;
        public RoundImageView imageSingle;

        public LinearLayout imagesLayout0;
        public LinearLayout imagesLayout1;
        public RoundImageView image0;
        public RoundImageView image1;
        public RoundImageView image2;
        public RoundImageView image3;
        public RoundImageView image4;
        public RoundImageView image5;

        public TextView tvDiscount;

        public ImageButton toCart;//购物车按钮

        public LinearLayout tvCard;
    }

    /**
     * The normal constructor looks up every row view. The header/footer constructor leaves the
     * holder fields null.
     */
    class MyHolder extends UltimateRecyclerviewViewHolder {

        ViewHolder holder = new ViewHolder();


        MyHolder(View itemView) {
            super(itemView);

            holder.title = (TextView) itemView.findViewById(R.id.title);
            holder.tvSales = (TextView) itemView.findViewById(R.id.tvSales);
            holder.tvBrief = (TextView) itemView.findViewById(R.id.tvBrief);
            holder.textView3 = (TextView) itemView.findViewById(R.id.textView3);
            holder.textView4 = (TextView) itemView.findViewById(R.id.textView4);
            // Strikes through the market price for as long as this holder lives, so binding does
            // not need to set it again.
            holder.textView4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            holder.productItem = (LinearLayout) itemView.findViewById(R.id.productItem);
            holder.imageSingle = (RoundImageView) itemView.findViewById(R.id.imageSingle);

            holder.imagesLayout0 = (LinearLayout) itemView.findViewById(R.id.imagesLayout0);
            holder.imagesLayout1 = (LinearLayout) itemView.findViewById(R.id.imagesLayout1);
            holder.image0 = (RoundImageView) itemView.findViewById(R.id.image0);
            holder.image1 = (RoundImageView) itemView.findViewById(R.id.image1);
            holder.image2 = (RoundImageView) itemView.findViewById(R.id.image2);

            holder.image3 = (RoundImageView) itemView.findViewById(R.id.image3);
            holder.image4 = (RoundImageView) itemView.findViewById(R.id.image4);
            holder.image5 = (RoundImageView) itemView.findViewById(R.id.image5);

            holder.tvCard = (LinearLayout) itemView.findViewById(R.id.tvCard);
            holder.toCart = (ImageButton) itemView.findViewById(R.id.toCart);
            holder.tvDiscount = (TextView) itemView.findViewById(R.id.tvDiscount);
        }

        // header/footer holder: no item views are bound
        MyHolder(View itemView, boolean isHeaderOrFooter) {
            super(itemView);
        }

    }

    /**
     * Shares goodsList with the activity, so rows follow the list that parseJson fills.
     */
    protected class MyAdapter
            extends easyRegularAdapter<Product, MyHolder> {

        MyAdapter() {
            super(ProductListActivity.this.goodsList);
        }

        @Override
        protected MyHolder newViewHolder(View view) {
            return new MyHolder(view);
        }

        @Override
        public MyHolder newHeaderHolder(View view) {
            return new MyHolder(view, true);
        }

        @Override
        public MyHolder newFooterHolder(View view) {
            return new MyHolder(view, true);
        }

        @Override
        protected int getNormalLayoutResId() {
            return R.layout.item_product_list;
        }

        @Override
        protected void withBindHolder(MyHolder myHolder, Product data, final int position) {

            ViewHolder holder = myHolder.holder;

            // Reads the row from goodsList by position rather than from the data argument.
            Product dataTmp = goodsList.get(position);
            holder.title.setText(dataTmp.name);
            holder.tvBrief.setText(dataTmp.brief);

            //价格
            String productPrice = Global.priceFormat(dataTmp.discountPrice);
            String productMarketPrice = Global.priceFormat(dataTmp.market_price);
            // Remembers the length of the bare price, where the unit suffix starts, before the
            // unit is appended.
            int productPriceLength = productPrice.length();
            if (!dataTmp.unit_name.isEmpty()) {
                productPrice = productPrice + "/" + dataTmp.unit_name;
                productMarketPrice = productMarketPrice + "/" + dataTmp.unit_name;
            }
            // Styles the first character of the price with the unit appearance.
            // EXCLUSIVE_INCLUSIVE lets text typed at the end of a span join it.
            SpannableString ssb = new SpannableString(productPrice);
            ssb.setSpan(new TextAppearanceSpan(ProductListActivity.this, R.style.tv_product_unit),
                    0, 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Covers the slash and the unit name. For example, a 6-character price with a
            // 2-character unit gives 9 characters, styled from 6 to 9.
            if (!dataTmp.unit_name.isEmpty())
                ssb.setSpan(new TextAppearanceSpan(ProductListActivity.this, R.style.tv_product_unit),
                        productPriceLength, productPriceLength + 1 + dataTmp.unit_name.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.textView3.setText(ssb, TextView.BufferType.SPANNABLE);
            holder.textView4.setText(productMarketPrice);

            //已销
            if (isCardSeller) {
                holder.tvSales.setText("已共享" + dataTmp.sale_count + "次");
            } else {
                holder.tvSales.setText("已销" + dataTmp.sale_count);
            }

            // Picks a layout from the picture count. 0 hides all image areas, 1 shows the single
            // image, 2 shows the first row, and 3 or more show both rows.
            if (dataTmp.pictureList.size() == 0) {
                holder.imageSingle.setVisibility(View.GONE);
                holder.imagesLayout0.setVisibility(View.GONE);
                holder.imagesLayout1.setVisibility(View.GONE);
            } else if (dataTmp.pictureList.size() == 1) {
                holder.imageSingle.setVisibility(View.VISIBLE);
                holder.imagesLayout0.setVisibility(View.GONE);
                holder.imagesLayout1.setVisibility(View.GONE);
            } else if (dataTmp.pictureList.size() < 3) {
                holder.imageSingle.setVisibility(View.GONE);
                holder.imagesLayout0.setVisibility(View.VISIBLE);
                holder.imagesLayout1.setVisibility(View.GONE);
            } else {
                holder.imageSingle.setVisibility(View.GONE);
                holder.imagesLayout0.setVisibility(View.VISIBLE);
                holder.imagesLayout1.setVisibility(View.VISIBLE);
            }
            //图片
            if (dataTmp.pictureList.size() == 1) {//只有一张图
                iconfromNetwork(holder.imageSingle, dataTmp.pictureList.get(0).picture);
            } else {
                // Up to six thumbnails share the grid. With 8 pictures, count is 6 and the extra
                // two are not shown.
                ImageView[] miniTMPImageView = new ImageView[]{
                        holder.image0, holder.image1, holder.image2, holder.image3, holder.image4, holder.image5};
                int count = Math.min(dataTmp.pictureList.size(), miniTMPImageView.length);
                // Resets all six views to the computed square size and hides them, so a reused row
                // shows no images from the item it showed before.
                for (ImageView imageView : miniTMPImageView) {
                    ViewGroup.LayoutParams ivLayoutParams = imageView.getLayoutParams();
                    ivLayoutParams.width = mPxImageWidth;
                    ivLayoutParams.height = mPxImageWidth;
                    imageView.setVisibility(View.GONE);
                }

                for (int i = 0; i < count; i++) {
                    iconfromNetwork(miniTMPImageView[i], dataTmp.pictureList.get(i).picture);
                    miniTMPImageView[i].setVisibility(View.VISIBLE);
                }
            }


            //司仪产品
            if (isCardSeller) {
                holder.tvCard.setVisibility(View.GONE);
            } else {
                holder.tvCard.setVisibility(View.GONE);
            }

            holder.productItem.setOnClickListener(view -> ProductDetailActivity_.intent(ProductListActivity.this).
                    productId(dataTmp.id).start());

            //添加购物车
            holder.toCart.setOnClickListener(view -> {
                // The cart button opens the same SKU popup as an item tap, where the user then
                // adds to the cart.
                getProductDetail(dataTmp.id);
            });
        }

    }
}
