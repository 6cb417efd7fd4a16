/*
 * Shows one TagFlowView per tag group from the fragment arguments, stacked in a container and
 * configured by argument flags for default selection, custom tags and a minimum selection count.
 * TagSelectListener toggles clicked tags in selectedTags and reports the count to listener. In
 * custom mode an add button opens the editor, whose result onActivityResult toggles into the
 * group, and long clicks lead to TagDeleteTask. tagViews holds the views in display order for
 * findTagView and getSelectedTags.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.views.TagFlowView;

import java.util.ArrayList;
import java.util.List;

public class TagChooserFragment extends BaseActionFragment {

    private LinearLayout tagContainer = null;
    private List<TagFlowView> tagViews = null;
    /**
     * Set through setListener; TagSelectListener calls it after every toggle and skips it while it
     * is null.
     */
    TagSelectionCallback listener = null;
    /**
     * Reset to the original-selected argument in addTagView and toggled in place by
     * TagSelectListener.
     */
    ArrayList<Tag> selectedTags = null;
    int mode;


    private void addFootView() {
        // The height is in dp from the arguments: 48 adds a full-width 48 dp spacer at the bottom,
        // and 0 or a missing value adds none.
        int footHeight = getFootHeight();
        if (footHeight > 0) {
            View footView = new View(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(getActivity(), footHeight));
            footView.setLayoutParams(layoutParams);
            tagContainer.addView(footView);
        }
    }

    private int getFootHeight() {
        return getArguments() != null ? getArguments().getInt("extra_foot_height") : 0;
    }

    private int getLeastSelectedAmount() {
        return getArguments() != null ? getArguments().getInt("extra_least_selected_amount") : 0;
    }

    private boolean isCustomEnabled() {
        return getArguments() != null ? getArguments().getBoolean("extra_enable_custom") : false;
    }

    private boolean isInitSelectedFirst() {
        return getArguments() != null ? getArguments().getBoolean("extra_enable_init_selected_first") : false;
    }


    final int getDateType() {
        // Defaults to 2 without arguments; TagDeleteTask maps 2 and 1 to different cache job
        // names, and the editor receives the value as well.
        return getArguments() != null ? getArguments().getInt("extra_date_type") : 2;
    }


    private ArrayList<Tag> getOriginalSelected() {
        return getArguments() != null ? getArguments().<Tag>getParcelableArrayList("extra_original_selected") : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 3, the tag editor started by TagEditClickListener, is handled, and only
        // with result code 2; request 4, the login screen, is ignored.
        if (requestCode != 4) {
            if (requestCode == 3) {
                if (resultCode == 2) {
                    String type = data.getStringExtra("extra_type");
                    Tag newTag = data.getParcelableExtra("extra_result");
                    if (newTag != null) {
                        // type carries the group id the editor was opened for, which selects the
                        // view that gets the new tag.
                        TagFlowView tagFlowView = findTagView(type);
                        if (tagFlowView != null) {
                            tagFlowView.toggleTag(newTag);
                        }
                    }
                }
            }
        }

    }

    TagFlowView findTagView(String type) {
        for (TagFlowView tagFlowView : tagViews) {
            // Compares with the string form of the group id that addTagView set as the view tag.
            if (TextUtils.equals(String.valueOf(tagFlowView.getTag()), type)) {
                return tagFlowView;
            }
        }
        return null;
    }

    private ArrayList<Tag> copyTags(List<Tag> src) {
        // Makes a shallow copy: the list is new but holds the same Tag objects, and a null source
        // gives null.
        ArrayList<Tag> newList = null;
        if (src != null) {
            newList = new ArrayList<Tag>();
            for (Tag tag : src) {
                newList.add(tag);
            }
        }
        return newList;
    }

    private void addTagView(Tag parent) {

        if (parent == null) {
            return;
        }

        if (tagViews == null) {
            tagViews = new ArrayList<TagFlowView>();
        }

        if (tagContainer == null || getActivity() == null) {
            return;
        }
        TagFlowView tagFlowView = new TagFlowView(getActivity());
        tagFlowView.setInitDataEnable(isInitSelectedFirst());
        tagFlowView.setTag(parent.id);
        tagFlowView.setTitle(parent.name);
        // Groups of type 2 use selected mode 0 and all other groups use mode 1.
        if (parent.type == 2) {
            tagFlowView.setSelectedMode(0);
        } else {
            tagFlowView.setSelectedMode(1);
        }
        tagFlowView.setLeastSelectedAmount(getLeastSelectedAmount());


        ArrayList<Tag> original = getOriginalSelected();
        // Runs for every group, so after showTags selectedTags is the original-selected list or
        // null.
        this.selectedTags = original;
        // With prior selections, the default-first check is applied before selectTags, so the
        // original choices are set last.
        if (original != null && original.size() > 0) {
            tagFlowView.setData(parent.value);
            if (isInitSelectedFirst() && parent.value != null && parent.value.size() > 0) {
                ArrayList<Tag> checked = new ArrayList<Tag>();
                checked.add(parent.value.get(0));
                tagFlowView.setDefaultChecked(checked);
            }
            tagFlowView.selectTags(original);
        } else {
            if (isInitSelectedFirst()) {
                // Without prior selections the first child is added already checked and the rest
                // unchecked; this loop requires a non-null value list.
                for (int i = 0; i < parent.value.size(); i++) {
                    Tag child = parent.value.get(i);
                    if (i == 0) {
                        tagFlowView.addTagView(child, true);
                    } else {
                        tagFlowView.addTag(child);
                    }
                }
            } else {
                tagFlowView.setData(parent.value);
            }

        }

        // Custom mode adds an add button that opens the editor for this group, plus long-click
        // deletion of single tags.
        if (isCustomEnabled()) {
            tagFlowView.addCustomButton(new TagEditClickListener(this, parent));
            tagFlowView.setOnItemLongClickListener(new TagLongClickListener(this));
        }

        tagFlowView.setOnItemClickListener(new TagSelectListener(this));
        tagContainer.addView(tagFlowView);
        tagViews.add(tagFlowView);
    }

    public ArrayList<Tag> getSelectedTags() {
        // Returns null if no group has been passed to addTagView; otherwise one Tag per group with
        // selections, so group A with two picks and group B with none give one Tag with id A and a
        // copy of the two picks.
        ArrayList<Tag> selectedTags = null;
        if (tagViews != null) {
            selectedTags = new ArrayList<Tag>();
            for (TagFlowView tagFlowView : tagViews) {
                List<Tag> selects = tagFlowView.getSelects();
                if (selects != null && selects.size() > 0) {
                    Tag selectedTag = new Tag();
                    selectedTag.id = String.valueOf(tagFlowView.getTag());
                    selectedTag.value = copyTags(selects);
                    selectedTags.add(selectedTag);
                }
            }
        }
        return selectedTags;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mode = getArguments().getInt("extra_mode", 1);
        this.tagContainer = (LinearLayout) view.findViewById(R.id.all_tag_container);
        if (getArguments() != null) {
            List<Tag> tagsArr = getArguments().<Tag>getParcelableArrayList("extra_original");
            showTags(tagsArr);
        }

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tag_choose, container, false);
    }

    public void setListener(TagSelectionCallback listener) {
        this.listener = listener;
    }

    private void showTags(List<Tag> tags) {
        if (tags == null) {
            return;
        }
        tagContainer.removeAllViews();

        if (tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                Tag tag = tags.get(i);
                // With custom tags on, empty groups are still shown so tags can be added to them;
                // otherwise groups with a null or empty value list are skipped.
                if (isCustomEnabled()) {
                    addTagView(tag);
                } else if (tag.value != null && tag.value.size() > 0) {
                    addTagView(tag);
                }
            }
        }

        addFootView();
    }

}
