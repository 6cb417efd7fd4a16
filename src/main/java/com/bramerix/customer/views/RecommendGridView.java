/*
 * Shows five images in a 4x4 grid: one large image covering two rows and two columns, then four
 * small ones beside it. setColumnWidth creates the five ImageViews with their sizes, margins and
 * click handlers. setData then loads each item's image into them with ImageLoader, so
 * setColumnWidth has to run first.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 在首页展示的推荐商品，一张大图加四张小图
 */
@Deprecated
public class RecommendGridView extends GridLayout {

	private int columnWidth;// 列宽

	/**
	 * Fixed 20 px gap between cells, set in setupGrid.
	 */
	private int columnSpace;

	List<ClothDetail> data = new ArrayList<>();

	RecommendGridListener itemClickListener;

	public RecommendGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupGrid();
	}

	public RecommendGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupGrid();
	}

	public RecommendGridView(Context context) {
		super(context);
		setupGrid();
	}

	@SuppressWarnings("deprecation")
	private void setupGrid() {
		columnSpace = 20;
		setColumnCount(4);
		setRowCount(4);
	}

	public int getColumnSpace() {
		return columnSpace;
	}

	public List<ClothDetail> getData() {
		return data;
	}

	/**
	 * Returns the raw imgUrl of each item in data order, without passing it through ImageUrlUtils.
	 */
	public List<String> getImageUrls() {
		List<String> urls = new ArrayList<>();
		for (ClothDetail clothDetail : data) {
			urls.add(clothDetail.imgUrl);
		}
		return urls;
	}

	@SuppressWarnings({ "deprecation" })
	public void setColumnWidth(int width) {
		this.columnWidth = width;
		// Children are built only when there are not exactly five already, so a later call with
		// five children present keeps the old sizes.
		if (getChildCount() != 5) { // TODO 不完整
			for (int i = 0; i < 5; i++) {
				ImageView view = new ImageView(getContext());
				if (i == 0) {// 大图，占两行两列
					// With a column width of 100 px the large image is 100 * 2 + 20 = 220 px
					// square, the size of two cells plus the gap between them.
					GridLayout.Spec span = spec(0, 2, GridLayout.FILL);

					GridLayout.LayoutParams params = new GridLayout.LayoutParams(span, span);
					params.width = columnWidth * 2
							+ columnSpace;
					params.height = columnWidth * 2 + columnSpace;

					params.setMargins(0, 0, columnSpace, 0);
					view.setLayoutParams(params);
				} else {// 其他小图
					MarginLayoutParams params = new MarginLayoutParams(
							columnWidth, columnWidth);
					// Small images 1 and 3 take a right margin, and 3 and 4 a top margin. This
					// puts the gap between the two small columns and between the two small rows.
					if (i == 1) {
						params.rightMargin = columnSpace;
					} else if (i == 3) {
						params.rightMargin = columnSpace;
						params.topMargin = columnSpace;
					} else if (i == 4) {
						params.topMargin = columnSpace;
					}
					view.setLayoutParams(new GridLayout.LayoutParams(params));
				}
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setClickable(true);
				view.setImageResource(R.drawable.img_loading);
				view.setOnClickListener(new RecommendGridClickListener(this, i));
				addView(view, i);
			}

		}
	}

	public void setData(List<ClothDetail> details) {
		if (details == null || details.size() == 0) {
			return;
		}
		this.data = details;
		int count = getChildCount();
		// Child i shows details.get(i), so details must hold at least as many items as there are
		// children. With no children yet, the list is stored but nothing is loaded.
		if (count != 0) {
			for (int i = 0; i < count; i++) {
				ImageView view = (ImageView) getChildAt(i);
				String url = details.get(i).imgUrl;
				url = ImageUrlUtils.resolveUrl(url);
				ImageLoader.getInstance().displayImage(url, view);
			}
		}
	}

	public void setOnItemClickListener(RecommendGridListener listener) {
		this.itemClickListener = listener;
	}

}
