/*
 * Holds an order's product, price, quantity, contact, shop and status fields, plus a list of SKU
 * type/key pairs, and makes the whole object Parcelable. addSpecification creates the list on
 * first use and appends to it, and getSpecification scans it by type. writeToParcel and the Parcel
 * constructor share one fixed field order that differs from the declaration order, so a new field
 * must go in at the same place in both.
 */
package com.bramerix.customer.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Parcelable {
	/**
	 * These are the values of the string field type, so they are quoted digits compared as
	 * strings, not ints.
	 */
	public static final String TYPE_CUT_VERSION = "1";

	public static final String TYPE_FLOWER = "3";
	public static final String TYPE_COLOR_CARD= "2";
	public static final String TYPE_LARGE_CARGO = "0";
	public static final int PRODUCT_TYPE_PRODUCT = 1;

	public int productType;
	public String imgUrl;
	/**
	 * 1:切衣版
	 * 2:色卡
	 * 3：花型
	 */
	public String type;//0-大货, 1-切衣版, 2-色卡, 3-花型

	public String description;
	public int status;
	public String reduce;
	public String quantityUnit;
	/**
	 * Quantity, amount, price and the totals are kept and parcelled as strings, so no numeric
	 * conversion happens in this class.
	 */
	public String quantity;
	public String amount;
	public String price;
	public String priceUnit;
	public String color;
	public String contactName;
	public String contactTel;
	public String sendAddr;
	public String id;
	public String userId;
	public String createTimeString;
	public TimeSmash createTime;
	public String productId;
    public String total;
	public String realTotal;
	public boolean isHaveCard;
	public String shopName;
	public String shopUrl;
	public String leaveMessage;
	public String orderNumber;

	public List<SKUSpecification> specifications;

	public OrderDetail() {
	}

	/**
	 * Appends without checking for an existing entry of the same skuType, so duplicates are kept,
	 * and getSpecification returns the first one added.
	 */
	public void addSpecification(String skuType, String spcKey) {
		if (specifications == null) {
			specifications = new ArrayList<>();
		}
		specifications.add(new SKUSpecification(skuType, spcKey));
	}

	/**
	 * Returns the spcKey of the first entry whose skuType matches, or an empty string when the
	 * list is null, empty or has no match. TextUtils.equals treats two nulls as equal, so a null
	 * skuType matches an entry stored with a null type.
	 */
	public String getSpecification(String skuType) {
		if (specifications != null) {
			for (SKUSpecification specification: specifications) {
				if (TextUtils.equals(skuType, specification.skuType)) {
					return specification.spcKey;
				}
			}
		}
		return "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.amount);
		dest.writeString(this.contactName);
		dest.writeString(this.contactTel);
		dest.writeParcelable(this.createTime, 0);
		dest.writeString(this.createTimeString);
		dest.writeString(this.description);
		dest.writeString(this.leaveMessage);
		dest.writeString(this.id);
		dest.writeString(this.imgUrl);
		// The boolean goes through the Parcel as one byte, 1 for true and 0 for false, and the
		// constructor reads any non-zero byte as true.
		dest.writeByte(this.isHaveCard ? (byte) 1 : (byte) 0);
		dest.writeString(this.price);
		dest.writeString(this.priceUnit);
		dest.writeString(this.productId);
		dest.writeInt(this.productType);
		dest.writeString(this.color);
		dest.writeString(this.quantity);
		dest.writeString(this.quantityUnit);
		dest.writeString(this.realTotal);
		dest.writeString(this.reduce);
		dest.writeString(this.sendAddr);
		dest.writeInt(this.status);
		dest.writeString(this.total);
		dest.writeString(this.type);
		dest.writeString(this.userId);
		dest.writeString(this.shopUrl);
		dest.writeString(this.shopName);
		dest.writeString(this.orderNumber);
		// A null list is written as a length of -1 and comes back null from createTypedArrayList,
		// so specifications may still be null after unparcelling.
		dest.writeTypedList(this.specifications);
	}

	protected OrderDetail(Parcel in) {
		this.amount = in.readString();
		this.contactName = in.readString();
		this.contactTel = in.readString();
		// Uses TimeSmash's class loader so the nested Parcelable can be resolved.
		this.createTime = in.readParcelable(TimeSmash.class.getClassLoader());
		this.createTimeString = in.readString();
		this.description = in.readString();
		this.leaveMessage = in.readString();
		this.id = in.readString();
		this.imgUrl = in.readString();
		this.isHaveCard = in.readByte() != 0;
		this.price = in.readString();
		this.priceUnit = in.readString();
		this.productId = in.readString();
		this.productType = in.readInt();
		this.color = in.readString();
		this.quantity = in.readString();
		this.quantityUnit = in.readString();
		this.realTotal = in.readString();
		this.reduce = in.readString();
		this.sendAddr = in.readString();
		this.status = in.readInt();
		this.total = in.readString();
		this.type = in.readString();
		this.userId = in.readString();
		this.shopUrl = in.readString();
		this.shopName = in.readString();
		this.orderNumber = in.readString();
		this.specifications = in.createTypedArrayList(SKUSpecification.CREATOR);
	}

	public static final Parcelable.Creator<OrderDetail> CREATOR = new Parcelable.Creator<OrderDetail>() {
		@Override
		public OrderDetail createFromParcel(Parcel source) {
			return new OrderDetail(source);
		}

		@Override
		public OrderDetail[] newArray(int size) {
			return new OrderDetail[size];
		}
	};
}
