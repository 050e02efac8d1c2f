/*
 * Turns server product JSON into Serializable objects for product lists, product detail,
 * favourites and browsing history. Each constructor reads keys with opt accessors, so a missing or
 * mistyped key leaves the field at its default (empty string, 0 or false) instead of failing. A
 * null JSONObject leaves every field at its initial value. Picture, SKU and SKU price arrays are
 * walked in order, and each element is wrapped in its own object.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List-level product with the basic fields plus a picture list; unlike DetailObject, its
 * constructor never reads maxCount, sellerId or seller details.
 */
public class Product implements Serializable {

	public String name = "";
	public String picture = "";
	public String unit_name = "";  //单位名称
	public String brief = "";  //简介
	public long id = 0;
	public long sale_count = 0;  //累计销售
	public long goods_id = 0;
	/**
	 * Not filled from JSON; it is set only through setSellerId and is otherwise 0.
	 */
	public long sellerId;
	public double price;  //售价
	public double market_price;  //市场价
	public double discountPrice;
	public int isHot;
	/**
	 * Filled in the order of the "pictureList" array; it stays empty when that key is absent or
	 * the array is empty.
	 */
	public List<PictureObject> pictureList = new ArrayList<>();
	public int storage = 0;  //库存
	public int max_count = 0;  //最大购买量

	/**
	 * id comes from "goodsId" while goods_id comes from a separate "goods_id" key, so a payload
	 * carrying only goodsId leaves goods_id at 0. Stock arrives under "stock" and lands in
	 * storage.
	 */
	public Product(JSONObject json) throws JSONException {
		if (json == null) return;
		this.name = json.optString("name", "");
		this.picture = json.optString("picture", "");
		this.id = json.optLong("goodsId", 0);
		this.goods_id = json.optLong("goods_id", 0);
		this.sale_count = json.optLong("saleCount", 0);
		this.unit_name = json.optString("unit", "");
		this.price = json.optDouble("price", 0);
		this.market_price = json.optDouble("marketPrice", 0);
		this.brief = json.optString("brief", "");
		JSONArray picListArray = json.optJSONArray("pictureList");
		if (picListArray != null && picListArray.length() > 0) {
			for (int i = 0; i < picListArray.length(); i ++) {
				// optJSONObject returns null for a non-object entry, and PictureObject then keeps
				// empty strings, so such an entry still adds a blank picture rather than being
				// skipped.
				this.pictureList.add(new PictureObject(picListArray.optJSONObject(i)));
			}
		}
		this.storage = json.optInt("stock", 0);
		this.isHot = json.optInt("isHot",0);
		this.discountPrice = json.optDouble("discountPrice", 0);
	}

	public Product() {
		super();
	}


