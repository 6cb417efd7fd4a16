/*
 * Lists comments, each row showing a product thumbnail, the comment text, the preformatted
 * creation time and the store name. Rows are inflated from one layout, and their child views are
 * cached in a ViewHolder stored as the row's tag, so recycled rows skip the findViewById lookups.
 * setData keeps the caller's list by reference and redraws; a null list is ignored.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.utils.Utils;

import java.util.ArrayList;

public class MyCommentAdapter extends BaseAdapter {

	private ArrayList<BuyerUser> comments = new ArrayList<BuyerUser>();
	private LayoutInflater mInflater;
	
	public MyCommentAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public BuyerUser getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.list_comments_item, viewGroup, false);
			// The ViewHolder constructor tags the view with itself, which the else branch relies
			// on when the row is recycled.
			holder = new ViewHolder(view);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		BuyerUser buyerUser = getItem(position);
		if (buyerUser != null) {
			ImageLoader.getInstance().displayImage(Utils.genImageThumbnail(buyerUser.imgUrl), holder.goodsImage);
			holder.commentContent.setText(buyerUser.comment);
			holder.commentDate.setText(buyerUser.createTimeString);
			// buyerUser.buy must be non-null here, or this throws NullPointerException.
			holder.storeName.setText(buyerUser.buy.name);
		}
		return view;
	}

	public void setData(ArrayList<BuyerUser> comments) {
		if (comments != null) {
			this.comments = comments;
			notifyDataSetChanged();
		}
	}
	
	static class ViewHolder {
		ImageView goodsImage;
		TextView commentDate;
		TextView commentContent;
		TextView storeName;
		
		public ViewHolder(View view) {
			goodsImage = (ImageView) view.findViewById(R.id.goods_img);
			commentDate = (TextView) view.findViewById(R.id.comment_date);
			commentContent = (TextView) view.findViewById(R.id.comment_content);
			storeName = (TextView) view.findViewById(R.id.store_name);
			// Because of this tag, any view passed to this constructor can be cast back to its
			// holder through getTag.
			view.setTag(this);
		}
	}
}
