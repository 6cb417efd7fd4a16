/*
 * Builds a vertical profile block: header properties are inserted above the inflated contact
 * layout, detail properties are appended below it, and the contact number's button gets a
 * CopyTextClickListener. The add methods only collect properties; nothing shows until refresh
 * builds their rows, and each refresh call adds a fresh set of rows without removing earlier ones.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.UserProperty;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDetailView extends LinearLayout {	
	
	private View callButton;
	private TextView phoneView;
	private TextView phoneTextView;

	private List<UserProperty> headerProperties=new ArrayList<UserProperty>();
	private List<UserProperty> detailProperties=new ArrayList<UserProperty>();

	public UserInfoDetailView(Context context) {
		this(context, null);
	}

	public UserInfoDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.cmp_user_info, this);
		phoneView=(TextView) findViewById(R.id.user_phone);
		phoneTextView=(TextView) findViewById(R.id.user_phone_text);
		callButton=findViewById(R.id.call_btn);
		// Layout editor only: sample header, contact and details.
		if(isInEditMode()){
			addHeaderProperty(new UserProperty("店铺:", "示例商店"));
			setUserContact("010-000000");
			addDetailProperty(new UserProperty("地址:", "广州市番禺区大学城"));
			addDetailProperty(new UserProperty("职业:", "服装设计师"));
			refresh();
		}
	}

	private View createPropertyView(UserProperty property){
		// Inflated against this view for its layout params but not attached; refresh decides the
		// position.
		View propertyView=LayoutInflater.from(getContext()).inflate(R.layout.cmp_user_prop_item, this, false);
		//propertyName
		TextView nameView = (TextView) propertyView.findViewById(R.id.label);
		nameView.setText(property.name);
		//propertyValue
		TextView valueView = (TextView) propertyView.findViewById(R.id.text);
		// A null or empty value shows as blank text.
		valueView.setText(TextUtils.isEmpty(property.value)?"":property.value);
		return propertyView;
	}
	
	private void addDivider(){
		View divider=new View(getContext());
		divider.setBackgroundColor(getResources().getColor(R.color.border));
		// A full-width line one pixel high.
		LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,1);
		addView(divider, params);
	}
	
	public void refresh() {
		if(headerProperties!=null && headerProperties.size()>0){
			View headerView=null;
			for(int i=0;i<headerProperties.size();i++){
				headerView=createPropertyView(headerProperties.get(i));
				// Each header row goes to index 0 and its divider to index 1, so headers end up
				// reversed. Example: headers A then B give B, divider, A, divider, then the
				// contact layout.
				addView(headerView, 0);
				//头部添加分割线
				{
					View splitter=new View(getContext());
					splitter.setBackgroundColor(getResources().getColor(R.color.border));
					LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,1);
					addView(splitter, 1,params);
				}
			}
		}
		if(detailProperties!=null && detailProperties.size()>0){
			View detailView=null;
			for(int i=0;i<detailProperties.size();i++){
				detailView=createPropertyView(detailProperties.get(i));
				addView(detailView);
				//添加分割线
				if(i!=detailProperties.size()-1){
				addDivider();
				}
			}
		}
	}
	
	public void addDetailProperty(UserProperty property){
		detailProperties.add(property);
	}

	public void setContact(String title,final String number){
		if(!TextUtils.isEmpty(title)){
			// An empty title keeps the label the layout already has.
			phoneTextView.setText(title);
		}
		phoneView.setText(number);
		// Rebound on each call, so the button always uses the latest number.
		callButton.setOnClickListener(new CopyTextClickListener(this, number));
	}
	
	public void addHeaderProperty(UserProperty property){
		headerProperties.add(property);
	}
	
	public void setUserContact(String number){		
		setContact(null,number);
	}
}
