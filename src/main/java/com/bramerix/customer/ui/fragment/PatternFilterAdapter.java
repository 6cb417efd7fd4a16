/*
 * Adapts a list of Tag groups for an ExpandableListView, where each group's value list holds its
 * child tags. Group rows show the name, plus the total when it is above zero, and child rows show
 * a check mark from the child's seleted flag. Views are recycled through convertView, and ids are
 * plain positions reported as unstable.
 */
package com.bramerix.customer.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.bramerix.customer.pojo.Tag;

import java.util.List;

/**
 * Groups are the catalogs with their picked count; children are their tags, checked when picked.
 */
public class PatternFilterAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<Tag> groups;

    public PatternFilterAdapter(Context context, List<Tag> groups) {
        this.inflater = LayoutInflater.from(context);
        // The list reference is kept, not copied, so changes to the tags show after
        // notifyDataSetChanged.
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Tag> children = groups.get(groupPosition).value;
        // A group without a value list reports no children. getChild has no such check and is only
        // reached for positions below this count.
        return children != null ? children.size() : 0;
    }

    @Override
    public Tag getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Tag getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).value.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        Tag group = getGroup(groupPosition);
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        // A catalog "Color" with total 2 reads "Color(2)"; a total of 0 or less shows the name
        // alone.
        text.setText(group.total > 0 ? group.name + "(" + group.total + ")" : group.name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        Tag child = getChild(groupPosition, childPosition);
        CheckedTextView text = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        text.setText(child.name);
        // Set on every bind, so a recycled row never keeps the previous tag's check.
        text.setChecked(child.seleted);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true keeps tag rows enabled, so taps reach the child click listener.
        return true;
    }
}
