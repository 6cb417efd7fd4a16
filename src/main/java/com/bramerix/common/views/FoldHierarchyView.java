/*
 * Shows a scrollable, vertical list of FoldItems. An item without children becomes a clickable
 * row. An item with children becomes a header row plus a foldable container of child rows, built
 * recursively. Callers first add items and then call rebuild to create the views. Tapping a row
 * goes through ItemClickListener to activateItem, which highlights the row, clears the previous
 * highlight found by lastActivatedKey, and notifies OnItemClickListener. Tapping a header goes to
 * FoldToggleListener. itemHeight is measured after layout and is read by ScrollToRunnable to turn
 * a top-level index into a scroll offset.
 */
package com.bramerix.common.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FoldHierarchyView extends ScrollView implements ViewTreeObserver.OnGlobalLayoutListener {
    private LinearLayout container;
    /**
     * Height of each divider in pixels; ScrollToRunnable adds it to itemHeight for every row step.
     */
    int dividerHeight = 1;
    /**
     * Stays 0 until onGlobalLayout measures the first item, so any scroll before that goes to the
     * top.
     */
    int itemHeight;
    private List<FoldItem> items = new ArrayList<FoldItem>();
    private List<FoldItem> activatedItems = new ArrayList<FoldItem>();
    private boolean parentFolded = true;
    private boolean multiSelectEnabled = false;
    private OnItemClickListener itemClickListener;

    /**
     * Key of the highlighted item. Matching by key lets activateItem find the previous item again
     * through findItem.
     */
    String lastActivatedKey = null;
    private FoldItem selectedItem;


    public FoldHierarchyView(Context context) {
        this(context, null);
    }

    public FoldHierarchyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }


    private int dpToPx(int dp) {
        // The cast drops the fraction: at density 2.625, 40dp is 105.0px, and 3dp is 7.875px,
        // which becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private View createParentView(int iconRes, FoldItem item) {
        // Inflated with no root, so the layout parameters are set explicitly below.
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.cmp_flod_parent_view_item, null, false);
        TextView textView = (TextView) view.findViewById(ViewIds.text);
        ImageView imageView = (ImageView) view.findViewById(ViewIds.image);
        // The image slot is shown only when an imageUrl is present, and Picasso loads the picture
        // into it asynchronously.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            imageView.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(item.imageUrl).into(imageView);
        }else{
            imageView.setVisibility(GONE);
        }
        textView.setText(item.title);
        // A non-zero iconRes is drawn at the start of the text; 0 means no icon.
        if (iconRes != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        // Every header row is a fixed 40dp tall.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(40));
        view.setLayoutParams(layoutParams);
        return view;
    }

    private void init(Context ctx) {
        // A ScrollView holds a single child, so all rows go into this vertical container.
        container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        addView(container);

        // Sample data used only for the layout editor preview. The group's children are also
        // top-level items, so the preview shows them twice.
        if (isInEditMode()) {
            FoldItem lace = new FoldItem(0, "蕾丝");
            FoldItem mesh = new FoldItem(0, "网布");
            FoldItem denim = new FoldItem(0, "牛仔");
            FoldItem knitwear = new FoldItem(0, "毛织");
            FoldItem accessories = new FoldItem(0, "辅料");
            List<FoldItem> children = new ArrayList<FoldItem>();
            children.add(lace);
            children.add(denim);
            children.add(mesh);
            accessories.children = children;
            addItem(lace);
            addItem(mesh);
            addItem(denim);
            addItem(knitwear);
            addItem(accessories);

            rebuild();
        }
    }


    private View createChildView(int iconRes, FoldItem item) {
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.cmp_flod_view_item, null, false);
        ImageView imageView = (ImageView) view.findViewById(ViewIds.image);
        if (!TextUtils.isEmpty(item.imageUrl)) {
            imageView.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(item.imageUrl).into(imageView);
        }else{
            imageView.setVisibility(GONE);
        }
        TextView textView = (TextView) view.findViewById(ViewIds.text);
        textView.setText(item.title);
        if (iconRes != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        // Every leaf row is a fixed 40dp tall, the same height as header rows.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(40));
        view.setLayoutParams(layoutParams);
        return view;
    }

    private View createDivider() {
        View divider = new View(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
        divider.setBackgroundColor(Color.parseColor("#CCCCD1"));
        divider.setLayoutParams(lp);
        return divider;
    }



    /**
     * Searches top-level items only, so the index matches positions in the outer container. Keys
     * are matched by substring, so a nested item (key "辅料-纽扣") gives its group's row ("辅料").
     */
    private int indexOfItem(FoldItem item) {
        for (int i = 0; i < items.size(); i++) {
            FoldItem anItem = items.get(i);
            if(item.key.contains(anItem.key)){
                return i;
            }
        }
        return -1;
    }

    private void addFoldItem(FoldItem item) {
        // A leaf becomes a row followed by a divider. A group becomes a wrapper holding its
        // header, a divider and a child container, and its children are then added to that
        // container recursively.
        if (item.children == null) {
            View itemView = createChildView(item.iconRes, item);
            if (itemView != null) {
                item.view = itemView;
                // Each row gets its own listener that activates this exact item when tapped.
                itemView.setOnClickListener(new ItemClickListener(this, item));
                // Top-level leaves go straight into the outer container, and nested ones go into
                // their group's child container.
                if (item.parentContainer == null) {
                    container.addView(itemView);
                    container.addView(createDivider());
                } else {
                    item.parentContainer.addView(itemView);
                    item.parentContainer.addView(createDivider());
                }
            }

        } else {
            LinearLayout parent = new LinearLayout(getContext());
            parent.setOrientation(LinearLayout.VERTICAL);
            parent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            View parentView = createParentView(item.iconRes, item);
            item.view = parentView;
            parent.addView(parentView);

            parent.addView(createDivider());
            LinearLayout childView = new LinearLayout(getContext());
            childView.setOrientation(LinearLayout.VERTICAL);
            childView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            parent.addView(childView);
            // The starting fold state is read at build time, so setFoldedByDefault or
            // setParentFoled takes effect only on the next rebuild. The arrow and background
            // chosen here must match the ones FoldToggleListener swaps.
            if (this.parentFolded) {
                childView.setVisibility(View.GONE);
                parent.setBackgroundResource(DrawableIds.library_bg_default);
                ImageView imgView = (ImageView) parentView.findViewById(ViewIds.arrow);
                imgView.setImageResource(DrawableIds.all_dropdown_unfold);
            } else {
                childView.setVisibility(View.VISIBLE);
                ImageView imgView = (ImageView) parentView.findViewById(ViewIds.arrow);
                imgView.setImageResource(DrawableIds.all_dropdown_fold);
                parent.setBackgroundResource(DrawableIds.library_bg_dropdown);
            }

            // The listener receives the child container and the wrapper, so a tap on the header
            // swaps their visibility and background.
            parentView.setOnClickListener(new FoldToggleListener(this, childView, parent));
            if (item.parentContainer == null) {
                container.addView(parent);
            } else {
                item.parentContainer.addView(parent);
            }
            for (int i = 0; i < item.children.size(); i++) {
                FoldItem subitem = item.children.get(i);
                // children are placed inside the foldable child container
                subitem.parentContainer = childView;
                // Marks the item as nested. Other code in this view doesn't read this flag.
                subitem.isChild = true;
                addFoldItem(subitem);
            }
        }
    }

    /**
     * Looks at top-level items and their direct children only, so deeper items are not found.
     * TextUtils.equals treats two null keys as equal.
     */
    public FoldItem findItem(String key) {
        if (items != null) {
            for (FoldItem entry : items) {
                if (TextUtils.equals(entry.key, key)) {
                    return entry;
                } else {
                    if (entry.children != null) {
                        for (FoldItem subEntry : entry.children) {
                            if (TextUtils.equals(subEntry.key, key)) {
                                return subEntry;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public void rebuild() {
        // With no items, returns early and leaves any existing views in place. Otherwise every
        // view, including those added through addContentView, is removed and rebuilt, and each
        // item gets a new view.
        if (items == null || items.size() == 0) {
            return;
        }
        container.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            FoldItem item = items.get(i);
            addFoldItem(item);
        }
    }

    public void addContentView(View view) {
        container.addView(view);
    }

    public void addItem(FoldItem item) {
        items.add(item);
    }

    public void activateItem(FoldItem item, boolean shouldTriggerActionCallback,boolean shouldAnimate) {
        // Activating the item that is already active does nothing, so tapping it again does not
        // fire the callback again.
        if (TextUtils.equals(item.key,lastActivatedKey)) {
            return;
        }
        if (lastActivatedKey != null) {
            // Removes the previous highlight before lastActivatedKey is overwritten below.
            deactivateItem(findItem(lastActivatedKey));
        }
        if (shouldAnimate) {
            scrollToItem(item);
        }
        item.view.setBackgroundResource(DrawableIds.library_bg_highlight);
        // selectedItem changes only when a listener is set and a callback is requested. Without a
        // listener the row is highlighted, but getSelectedTag keeps its old value.
        if (itemClickListener != null && shouldTriggerActionCallback) {
            selectedItem = item;
            itemClickListener.onItemClick(item.view, false, item);
        }
        lastActivatedKey = item.key;
        // activatedItems loses entries in deactivateItem, which removes by key equality.
        activatedItems.add(item);
    }

    public void addItems(List<FoldItem> item) {
        items.addAll(item);
    }

    public void setFoldedByDefault(boolean folded) {
        parentFolded = folded;
    }

    public void checkLastActivated() {
        FoldItem lastItem = findItem(lastActivatedKey);
        // Expects an item to be active: findItem returns null when nothing matches
        // lastActivatedKey.
        if (lastItem.checked == false) {
            markChecked(lastItem);
        }
    }

    public void markChecked(FoldItem item) {
        // Checking is visible only in multi-select mode: the image slot shows a tick and the text
        // turns green.
        if(!multiSelectEnabled){
            return;
        }
        ImageView img = (ImageView) item.view.findViewById(ViewIds.image);
        img.setVisibility(View.VISIBLE);
        img.setImageResource(DrawableIds.library_tick);
        ((TextView) item.view.findViewById(ViewIds.text)).setTextColor(Color.parseColor("#FF2FB468"));
        item.checked = true;
    }

    public void uncheckLastActivated() {
        FoldItem lastItem = findItem(lastActivatedKey);
        if (lastItem.checked == true) {
            markUnchecked(lastItem);
        }
    }

    public void markUnchecked(FoldItem item) {
        if(!multiSelectEnabled){
            return;
        }
        // Restores the image slot as createChildView set it: the remote image when a URL is
        // present, otherwise hidden.
        ImageView img = (ImageView) item.view.findViewById(ViewIds.image);
        if (!TextUtils.isEmpty(item.imageUrl)) {
            img.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(item.imageUrl).into(img);
        }else{
            img.setVisibility(GONE);
        }
        ((TextView) item.view.findViewById(ViewIds.text)).setTextColor(Color.parseColor("#FF666666"));
        item.checked = false;

    }

    public void selectFirst() {
        // Throws IndexOutOfBoundsException when no items were added. Otherwise it activates the
        // first item with a callback and a scroll.
        FoldItem item = items.get(0);
        setSelectedTag(item);
    }

    public void deactivateItem(FoldItem item) {
        // Resets only the row's background. Checked state from markChecked is left unchanged.
        item.view.setBackgroundResource(DrawableIds.library_bg_default);
        activatedItems.remove(item);
    }

    /**
     * Posted so the scroll runs after any pending layout. A nested item scrolls to its group's
     * row (see indexOfItem).
     */
    public void scrollToItem(FoldItem item) {

        // Returns -1 when no top-level key is part of the item's key, and no scroll happens in
        // that case.
        int index = indexOfItem(item);
        if(index != -1){
            post(new ScrollToRunnable(this,index));
        }
    }

    public List<FoldItem> getData() {
        return items;
    }

    public FoldItem getLastActived() {
        return findItem(lastActivatedKey);
    }

    public FoldItem getSelectedTag() {
        return selectedItem;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens for layout passes only while attached, so itemHeight can be measured once rows
        // have real sizes.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (items == null || items.size() <= 0) {
            return;
        }
        // Heights under 10px are treated as not yet laid out, so measuring repeats on each layout
        // pass until a real height appears; after that the value is kept. This needs rebuild to
        // have run, because it reads the first item's view.
        if (itemHeight < 10) {
            itemHeight = items.get(0).view.getMeasuredHeight();

        }
    }

    public void setFooterSpace(int space) {
        // Adds bottom padding in dp below the last row, for example space for an overlapping
        // footer.
        container.setPadding(0, 0, 0, dpToPx(space));
    }

    public void setMultiSelectedEnable(boolean multiSelectedEnable) {
        multiSelectEnabled = multiSelectedEnable;
    }

    public void setOnItemClickListner(OnItemClickListener itemClickListner) {

        this.itemClickListener = itemClickListner;
    }

    /**
     * Same effect as setFoldedByDefault.
     */
    public void setParentFoled(boolean fold) {
        this.parentFolded = fold;
    }

    public void setSelectedTag(FoldItem item) {
        // Runs the same path as a tap, but also scrolls to the item.
        activateItem(item,true,true);
    }

}
