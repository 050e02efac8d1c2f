/*
 * Drives the checkout screen for buying one product sku from a seller: it fetches an order
 * preview, lists the goods, shop discount, coupon, remark, shop name, member-card row and pay
 * methods, then submits the order and hands payment to WeChat, Alipay or the member card. Server
 * replies arrive in parseJson, which routes on the request tag, so loading runs as a chain:
 * goods/order, then memberCard/seller, then either card preselection or the usable-coupon lookup.
 * Row clicks, replies and onActivityResult all update the shared fields selectedPayType,
 * couponMoney, couponId, couponOrderId and payMoneyActual, and calculateMoney then refreshes the
 * pay bar. After an order is added, the outcome is confirmed with an order/query/status request
 * whose reply opens PayResultActivity_.
 */
package com.evvotra.mobile.consumer.product;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.delegate.ListItemEditDelegate;
import com.evvotra.mobile.consumer.common.delegate.ListItemTextDelegate;
import com.evvotra.mobile.consumer.common.delegate.ListItemTextDelegate2;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.observablescrollview.ObservableRecyclerView;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.AddressInfo;
import com.evvotra.mobile.consumer.model.Dict;
import com.evvotra.mobile.consumer.model.ItemView;
import com.evvotra.mobile.consumer.model.ListEdit;
import com.evvotra.mobile.consumer.model.ListItem;
import com.evvotra.mobile.consumer.model.OrderAddBack;
import com.evvotra.mobile.consumer.model.OrderAliAddBack;
import com.evvotra.mobile.consumer.model.OrderCardAddBack;
import com.evvotra.mobile.consumer.model.PayCardInfoBack;
import com.evvotra.mobile.consumer.model.PayType;
import com.evvotra.mobile.consumer.model.ProductOrder;
import com.evvotra.mobile.consumer.model.QueryPayBack;
import com.evvotra.mobile.consumer.model.QueryUseableCouponBack;
import com.evvotra.mobile.consumer.my.AddressSelectActivity_;
import com.evvotra.mobile.consumer.product.delegate.ProductOrderProductDelegate;
import com.evvotra.mobile.consumer.seller.ChooseCouponActivity;
import com.evvotra.mobile.consumer.seller.ChooseCouponActivity_;
import com.evvotra.mobile.consumer.seller.delegate.PayTypeCardDelegate;
import com.evvotra.mobile.consumer.seller.delegate.PayTypeDelegate;
import com.evvotra.mobile.consumer.seller.delegate.PayTypeTitleDelegate;
import com.evvotra.mobile.consumer.seller.delegate.SellerYHDelegate;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_product_order)
public class ProductOrderActivity extends BaseActivity {

	/**
	 * Request code for AddressSelectActivity_, which is started when a row of type
	 * product_order_address is clicked.
	 */
	private static final int RESULT_REQUEST_PICKADDRESS = 1007;
	
	@ViewById
	LinearLayout empty_view;
	@ViewById
	ImageView icon;
	@ViewById
	TextView message;
	@ViewById
    ObservableRecyclerView lv_content;
	/**
	 * Rows shown by homeAdapter. The list is changed in place and followed by
	 * notifyDataSetChanged, and lookups by delegate type scan it from the start.
	 */
	public ArrayList<ItemView> viewList = new ArrayList<ItemView>();
	MultiItemTypeAdapter homeAdapter;
	/**
	 * The four extras identify the seller, goods, sku and quantity, and getData sends them as they
	 * are in the goods/order query.
	 */
	@Extra
	long sellerId = 0l;
	@Extra
	long goodsId = 0l;
	@Extra
	long productId = 0l;
	@Extra
	int productNum = 0;
	
	/**
	 * Order preview parsed from the goods/order reply; it starts empty and is replaced on each
	 * successful load.
	 */
	private ProductOrder detail = new ProductOrder();
	
	@ViewById
	LinearLayout opLayout;
	@ViewById
	TextView opPay;
	@ViewById
	TextView tvPrice;
	
	/**
	 * Order code from the order/add reply, sent as orderCode by queryPayResult and shown on the
	 * result screen; it holds "NA" until an order is added.
	 */
	private String orderId = "NA";
	
	/**
	 * Pay method code: "wechat", "alipay" or "card". Any value other than the first two is handled
	 * as the card (payTool 6, 会员卡钱包 label). It also decides which pay-type row loadUI marks
	 * selected and whether the coupon row may open.
	 */
	private String selectedPayType = "wechat";
	
	/**
	 * Kept in sync by orderRemarkWatcher; an empty string means no remark key is sent.
	 */
	private String orderRemark = "";
	
	private AddressInfo addressInfo = null;
	
