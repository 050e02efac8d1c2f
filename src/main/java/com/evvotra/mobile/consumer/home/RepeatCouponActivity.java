/*
 * Shows one product coupon's details: after the views are bound it requests the coupon by id, then
 * builds the page from the JSON reply in parseJson. The reply is read twice, once by hand for the
 * share info and once by Gson into ProductCouponBack. From it the code fills the name, sold count,
 * package radio buttons, price labels, store rows, HTML description and banner slider. The HTML
 * template read in init, the parsed reply and the selected package's id and prices are fields
 * shared between init, parseJson, ShowData and the click listeners.
 */
package com.evvotra.mobile.consumer.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.ImagePagerActivity_;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.CustomWebViewClient;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.ProductCouponBack;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.seller.SellerMapActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Intent extras are injected by AndroidAnnotations; sellerId and sellerName are only defaults that
 * the detail reply fills in when they arrive empty.
 */
@EActivity(R.layout.activity_product_coupon1)
public class RepeatCouponActivity extends BaseActivity {

	@Extra
	Long sharerId;

	@Extra
	Integer sharerType;

	/**
	 * Coupon id sent as the couponId query parameter of the detail request.
	 */
	@Extra
	long id;

	/**
	 * Replaced by the coupon's seller id from the reply only when it is zero or negative.
	 */
	@Extra
	long sellerId;

	@Extra
	String sellerName;
	
	@Extra
	String fromSharerType;

	/**
	 * Overwritten by each successful detail reply from data.shareInfo, and set to null when that
	 * object is missing or unreadable.
	 */
	@Extra
	Seller.CouponShareObject shareInfo;

	@ViewById
	ImageView im_back;

	@ViewById
	TextView tv_name;

	@ViewById
	TextView tv_sold_count;

	@ViewById
	SliderLayout slider;

	@ViewById
	PagerIndicator custom_indicator;

	// 特价
	@ViewById
	TextView tv_price;

	// 门店原价
	@ViewById
	TextView tv_market_price;

	@ViewById
	WebView web;

	/**
	 * Parsed detail reply; stays null until the first successful detail response reaches
	 * parseJson.
	 */
	private ProductCouponBack back;
	/**
	 * HTML template read from assets in init; the coupon content is put in place of its
	 * ${webview_content} marker before loading into the web view.
	 */
	String bubble;
	/**
	 * Both price strings start as "0" and are set to the same formatted price, either of the
	 * chosen package in ShowData or of the coupon itself when it has no packages.
	 */
	private String couponPrice = "0";
	private String couponFace = "0";

	// 抵用券详情
	@ViewById
	LinearLayout ll_moredetails;

	@ViewById
	LinearLayout ll_packagespecification;

	// 门店信息
	@ViewById
	LinearLayout ll_shopmess;

	// 门店信息打开
	@ViewById
	LinearLayout ll_open;

	// 门店信息关闭
	@ViewById
	LinearLayout ll_close;

	// 门店信息更多
	@ViewById
	LinearLayout ll_shopmessmore;

	@ViewById
	LinearLayout ll_shop_mess;


	@ViewById
	RelativeLayout btn_back;

	@Click
	void ll_moredetails() {
	}

	@Click
	void ll_open() {
		if (ll_shopmess != null)
			ll_shopmess.setVisibility(View.GONE);
		if (ll_shopmessmore != null)
			ll_shopmessmore.setVisibility(View.VISIBLE);
		ll_open.setVisibility(View.GONE);
		ll_close.setVisibility(View.VISIBLE);
	}

	/**
	 * Reverses ll_open, bringing back the summary rows and the expand control.
	 */
	@Click
	void ll_close() {
		if (ll_shopmess != null)
			ll_shopmess.setVisibility(View.VISIBLE);
		if (ll_shopmessmore != null)
			ll_shopmessmore.setVisibility(View.GONE);
		ll_open.setVisibility(View.VISIBLE);
		ll_close.setVisibility(View.GONE);
	}

	@Click
	void im_back() {
		onBackPressed();
	}

	@Click
	void btn_back() {
		onBackPressed();
	}

