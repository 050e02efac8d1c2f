/*
 * Serializable holder that groups a discount value, two lists taken from the Seller model (hot
 * goods and coupons) and the seller's name and id. The fields are public and also reachable
 * through plain getters and setters, so both paths read and write the same state. Java
 * serialization of an instance only succeeds if the list objects and their elements are themselves
 * serializable.
 */
package com.evvotra.mobile.consumer.seller.delegate;

import com.evvotra.mobile.consumer.model.Seller;

import java.io.Serializable;
import java.util.List;

public class BaoKuanGoodsTips implements Serializable{
	public double discount;
	public List<Seller.HotGoodsListInside> listInsides;
	public List<Seller.CouponObject> listCoupons;
	public String sellerName;
	public long sellerId;

	public double getDiscount() { return discount; }

	public void setDiscount(double discount) { this.discount = discount; }

	public List<Seller.HotGoodsListInside> getListInsides() {
		return listInsides;
	}

	public void setListInsides(List<Seller.HotGoodsListInside> listInsides) {
		this.listInsides = listInsides;
	}

	public List<Seller.CouponObject> getListCoupons() {
		return listCoupons;
	}

	public void setListCoupons(List<Seller.CouponObject> listCoupons) {
		this.listCoupons = listCoupons;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public long getSellerId() {
		return sellerId;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}
}
