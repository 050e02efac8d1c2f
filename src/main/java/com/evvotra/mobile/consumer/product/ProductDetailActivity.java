/*
 * Shows one product. On creation it fetches the goods detail by productId, and parseJson stores
 * the detail, contact phone, card-seller flag and share info. loadUI then rebuilds viewList, and a
 * MultiItemTypeAdapter renders a picture slider, a head row, a SKU row and an HTML content row
 * through four delegates. Every network reply (detail, collect state, cart add, cart list, cart
 * modify, cart clear) returns through parseJson, which picks its branch by the tag string sent
 * with the request. A lazily built BabyPopWindow handles SKU choice, buy and add-to-cart, and a
 * ShoppingCart popup handles quantity changes, clearing and checkout for the seller.
 */
package com.evvotra.mobile.consumer.product;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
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
import com.google.gson.Gson;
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
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.widget.BabyPopWindow;
import com.evvotra.mobile.consumer.common.widget.ShoppingCart;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableScrollViewCallbacks;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ScrollState;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ScrollUtils;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.Product;
import com.evvotra.mobile.consumer.model.ShareInfo;
import com.evvotra.mobile.consumer.model.ShoppingCartListBean;
import com.evvotra.mobile.consumer.model.Sku;
import com.evvotra.mobile.consumer.seller.SellerDetailActivity_;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_product_detail)
public class ProductDetailActivity extends BaseActivity implements ObservableScrollViewCallbacks {

    /**
     * Passed to BlankViewDisplay, which shows the empty or no-network state with a retry action
     * when the detail request fails.
     */
    @ViewById
    protected View blankLayout;

	@ViewById LinearLayout root;
	
	@ViewById LinearLayout linearlayout02;
	
	@ViewById LinearLayout llKefu;
	
	@ViewById LinearLayout all_choice_layout;
    
    @ViewById RelativeLayout btn_back;
	
	@ViewById RelativeLayout btn_share;
	
	@ViewById ImageView im_back;
	
	@ViewById ImageView im_share;
	
	/**
	 * Title in the top bar; onScrollChanged clears it at the top of the list and fills it once the
	 * list has scrolled.
	 */
	@ViewById TextView textView40;
	
	/**
	 * Spacer under the transparent status bar; initView sets its height to the status bar height
	 * so the top bar content does not slide under it.
	 */
	@ViewById View line;
	
	/**
	 * Dials the seller only after the detail has supplied a non-empty contactPhone; before that
	 * the tap does nothing.
	 */
	@Click void llKefu(){
		if(!contactPhone.isEmpty()){
			Global.callTel(this, contactPhone);
		}
	}
	
	/**
	 * Reads detail.sellerId, which is still the default of the empty DetailObject until the detail
	 * response arrives.
	 */
	@Click void llSeller(){
		SellerDetailActivity_.intent(this).sellerId(detail.sellerId).start();
	}
	
    @ViewById FrameLayout llCart;

    @ViewById LinearLayout opLayout;

    /**
     * Logged-in users get the seller's cart fetched under TAG_CART_LIST, and parseJson then fills
     * and shows the ShoppingCart popup. Everyone else is sent to login.
     */
    @Click void llCart(){

        if(hasLogin()) {
            showLoading(ProductDetailActivity.this);
            getNetwork("https://api.shop.example/api/portal/na/goods/cart?sellerId=" + detail.sellerId, TAG_CART_LIST);
        } else {
            toLogin(false);
        }

    }

	@Click void btn_back(){
		onBackPressed();
	}

	@Click void im_back(){
		onBackPressed();
	}
	
	@Click void btn_share(){
		showShare();
	}
	
	@ViewById
	TextView opBuy, opCart;

	MultiItemTypeAdapter homeAdapter;

    @ViewById ObservableRecyclerView lv_content;

    @ViewById FrameLayout main_content;

	/**
	 * Cart popup built once in initView; its callbacks send modify, clear and checkout requests
	 * for the current seller.
	 */
	private ShoppingCart shoppingCart;

