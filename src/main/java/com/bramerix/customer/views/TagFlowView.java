/*
 * Shows a titled flow of selectable tag chips and keeps three lists in step with those chips:
 * allTags for every tag added, selectedTags for those marked selected, and initCheckTags for the
 * selection that reload restores. A chip is located by scanning the flow layout for a child whose
 * view tag equals the Tag, so add, select, deselect and remove all go through findTagView. Click
 * and long-click handling is delegated to TagClickListener and TagLongClickListener, which receive
 * this view and the chip's tag.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.nereo.flowlayout.FlowLayout;

public class TagFlowView extends LinearLayout{

	private FlowLayout flowLayout;
	private TextView titleView;
	private Context context;

	/**
	 * deselectAll iterates this list while deselectTag removes from it; the copy-on-write list
	 * lets the loop run over its snapshot instead of failing.
	 */
	List<Tag> selectedTags=new CopyOnWriteArrayList<Tag>();
	private List<Tag> allTags=new ArrayList<Tag>();
	/**
	 * Holds the tags reload reselects; the two setters replace it with the caller's own list
	 * object, and addTagView appends to it when initDataEnable is true, which then changes the
	 * caller's list too.
	 */
	List<Tag> initCheckTags =new ArrayList<Tag>();
	boolean initDataEnable=false;
	
	/**
	 * Mode 0 clears the current selection before addTagView selects a new tag; other values are
	 * not distinguished in this class.
	 */
	int selectedMode=1;
	private boolean autoSelectable=true;
	int leastSelectedAmount=0;
	
	TagSelectCallback longClickListener;
	TagFilter clickListener;

	
	/**
	 * default constructor
	 */
	public TagFlowView(Context context){
		super(context);
		init(context);
	}
	
	/**
	 * Inflates the title-plus-flow layout into this view; the flow layout found here holds every
	 * chip and the custom button.
	 */
	private void init(Context context){
		setOrientation(LinearLayout.VERTICAL);
		View.inflate(context, R.layout.cmp_category_tag_item, this);
		this.context=context;
		flowLayout=(FlowLayout)findViewById(R.id.flow_layout);
		titleView=(TextView)findViewById(R.id.title);
	}
	
	/**
	 * create "self-input" button
	 */
	private View createCustomButton(View.OnClickListener listener){
		// Styled like a tag chip but with white text and an add icon, and it carries no Tag, so
		// findTagView never matches it.
		TextView child=new TextView(context);
		me.nereo.flowlayout.FlowLayout.LayoutParams margin=new me.nereo.flowlayout.FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		child.setLayoutParams(margin);
		child.setClickable(true);
		child.setMinWidth(DensityUtils.dpToPx(context, 48));
		child.setMinHeight(DensityUtils.dpToPx(context, 30));
		child.setBackgroundResource(R.drawable.description_button_bg);
		child.setCompoundDrawablesWithIntrinsicBounds(R.drawable.post_icon_add_item, 0, 0, 0);
		child.setGravity(Gravity.CENTER);
		child.setTextColor(Color.WHITE);
		child.setTextSize(14);
		child.setText("自定义");
		child.setOnClickListener(listener);
		return child;
	}
	
	final void deselectInitTags(){
		// deselectTag ignores tags that have no chip.
		if(initCheckTags !=null){
			for(Tag initTag: initCheckTags){
				deselectTag(initTag);
			}
		}
	}
	
	private View findTagView(Tag tag){
		int childCount=flowLayout.getChildCount();
		if(childCount<=0){
			return null;
		}
		for(int i=0;i<childCount;i++){
			View view=flowLayout.getChildAt(i);
			// Children without a Tag, such as the custom button, are skipped; with equal tags the
			// first matching chip wins.
			Tag temp=(Tag) view.getTag();
			if(temp!=null && tag.equals(temp)){
				return view;
			}
		}
		return null;
	}
	
	public void reload(){
		// Clears every selection, then reselects the initial tags; any without a chip are skipped
		// by selectTag.
		deselectAll();
		selectTags(initCheckTags);
	}
	
	public void applySelectedMode(int selectedModeNew,boolean refresh) {
		// Changing the mode leaves the current selection as it is; it only affects later selected
		// adds.
		selectedMode=selectedModeNew;
	}
	/**
	 * 添加自定义按钮
	 * 
	 * @param listener
	 */
	public void addCustomButton(View.OnClickListener listener){
		// Appended after the chips already present, so chips added later appear after the button.
		flowLayout.addView(createCustomButton(listener));
	}
	
	/**
	 * 添加标签，但不选中
	 * 
	 * @param tag
	 */
	public void addTag(Tag tag){
		addTagView(tag,false);
	}
	
	/**
	 * 添加标签
	 * 
	 * @param selected true:添加并选中,false:仅添加
	 */
	public void addTagView(Tag tag,boolean selected){
		// A null tag is ignored. A tag that is already known is selected rather than added again,
		// whatever selected is.
		if(tag==null){
			return;
		}
		if(allTags.contains(tag)){
			selectTag(tag);
		}else{
			// The tag is recorded in allTags before its chip exists; findTagView only sees it
			// after addView at the end.
			allTags.add(tag);
			TextView child=new TextView(context);
			me.nereo.flowlayout.FlowLayout.LayoutParams margin=new me.nereo.flowlayout.FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			child.setLayoutParams(margin);
			child.setClickable(true);
			child.setMinWidth(DensityUtils.dpToPx(context, 48));
			child.setMinHeight(DensityUtils.dpToPx(context, 30));
			child.setBackgroundResource(R.drawable.description_button_bg);
			child.setGravity(Gravity.CENTER);
			child.setTextColor(context.getResources().getColorStateList(R.color.description_button_text));
			child.setTextSize(14);
			child.setText(tag.name);
			child.setTag(tag);			
			//添加并选中
			if(selected){
				// Example: in mode 0 with A selected, adding B as selected first deselects A,
				// leaving only B in selectedTags.
				if(selectedMode==0){
					deselectAll();
				}
				selectedTags.add(tag);
				// With initDataEnable on, the new selection also becomes part of what reload
				// restores.
				if(initDataEnable){
				initCheckTags.add(tag);
				}
			}
			// The chip's selected state follows selectedTags rather than the argument.
			if(selectedTags.contains(tag)){
				child.setSelected(true);
			}else{
				child.setSelected(false);
			}
			// Both listeners get this view and the tag, so they can act on the lists above.
			child.setOnLongClickListener(new TagLongClickListener(this,tag));
			child.setOnClickListener(new TagClickListener(this,tag));
			flowLayout.addView(child);
		}
	}
	
	/**
	 * 选中完整标签
	 * 
	 * @param selectedTagNew
	 */
	public void selectTags(List<Tag> selectedTagNew){
		if(selectedTagNew!=null){
			// Tags without a chip are ignored, and a tag already selected is not added twice.
			for(Tag tag:selectedTagNew){
				selectTag(tag);
			}
		}
	}
	
	public void deselectAll(){
		for(Tag tag:selectedTags){
			deselectTag(tag);
		}
	}
	
	/**
	 * 删除
	 * @param tag
	 */
	public void removeTag(Tag tag){
		// A tag with no chip is ignored; otherwise it leaves both lists and the layout together.
		View child=findTagView(tag);
		if(child!=null){
			//移除selected
			selectedTags.remove(tag);
			//移除tag
			allTags.remove(tag);
			flowLayout.removeView(child);
		}
	}
	
	public void deselectTag(Tag tag){
		View child=findTagView(tag);
		if(child!=null){
			child.setSelected(false);
			selectedTags.remove(tag);
		}
	}
	
	/**
	 * Adds the tag only if it is not already selected, so one deselect clears it.
	 */
	public void selectTag(Tag tag){
		// A tag without a chip is not added to selectedTags.
		View child=findTagView(tag);
		if(child!=null){
			child.setSelected(true);
			if(!selectedTags.contains(tag)){
				selectedTags.add(tag);
			}
		}
	}
	
	public void toggleTag(Tag tag){
		// A known tag is selected and never deselected here; an unknown tag is added as selected,
		// which also applies the mode 0 clearing.
		if(allTags.contains(tag)){
			selectTag(tag);
		}else{
			addTagView(tag,true);
		}
	}
	
	/**
	 * 获取已经选择的标签(完整)
	 * 
	 * @return
	 */
	public List<Tag> getSelects(){
		// Returns the live list, so callers see later changes and anything they change alters this
		// view's selection.
		return selectedTags;
	}
	
	/**
	 * 设置数据
	 * 
	 * @param allTags
	 * allTags(完整)
	 */
	public void setData(List<Tag> allTags){
		//添加不选中标签
		for(Tag tag:allTags){
			// Goes through addTagView, so a tag already present is selected rather than
			// duplicated; a null list throws.
			addTag(tag);
		}
	}


	/**
	 * 设置初始化已经选择的标签,赋值地址  
	 * 
	 * @param defaultChecked
	 */
	public void setDefaultChecked(ArrayList<Tag> defaultChecked){
		// Stored by reference, so later changes by either side are shared.
		initCheckTags = defaultChecked;
	}
	public void setInitCheckData(List<Tag> defaultChecked){
		initCheckTags = defaultChecked;
	}
	
	public void setInitDataEnable(boolean isInit){
		initDataEnable=isInit;
	}
	
	/**
	 * 设置最少选中几项
	 * 
	 * @param min
	 */
	public void setLeastSelectedAmount(int min){
		// Not read by this class's own methods; only stored for other code in the package.
		leastSelectedAmount=min;
	}
	/**
	 * 设置选择监听
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(TagFilter listener){
		clickListener=listener;
	}
	
	public void setOnItemLongClickListener(TagSelectCallback longClickListener){
		this.longClickListener=longClickListener;
	}
	
	public void setSelectedMode(int selectedMode){
		// Delegates to applySelectedMode with refresh set to true.
		applySelectedMode(selectedMode,true);
	}
	
	public void setTitle(String title){
		titleView.setText(title);
	}
	
}