	@ViewById
	RadioGroup rg_packages;
	/**
	 * Stock count copied from the coupon in each detail reply.
	 */
	private int storage=0;

	//套餐id
	Long packId=0L;
	
	@ViewById
	View line;


	/**
	 * Reads the template first so bubble is set before the reply is handled, then lets the layout
	 * draw under a transparent status bar. The spacer view line is given the status bar's height
	 * so the content starts below the bar.
	 */
	@AfterViews
	void init() {

		try {
			bubble = Global.readTextFile(getAssets().open(
					"bubble.html"));
		} catch (Exception e) {
			Global.errorLog(e);
		}

		View decorView = getWindow().getDecorView();
		int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		decorView.setSystemUiVisibility(option);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
		params.height = Global.getStatusBarHeight(this);
		line.setVisibility(View.VISIBLE);
		getData();
	}

	private void getData() {

		// The member id is the logged-in user's id, or 0 when its text form is empty. The second
		// string passed to getNetwork is the exact text that parseJson compares url against.
		String url="https://shop.example/api/portal/noa/coupon/searchCouponDetail?couponId=" + id
				+ "&type=product&memberId=" + (UtilsToolApproach.isEmpty(String.valueOf(MyApp.sUserObject.id)) ? 0L : MyApp.sUserObject.id);
		getNetwork(url,
				"https://shop.example/api/portal/noa/coupon/searchCouponDetail?");
	}

