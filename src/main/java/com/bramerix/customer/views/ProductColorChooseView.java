/*
 * Color picker for a product: a flow layout of tappable color chips, a summary text and a
 * view-more control, all inflated from one layout. setData fills the chips from a list or a
 * comma-separated string. Each chip carries its color name as both text and tag, and gets its own
 * ColorClickListener. selectedColors holds the chosen names, and refreshSelectedText and
 * removeColor keep the summary text and chip selection in step with it. A global layout listener
 * is registered while the view is attached and removed on detach.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.flowlayout.FlowLayout;

/**
 * 商品中多种颜色的选择
 */
public class ProductColorChooseView extends LinearLayout {
    FlowLayout flowLayout;
    private TextView colorSelectedText;
    TextView viewMore;

    int visibleCount = 0;

    public ProductColorChooseView(Context context) {
        this(context, null);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ColorLayoutListener(this);

    public ProductColorChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    final void refreshSelectedText() {//刷新所选中的颜色
        // An empty selection shows a gray prompt. Otherwise the names are joined by ListUtils.join
        // with commas and shown in the main color.
        if (selectedColors != null) {
            if (selectedColors.size() == 0) {
                colorSelectedText.setText("选择颜色");
                colorSelectedText.setTextColor(Color.parseColor("#999999"));
            } else {
                colorSelectedText.setText(String.format("已选择颜色: %s", ListUtils.join(selectedColors, ",")));
                colorSelectedText.setTextColor(getResources().getColor(R.color.main));
            }
        }
    }

    List<String> selectedColors = new ArrayList<>();

    private void init(Context context) {//初始化
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.cmp_color_select_container, this);
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        colorSelectedText = (TextView) findViewById(R.id.color_selected);
        viewMore = (TextView) findViewById(R.id.view_more);
        viewMore.setOnClickListener(new ViewMoreClickListener(this));
    }

    public void addColorView(final String colorName) {
        TextView colorView = new TextView(getContext());//创建颜色色块
        // FlowLayout's own LayoutParams type is used because the chip is added to that layout.
        me.nereo.flowlayout.FlowLayout.LayoutParams layoutParams = new me.nereo.flowlayout.FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        colorView.setLayoutParams(layoutParams);
        colorView.setClickable(true);
        colorView.setMinWidth(DensityUtils.dp2px(getContext(), 48));
        colorView.setMinHeight(DensityUtils.dp2px(getContext(), 30));
        colorView.setBackgroundResource(R.drawable.description_button_bg);
        colorView.setGravity(Gravity.CENTER);
        colorView.setTextColor(getResources().getColorStateList(R.color.description_button_text));
        colorView.setTextSize(14);
        colorView.setText(colorName);
        // The tag lets removeColor find this chip again by its color name.
        colorView.setTag(colorName);

        colorView.setOnClickListener(new ColorClickListener(this, colorName));
        flowLayout.addView(colorView);
    }

    ColorItemClickListener itemClickListener;

    /**
     * 设置选择按钮的点击事件
     */
    public void setOnItemClickListener(ColorItemClickListener colorItemClickListener) {
        this.itemClickListener = colorItemClickListener;
    }

    /**
     * 移除已选择的颜色色块
     */
    public void removeColor(String tag) {
        // findViewWithTag searches this whole view tree and returns the first match, so with
        // duplicate color names only one chip is found. The name leaves selectedColors only when a
        // chip is found, but the summary text is refreshed either way.
        View tagView = this.findViewWithTag(tag);

        if (tagView != null) {
            tagView.setSelected(false);
            selectedColors.remove(tag);
        }
        refreshSelectedText();
    }

    /**
     * 返回已经选择的颜色数据
     */
    public List<String> getSelecteds() {
        return selectedColors;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // removeOnGlobalLayoutListener exists from API 16 on; older versions use the earlier
        // method name.
        if (Build.VERSION.SDK_INT > 15) {
            getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else {
            getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
    }

    /**
     * 设置多种颜色信息
     */
    public void setData(String description) {
        // Example: "red,blue" gives two chips. String.split drops trailing empty strings, so
        // "red,blue," also gives two, while "red,,blue" adds an empty-named chip between them.
        List<String> colorNames = Arrays.asList(description.split(","));
        setData(colorNames);
    }

    /**
     * 设置颜色列表
     */
    public void setData(List<String> colorNames) {
        // Old chips are removed first, so repeated calls replace the chips rather than append to
        // them.
        flowLayout.removeAllViews();
        for (String colorName : colorNames) {
            addColorView(colorName);
        }
    }
}
