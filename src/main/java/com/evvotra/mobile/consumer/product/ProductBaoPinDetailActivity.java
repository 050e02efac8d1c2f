/*
 * Shows one product's detail page. It fetches the goods detail first, then the seller detail that
 * the goods names. Only after both arrive does it fill a recycler list with rows for a picture
 * slider, a header, the seller address and an HTML body. Every response comes back through
 * parseJson and is told apart by the tag URL passed to getNetwork or postNetwork. The stored
 * product detail, share data, phone and seller id then drive the buy, share, call and collect
 * actions. Scrolling the list fades a transparent toolbar to white.
 */
package com.evvotra.mobile.consumer.product;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.evvotra.mobile.consumer.ImagePagerActivity_;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.CustomWebViewClient;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.CheckNetInfo;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.BabyPopWindow;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ScrollState;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ScrollUtils;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Product;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.model.ShareInfo;
import com.evvotra.mobile.consumer.model.Sku;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.evvotra.mobile.consumer.seller.SellerOrder2Activity_;
import com.evvotra.mobile.consumer.seller.delegate.ProductAddressDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose views and extras are injected by AndroidAnnotations. It also receives scroll
 * callbacks from the list so it can restyle its toolbar overlay.
 */
@EActivity(R.layout.activity_product_pao_bin_detail)
public class ProductBaoPinDetailActivity extends BaseActivity implements ObservableScrollViewCallbacks {
    /**
     * Spacer whose height is set to the status bar height in initView, so toolbar content clears
     * the transparent status bar.
     */
    @ViewById
    View line;
    /**
     * Bottom price and action bar, kept out of sight until loadUI has prices to show.
     */
    @ViewById
    View bottom;

    /**
     * Toolbar title: blank while the list is at the top and "商品详情" once it has scrolled.
     */
    @ViewById
    TextView textView40; //商品详情

    @ViewById
    ObservableRecyclerView lv_content;

    @ViewById
    LinearLayout root;

    @ViewById
    FrameLayout llCart;
    @ViewById
    LinearLayout llKefu;

    @ViewById
    ImageView im_back;
    @ViewById
    ImageView im_share;

    @ViewById
    RelativeLayout btn_back;
    @ViewById
    RelativeLayout btn_share;

    @ViewById
    LinearLayout linearlayout02;

    @ViewById
    LinearLayout all_choice_layout;

    @ViewById
    TextView opCart;
    @ViewById
    TextView opBuy;
    /**
     * Adapter over viewList; each registered delegate claims rows whose ItemView_delegate matches
     * its own type.
     */
    MultiItemTypeAdapter homeAdapter;

    /**
     * Rows rendered by homeAdapter, rebuilt from scratch by loadUI.
     */
    public ArrayList<ItemView> viewList = new ArrayList<>();

    @ViewById
    protected View blankLayout;

    /**
     * Product to load; it defaults to 0 when the extra is absent and is reused for the collect and
     * history requests.
     */
    @Extra
    long productId = 0;
    /**
     * Seller id from the launching intent; the goods response overwrites it with the product's own
     * seller before the seller request is built.
     */
    @Extra
    long sellerId;

    /**
     * HTML template read from the bubble.html asset; ProductContentDelegate fills its
     * "${webview_content}" placeholder with the product body.
     */
    String bubble;

    private Integer cartNum = 0;

    /**
     * Seller detail from the second request, shown by the address row.
     */
    private Seller.DetailObject detailObject;

    //是否为卡券商家
    private boolean isCardSeller = false;
    /**
     * Collect state from the collect responses; ProductHeadDelegate reads it to pick the collect
     * icon and label.
     */
    private boolean hasCollect = false;

    /**
     * Starts empty so a tap on the service button does nothing until the goods response supplies a
     * number.
     */
    private String contactPhone = "";

    @ViewById
    LinearLayout opLayout;
    @ViewById
    TextView money,dis_money;

    @ViewById
    FrameLayout main_content;

