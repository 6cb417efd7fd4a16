package com.bramerix.customer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level pattern (规格) picker: each group of extra_original is a catalog, its value the tags
 * that can be picked. Tags are picked and unpicked by tapping; a group shows how many of its tags
 * are picked (its total).
 */
public class PatternFilterFragment extends BaseActionFragment {

    private ExpandableListView listView;

    private PatternFilterAdapter adapter;

    private ArrayList<Tag> original;

    private ArrayList<Tag> getOriginalSelected() {
        return getArguments() != null ? getArguments().<Tag>getParcelableArrayList("extra_original_selected") : null;
    }

    private int getFootHeight() {
        return getArguments() != null ? getArguments().getInt("extra_foot_height") : 0;
    }

    private boolean isInitSelectedFirst() {
        return getArguments() != null ? getArguments().getBoolean("extra_enable_init_selected_first") : false;
    }

    /**
     * The groups as given under extra_original; null before the arguments are read.
     */
    public List<Tag> getOriginal() {
        return original;
    }

    public PatternFilterAdapter getAdapter() {
        return adapter;
    }

    /**
     * Recounts each group's total from its picked tags and marks a group selected when it has any.
     */
    public void optimizeData(List<Tag> groups) {
        if (groups == null) {
            return;
        }
        for (Tag group : groups) {
            int total = 0;
            if (group.value != null) {
                for (Tag child : group.value) {
                    if (child.seleted) {
                        total++;
                    }
                }
            }
            group.total = total;
            group.seleted = total > 0;
        }
    }

    /**
     * The picked tags of all groups, in list order. Null while nothing is loaded.
     */
    public ArrayList<Tag> getSelectedTag() {
        if (original == null) {
            return null;
        }
        ArrayList<Tag> selected = new ArrayList<>();
        for (Tag group : original) {
            if (group.value != null) {
                for (Tag child : group.value) {
                    if (child.seleted) {
                        selected.add(child);
                    }
                }
            }
        }
        return selected;
    }

    /**
     * Marks the tags of extra_original_selected as picked. Without such a selection, and with
     * extra_enable_init_selected_first set, the first tag of the first group is picked.
     */
    private void applyOriginalSelected() {
        ArrayList<Tag> selections = getOriginalSelected();
        if (selections != null && selections.size() > 0) {
            for (Tag group : original) {
                if (group.value != null) {
                    for (Tag child : group.value) {
                        if (selections.contains(child)) {
                            child.seleted = true;
                        }
                    }
                }
            }
        } else if (isInitSelectedFirst() && original.size() > 0) {
            Tag group = original.get(0);
            if (group.value != null && group.value.size() > 0) {
                group.value.get(0).seleted = true;
            }
        }
    }

    /**
     * Flips the picked state of a tag and recounts the groups.
     */
    final void toggleChild(int groupPosition, int childPosition) {
        Tag child = adapter.getChild(groupPosition, childPosition);
        child.seleted = !child.seleted;
        optimizeData(original);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ExpandableListView(getActivity());
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        original = getArguments() != null ? getArguments().<Tag>getParcelableArrayList("extra_original") : null;
        if (original == null) {
            original = new ArrayList<>();
        }
        applyOriginalSelected();
        optimizeData(original);

        // Blank space of extra_foot_height dp below the list, so the last group is not hidden
        // behind the submit bar.
        int footHeight = getFootHeight();
        if (footHeight > 0) {
            View footView = new View(getActivity());
            footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getActivity(), footHeight)));
            listView.addFooterView(footView);
        }

        adapter = new PatternFilterAdapter(getActivity(), original);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new PatternChildClickListener(this));
        // Groups holding a picked tag start expanded.
        for (int i = 0; i < original.size(); i++) {
            if (original.get(i).seleted) {
                listView.expandGroup(i);
            }
        }
    }
}