	/**
	 * Net amount to pay. It stays -1 until loadUI sets it, which makes opPay refuse to submit;
	 * zero means the order is submitted without the confirmation dialog.
	 */
	private double payMoneyActual = -1;
	
	/**
	 * orderAmount minus the shop discount, or 0 when orderAmount is not positive; it is sent to
	 * memberCard/seller and compared with the card balance in ShowVipCardData.
	 */
	private double compareMoney = 0.0;

	/**
	 * True only after ShowVipCardData finds that the balance covers compareMoney; it gates clicks
	 * on the card row.
	 */
	private boolean isCanUserCard = false;

	/**
	 * Last memberCard/seller reply; its data object is put into the card row, and row clicks
	 * toggle its checked flag.
	 */
	PayCardInfoBack mNode = null;

	/**
	 * Coupon face value as a numeric string, parsed by BigDecimal in calculateMoney; it is set to
	 * "0" whenever the card is selected.
	 */
	private String couponMoney;

	private String shopName;

	/**
	 * Builds the order/add request from detail and the current pay method, remark and coupon. A
	 * negative payMoneyActual shows an error, zero submits at once, and a positive amount asks for
	 * confirmation first; both submitting branches build the same body.
	 */
	@Click
	void opPay() {
		if (this.payMoneyActual < 0) {
			showMiddleToast("商品信息错误");
		} else if (this.payMoneyActual == 0) {
			// A zero amount submits without asking; this body and the one in the dialog produce
			// the same request.
			try {
				JSONObject jsonParams = new JSONObject();
				jsonParams.put("sellerId", detail.sellerId);
				jsonParams.put("os", 0);
				// payMoney sends detail.orderAmount, not the net payMoneyActual shown in the pay
				// bar.
				jsonParams.put("payMoney", detail.orderAmount);
				jsonParams.put("payType", 0);
				// addressId is sent as 0 in both submitting branches.
				jsonParams.put("addressId", 0);
				int payTool;
				// payTool codes are wechat 0, alipay 1 and anything else 6; queryPayResult is
				// later called with the same codes.
				if (selectedPayType.equals("wechat")) {
					payTool = 0;
				} else if (selectedPayType.equals("alipay")) {
					payTool = 1;
				} else {
					payTool = 6;
				}
				jsonParams.put("payTool", payTool);

				if (!this.orderRemark.isEmpty()) {
					jsonParams.put("remark", this.orderRemark);
				}

				// couponId 0 means no coupon, so both coupon keys are left out; couponOrderId is
				// sent alongside whenever couponId is set.
				if(couponId != 0){
					jsonParams.put("couponId", couponId);
					jsonParams.put("couponOrderId", couponOrderId);
				}

				JSONArray jsonArray = new JSONArray();
				// One entry per goods line; the sku id travels as skuId and is taken from the
				// item's productId.
				for (ProductOrder.GoodsObject item : detail.goods) {
					JSONObject product = new JSONObject();
					product.put("goodsId", item.goodsId);
					product.put("skuId", item.productId);
					product.put("goodsName", item.name);
					product.put("goodsSku", item.skuDisplay);
					product.put("count", item.productNum);
					product.put("unit", item.unit);
					product.put("unitPrice", item.price);
					product.put("discountPrice", item.discountPrice);
					jsonArray.put(product);
				}
				jsonParams.put("goods", jsonArray);
				
				StringEntity input = new StringEntity(jsonParams.toString(), "UTF-8");

				showLoading(this);
				// The tag equals the URL, and parseJson matches on that tag to handle the reply.
				postNetwork("https://api.shop.example/api/portal/na/order/add", input, "https://api.shop.example/api/portal/na/order/add");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Positive amounts go through a confirm dialog; only the positive button submits, and
			// cancel just dismisses it.
			new AlertDialog.Builder(this).setMessage("确认下单?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						JSONObject jsonParams = new JSONObject();
						jsonParams.put("sellerId", detail.sellerId);
						jsonParams.put("os", 0);
						jsonParams.put("payType", 0);
						jsonParams.put("payMoney", detail.orderAmount);

						int payTool;
						if (selectedPayType.equals("wechat")) {
							payTool = 0;
						} else if (selectedPayType.equals("alipay")) {
							payTool = 1;
						} else {
							payTool = 6;
						}
						jsonParams.put("payTool", payTool);
						jsonParams.put("addressId", 0);

						if (!orderRemark.isEmpty()) {
							jsonParams.put("remark", orderRemark);
						}

						if(couponId != 0){
							jsonParams.put("couponId", couponId);
							jsonParams.put("couponOrderId", couponOrderId);
						}

						JSONArray jsonArray = new JSONArray();
						for (ProductOrder.GoodsObject item : detail.goods) {
							JSONObject product = new JSONObject();
							product.put("goodsId", item.goodsId);
							product.put("skuId", item.productId);
							product.put("goodsName", item.name);
							product.put("goodsSku", item.skuDisplay);
							product.put("count", item.productNum);
							product.put("unit", item.unit);
							product.put("unitPrice", item.price);
							product.put("discountPrice", item.discountPrice);
							jsonArray.put(product);
						}
						jsonParams.put("goods", jsonArray);

						StringEntity input = new StringEntity(jsonParams.toString(), "UTF-8");

						showLoading(ProductOrderActivity.this);
						postNetwork("https://api.shop.example/api/portal/na/order/add", input, "https://api.shop.example/api/portal/na/order/add");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).setNegativeButton("取消", null).show();
		}
	}
	
	@Click
	void btnRetry() {
		// Reloads the preview after a failed goods/order request has left the empty view visible.
		getData();
	}
	
	@AfterViews
	void initView() {
		// A forced-out session stops setup here, so the receiver is never registered; onDestroy
		// copes with that by catching the unregister failure.
		if (isForceOut()) {
			return;
		}
		register();//注册
		Global.setupUI(this, findViewById(R.id.main));
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		lv_content.setLayoutManager(layoutManager);
		lv_content.addItemDecoration(new GridSpacingItemDecoration());
		lv_content.setLayoutManager(layoutManager);
		// Delegate order matters: the adapter numbers view types by registration order, and
		// GridSpacingItemDecoration relies on types 0 and 4.
		homeAdapter = new MultiItemTypeAdapter(this, viewList);
		homeAdapter.addItemViewDelegate(new PayTypeTitleDelegate());
		homeAdapter.addItemViewDelegate(new PayTypeCardDelegate());
		homeAdapter.addItemViewDelegate(new PayTypeDelegate());
		homeAdapter.addItemViewDelegate(new ListItemTextDelegate2());
		homeAdapter.addItemViewDelegate(new ListItemTextDelegate());
		homeAdapter.addItemViewDelegate(new ListItemEditDelegate());
		homeAdapter.addItemViewDelegate(new ProductOrderProductDelegate());
		homeAdapter.addItemViewDelegate(new SellerYHDelegate());
		homeAdapter.addItemViewDelegate(new SellerCouponDelegate());
		lv_content.setAdapter(homeAdapter);


		homeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				ItemView item = viewList.get(position);
				if (item.itemView_delegate.equals(ItemView_delegate.product_order_address)) {
					AddressSelectActivity_.intent(ProductOrderActivity.this).startForResult(RESULT_REQUEST_PICKADDRESS);
				} else if (item.itemView_delegate.equals(ItemView_delegate.pay_type)) {
					PayType payType = (PayType) item.data;
					selectedPayType = payType.code;
					try{
						for (ItemView innerItem : viewList) {
							if (innerItem.itemView_delegate.equals(ItemView_delegate.pay_type)) {
								PayType item2 = (PayType) innerItem.data;
                                if (item2.code.equals(selectedPayType))
                                    item2.selected = true;
                                else
                                    item2.selected = false;
							}else if(innerItem.itemView_delegate.equals(ItemView_delegate.pay_card_type)){
								if (isCanUserCard && mNode!=null){
									mNode.getData().setChick(false);
									innerItem.data = mNode.getData();
								}
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					homeAdapter.notifyDataSetChanged();

				}else if(item.itemView_delegate.equals(ItemView_delegate.pay_card_type)){
					// Clicks on the card row do nothing unless ShowVipCardData found enough
					// balance.
					if (isCanUserCard){
						selectedPayType = "card";
						if (mNode!=null){
							mNode.getData().setChick(true);
							item.data = mNode.getData();
						}
						// Selecting the card drops any coupon: the coupon row is set to "0", every
						// wallet row is unselected and the price is recomputed without a coupon.
						couponMoney = "0";
						couponId = 0;
						couponOrderId = 0;
						for (ItemView innerItem : viewList) {
							if (innerItem.itemView_delegate.equals(ItemView_delegate.seller_coupon)) {
								ProductCoupon item2 = (ProductCoupon) innerItem.data;
								item2.setPrice(couponMoney);
							}
							if (innerItem.itemView_delegate.equals(ItemView_delegate.pay_type)) {
								PayType item2 = (PayType) innerItem.data;
								item2.selected = false;
							}
						}
						calculateMoney();
						homeAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		// Starts the request chain only after the adapter and click listener exist, because the
		// replies fill viewList.
		getData();
	}

	/**
	 * Loads the order preview for the sku and quantity passed in; the reply reaches parseJson
	 * under the goods/order tag.
	 */
	private void getData() {
        getNetwork("https://api.shop.example/api/portal/na/goods/order"+"?sellerId="+sellerId+"&goodsId="+goodsId+"&productId="+productId+"&num="+productNum, "https://api.shop.example/api/portal/na/goods/order");
	}

	/**
	 * Asks for the usable coupon for this member, seller and price. The tag passed here ends in
	 * "?", unlike the URL, and parseJson matches that exact string.
	 */
	private void getDefaultCoupon(String orderPrice){
		getNetwork("https://api.shop.example/api/portal/na/coupon/search/usable/coupon"+"?memberId="+MyApp.sUserObject.id+"&sellerId="+sellerId+"&price="+orderPrice, "https://api.shop.example/api/portal/na/coupon/search/usable/coupon?");
	}

	/**
	 * Single callback for every request: cmd greater than 0 is an error reply and anything else is
	 * a success, while the tag tells which request it answers. Loading is hidden first for every
	 * reply.
	 */
	@Override
	public void parseJson(int cmd, JSONObject jo, String tag, int requestCode,
			Object extraData) throws JSONException {
		super.parseJson(cmd, jo, tag, requestCode, extraData);
		hideLoading();
		if (cmd > 0) {
			if (tag.equals("QUERY_ORDER")) {
				try {
					QueryPayBack back = new Gson().fromJson(jo.toString(), QueryPayBack.class);
					// A failed status query still opens the result screen, with suc false and
					// request code 52; onActivityResult resubmits the order when that screen
					// returns result 52.
					PayResultActivity_.intent(this).extra("suc", false).extra("sellerId", sellerId).extra("money", Global.priceFormat(Double.valueOf(back.getData().getPayMoney()), false, false))
							.extra("orderId", orderId).extra("payTime", back.getData().getTime()).extra("payWay", selectedPayType.equals("wechat")?"微信":(selectedPayType.equals("alipay")?"支付宝":"会员卡钱包"))
							.extra("shopName",shopName).startForResult(52);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if (tag.equals("https://api.shop.example/api/portal/na/goods/order")) {
				// A failed preview hides the pay bar and shows the empty view, whose tips depend
				// on whether the failure was a missing network.
				empty_view.setVisibility(View.VISIBLE);
				opLayout.setVisibility(View.GONE);
				Global.resetTips(cmd == NetworkImpl.CODE_NO_NETWORK, icon, message);
			} else {
				// Every other failed request goes to showErrorMsg, including order/add, the coupon
				// lookup and memberCard/seller, so a failed card reply does not trigger the coupon
				// lookup.
				showErrorMsg(cmd, jo);
			}
		} else {
			if (tag.equals("https://api.shop.example/api/portal/na/goods/order")) {
				empty_view.setVisibility(View.GONE);
				JSONObject jsonData = jo.getJSONObject("data");
				if (jsonData != null) {
					// loadUI runs before compareMoney is recomputed below, so the placeholder card
					// row it builds carries the previous compareMoney until ShowVipCardData
					// replaces it.
					detail = new ProductOrder(jsonData);
					loadUI();
					orderPrice = UtilsToolApproach.getPriceTwoPo(String.valueOf(detail.orderAmount));
					try{
						// Same net amount that loadUI puts in payMoneyActual: orderAmount 52.0
						// with couponAmount 0 gives 52.0, and a non-positive orderAmount or any
						// exception gives 0.0.
						if (detail.orderAmount>0){
							if (detail.couponAmount>0){
								compareMoney = new BigDecimal(Double.toString(detail.orderAmount)).subtract(new BigDecimal(detail.couponAmount)).doubleValue();
							}else {
								compareMoney = detail.orderAmount;
							}
						}else {
							compareMoney = 0.0;
						}
					}catch (Exception e){
						compareMoney = 0.0;
					}

					// Next link of the chain: card info, and from its reply the default coupon.
					queryCardInfo();
				}
			} else if (tag.equals("https://api.shop.example/api/portal/na/order/add")) {
				if(cmd>0){
					showButtomToast(jo.getString("message"));
				}else {
					String payMoney = "";
					String code = "";
					try {
						// optString yields "" for a missing key, and a missing data object leaves
						// payMoney empty through the catch.
						payMoney = jo.getJSONObject("data").optString("payMoney");
						code = jo.getJSONObject("data").optString("code");
					} catch (JSONException e) {
						payMoney = "";
					}
					// An empty or non-positive payMoney in the reply means nothing is left to pay.
					// The success screen opens at once with money "0", the order code, today's
					// date and the 微信 label, and no payment SDK or status query runs.
					if (UtilsToolApproach.isEmpty(payMoney) || Double.valueOf(payMoney)<=0d){
						PayResultActivity_.intent(this).extra("suc", true).extra("sellerId", sellerId).extra("money", "0").extra("orderId", code).extra("payTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).extra("payWay", "微信")
								.extra("shopName",shopName).start();
						finish();
						return;
					}
					// Each branch parses the same reply into the model for its pay tool and stores
					// the order code in orderId, which the later status query sends as orderCode.
					if (selectedPayType.equals("wechat")) {
						OrderAddBack back = new Gson().fromJson(jo.toString(), OrderAddBack.class);
						orderId = back.getData().getCode();
						wxPay(back.getData());
					}else if(selectedPayType.equals("alipay")){
						OrderAliAddBack addBack = new Gson().fromJson(jo.toString(), OrderAliAddBack.class);
						orderId = addBack.getData().getCode();
						alPay(addBack.getData());
					}else {
						OrderCardAddBack back = new Gson().fromJson(jo.toString(), OrderCardAddBack.class);
						orderId = back.getData().getCode();
						// Card payment needs no outside app, so its status is queried straight
						// away with payTool 6.
						queryPayResult(6,orderId);
					}
				}

			}else if (tag.equals("QUERY_ORDER")) {
				// A successful status query opens the result screen with the paid amount, order
				// code, pay time and a label derived from selectedPayType, then closes checkout.
				QueryPayBack back = new Gson().fromJson(jo.toString(), QueryPayBack.class);
				PayResultActivity_.intent(this).extra("suc", true).extra("sellerId", sellerId).extra("money", Global.priceFormat(Double.valueOf(back.getData().getPayMoney()), false, false))
						.extra("orderId", orderId).extra("payTime", back.getData().getTime()).extra("payWay", selectedPayType.equals("wechat")?"微信":(selectedPayType.equals("alipay")?"支付宝":"会员卡钱包"))
						.extra("shopName",shopName).start();
				finish();
			}else if (tag.equals("https://api.shop.example/api/portal/na/coupon/search/usable/coupon?")){
				try{
					// The usable coupon fills couponMoney, couponId and couponOrderId, updates the
					// first coupon row and recomputes the price. Any parse or null failure resets
					// all three to "no coupon" instead.
					QueryUseableCouponBack back = new Gson().fromJson(jo.toString(), QueryUseableCouponBack.class);
					couponMoney = Global.priceFormat(back.getData().getFaceValue(), false, false);
					couponId = back.getData().getId();
					couponOrderId = back.getData().getCouponOrderId();
					for (ItemView w:viewList){
						if (w.itemView_delegate.equals(ItemView_delegate.seller_coupon)){
							((ProductCoupon)w.data).setPrice(couponMoney);
							homeAdapter.notifyDataSetChanged();
							break;
						}
					}
					calculateMoney();

				}catch (Exception e){
					e.printStackTrace();
					couponMoney = "0";
					couponId = 0;
					couponOrderId = 0;
				}
				Log.e("cc",couponMoney);
			}else if (tag.equals("https://api.shop.example/api/portal/na/memberCard/seller")) {
				// cmd is 0 or negative here. A negative code, a null reply or a reply without data
				// skips the card and falls back to the default coupon.
				if(cmd==0){
					mNode = new Gson().fromJson(jo.toString(), PayCardInfoBack.class);
					if(mNode != null && mNode.getData()!=null)
					ShowVipCardData(mNode);
					else
						getDefaultCoupon(orderPrice);
				}else {
					getDefaultCoupon(orderPrice);
				}
			}
		}
	}

	/**
	 * Card and coupon are exclusive. If the card balance minus compareMoney
	 * is negative, the card row is shown unchecked and the default coupon is fetched instead.
	 * Otherwise the card is preselected and any coupon is cleared.
	 */
	private void ShowVipCardData(PayCardInfoBack mNode) {
		// Balance minus compareMoney decides the card: balance 100 with compareMoney 47.84 gives
		// signum 1, so the card is preselected, while balance 30 gives -1. Equal amounts give 0,
		// which also counts as enough, and a failed conversion counts as not enough.
		int compareResult = 0;
		try{
			compareResult = new BigDecimal(String.valueOf(mNode.getData().getBalance())).subtract(new BigDecimal(String.valueOf(compareMoney))).signum();
		}catch (Exception e){
			compareResult = -1;
		}
		if (compareResult < 0){
			isCanUserCard = false;
			for (ItemView innerItem : viewList) {
				if (innerItem.itemView_delegate.equals(ItemView_delegate.pay_card_type)) {
					// On both paths the card row shows compareMoney as the amount due; only the
					// checked flag differs.
					mNode.getData().setPayMoney(compareMoney);
					mNode.getData().setChick(false);
					innerItem.data = mNode.getData();
					homeAdapter.notifyDataSetChanged();
					break;
				}
			}
			// Only the insufficient-balance path goes on to fetch the default coupon.
			getDefaultCoupon(orderPrice);
		}else {
			isCanUserCard = true;
			selectedPayType = "card";
			couponMoney = "0";
			couponId = 0;
			couponOrderId = 0;
			for (ItemView innerItem : viewList) {
				if (innerItem.itemView_delegate.equals(ItemView_delegate.pay_card_type)) {
					mNode.getData().setPayMoney(compareMoney);
					mNode.getData().setChick(true);
					innerItem.data = mNode.getData();
				}
				if (innerItem.itemView_delegate.equals(ItemView_delegate.seller_coupon)) {
					ProductCoupon item2 = (ProductCoupon) innerItem.data;
					item2.setPrice(couponMoney);
				}
				if (innerItem.itemView_delegate.equals(ItemView_delegate.pay_type)) {
					PayType item2 = (PayType) innerItem.data;
					item2.selected = false;
				}
			}
			calculateMoney();
			homeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Asks for this seller's member card at compareMoney. When sellerId is not positive no request
	 * is sent, so neither card info nor the default coupon is loaded.
	 */
	private void queryCardInfo(){
		if(sellerId>0){
			getNetwork("https://api.shop.example/api/portal/na/memberCard/seller"+"?sellerId="+sellerId+"&payMoney="+compareMoney, "https://api.shop.example/api/portal/na/memberCard/seller");
		}
	}

    /**
     * Rebuilds every row from detail in a fixed order: goods lines, an optional shop-discount
     * line, coupon, remark, shop name, card row, then one row per entry of Dict.payTypes. It also
     * sets payMoneyActual and the first pay-bar text.
     */
    private void loadUI() {
    	opLayout.setVisibility(View.VISIBLE);
		viewList.clear();
		if (detail.goods.size() > 0) {
			for (ProductOrder.GoodsObject item : detail.goods) {
				viewList.add(new ItemView().data(ItemView_delegate.product_order_product, 0, item));
			}
		}
		// payMoneyActual is orderAmount minus couponAmount when both are positive, orderAmount
		// when only orderAmount is, and 0 otherwise. The bar shows the gross orderAmount with the
		// shop discount beside it until calculateMoney rewrites it.
		if (detail.orderAmount>0){
			if (detail.couponAmount>0){
				payMoneyActual = new BigDecimal(Double.toString(detail.orderAmount)).subtract(new BigDecimal(detail.couponAmount)).doubleValue();
			}else {
				payMoneyActual = detail.orderAmount;
			}
			tvPrice.setText(Html.fromHtml("￥"+ UtilsToolApproach.getPriceTwoPo(String.valueOf(detail.orderAmount))+"<font color='#dcdcdc'> | </font><font color='#dcdcdc'><small>已优惠："+Global.priceFormat(detail.couponAmount)+"</small></font>"));
		}else {
			compareMoney = 0.0;
			payMoneyActual = 0.0;
			tvPrice.setText(Html.fromHtml("￥0"+"<font color='#dcdcdc'> | </font><font color='#dcdcdc'><small>已优惠："+Global.priceFormat(detail.couponAmount)+"</small></font>"));
		}

		if(detail.couponAmount>0)
			viewList.add(new ItemView().data(ItemView_delegate.list_item_text2, 0, new ListItem(1, "店铺折扣", "¥"+UtilsToolApproach.getEffectivePrice(String.valueOf(detail.couponAmount)), false)));

		shopName = detail.sellerName;
		// The coupon row starts with an empty price, which SellerCouponDelegate renders as blank
		// until a coupon or card result sets it.
		ProductCoupon productCoupon = new ProductCoupon();
		productCoupon.setPrice("");
		productCoupon.setSellerId(sellerId);
		viewList.add(new ItemView().data(ItemView_delegate.seller_coupon, 0, productCoupon));
		viewList.add(new ItemView().data(ItemView_delegate.list_item_edit, 0, new ListEdit(1, 0, "订单备注", "", "", orderRemarkWatcher)));
		viewList.add(new ItemView().data(ItemView_delegate.list_item_text, 0, new ListItem(1, "消费店铺", detail.sellerName, false)));

		// Placeholder card row built from compareMoney and left unchecked; ShowVipCardData swaps
		// in the server's card data.
		PayCardInfoBack.DataBean dataBean = new PayCardInfoBack.DataBean(compareMoney,0.0,"",false );
		viewList.add(new ItemView().data(ItemView_delegate.pay_card_type,0,dataBean));

		// Pay-type objects come from the shared Dict.payTypes list, so their selected flags are
		// set in place to match selectedPayType.
		for (PayType payTool : Dict.payTypes) {
			payTool.selected = payTool.code.equals(this.selectedPayType);
			viewList.add(new ItemView().data(ItemView_delegate.pay_type, 0, payTool));
		}

		homeAdapter.notifyDataSetChanged();

		try{
			// getChildAt may return null before the list is laid out; the catch absorbs the
			// resulting exception.
			lv_content.getLayoutManager().getChildAt(0).setFocusable(true);
		}catch (Exception e){
			e.printStackTrace();
		}
    }

	/**
	 * Fills a PayReq from the order/add reply and hands it to the WeChat app. The outcome is not
	 * read here but through the "query" broadcast handled by receiver.
	 */
	private void wxPay(OrderAddBack.DataBean node){
		PayReq wxReq = new PayReq();
		IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
		wxReq.appId=node.getAppid();
		wxReq.partnerId = node.getPartnerid();
		wxReq.prepayId = node.getPrepayid();
		wxReq.nonceStr = node.getNoncestr();
		wxReq.timeStamp = node.getTimestamp();
		wxReq.packageValue = node.getPackageX();
		wxReq.sign = node.getSign();
		wxapi.sendReq(wxReq);
	}

	/**
	 * Runs Alipay's payV2 on a new thread because it blocks until the user finishes. The result
	 * map is posted to mHandler even when it is null after an exception.
	 */
	private void alPay(OrderAliAddBack.DataBean addBack){
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(ProductOrderActivity.this);
				Map<String, String> result = null;
				try{
					result = alipay.payV2(addBack.getAli(), true);
				}catch (Exception e){
				}
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * The what value that tags the Alipay completion message for mHandler.
	 */
	private final int SDK_PAY_FLAG = 50;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// the actual result is confirmed by querying the server
					queryPayResult(1,orderId);
					break;
				}
			}
		}
	};

	/**
	 * Any broadcast with action "query" triggers a status query for orderId with payTool 0, the
	 * wechat code.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && action.equals("query")) {
				queryPayResult(0,orderId);
			}
		}

	};

	/**
	 * Registers receiver for the "query" action; it is called from initView.
	 */
	private void register(){
		if (receiver != null) {
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction("query");
			registerReceiver(receiver, intentfilter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException when the receiver was never
		// registered, as happens when initView returned early.
		try{
			if (receiver != null){
				unregisterReceiver(receiver);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Posts the order code and pay tool to order/query/status under the tag QUERY_ORDER; payWay
	 * uses the opPay codes 0, 1 and 6.
	 */
	private void queryPayResult(int payWay, String orderId){
		try{
			JSONObject j = new JSONObject();
			j.put("orderCode", orderId);
			j.put("payTool", payWay);
			j.put("os", 0);
			postNetwork("https://api.shop.example/api/portal/na/order/query/status", new StringEntity(j.toString(), "UTF-8"), "QUERY_ORDER");
		}catch (JSONException e){
			e.printStackTrace();
		}

	}

	/**
	 * Order amount string from the preview, set in parseJson and passed as the price to the coupon
	 * lookup and the coupon picker.
	 */
	private String orderPrice;

	/**
	 * Model of the coupon row: the discount as text and the seller whose coupons the picker should
	 * list.
	 */
	@SuppressWarnings("all")
	public class ProductCoupon {
		String price;
		long sellerId;

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public long getSellerId() {
			return sellerId;
		}

		public void setSellerId(long sellerId) {
			this.sellerId = sellerId;
		}

	}

	/**
	 * Renders the coupon row as a minus sign plus the formatted price, and opens the coupon picker
	 * on click unless the card is the pay method.
	 */
	public class SellerCouponDelegate implements ItemViewDelegate<ItemView<ProductCoupon>> {

		@Override
		public int getItemViewLayoutId() {
			return R.layout.item_seller_coupon;
		}

		@Override
		public boolean isForViewType(ItemView<ProductCoupon> item, int position) {
			return item.itemView_delegate.equals(ItemView_delegate.seller_coupon);
		}

		/**
		 * Holds the view bound last, so setNum writes to whichever coupon row convert bound most
		 * recently.
		 */
		private TextView tvNum;

		@Override
		public void convert(ViewHolder holder, ItemView<ProductCoupon> item, int position) {
			tvNum = (TextView) holder.getView(R.id.tv_coupon);
			try{
				// An empty or non-numeric price makes parseDouble throw, and the row then shows
				// nothing. For example, "" gives a blank row, while "3" gives a minus sign before
				// Global.priceFormat of 3.0.
				tvNum.setText(String.format("-%s",Global.priceFormat(Double.parseDouble(item.data.getPrice()), true, false)));
			}catch (Exception e){
				e.printStackTrace();
				tvNum.setText("");
			}

			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// selectedPayType is read at click time, so the check follows later pay-method
					// changes; the picker's result returns with request code 9999.
					if(!"card".equals(selectedPayType)){
						ChooseCouponActivity_.intent(ProductOrderActivity.this).sellerId(item.data.getSellerId()).price(orderPrice).startForResult(9999);
					}else {
						showButtomToast("会员卡不可与优惠券同时使用!");
					}
				}
			});
		}

		public void setNum(String num) {
			tvNum.setText(num);
		}
	}

	/**
	 * Adds 12dp above rows of view type 0 and below rows of view type 4. Types are delegate
	 * indexes from the registration order in initView, so 0 is PayTypeTitleDelegate and 4 is
	 * ListItemTextDelegate.
	 */
	public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);

			int position = parent.getChildAdapterPosition(view);
			if (homeAdapter.getItemViewType(position) == 0 || homeAdapter.getItemViewType(position) == 4) {
				// At density 3 the 12dp space is 36 pixels.
				int spacePixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, view.getResources().getDisplayMetrics());
				if(homeAdapter.getItemViewType(position) == 0)
					outRect.top = spacePixels;
				else if(homeAdapter.getItemViewType(position) == 4)
					outRect.bottom=spacePixels;
			}
		}
	}

	TextWatcher orderRemarkWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // TextUtils.isEmpty maps an empty field to "", which opPay treats as no remark.
            orderRemark = TextUtils.isEmpty(s) ? "" : s.toString();
        }
    };

    /**
     * Ids of the applied coupon, set from the default-coupon reply or the picker result, and reset
     * to 0 when the card is chosen or the coupon reply fails.
     */
    private long couponId = 0l;
    private long couponOrderId = 0l;

	/**
	 * Recomputes the amount to pay as orderAmount minus couponAmount (the shop discount) minus
	 * couponMoney, floored at 0. For example, 52.0, 4.16 and "3" give 44.84, while 50.0, 0 and "60"
	 * give 0. The discount label adds couponMoney to couponAmount. couponMoney must already hold a
	 * numeric string, and every caller sets it first.
	 */
	private void calculateMoney(){
		// Each double goes through Double.toString, so BigDecimal subtracts the short decimal
		// forms, for example 4.16 rather than its full binary value.
		if(new BigDecimal(Double.toString(detail.orderAmount)).subtract(new BigDecimal(Double.toString(detail.couponAmount))).subtract(new BigDecimal(couponMoney)).doubleValue() > 0){
			payMoneyActual = new BigDecimal(Double.toString(detail.orderAmount)).subtract(new BigDecimal(Double.toString(detail.couponAmount))).subtract(new BigDecimal(couponMoney)).doubleValue();
			tvPrice.setText(Html.fromHtml("￥"+ UtilsToolApproach.getPriceTwoPo(String.valueOf(new BigDecimal(Double.toString(detail.orderAmount)).subtract(new BigDecimal(Double.toString(detail.couponAmount))).subtract(new BigDecimal(couponMoney)).doubleValue()))+
							"<font color='#dcdcdc'> | </font><font color='#dcdcdc'><small>已优惠："+Global.priceFormat(new BigDecimal(Double.toString(detail.couponAmount)).add(new BigDecimal(couponMoney)).doubleValue())+"</small></font>"));
		}else {
			payMoneyActual = 0;
			tvPrice.setText(Html.fromHtml("￥0"+
							"<font color='#dcdcdc'> | </font><font color='#dcdcdc'><small>已优惠："+Global.priceFormat(new BigDecimal(Double.toString(detail.couponAmount)).add(new BigDecimal(couponMoney)).doubleValue())+"</small></font>"));
		}
	}
  
	/**
	 * Handles two results only: 52 from the payment result screen and 9999 from the coupon picker.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// PayResultActivity_ is started for result 52 only after a failed status query. If it
		// returns result 52, the pay button is clicked again, which submits a new order/add
		// request from the current state.
		if (requestCode == 52 && resultCode == 52){
			opPay.performClick();
		}
		if (requestCode == 9999 && resultCode == ChooseCouponActivity.RESULT_COUPON){
			// The picker's price is reformatted with Global.priceFormat before it becomes
			// couponMoney; then the first coupon row is updated and the pay bar recomputed.
			couponMoney = Global.priceFormat(intent.getStringExtra("price"), false, false);
			couponId = intent.getLongExtra("id",0);
			couponOrderId = intent.getLongExtra("couponOrderId",0);
			for (ItemView w:viewList){
				if (w.itemView_delegate.equals(ItemView_delegate.seller_coupon)){
					((ProductCoupon)w.data).setPrice(couponMoney);
					homeAdapter.notifyDataSetChanged();
					break;
				}
			}
			calculateMoney();
		}
	}
}