	/**
	 * what == 0 is the success path, and url picks the request it answers. On any other what the
	 * server message is shown as a toast, a failed detail request closes the page, and a failed
	 * coupon add hides the loading indicator.
	 */
	@Override
	public void parseJson(int what, JSONObject jo, String url, int code,
			Object result) throws JSONException {
		super.parseJson(what, jo, url, code, result);

		if (what == 0) {
			if (url.equals("https://shop.example/api/portal/noa/coupon/searchCouponDetail?")) {
				try {
					shareInfo = new Seller.CouponShareObject(jo.getJSONObject(
							"data").getJSONObject("shareInfo"));
				} catch (JSONException e) {
					shareInfo = null;
				}

				// Gson maps the whole reply onto ProductCouponBack; the getters chained below
				// assume data and productCoupon are present.
				back = new Gson().fromJson(jo.toString(),
						ProductCouponBack.class);
				if (sellerId<=0L){
					sellerId = back.getData().getProductCoupon().getSellerId();
				}
				if (UtilsToolApproach.isEmpty(sellerName)){
					sellerName = back.getData().getProductCoupon()
							.getSellerName();
				}
				storage = back.getData().getProductCoupon().getStorage();
				tv_name.setText(back.getData().getProductCoupon().getName());
				tv_sold_count.setText(String.format("已售%s", back.getData()
						.getProductCoupon().getSaleCount()));
				// Each package gets a radio button whose view id is set to its index j in
				// couponSkuList, so getId() later doubles as a list index. For example, packages A
				// and B get ids 0 and 1.
				if (back.getData().getProductCoupon().getCouponSkuList()!=null
						&&back.getData().getProductCoupon().getCouponSkuList().size() > 0){
					ll_packagespecification.setVisibility(View.VISIBLE);
					// Clears buttons from an earlier reply so packages are not added twice.
					if (rg_packages!=null)rg_packages.removeAllViews();

					//添加套餐
					List<ProductCouponBack.DataBean.ProductCouponBean.CouponSkuListBean> couponSkuList =
							back.getData().getProductCoupon().getCouponSkuList();
					for (int j = 0; j < couponSkuList.size(); j++) {
						ProductCouponBack.DataBean.ProductCouponBean.CouponSkuListBean bean = couponSkuList.get(j);
						View view = LayoutInflater.from(RepeatCouponActivity.this).inflate(R.layout.packages_item_layout,rg_packages,false);
						RadioButton classTv = (RadioButton) view.findViewById(R.id.classTv);
						classTv.setText(bean.getSkuName());
						classTv.setId(j);
						// The first button is checked before its listener is attached, so no
						// callback fires here; packId and the price are set directly instead.
						if (j==0){
							classTv.setChecked(true);
							packId=couponSkuList.get(classTv.getId()).getCouponSkuId();
							ShowData(couponSkuList.get(classTv.getId()));
						}
						// Only a newly checked button acts. The loop unchecks every other button
						// and sets packId and the price from the button whose id matches. Trace: B
						// (id 1) is tapped while A is checked. At i = 0 child 0 is checked, so all
						// are cleared, then A stays off. At i = 1 B is rechecked and ShowData
						// shows B's price.
						classTv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								if (isChecked){
									try {
										//取消自己或者互斥
										for (int i = 0; i <rg_packages.getChildCount(); i++) {
											boolean checked = ((RadioButton) rg_packages.getChildAt(0)).isChecked();
											if (checked&&i==0)
											{
												for (int k =0;k <rg_packages.getChildCount(); k++){
													((RadioButton) rg_packages.getChildAt(k)).setChecked(false);
												}
												rg_packages.clearCheck();
											}
											if (rg_packages.getChildAt(i).getId()!=classTv.getId()){
												((RadioButton) rg_packages.getChildAt(i)).setChecked(false);
											}else{
												((RadioButton) rg_packages.getChildAt(i)).setChecked(true);
												packId=couponSkuList.get(rg_packages.getChildAt(i).getId()).getCouponSkuId();
												ShowData(couponSkuList.get(rg_packages.getChildAt(i).getId()));
											}
										}
									}catch (Exception e){

									}
								}
							}
						});
						rg_packages.addView(view,j);
					}
				}else {
					ll_packagespecification.setVisibility(View.GONE);
					tv_price.setText(Global.priceFormat(back.getData().getProductCoupon().getPrice(), true, false));
					couponPrice = Global.priceFormat(back.getData().getProductCoupon().getPrice(), false, false);
					couponFace = Global.priceFormat(back.getData().getProductCoupon().getPrice(), false, false);
				}
				// Store rows: with more than two stores, the first two go into the summary list
				// and all of them into the full list. With two or fewer, all go into the summary
				// list. For example, five stores give two summary rows and five full rows.
				if (back.getData().getStoreBaseList() != null
						&& back.getData().getStoreBaseList().size() > 0) {
					ll_shop_mess.setVisibility(View.VISIBLE);
					List<ProductCouponBack.DataBean.StoreBaseListBean> mStoreBaseList = back
							.getData().getStoreBaseList();
					if (mStoreBaseList != null && mStoreBaseList.size() > 2) {

						if (ll_shopmess != null)
							ll_shopmess.removeAllViews();
						for (int i = 0; i < 2; i++) {
							// mBean is final so the click listeners below can capture this row's
							// store.
							final ProductCouponBack.DataBean.StoreBaseListBean mBean = back.getData().getStoreBaseList().get(i);
							RelativeLayout linearLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.prduct_coupon_address,null);
							TextView tvAreaName = (TextView)linearLayout.findViewById(R.id.tvAreaName);
							TextView tv_address = (TextView)linearLayout.findViewById(R.id.textView1);
							TextView tv_flag = (TextView)linearLayout.findViewById(R.id.textView2);
							ImageView img_call = (ImageView)linearLayout.findViewById(R.id.img_call);
							LinearLayout ll_adress = (LinearLayout)linearLayout.findViewById(R.id.ll_adress);
							tvAreaName.setText(String.format("%s/%s",mBean.getCity(),mBean.getCounty()));
							tv_address.setText(mBean.getAddress());
							tv_flag.setText(mBean.getAddressFlag());
							// Calls the store's contact phone only when it is non-empty.
							img_call.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (!UtilsToolApproach.isEmpty(mBean.getContactPhone())){
										Global.callTel(RepeatCouponActivity.this, mBean
												.getContactPhone());
									}

								}
							});
							// Opens the map only when latitude and longitude are both positive and
							// the address is non-empty, passing title, address, lat and lng as
							// extras.
							ll_adress.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (mBean!=null&&mBean.getLat()>0&&mBean.getLng()>0&&!UtilsToolApproach.isEmpty(mBean.getAddress())){
										Intent intent = new Intent(RepeatCouponActivity.this, SellerMapActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("title",mBean.getStoreName());
										bundle.putString("address",mBean.getAddress());
										bundle.putDouble("lat",mBean.getLat());
										bundle.putDouble("lng",mBean.getLng());
										intent.putExtras(bundle);
										startActivity(intent);
									}
								}
							});
							ll_shopmess.addView(linearLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
						}

						if (ll_shopmessmore != null)
							ll_shopmessmore.removeAllViews();
						// Builds the full list shown after ll_open is tapped, with the same row
						// layout and listeners as the summary rows.
						for (int i = 0; i < mStoreBaseList.size(); i++) {
							final ProductCouponBack.DataBean.StoreBaseListBean mBean = back.getData().getStoreBaseList().get(i);
							RelativeLayout linearLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.prduct_coupon_address,null);
							TextView tvAreaName = (TextView)linearLayout.findViewById(R.id.tvAreaName);
							TextView tv_address = (TextView)linearLayout.findViewById(R.id.textView1);
							TextView tv_flag = (TextView)linearLayout.findViewById(R.id.textView2);
							ImageView img_call = (ImageView)linearLayout.findViewById(R.id.img_call);
							LinearLayout ll_adress = (LinearLayout)linearLayout.findViewById(R.id.ll_adress);
							tvAreaName.setText(String.format("%s/%s",mBean.getCity(),mBean.getCounty()));
							tv_address.setText(mBean.getAddress());
							tv_flag.setText(mBean.getAddressFlag());
							img_call.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (!UtilsToolApproach.isEmpty(mBean.getContactPhone())){
										Global.callTel(RepeatCouponActivity.this, mBean
												.getContactPhone());
									}

								}
							});


							ll_adress.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (mBean!=null&&mBean.getLat()>0&&mBean.getLng()>0&&!UtilsToolApproach.isEmpty(mBean.getAddress())){
										Intent intent = new Intent(RepeatCouponActivity.this, SellerMapActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("title",mBean.getStoreName());
										bundle.putString("address",mBean.getAddress());
										bundle.putDouble("lat",mBean.getLat());
										bundle.putDouble("lng",mBean.getLng());
										intent.putExtras(bundle);
										startActivity(intent);
									}
								}
							});
							ll_shopmessmore.addView(linearLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
						}

					} else {
						if (ll_shopmess != null)
							ll_shopmess.removeAllViews();

						// Two or fewer stores: every store goes straight into the summary list and
						// no expand control is needed.
						for (int i = 0; i < mStoreBaseList.size(); i++) {
							final ProductCouponBack.DataBean.StoreBaseListBean mBean = back.getData().getStoreBaseList().get(i);
							RelativeLayout linearLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.prduct_coupon_address,null);
							TextView tvAreaName = (TextView)linearLayout.findViewById(R.id.tvAreaName);
							TextView tv_address = (TextView)linearLayout.findViewById(R.id.textView1);
							TextView tv_flag = (TextView)linearLayout.findViewById(R.id.textView2);
							ImageView img_call = (ImageView)linearLayout.findViewById(R.id.img_call);
							LinearLayout ll_adress = (LinearLayout)linearLayout.findViewById(R.id.ll_adress);
							tvAreaName.setText(String.format("%s/%s",mBean.getCity(),mBean.getCounty()));
							tv_address.setText(mBean.getAddress());
							tv_flag.setText(mBean.getAddressFlag());
							img_call.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (!UtilsToolApproach.isEmpty(mBean.getContactPhone())){
										Global.callTel(RepeatCouponActivity.this, mBean
												.getContactPhone());
									}

								}
							});
							ll_adress.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (mBean!=null&&mBean.getLat()>0&&mBean.getLng()>0&&!UtilsToolApproach.isEmpty(mBean.getAddress())){
										Intent intent = new Intent(RepeatCouponActivity.this, SellerMapActivity.class);
										Bundle bundle = new Bundle();
										bundle.putString("title",mBean.getStoreName());
										bundle.putString("address",mBean.getAddress());
										bundle.putDouble("lat",mBean.getLat());
										bundle.putDouble("lng",mBean.getLng());
										intent.putExtras(bundle);
										startActivity(intent);
									}
								}
							});

							ll_shopmess.addView(linearLayout,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
						}

					}
					// The store section always starts collapsed after a reply, whatever state it
					// was toggled to before.
					ll_shopmess.setVisibility(View.VISIBLE);
					ll_shopmessmore.setVisibility(View.GONE);

					// The expand control appears only when there are more than two stores,
					// matching the split made above.
					if (back.getData().getStoreBaseList().size() > 2) {
						ll_open.setVisibility(View.VISIBLE);
						ll_close.setVisibility(View.GONE);
					} else {
						ll_open.setVisibility(View.GONE);
						ll_close.setVisibility(View.GONE);
					}

				} else {
					ll_shop_mess.setVisibility(View.GONE);
				}
				// html
				try {
					String content = back.getData().getProductCoupon()
							.getContent();
					// If bubble is null because the asset failed to load, this throws and the
					// catch below skips the description while the banner is still built.
					String html = bubble.replace("${webview_content}", content);
					// A null base URL loads the filled-in template as local data in UTF-8.
					web.loadDataWithBaseURL(null, html, "text/html", "UTF-8",
							null);
					web.setWebViewClient(new CustomWebViewClient(this, content));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// banner images
				if (back.getData().getProductCoupon().getPictures() != null
						&& back.getData().getProductCoupon().getBanner() != null)
					injectBanner(Arrays.asList(back.getData()
							.getProductCoupon().getBanner().split(",")));
			} else if (url.equals("https://shop.example/api/portal/na/order/coupon/add")) {
				hideLoading();
			}
		} else {
			showButtomToast(jo.getString("message"));
			if (url.equals("https://shop.example/api/portal/noa/coupon/searchCouponDetail?")) {
				finish();
			}
			if (url.equals("https://shop.example/api/portal/na/order/coupon/add")) {
				hideLoading();
			}
		}
	}

	/**
	 * Sets the price label and both price strings from one package. The market price is shown
	 * struck through only when it is present and positive.
	 */
	private void ShowData(ProductCouponBack.DataBean.ProductCouponBean.CouponSkuListBean skuListBean) {
		tv_price.setText(Global.priceFormat(skuListBean.getPrice(), true, false));
		couponPrice = Global.priceFormat(skuListBean.getPrice(), false, false);
		couponFace = Global.priceFormat(skuListBean.getPrice(), false, false);

		if (skuListBean.getMarketPrice()!=null&&skuListBean.getMarketPrice()>0) {
			tv_market_price.setVisibility(View.VISIBLE);
			// OR-ing in the strike-through flag keeps the paint flags already set on the label.
			tv_market_price.getPaint().setFlags(
					tv_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tv_market_price.setText(Global.priceFormat(
					skuListBean.getMarketPrice(), true, false));

		} else {
			// INVISIBLE rather than GONE keeps the label's space in the layout when there is no
			// market price.
			tv_market_price.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Replaces all slides with one per image URL. Each slide stores its position under "idx", so a
	 * tap opens the image pager at that position over a copy of the whole list. For example,
	 * tapping the third of three slides opens the pager at index 2.
	 */
	private void injectBanner(final List<String> mList) {
		slider.removeAllSliders();
		for (int i = 0; i < mList.size(); i++) {
			DefaultSliderView textSliderView = new DefaultSliderView(this);
			textSliderView
					.description("")
					.image(mList.get(i))
					.setScaleType(
							BaseSliderView.ScaleType.CenterCrop)
					.setOnSliderClickListener(
							new BaseSliderView.OnSliderClickListener() {
								@Override
								public void onSliderClick(
										BaseSliderView slider) {
									int index = slider.getBundle().getInt("idx");
									ArrayList<String> imgList = new ArrayList<String>();
									for (String img : mList) {
										imgList.add(img);
									}
									ImagePagerActivity_.intent(
											RepeatCouponActivity.this)
											.mArrayUri(imgList)
											.mPagerPosition(index).start();
								}
							});
			// The slide's bundle must be set before getBundle() can receive the index.
			textSliderView.bundle(new Bundle());
			textSliderView.getBundle().putInt("idx", i);
			slider.addSlider(textSliderView);
		}
	}

}