    /**
     * HTML template read from assets, into which ProductContentDelegate substitutes the product
     * content; it stays null if the asset cannot be read.
     */
    String bubble;

	/**
	 * Request tags that parseJson matches on. The collect POST uses its own tag, but its reply is
	 * handled by the same branch as the collect-state GET.
	 */
	private static final String TAG_PRODUCT_COLLECT = "TAG_PRODUCT_COLLECT";
	private static final String TAG_CART_LIST = "TAG_CART_LIST";

	public ArrayList<ItemView> viewList = new ArrayList<>();

	/**
	 * Goods id passed in the intent; it is used for the detail, collect and history requests.
	 */
	@Extra long productId = 0;

	/**
	 * Copied from the detail; a card seller gets a single buy button, no cart, and the title for a
	 * project instead of a product in the content row.
	 */
	private boolean isCardSeller = false;

    /**
     * Collect state shown by the head row; set only from the data.hasCollect flag of a collect
     * response, where 1 means collected.
     */
    private boolean hasCollect = false;

    private String contactPhone = "";

    /**
     * Text shown in the SKU row; rebuilt by updateSelectLineLabel.
     */
    private String skuTipString = "";

	/**
	 * Created on the first showSku call and then reused, so the SKU type passed at that first call
	 * is the one the popup keeps.
	 */
	private BabyPopWindow popWindow = null;

	/**
	 * Set from the detail response; showShare does nothing while it is null or has an empty uri.
	 */
	private ShareInfo shareInfo = null;

	/**
	 * A transparent status bar lets the slider run to the top edge, under the fading bar.
	 */
	@Override
	protected void setStatusBar(){
		setStatusBar(ToolbarType.TRANSPARENT);
	}

	@AfterViews
	void initView(){

		// Stops setup when BaseActivity reports a forced logout, so no requests are sent.
		if(isForceOut())
			return;

        // Asset read failures are only logged, which leaves bubble null.
        try {
            InputStream inputStream = getAssets().open("bubble.html");
            bubble = Global.readTextFile(inputStream);
        } catch (Exception e) {
            Global.errorLog(e);
        }

        // Both the cart and buy buttons open the same SKU popup; the popup's own callbacks decide
        // between buying and adding to the cart.
        opCart.setOnClickListener((v)->{
            showSku(v);
        });

        opBuy.setOnClickListener((v)->{
            showSku(v);
        });

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
		lp.height = Global.getStatusBarHeight(this);
		line.setVisibility(View.VISIBLE);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		lv_content.setLayoutManager(linearLayoutManager);
		lv_content.setScrollViewCallbacks(this);

        // Every delegate is registered against the shared viewList, and each delegate's
        // isForViewType picks rows by their ItemView_delegate value.
        homeAdapter = new MultiItemTypeAdapter(this, viewList);
        homeAdapter.addItemViewDelegate(new SliderDelegate());
        homeAdapter.addItemViewDelegate(new ProductHeadDelegate());
        homeAdapter.addItemViewDelegate(new ProductSkuDelegate());
        homeAdapter.addItemViewDelegate(new ProductContentDelegate());

        lv_content.setAdapter(homeAdapter);

		// Cart popup actions: a quantity change posts a modify request, deleting all posts a clear
		// for the seller, and settle opens the order screen for detail.sellerId.
		shoppingCart = new ShoppingCart(this).addListener(new ShoppingCart.ShoppingCartOptionCallBack() {

			@Override
			public void changeNum(String id, int newNum) {
				Log.e("vae", "id = " + id + " |||| newNum = " + newNum);
				changeShoppingCartNum(id, newNum);
			}

			@Override
			public void deleteAll() {
				clearShoppingCar();
			}

			@Override
			public void settle() {
				ProductOrderActivity_.intent(ProductDetailActivity.this).sellerId(detail.sellerId).start();
			}

		}).create();

        // The loading dialog stays up until parseJson handles the detail response.
        showLoading(ProductDetailActivity.this);
		getData();

	}

