/*
 * Inflates one name/value property row for GoodsDetailView and lets callers fill its two text
 * fields; getView returns the inflated row for the caller to attach wherever it needs.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bramerix.customer.R;

class GoodsPropertyHolder{
	private TextView nameView;
	private TextView valueView;
	private View view;
	final GoodsDetailView owner;
	
	GoodsPropertyHolder(GoodsDetailView owner,Context context){
		this.owner=owner;
		if(view==null){
			view = View.inflate(context, R.layout.cmp_cloth_property, null);
			nameView=(TextView)view.findViewById(R.id.prop_name);
			valueView=(TextView)view.findViewById(R.id.prop_value);
		}
	}
	/**
	 * @return the view
	 */
	View getView() {
		return view;
	}
	
	void setName(String name){
		// The null checks only matter if the row layout lacks the expected ids; then the setter
		// silently does nothing.
		if(nameView!=null){
			nameView.setText(name);
		}
	}
	
	void setValue(String value){
		if(valueView!=null){
			valueView.setText(value);
		}
	}
}
