/*
 * Filter screen with three groups of tag rows, one per tab, all stacked in tagContainer;
 * showLayout keeps only one group visible. Each TagSelectView row offers a "全部" entry plus the
 * item's values. Picking "全部" in a row means that row adds no filter. loadTags starts a
 * DemandFilterLoadTask with this activity, and addFirstTags, addSecondTags and addThirdTags build
 * the groups. Selections go in and out as "key#value" strings: extra_original preselects values,
 * and collectSelectedTags produces the same format. The clear action resets the current tab's
 * group through clearSelections.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.TagItem;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.BaseActivity;
import com.bramerix.customer.views.DemandTabController;
import com.bramerix.customer.views.TagSelectView;

import java.util.ArrayList;
import java.util.List;

public class DemandFilterActivity extends BaseActivity {
    private LinearLayout firstTagLayout;
    private LinearLayout secondTagLayout;
    private LinearLayout thirdTagLayout;

    List<TagSelectView> firstTagViews;
    List<TagSelectView> secondTagViews;
    List<TagSelectView> thirdTagViews;

    DemandTabController tabSwitcher;
    private FrameLayout tagContainer;

    /**
     * Previously chosen "key#value" strings from extra_original; null when the extra is absent.
     */
    private List<String> originalTags;

    /**
     * From extra_type; createTagView preselects originalTags only in the group whose index
     * argument equals this value.
     */
    private int filterType = 0;

    /**
     * Returns null for a null item, and the add methods skip null views. Example: with
     * originalTags ["color#red"], filterType 0 and a second-group item with key "color" whose
     * values contain "red", the row starts with "red" selected instead of "全部". The first group
     * passes -1, so it is preselected only when extra_type is -1.
     */
    private View createTagView(TagItem item, int index) {
        TagSelectView view = null;
        if (item != null) {
            view = new TagSelectView(getActivityContext());
            view.setTag(item.key);
            view.setTitle(item.name);
            view.setSelectMode(0, false);
            view.setOnItemClickListener(new DemandFilterTagClickListener(this));
            view.addItem("全部", true);
            view.setData(item.values);
            if (filterType == index && originalTags != null && originalTags.size() > 0) {
                for (String text : originalTags) {
                    // Each original entry must contain "#". Without one, parts[1] throws
                    // ArrayIndexOutOfBoundsException.
                    String[] parts = text.split("#");
                    if (TextUtils.equals(item.key, parts[0])) {
                        if (item.values.contains(parts[1])) {
                            view.unselect("全部");
                            view.select(parts[1]);
                        }
                    }
                }
            }
        }

        return view;
    }

    /**
     * Takes only the first selected value of each row and skips rows with nothing selected or with
     * "全部" selected. Example: a row tagged "size" with selection ["M"] gives "size#M".
     */
    ArrayList<String> collectSelectedTags(List<TagSelectView> views) {
        ArrayList<String> ret = new ArrayList<String>();
        for (TagSelectView v : views) {
            List<String> selects = v.getSelects();
            if (selects != null && selects.size() > 0) {
                if (!selects.contains("全部")) {
                    ret.add(v.getTag() + "#" + selects.get(0));
                }
            }
        }

        return ret;
    }

    /**
     * Builds a new list and leaves the input unchanged; the accessory item goes directly before
     * every "location" item. Without an accessory item a null is inserted there, which
     * createTagView turns into a skipped null view.
     */
    List<TagItem> addLocationTag(List<TagItem> tags, List<TagItem> accessories) {
        List<TagItem> ret = new ArrayList<TagItem>();
        for (TagItem item : tags) {
            if (item.key.equals("location")) {
                ret.add(findAccessoryTag(accessories));
            }
            ret.add(item);
        }
        return ret;
    }

    /**
     * Returns the first item keyed "accessory", or null when there is none.
     */
    private TagItem findAccessoryTag(List<TagItem> tags) {
        for (TagItem item : tags) {
            if (item.key.equals("accessory")) {
                return item;
            }
        }
        return null;
    }

    /**
     * Types 0, 1 and 2 show the first, second or third group; any other value changes nothing. It
     * returns true in every case.
     */
    boolean showLayout(int type) {
        if (type == 0) {
            firstTagLayout.setVisibility(View.VISIBLE);
            secondTagLayout.setVisibility(View.GONE);
            thirdTagLayout.setVisibility(View.GONE);
        } else if (type == 1) {
            firstTagLayout.setVisibility(View.GONE);
            secondTagLayout.setVisibility(View.VISIBLE);
            thirdTagLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            firstTagLayout.setVisibility(View.GONE);
            secondTagLayout.setVisibility(View.GONE);
            thirdTagLayout.setVisibility(View.VISIBLE);
        }

        return true;
    }

    /**
     * A null or empty list adds nothing, and the group layout is then never attached to
     * tagContainer. Unlike the other two groups it stays visible, so the first group is the one
     * seen when the screen opens on tab 0.
     */
    final void addFirstTags(List<TagItem> tags) {
        if (tags != null && tags.size() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            for (TagItem item : tags) {
                View v = createTagView(item, -1);
                if (v != null) {
                    firstTagViews.add((TagSelectView) v);
                    firstTagLayout.addView(v, params);
                }
            }

            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tagContainer.addView(firstTagLayout, frameParams);
        }
    }

    final void addSecondTags(List<TagItem> tags) {
        if (tags != null && tags.size() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            for (TagItem item : tags) {
                View v = createTagView(item, 0);
                if (v != null) {
                    secondTagViews.add((TagSelectView) v);
                    secondTagLayout.addView(v, params);
                }
            }

            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tagContainer.addView(secondTagLayout, frameParams);
            // Hidden right after it is attached, so only the first group shows until showLayout
            // picks another.
            secondTagLayout.setVisibility(View.GONE);
        }
    }

    final void addThirdTags(List<TagItem> tags) {
        if (tags != null && tags.size() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            for (TagItem item : tags) {
                View v = createTagView(item, 1);
                if (v != null) {
                    thirdTagViews.add((TagSelectView) v);
                    thirdTagLayout.addView(v, params);
                }
            }

            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tagContainer.addView(thirdTagLayout, frameParams);
            thirdTagLayout.setVisibility(View.GONE);
        }
    }

    private void loadTags() {
        new DemandFilterLoadTask(this).execute();
    }

    /**
     * Resets only the group of the currently selected tab, putting every row in it back on "全部".
     */
    final void clearSelections() {
        if (tabSwitcher.getCurrentTab() == 1) {
            for (TagSelectView view : secondTagViews) {
                view.clearSelects();
                view.select("全部");
            }
        }

        if (tabSwitcher.getCurrentTab() == 2) {
            for (TagSelectView view : thirdTagViews) {
                view.clearSelects();
                view.select("全部");
            }
        }

        if (tabSwitcher.getCurrentTab() == 0) {
            for (TagSelectView view : firstTagViews) {
                view.clearSelects();
                view.select("全部");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_filter);

        // The lists and layouts must exist before loadTags runs, because the add methods fill
        // them.
        firstTagViews = new ArrayList<TagSelectView>();
        secondTagViews = new ArrayList<TagSelectView>();
        thirdTagViews = new ArrayList<TagSelectView>();

        firstTagLayout = new LinearLayout(this);
        firstTagLayout.setOrientation(LinearLayout.VERTICAL);

        secondTagLayout = new LinearLayout(this);
        secondTagLayout.setOrientation(LinearLayout.VERTICAL);

        thirdTagLayout = new LinearLayout(this);
        thirdTagLayout.setOrientation(LinearLayout.VERTICAL);

        tabSwitcher = new DemandTabController(findViewById(R.id.demand_tab), 0);
        tabSwitcher.hideBadge();
        tabSwitcher.setOnTabClickListener(new DemandFilterTabListener(this));

        // May be null when the caller passes no original selections; createTagView checks for
        // that.
        originalTags = getIntent().getStringArrayListExtra("extra_original");
        filterType = getIntent().getIntExtra("extra_type", 0);

        findViewById(R.id.publish).setOnClickListener(new DemandFilterPublishListener(this));

        tagContainer = (FrameLayout) findViewById(R.id.tag_container);

        ActionBar actionBar = getActionBarHelper();
        actionBar.setActionText("清空", new DemandFilterClearListener(this));

        loadTags();
    }
}