	public long getSellerId() {
		return sellerId;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

	/**
	 * Builds a new list of each picture's URL in pictureList order, so changing it does not touch
	 * this product; with no pictures the result is empty.
	 */
	public ArrayList<String> getPictureStringList() {
		ArrayList<String>  pictureStringList = new ArrayList<String>();
		for (int i = 0; i < this.pictureList.size(); i ++) {
			pictureStringList.add(this.pictureList.get(i).picture);
		}
		return pictureStringList;
	}


	/**
	 * One image entry, whose URL is read from the "url" key into picture.
	 */
	public static class PictureObject implements Serializable {
		public String name = "";
		public String picture= "";

		public PictureObject(JSONObject json) throws JSONException{
			if (json == null) return;
			this.name = json.optString("name", "");
			this.picture = json.optString("url", "");
		}
	}

	/**
	 * Full product detail: the Product fields plus description, purchase limit, SKU data, and
	 * seller contact and location.
	 */
	public static class DetailObject implements Serializable {

		public String name = "";
		public String picture = "";
		public String unit_name = "";  //单位名称
		public String brief = "";  //简介
		public String content = "";  //详细描述
		public long id = 0;
		public long sale_count = 0;  //累计销售
		public long goods_id = 0;
		public double price;  //售价
		public double market_price;  //市场价
		public double discountPrice;
		public List<PictureObject> pictureList = new ArrayList<>();
		public int storage = 0;  //库存
		public int max_count = 0;  //最大购买量
		public List<Sku> skuList = new ArrayList<>();
		public List<Sku.PriceObject> skuPriceList = new ArrayList<>();
		/**
		 * Boxed, so it is null after the no-arg constructor, but the JSON constructor always
		 * stores a number, 0 when "sellerId" is missing.
		 */
		public Long sellerId;
		public String contactPhone = "";
		public String province = "";
		public String city = "";
		public String county = "";
		public String sellerName = "";
		/**
		 * True only when "sellerType" equals 1; any other value or a missing key gives false.
		 */
		public boolean isCardSeller = false;
		public int enableBuy;
		public int isHot;

		/**
		 * The SKU list and the SKU price list are filled independently from "sku" and "skuPrice",
		 * so nothing here pairs a price with a SKU.
		 */
		public DetailObject(JSONObject json) throws JSONException {
			if (json == null) return;
			this.name = json.optString("name", "");
			this.picture = json.optString("picture", "");
			this.id = json.optLong("goodsId", 0);
			this.goods_id = json.optLong("goods_id", 0);
			this.sale_count = json.optLong("saleCount", 0);
			this.unit_name = json.optString("unit", "");
			this.price = json.optDouble("price", 0);
			this.market_price = json.optDouble("marketPrice", 0);
			this.discountPrice = json.optDouble("discountPrice",0);
			this.brief = json.optString("brief", "");
			this.enableBuy = json.optInt("enableBuy",0);
			JSONArray picListArray = json.optJSONArray("pictureList");
			if (picListArray != null && picListArray.length() > 0) {
				for (int i = 0; i < picListArray.length(); i ++) {
					this.pictureList.add(new PictureObject(picListArray.optJSONObject(i)));
				}
			}
			this.storage = json.optInt("stock", 0);
			this.content = json.optString("content", "");
			this.max_count = json.optInt("maxCount", 0);
			JSONArray skuListArray = json.optJSONArray("sku");
			if (skuListArray != null && skuListArray.length() > 0) {
				for (int i = 0; i < skuListArray.length(); i ++) {
					this.skuList.add(new Sku(skuListArray.optJSONObject(i)));
				}
			}
			JSONArray skuPriceListArray = json.optJSONArray("skuPrice");
			if (skuPriceListArray != null && skuPriceListArray.length() > 0) {
				for (int i = 0; i < skuPriceListArray.length(); i ++) {
					this.skuPriceList.add(new Sku.PriceObject(skuPriceListArray.optJSONObject(i)));
				}
			}


			this.sellerId = json.optLong("sellerId",0);
			this.contactPhone = json.optString("contactPhone", "");
			this.province = json.optString("province", "");
			this.city = json.optString("city", "");
			this.county = json.optString("county", "");
			this.sellerName = json.optString("sellerName", "");
			this.isCardSeller = json.optInt("sellerType", 0) == 1;
			this.isHot = json.optInt("isHot",0);//是否爆款商品

		}

		public DetailObject() {
			super();
		}
	}

	/**
	 * Favourites entry with the same key mapping as Product but no picture list, plus a sign
	 * value.
	 */
	public static class CollectObject implements Serializable{
		public String name = "";
		public String picture = "";
		public String unit_name = "";  //单位名称
		public String brief = "";  //简介
		public long id = 0;
		public long sale_count = 0;  //累计销售
		public long goods_id = 0;
		public double price;  //售价
		public double market_price;  //市场价
		public double discountPrice;
		public int isHot;
		public Integer sign;

		public CollectObject(JSONObject json) throws JSONException {
			if (json == null) return;

			this.name = json.optString("name", "");
			this.picture = json.optString("picture", "");
			this.id = json.optLong("goodsId", 0);
			this.goods_id = json.optLong("goods_id", 0);
			this.sale_count = json.optLong("saleCount", 0);
			this.unit_name = json.optString("unit", "");
			this.price = json.optDouble("price", 0);
			this.market_price = json.optDouble("marketPrice", 0);
			this.brief = json.optString("brief", "");
			this.isHot = json.optInt("isHot",0);
			this.discountPrice = json.optDouble("discountPrice", 0);

			// optInt yields 0 for a missing key, so sign is non-null after JSON parsing and null
			// only after the no-arg constructor.
			this.sign = json.optInt("sign",0);
		}

		public CollectObject() {
			super();
		}
	}

	/**
	 * Browsing history entry, built like CollectObject but with a different id mapping.
	 */
	public static class HistoryObject implements Serializable{
		public String name = "";
		public String picture = "";
		public String unit_name = "";  //单位名称
		public String brief = "";  //简介
		public long id = 0;
		public long sale_count = 0;  //累计销售
		public long goods_id = 0;
		public double price;  //售价
		public double market_price;  //市场价
		public double discountPrice;
		public int isHot;
		public Integer sign;


		public HistoryObject(JSONObject json) throws JSONException {
			if (json == null) return;

			this.name = json.optString("name", "");
			this.picture = json.optString("picture", "");
			// Here id is the record key "keyId", and goods_id is taken from "goodsId", the key
			// that fills id in the other product types.
			this.id = json.optLong("keyId", 0);
			this.goods_id = json.optLong("goodsId", 0);
			this.sale_count = json.optLong("saleCount", 0);
			this.unit_name = json.optString("unit", "");
			this.price = json.optDouble("price", 0);
			this.market_price = json.optDouble("marketPrice", 0);
			this.brief = json.optString("brief", "");
		   this.isHot = json.optInt("isHot",0);
			this.discountPrice = json.optDouble("discountPrice", 0);

			this.sign = json.optInt("sign",0);
		}

		public HistoryObject() {
			super();
		}
	}

}