    /**
     * Tag for the collect POST so its response shares the parseJson branch used for the
     * collect-status GET.
     */
    private static final String TAG_PRODUCT_COLLECT = "TAG_PRODUCT_COLLECT";
    @Click
    void llKefu() {
        // With no phone number stored yet, the tap is ignored.
        if (!contactPhone.isEmpty()) {
            Global.callTel(this, contactPhone);
        }
    }
    @Click
    void llSeller() {
        // Uses the seller id held in detail, which exists only after the goods response.
        SellerDetailActivity_.intent(this).sellerId(detail.sellerId).start();
    }
    @Click
    void btn_back() {
        onBackPressed();
    }

    @Click
    void im_back() {
        onBackPressed();
    }

    @Click
    void btn_share() {
        showShare();
    }

    @Click
    void im_share() {
        showShare();
    }

    @Click
    void buy() {
        // When enableBuy is 0, the buyer is sent to the seller order screen with this seller and
        // payFrom 1. Any other value opens the SKU popup anchored at the root layout.
        if (detail.enableBuy == 0) {
            Intent intent = new Intent(this, SellerOrder2Activity_.class);
            intent.putExtra("sellerId", sellerId);
            intent.putExtra("payFrom", 1);
            startActivity(intent);
        } else
            showSku(root);
    }

    private BabyPopWindow popWindow = null;
    private ShareInfo shareInfo = null;

    /**
     * Sharing needs a network connection and share data from the goods response. Without share
     * data or with an empty uri it returns silently; offline it shows a "无网络连接" toast.
     */
    private void showShare() {
        if (CheckNetInfo.isNetConnect(this)) {
            if (shareInfo == null || shareInfo.uri.isEmpty()) {
                return;
            }
            ShareEntity shareEntity = new ShareEntity(shareInfo.title, shareInfo.desc);
            // 链接
            shareEntity.setUrl(shareInfo.uri);
            // 图片
            shareEntity.setImgUrl(shareInfo.imageUrl);

            // The title, description, link and image all come from the shareInfo parsed in the
            // goods response.
            ShareUtil.showShareDialog(this, shareEntity, 20112);
        } else {
            showButtomToast("无网络连接");
        }
    }