	/**
	 * The tag is the detail URL without its query string, which is exactly what parseJson compares
	 * against.
	 */
	private void getData(){
        getNetwork("https://api.shop.example/api/portal/noa/goods/detail/?goodsId=" + productId, "https://api.shop.example/api/portal/noa/goods/detail/");
	}

    /**
     * Both values travel in the query string, so the body is empty. The reply carries the
     * refreshed cart, which parseJson injects back into the popup.
     */
    private void changeShoppingCartNum(String id, int newNum) {
        StringEntity entity = new StringEntity("", "UTF-8");
        postNetwork("https://api.shop.example/api/portal/na/goods/cart/modify?cartId=" + id + "&num=" + newNum, entity, "https://api.shop.example/api/portal/na/goods/cart/modify");
    }

    private void clearShoppingCar() {

        StringEntity entity = new StringEntity("", "UTF-8");
        postNetwork("https://api.shop.example/api/portal/na/goods/cart/clear?sellerId=" + detail.sellerId, entity, "https://api.shop.example/api/portal/na/goods/cart/clear");

    }

    /**
     * Retry handler given to the blank view; it simply repeats the detail request.
     */
    View.OnClickListener onClickRetry = (v) -> {
        getData();
    };

	@Override
	public void parseJson(int code, JSONObject obj, String url, int acode, Object extra) throws JSONException {

		// The base handling runs first. After that, every response, whatever its tag, closes the
		// loading dialog.
		super.parseJson(code, obj, url, acode, extra);

		hideLoading();
		
		if (url.equals("https://api.shop.example/api/portal/noa/goods/detail/")){

            // A positive code means failure. The blank view gets 0 then (showing it, with the
            // no-network image and text when code equals CODE_NO_NETWORK) and the content is
            // hidden; otherwise it gets 1 and the content stays visible.
            BlankViewDisplay.setBlank(code > 0 ? 0 : 1, code != NetworkImpl.CODE_NO_NETWORK, blankLayout, onClickRetry, code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank, code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂无商户数据..");
            main_content.setVisibility(code > 0 ? View.GONE : View.VISIBLE);

            if (code > 0) {
				showButtomToast((obj.getString("message")));
			} else {
				JSONObject data = obj.getJSONObject("data");
				// On success all derived fields are set from the detail object before loadUI
				// builds the rows that read them.
				if (data != null){
					detail = new Product.DetailObject(data.getJSONObject("detail"));
					contactPhone = detail.contactPhone;
					isCardSeller = detail.isCardSeller;
                    shareInfo = new ShareInfo(data.getJSONObject("shareInfo"));
                    loadUI();
				}
			}
			
		} else if (url.equals("https://api.shop.example/api/portal/na/goods/collect") || url.equals(TAG_PRODUCT_COLLECT)){

			if (code > 0) {
				showButtomToast((obj.getString("message")));
			} else {
				JSONObject data = obj.getJSONObject("data");
				if (data != null){
					hasCollect = data.optInt("hasCollect", 0) == 1;
					homeAdapter.notifyDataSetChanged();
				}
			}

		} else if (url.equals("https://api.shop.example/api/portal/na/goods/cart")) {
			if (code > 0) {
				showButtomToast(obj.getString("message"));
			} else {
				showMiddleToast("已加入购物车");
			}
		} else if (url.equals(TAG_CART_LIST)) {
			if (code > 0) {
				showButtomToast(obj.getString("message"));
			} else {
				Gson gson = new Gson();
				ShoppingCartListBean bean = gson.fromJson(obj.toString(), ShoppingCartListBean.class);
				shoppingCart.injectData(bean.getData());
				shoppingCart.show(root);
			}
		} else if (url.equals("https://api.shop.example/api/portal/na/goods/cart/modify")) {
			if (code > 0) {
				showButtomToast(obj.getString("message"));
			} else {
				Gson gson = new Gson();
				ShoppingCartListBean bean = gson.fromJson(obj.toString(), ShoppingCartListBean.class);
				shoppingCart.injectData(bean.getData());
			}
		} else if(url.equals("https://api.shop.example/api/portal/na/goods/cart/clear")) {
			if (code > 0) {
				showButtomToast(obj.getString("message"));
			} else {
				shoppingCart.clearAll();
			}
		}
		
	}

    /**
     * Product head row: name, discounted and struck-through market price, sales count, area and
     * collect toggle.
     */
    public class ProductHeadDelegate implements ItemViewDelegate<ItemView<Product.DetailObject>> {

        @Override
        public boolean isForViewType(ItemView item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.product_head);
        }

        @Override
        public void convert(ViewHolder holder, ItemView<Product.DetailObject> head, int position) {

            TextView tvName = holder.getView(R.id.textView1);
            TextView tvCollect = holder.getView(R.id.textView10);
            TextView textView2 = holder.getView(R.id.textView2);
            TextView textView3 = holder.getView(R.id.textView3);
            TextView textView4 = holder.getView(R.id.textView4);
            TextView tvAreaName = holder.getView(R.id.tvAreaName);
            RelativeLayout relativeLayout4 = holder.getView(R.id.relativeLayout4);
            ImageView imageView22 = holder.getView(R.id.imageView22);

            tvName.setText(head.data.name);
            String discountFormat = Global.priceFormat(head.data.discountPrice);
            String priceFormat = Global.priceFormat(head.data.market_price);

            // Length of the bare discount price, before any unit suffix; it marks where the unit
            // span starts.
            int discountFormatLenght = discountFormat.length();

            if (!head.data.unit_name.isEmpty()) {
                discountFormat += "/" + head.data.unit_name;
                priceFormat += "/" + head.data.unit_name;
            }

            // Two spans share one style. One covers the first character; the other covers "/" plus
            // the unit. If priceFormat gave "¥12.00" (length 6) and the unit is "kg", the text is
            // "¥12.00/kg", and the spans are [0,1) and [6,9).
            SpannableString spannableStringDiscount = new SpannableString(discountFormat);
            spannableStringDiscount.setSpan(new TextAppearanceSpan(holder.getContext(), R.style.tv_product_unit_big), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            if (!head.data.unit_name.isEmpty())
                spannableStringDiscount.setSpan(new TextAppearanceSpan(holder.getContext(), R.style.tv_product_unit_big), discountFormatLenght, discountFormatLenght + 1 + head.data.unit_name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            textView2.setText(spannableStringDiscount, TextView.BufferType.SPANNABLE);
            textView3.setText(priceFormat);
            textView3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            textView4.setText("已销" + head.data.sale_count);
            // Reads the activity's detail rather than head.data; loadUI adds detail itself as this
            // row's data.
            tvAreaName.setText(detail.city + "/" + detail.county);
            if (hasCollect) {
                tvCollect.setText("已收藏");
                imageView22.setImageResource(R.mipmap.ic_has_collect);
            } else {
                tvCollect.setText("收藏");
                imageView22.setImageResource(R.mipmap.ic_collect);
            }

            // Tapping the collect area posts a collect request; the row is redrawn when parseJson
            // receives the new state.
            relativeLayout4.setOnClickListener((v) -> {
                doCollect();
            });

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.product_head;
        }

	}

    /**
     * SKU row that shows skuTipString and opens the SKU popup when tapped.
     */
    public class ProductSkuDelegate implements ItemViewDelegate<ItemView<Product.DetailObject>> {

        @Override
        public boolean isForViewType(ItemView item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.product_sku);
        }

        @Override
        public void convert(ViewHolder holder, ItemView<Product.DetailObject> head, int position) {

            LinearLayout llSku = holder.getView(R.id.linearLayout1);
            TextView textView25 = holder.getView(R.id.textView25);

            textView25.setText(skuTipString);

            llSku.setOnClickListener((v) -> {
                showSku(v);
            });

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.product_sku;
        }

    }

    /**
     * Content row that renders the product's HTML inside the bubble template.
     */
    public class ProductContentDelegate implements ItemViewDelegate<ItemView<Product.DetailObject>> {

        @Override
        public boolean isForViewType(ItemView item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.product_content);
        }

        @Override
        public void convert(ViewHolder holder, ItemView<Product.DetailObject> head, int position) {

            WebView web = holder.getView(R.id.web);
            TextView tvTitle = holder.getView(R.id.tvTitle);

            tvTitle.setText(isCardSeller ?"项目内容": "商品详情");

            // The ${webview_content} placeholder in the asset template is replaced with the raw
            // content and loaded with no base URL.
            String content = detail.content;
            String data = bubble.replace("${webview_content}", content);
            web.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
            web.setWebViewClient(new CustomWebViewClient(ProductDetailActivity.this, content));

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.product_content;
        }

    }

