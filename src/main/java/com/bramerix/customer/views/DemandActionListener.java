package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;

/**
 * Callbacks raised by the demand view for item clicks and the add button.
 */
public interface DemandActionListener {
	
	/**
	 * 当我的需求中的商品被点击时触发
	 * @param v
	 * @param cloth
	 */
	public void onClothClick(View v,RequestCloth cloth);
	
	/**
	 * 当我的需求中添加按钮被点击时触发
	 */
	public void onAddClick();
}