    @AfterViews
    void initView() {
        // When isForceOut reports true, nothing is set up and no request is sent.
        if (isForceOut()) return;
        try {
            // A failed asset read is only logged, leaving bubble unset for the content row.
            bubble = Global.readTextFile(getAssets().open("bubble.html"));
        } catch (Exception e) {
            Global.errorLog(e);
        }

        LinearLayout.LayoutParams linelp = (LinearLayout.LayoutParams) line.getLayoutParams();
        linelp.height = Global.getStatusBarHeight(this);
        line.setVisibility(View.VISIBLE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lv_content.setLayoutManager(linearLayoutManager);
        lv_content.setScrollViewCallbacks(this);

        // Four delegates share one adapter, and each row is rendered by the one whose
        // isForViewType matches that row's type.
        homeAdapter = new MultiItemTypeAdapter<ItemView>(this, viewList);
        homeAdapter.addItemViewDelegate(new SliderDelegate());
        homeAdapter.addItemViewDelegate(new ProductHeadDelegate());
        homeAdapter.addItemViewDelegate(new ProductAddressDelegate());
        homeAdapter.addItemViewDelegate(new ProductContentDelegate());

        lv_content.setAdapter(homeAdapter);
        // The loading indicator stays up until the first response reaches parseJson, which hides
        // it.
        showLoading(this);
        getData();
    }

    /**
     * The retry button on the blank screen restarts the whole chain from the goods request, not
     * just the request that failed.
     */
    View.OnClickListener onClickRetry = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getData();
        }
    };

    /**
     * The second URL is the tag that parseJson matches; the first carries the query string.
     */
    private void getSellerData() {
        getNetwork("https://portal.example/api/portal/noa/seller/detail/?sellerId=" + sellerId,
                "https://portal.example/api/portal/noa/seller/detail/"
        );
    }

    /**
     * This is the first request in the chain; its response triggers getSellerData.
     */
    private void getData() {
        getNetwork("https://portal.example/api/portal/noa/goods/detail/?goodsId=" + productId,
                "https://portal.example/api/portal/noa/goods/detail/"
        );
    }

    @Override
    public void parseJson(int what, JSONObject json, String url, int status, Object extraInfo) throws JSONException {
        // hideLoading runs for every response, so the loading indicator from doCollect also goes
        // away here.
        super.parseJson(what, json, url, status, extraInfo);
        hideLoading();
        // Seller response: this is the last step before the list is built.
        if (url.equals("https://portal.example/api/portal/noa/seller/detail/")) {
            // 复位显示和刷新
            BlankViewDisplay.setBlank(what > 0 ? 0 : 1, what != NetworkImpl.CODE_NO_NETWORK, ProductBaoPinDetailActivity.this.blankLayout, onClickRetry,
                    what == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank,
                    what == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂无商户数据..");

            // A positive what is treated as failure here. The main content is hidden and the blank
            // view set up above takes its place, without a retry when the cause is a lost network.
            main_content.setVisibility(what > 0 ? View.GONE : View.VISIBLE);
            if (what > 0) {
                return;
            }

            JSONObject jsonObject = json.getJSONObject("data");
            // Stored for the address row; loadUI also needs detail from the earlier goods
            // response.
            detailObject = new Seller.DetailObject(jsonObject.getJSONObject("detail"));

            loadUI();
        }

        // Goods response: the first in the chain.
        if (url.equals("https://portal.example/api/portal/noa/goods/detail/")) {
            // 复位显示和刷新
            BlankViewDisplay.setBlank(what > 0 ? 0 : 1, what != NetworkImpl.CODE_NO_NETWORK, ProductBaoPinDetailActivity.this.blankLayout, onClickRetry,
                    what == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank,
                    what == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂无商户数据..");

            main_content.setVisibility(what > 0 ? View.GONE : View.VISIBLE);
            if (what > 0) {
                // On failure the server's message is shown as a toast, on top of the blank view.
                showButtomToast(json.getString("message"));
                return;
            }

            JSONObject jsonObject = json.getJSONObject("data");
            if (jsonObject != null) {
                // Replaces the empty placeholder detail; from here on buying, calling and the
                // seller link have real data.
                detail = new Product.DetailObject(jsonObject.getJSONObject("detail"));
                shareInfo = new ShareInfo(jsonObject.getJSONObject("shareInfo"));

                contactPhone = detail.contactPhone;

                shareInfo = new ShareInfo(jsonObject.getJSONObject("shareInfo"));

                // The seller request is built from the product's seller, not from the intent
                // extra.
                sellerId = detail.sellerId;

                // The seller request is sent only after the goods detail is stored, because loadUI
                // reads both.
                getSellerData();
            }
        } else if (url.equals("https://portal.example/api/portal/na/goods/collect") ||
                url.equals(TAG_PRODUCT_COLLECT)) {
            // The same branch handles the status GET sent by hasCollect and the toggle POST sent
            // by doCollect.
            if (what > 0) {
                showButtomToast(json.getString("message"));
            } else {
                JSONObject jsonObject = json.getJSONObject("data");
                if (jsonObject != null) {
                    // hasCollect 1 means collected; a missing field counts as 0. The adapter
                    // refresh makes the header redraw its icon.
                    hasCollect = jsonObject.optInt("hasCollect", 0) == 1;
                    homeAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the page once both detail objects exist; it is called only from the seller branch of
     * parseJson.
     */
    private void loadUI() {
        invalidateOptionsMenu();

        bottom.setVisibility(View.VISIBLE);
        // The bottom bar shows the discount price, with the struck-through market price after it,
        // each followed by "/" and the unit name.
        money.setText("¥"+ UtilsToolApproach.getEffectivePrice(String.valueOf(detail.discountPrice))+"/"+detail.unit_name);
        dis_money.setVisibility(View.VISIBLE);
        dis_money.setText("¥"+UtilsToolApproach.getEffectivePrice(String.valueOf(detail.market_price))+"/"+detail.unit_name);
        dis_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Clearing first keeps a retry or a second load from adding duplicate rows.
        viewList.clear();
        //数据载入
        if (detail.pictureList.size() > 0) {
            // The slider row is added only when there are pictures, so a product without pictures
            // starts with the header.
            viewList.add(new ItemView().data(ItemView_delegate.slider, 0, detail.pictureList));
        }
        viewList.add(new ItemView().data(ItemView_delegate.product_head, 0, detail));
        viewList.add(new ItemView().data(ItemView_delegate.seller_address, 0, detailObject));
        viewList.add(new ItemView().data(ItemView_delegate.product_content, 0, detail));
        // An empty label builds the "请选择" prompt from the product's SKU names.
        updateSelectLineLabel("", 0);
        homeAdapter.notifyDataSetChanged();

        // Once the page is built, the collect state is fetched and a browsing-history record is
        // posted, both only for a logged-in user.
        hasCollect();
        doHistory();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.white);
        // The fade finishes over the first 200 pixels. At scrollY 100, alpha is 0.5, so the bar is
        // half-opaque white, the icons turn gray rgb(127,127,127) and the round button backgrounds
        // drop to alpha 127. From 200 on, the bar is solid white, the icons are black and the
        // button backgrounds are fully transparent.
        float alpha = Math.min(1, (float) scrollY / 200);
        linearlayout02.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        int textColorByAlpha = getTextColorByAlpha(alpha);
        im_back.setColorFilter(textColorByAlpha);
        im_share.setColorFilter(textColorByAlpha);

        int backgroundransparent = (int) ((1 - alpha) * 255);
        btn_back.getBackground().setAlpha(backgroundransparent);
        btn_share.getBackground().setAlpha(backgroundransparent);

        // Only an unscrolled list (alpha 0) hides the title; any positive scroll shows it.
        if (alpha <= 0) {
            textView40.setText("");
        }
        else
            textView40.setText("商品详情");
    }

    /**
     * Maps alpha to a gray that runs from white at 0 to black at 1. For example, alpha 0.2 gives
     * (int)(0.8*255)=204 for every channel.
     */
    private int getTextColorByAlpha(float alpha) {
        int backgroundransparent = (int) ((1 - alpha) * 255);
        return Color.rgb(backgroundransparent, backgroundransparent, backgroundransparent);
    }

    @Override
    protected void setStatusBar() {
        // A transparent status bar is what makes the line spacer and the fading toolbar necessary.
        setStatusBar(ToolbarType.TRANSPARENT);
    }

    /**
     * Required by ObservableScrollViewCallbacks; touch events need no handling here.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }


    /**
     * The popup is built once from the current detail and SKU lists and then reused. Every call,
     * new or reused, makes the dimming layer visible.
     */
    private void initPopCart(int type) {
        if (popWindow == null) {
            popWindow = new BabyPopWindow(this, detail, detail.skuList, detail.skuPriceList, type);
            popWindow.setOnItemClickListener(new BabyPopWindow.OnItemClickListener() {

                @Override
                public void onClickOKPop() {
                    // Confirming in the popup hides the dimming layer again.
                    setBackgroundBlack(all_choice_layout, 1);
                }

                @Override
                public void onUpdate(int position, String str, int num) {
                    // The popup reports the chosen SKU label and quantity. Because a non-empty
                    // label skips the refresh inside updateSelectLineLabel, the adapter is
                    // refreshed here.
                    updateSelectLineLabel(str, num);
                    homeAdapter.notifyDataSetChanged();
                }

                @Override
                public void onToCart(long goodsId, long productId, int productNum) {
                }

                @Override
                public void onToBuy(long goodsId, long productId, int productNum) {
                    // Buying needs a login. Otherwise the login screen opens and the selection is
                    // not carried over.
                    if (hasLogin()) {
                            ProductOrderActivity_.intent(ProductBaoPinDetailActivity.this)
                                .goodsId(goodsId)
                                .productId(productId)
                                .productNum(productNum)
                                .sellerId(detail.sellerId)
                                .start();
                        } else {
                            toLogin(false);
                        }
                }
            });
        }

        setBackgroundBlack(all_choice_layout, 0);
    }

    private String skuTipString = "";

    /**
     * Builds the SKU hint. Label "红色" with num 2 gives "已选择: 红色, 数量 2". An empty label with SKUs
     * named 颜色 and 尺码 gives "请选择：颜色、尺码", and with no SKUs just "请选择".
     */
    private void updateSelectLineLabel(String label, int num) {
        if (!label.isEmpty()) {
            skuTipString = "已选择: " + label + ", 数量 " + num;
        } else {
            if (detail.skuList.size() > 0) {
                skuTipString = "请选择：";
                String split = "";
                for (int i = 0; i < detail.skuList.size(); i++) {
                    // split is empty before the first name and "、" afterwards, so the separator
                    // appears only between names.
                    skuTipString += split;
                    Sku sku = detail.skuList.get(i);
                    skuTipString += sku.name;
                    split = "、";
                }
            } else {
                skuTipString = "请选择";
            }

            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A flag of 1 hides the view and 0 shows it; any other value leaves its visibility unchanged.
     */
    public void setBackgroundBlack(View v, int f) {
        switch (f) {
            case 1:
                v.setVisibility(View.GONE);
                break;
            case 0:
                v.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showSku(View v) {
        // The type 1 passed here reaches the popup only when it is first created, because later
        // calls reuse the same popup.
        initPopCart(1);
        popWindow.showAsDropDown(v);
    }

    /**
     * Starts as an empty object so clicks made before the goods response read a placeholder
     * instead of null.
     */
    private Product.DetailObject detail = new Product.DetailObject();

    /**
     * Fetches the collect state for logged-in users only; guests keep the default "收藏" header.
     */
    private void hasCollect() {
        if (hasLogin()) {
            getNetwork("https://portal.example/api/portal/na/goods/collect?goodsId=" + productId,
                    "https://portal.example/api/portal/na/goods/collect"
            );
        }
    }

    /**
     * Toggling the collect state needs a login. The POST shows the loading indicator, and
     * parseJson hides it when the response comes back.
     */
    private void doCollect() {
        if (hasLogin()) {
            showLoading(this);
            postNetwork("https://portal.example/api/portal/na/goods/collect?goodsId=" + productId,
                    null, TAG_PRODUCT_COLLECT
            );
        } else {
            toLogin(false);
        }
    }

    /**
     * Records the view in the user's history. Its response tag matches no branch in parseJson, so
     * the reply only hides loading.
     */
    private void doHistory() {
        if (hasLogin()) {
            postNetwork("https://portal.example/api/portal/na/goods/history?goodsId=" + productId,
                    null, "https://portal.example/api/portal/na/goods/history"
            );
        }
    }

    /**
     * Renders the picture carousel. Slides are built on the first bind only, so later adapter
     * refreshes such as collect updates do not reload the images.
     */
    class SliderDelegate implements ItemViewDelegate<ItemView<List<Product.PictureObject>>> {
        public SliderLayout slider;
        public PagerIndicator custom_indicator;
        private ConstraintLayout adLayout;
        private boolean hasInitAd = false;

        @Override
        public boolean isForViewType(ItemView<List<Product.PictureObject>> item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.slider);
        }

        @Override
        public void convert(final ViewHolder holder, ItemView<List<Product.PictureObject>> items, int position) {

            slider = (SliderLayout) holder.getView(R.id.slider);
            custom_indicator = (PagerIndicator) holder.getView(R.id.custom_indicator);
            adLayout = (ConstraintLayout) holder.getView(R.id.ad_layout);

            slider.setPresetTransformer(SliderLayout.Transformer.Default);

            // Each slide stays for 5000 ms before the carousel advances.
            slider.setDuration(5000);
            slider.setCustomIndicator(custom_indicator);

            // 图片只加载一次
            if (!hasInitAd) {
                // Any slides already in the layout are cleared before the list is rebuilt, so
                // slides are not added twice.
                slider.removeAllSliders();
                for (int i = 0; i < items.data.size(); i++) {
                    Product.PictureObject bean = items.data.get(i);

                    DefaultSliderView textSliderView = new DefaultSliderView(holder.getContext());

                    textSliderView
                            .description(bean.name)
                            .image(bean.picture)
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    // Each slide carries its own index in its bundle under "idx".
                                    // The tapped index becomes the starting page of a full-screen
                                    // pager built from every picture URL.
                                    int position = slider.getBundle().getInt("idx");
                                    ArrayList<String> mArrayUri = new ArrayList<>();
                                    for (Product.PictureObject bean : detail.pictureList) {
                                        mArrayUri.add(bean.picture);
                                    }
                                    ImagePagerActivity_.intent(ProductBaoPinDetailActivity.this)
                                            .mArrayUri(mArrayUri).mPagerPosition(position).start();
                                }
                            });
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle().putInt("idx", i);

                    slider.addSlider(textSliderView);
                }

                // This flag belongs to the delegate instance, so a rebound holder keeps the slides
                // already added.
                hasInitAd = true;
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.product_ad_baopin;
        }
    }

    /**
     * Renders title, prices, sales count, area and the collect toggle. It runs again on every
     * adapter refresh, which is how a collect response updates the icon.
     */
    public class ProductHeadDelegate implements ItemViewDelegate<ItemView<Product.DetailObject>> {

        @Override
        public boolean isForViewType(ItemView<Product.DetailObject> item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.product_head);
        }

        @Override
        public void convert(final ViewHolder holder, ItemView<Product.DetailObject> items, int position) {

            TextView tvTitle = (TextView) holder.getView(R.id.textView1);
            TextView like = (TextView) holder.getView(R.id.textView10);
            TextView tvPrice = (TextView) holder.getView(R.id.textView2);
            TextView tvMarketPrice = (TextView) holder.getView(R.id.textView3);
            TextView tvSaleCount = (TextView) holder.getView(R.id.textView4);
            TextView tvDestPlace = (TextView) holder.getView(R.id.tvAreaName);

            RelativeLayout rlCollect = (RelativeLayout) holder.getView(R.id.relativeLayout4);
            ImageView imgCollect = (ImageView) holder.getView(R.id.imageView22);

            tvTitle.setText(items.data.name);
            // 处理人民币符号跟价格大小不一样的情况
            String mPrice = Global.priceFormat(items.data.discountPrice);
            String mMarketPrice = Global.priceFormat(items.data.market_price);
            // cnyIndex is the length of the formatted price before the unit is appended, marking
            // where "/unit" starts.
            int cnyIndex = mPrice.length();
            if (!items.data.unit_name.isEmpty()) {
                mPrice = mPrice + "/" + items.data.unit_name;
                mMarketPrice = mMarketPrice + "/" + items.data.unit_name;
            }

            SpannableString spannable = new SpannableString(mPrice);
            TextAppearanceSpan textSpanRMB = new TextAppearanceSpan(holder.getContext(), R.style.tv_product_unit_big);
            // The first character gets the larger unit style.
            spannable.setSpan(textSpanRMB, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            if (!items.data.unit_name.isEmpty()) {
                TextAppearanceSpan textSpanRMB2 = new TextAppearanceSpan(holder.getContext(), R.style.tv_product_unit_big);
                // This span covers the "/" plus the unit name. If the formatted price is 6
                // characters and the unit is "斤", the text "…/斤" is styled from index 6 to 8.
                spannable.setSpan(textSpanRMB2, cnyIndex, cnyIndex + 1 + items.data.unit_name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            tvPrice.setText(spannable, TextView.BufferType.SPANNABLE);
            tvMarketPrice.setText(mMarketPrice);
            tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvSaleCount.setText("已销" + items.data.sale_count);
            // Area text comes from the activity's detail field, which is the same object loadUI
            // passes in as the row data.
            tvDestPlace.setText(detail.city + "/" + detail.county);

            if (hasCollect) {
                like.setText("已收藏");
                imgCollect.setImageResource(R.mipmap.ic_has_collect);
            } else {
                like.setText("收藏");
                imgCollect.setImageResource(R.mipmap.ic_collect);
            }

            // The collect tap toggles the state through doCollect; the header refreshes only when
            // that response arrives.
            rlCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doCollect();
                }
            });
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.product_head;
        }
    }

    /**
     * Renders the product body as HTML inside the bubble template.
     */
    public class ProductContentDelegate implements ItemViewDelegate<ItemView<Product.DetailObject>> {

        @Override
        public boolean isForViewType(ItemView<Product.DetailObject> item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.product_content);
        }

        @Override
        public void convert(final ViewHolder holder, ItemView<Product.DetailObject> items, int position) {
            WebView web = (WebView) holder.getView(R.id.web);
            TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);

            // The heading reads "项目内容" for card-voucher sellers and "商品详情" otherwise.
            String title = isCardSeller ? "项目内容" : "商品详情";
            tvTitle.setText(title);

            String bubble_replace = detail.content;
            // The product content replaces the template placeholder. The page is loaded with no
            // base URL as UTF-8 text/html.
            web.loadDataWithBaseURL(null, bubble.replace("${webview_content}", bubble_replace), "text/html", "UTF-8", null);
            web.setWebViewClient(new CustomWebViewClient(ProductBaoPinDetailActivity.this, bubble_replace));
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.product_content;
        }
    }
}