    /**
     * Picture slider row. Its views are rebound on each convert, but the slides are built only
     * once per delegate instance.
     */
    class SliderDelegate implements ItemViewDelegate<ItemView<List<Product.PictureObject>>> {

        public SliderLayout slider;

        public PagerIndicator custom_indicator;

        private RelativeLayout ll;

        /**
         * Because initView creates one SliderDelegate, later notifyDataSetChanged calls keep the
         * existing slides instead of rebuilding them.
         */
        private boolean hasInitAd = false;

        @Override
        public boolean isForViewType(ItemView<List<Product.PictureObject>> item, int position) {
            return item.itemView_delegate.equals(ItemView_delegate.slider);
        }

        @Override
        public void convert(ViewHolder holder, ItemView<List<Product.PictureObject>> item, int position) {

            slider = holder.getView(R.id.slider);
            custom_indicator = holder.getView(R.id.custom_indicator);
            ll = holder.getView(R.id.ad_layout);

            // Height is kept at a 375:200 ratio to screen width. A 1080 px width gives 1080 × 200
            // / 375 = 576; the scale-4 division is truncated by intValue.
            int width = DensityUtil.screenWidth(ProductDetailActivity.this);
            BigDecimal b1 = new BigDecimal(Double.valueOf(Double.valueOf(width)));
            BigDecimal b2 = new BigDecimal(Double.valueOf(Double.valueOf(200)));
            Double v3 = b1.multiply(b2).doubleValue();
            BigDecimal b3 = new BigDecimal(Double.valueOf(v3));
            BigDecimal b4 = new BigDecimal(Double.valueOf(Double.valueOf(375)));
            int height = b3.divide(b4, 4).intValue();

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
            ll.setLayoutParams(lp);

            slider.setPresetTransformer(SliderLayout.Transformer.Default);
            slider.setDuration(5000);
            slider.setCustomIndicator(custom_indicator);

            if (!hasInitAd){

                slider.removeAllSliders();

                // Each slide stores its index in its bundle, and the click handler reads it back
                // to open the image pager at that picture.
                for (int i=0,n=item.data.size();i<n;i++){

                    Product.PictureObject adv = item.data.get(i);
                    DefaultSliderView textSliderView = new DefaultSliderView(holder.getContext());

                    textSliderView.description(adv.name).image(adv.picture).setScaleType(BaseSliderView.ScaleType.CenterCrop).setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {

                        @Override
                        public void onSliderClick(BaseSliderView slider) {

                            // The pager gets every picture URL from detail.pictureList, in list
                            // order, so the stored index matches the tapped slide.
                            int position = slider.getBundle().getInt("idx");

                            ArrayList<String> mArrayUri = new ArrayList<>();

                            for (Product.PictureObject obj : detail.pictureList) {
                                mArrayUri.add(obj.picture);
                            }

                            ImagePagerActivity_.intent(ProductDetailActivity.this).mArrayUri(mArrayUri).mPagerPosition(position).start();

                        }
                    });

                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle().putInt("idx", i);

                    slider.addSlider(textSliderView);

                }

                hasInitAd = true;

            }

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.product_ad;
        }

    }

	/**
	 * alpha = min(1, scrollY / 200). At scrollY 100 the alpha is 0.5: the bar is half-opaque
	 * white, the icons turn grey 127, and the round button backgrounds drop to alpha 127. From 200
	 * on, the bar is fully white, the icons black, the button backgrounds invisible and the title
	 * shown.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		float alpha;
		int baseColor = getResources().getColor(R.color.white);

		alpha = Math.min(1, scrollY / 200f);
		int bgColor = ScrollUtils.getColorWithAlpha(alpha, baseColor);

		linearlayout02.setBackgroundColor(bgColor);

		int textColor = getTextColorByAlpha(alpha);
		im_back.setColorFilter(textColor);
		im_share.setColorFilter(textColor);

		int transparency = (int) ((1-alpha) * 255);

		btn_back.getBackground().setAlpha(transparency);
		btn_share.getBackground().setAlpha(transparency);

        if (alpha <= 0f)
            textView40.setText("");
        else
            textView40.setText("商品详情");

	}

	/**
	 * Maps alpha 0 to white and alpha 1 to black, going through shades of grey in between.
	 */
	private int getTextColorByAlpha(float alpha){
		int transparency = (int) ((1-alpha) * 255);
		return Color.rgb(transparency, transparency, transparency);
	}

	/**
	 * Both motion callbacks are required by ObservableScrollViewCallbacks and are unused here.
	 */
	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
	}

	/**
	 * Starts as an empty DetailObject, so code reading it before the detail arrives gets defaults
	 * rather than null.
	 */
	private Product.DetailObject detail = new Product.DetailObject();

	/**
	 * The skuType and SKU lists are fixed when the popup is first built. Every call also shows
	 * all_choice_layout, which onClickOKPop hides again.
	 */
	private void initPopCart(int skuType){
		if(popWindow == null){
			popWindow = new BabyPopWindow(this, detail, detail.skuList, detail.skuPriceList, skuType);
			popWindow.setOnItemClickListener(new BabyPopWindow.OnItemClickListener() {

				@Override
				public void onClickOKPop() {
					setBackgroundBlack(all_choice_layout, 1);
				}

				@Override
				public void onUpdate(int proposedSpec, String sb, int quantity) {
					updateSelectLineLabel(sb, quantity);
					homeAdapter.notifyDataSetChanged();
				}

				// Buy and add-to-cart both require login. Add-to-cart posts with no body, and its
				// reply arrives in the cart branch of parseJson.
				@Override
				public void onToBuy(long goodsId, long productId, int num) {
                    if(hasLogin()) {
                        ProductOrderActivity_.intent(ProductDetailActivity.this).goodsId(goodsId).productId(productId).productNum(num).sellerId(detail.sellerId).start();
                    } else {
                        toLogin(false);
                    }
				}

				@Override
				public void onToCart(long goodsId, long productId, int num) {
                    if(hasLogin()) {
                        showLoading(ProductDetailActivity.this);
                        postNetwork("https://api.shop.example/api/portal/na/goods/cart?goodsId=" + goodsId + "&productId=" + productId + "&num=" + num, null, "https://api.shop.example/api/portal/na/goods/cart");
                    } else {
                        toLogin(false);
                    }
				}
			});
			
		}

		setBackgroundBlack(all_choice_layout, 0);
	}

	/**
	 * A chosen SKU gives "已选择: name, 数量 n". With nothing chosen, the SKU names are joined by "、"
	 * after the prompt (A and B give "请选择：A、B"), or only "请选择" if there are no SKUs.
	 */
	private void updateSelectLineLabel(String skuName, int num){
		if(!skuName.isEmpty()){
			skuTipString = "已选择: " + skuName + ", 数量 " + num;
		} else {
			if(detail.skuList.size() > 0){
				skuTipString = "请选择：";
				String str = "";
				for(int i = 0; i < detail.skuList.size(); i++){
					skuTipString += str;
					Sku item = detail.skuList.get(i);
					skuTipString += item.name;
					str = "、";
				}
			} else {
				skuTipString = "请选择";
			}
			// Only the no-selection path refreshes here; onUpdate refreshes after the selected
			// path itself.
			homeAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Code 0 shows the view and code 1 hides it; any other value leaves it unchanged.
	 */
	public void setBackgroundBlack(View e, int i) {
		switch (i) {
		case 0:
			e.setVisibility(View.VISIBLE);
			break;

		case 1:
			e.setVisibility(View.GONE);
			break;
		}
	}

    /**
     * Shares only with a network connection and a share info that has a non-empty uri; without a
     * connection it shows a toast, and a missing uri does nothing.
     */
    private void showShare() {

        if (CheckNetInfo.isNetConnect(this)) {

            if(shareInfo != null && !shareInfo.uri.isEmpty()) {

                ShareEntity shareContent = new ShareEntity(shareInfo.title, shareInfo.desc);
                shareContent.setUrl(shareInfo.uri);
                shareContent.setImgUrl(shareInfo.imageUrl);
                ShareUtil.showShareDialog(this, shareContent, 20112);
            }


        } else {
            showButtomToast("无网络连接");
        }

    }

	/**
	 * Card sellers get SKU type 1 and others type 0, and the popup drops down under the tapped
	 * view.
	 */
	private void showSku(View rl_double) {

		initPopCart(this.detail.isCardSeller ? 1 : 0);
		popWindow.showAsDropDown(rl_double);

	}

    /**
     * Queries the collect state only for logged-in users; guests keep the default false.
     */
    private void hasCollect() {

        if(hasLogin()){
            getNetwork("https://api.shop.example/api/portal/na/goods/collect?goodsId=" + productId, "https://api.shop.example/api/portal/na/goods/collect");
        }

    }

    /**
     * Guests are sent to login; otherwise the loading dialog covers the request until parseJson
     * handles it under TAG_PRODUCT_COLLECT.
     */
    private void doCollect() {

        if(hasLogin()){
            showLoading(ProductDetailActivity.this);
            postNetwork("https://api.shop.example/api/portal/na/goods/collect?goodsId=" + productId, null, TAG_PRODUCT_COLLECT);
        }else{
            toLogin();
        }

    }

    /**
     * Records the view in the history for logged-in users; no parseJson branch matches this tag.
     */
    private void doHistory(){
        if(hasLogin()){
            postNetwork("https://api.shop.example/api/portal/na/goods/history?goodsId=" + productId, null, "https://api.shop.example/api/portal/na/goods/history");
        }
    }

    /**
     * Runs after each successful detail response and rebuilds every row from detail.
     */
    private void loadUI(){

        invalidateOptionsMenu();

        // Card sellers lose the cart button and cart entry, and the buy button takes the
        // full-width background.
        if(detail.isCardSeller) {
            opCart.setVisibility(View.GONE);
            llCart.setVisibility(View.GONE);
            opBuy.setBackgroundResource(R.drawable.op_primary_bg);
        } else{
            opCart.setVisibility(View.VISIBLE);
            llCart.setVisibility(View.VISIBLE);
            opBuy.setBackgroundResource(R.drawable.op_right_primary_bg);
        }

        opLayout.setVisibility(View.VISIBLE);

        // The list is rebuilt from scratch. The slider row is added only when there are pictures,
        // followed by head, SKU and content in that order.
        viewList.clear();

        if (detail.pictureList.size() > 0)
            viewList.add(new ItemView().data(ItemView_delegate.slider, 0, detail.pictureList));

        viewList.add(new ItemView().data(ItemView_delegate.product_head, 0, detail));
        viewList.add(new ItemView().data(ItemView_delegate.product_sku, 0, detail));
        viewList.add(new ItemView().data(ItemView_delegate.product_content, 0, detail));

        // Sets the initial prompt text for the SKU row before the adapter is refreshed.
        updateSelectLineLabel("", 0);

        homeAdapter.notifyDataSetChanged();

        // The collect-state query and the history post run only after the detail has loaded.
        hasCollect();
        doHistory();

    }

}
