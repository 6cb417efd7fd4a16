/*
 * Lets the user pick tags from a hierarchy: a FoldHierarchyView sidebar lists parent tags, and a
 * child TagChooserFragment shows the options of the parent that was clicked. The options come from
 * tags, which loadTags starts loading; the arguments (extra_original, ignore ids and flags) shape
 * both what is shown and what is preselected. With parent multi-select on, each switch of parent
 * commits the chooser's picks into selectedTags under the getFabricTag or getAccessoryTag group,
 * and getSelectedTags returns that accumulated list. Otherwise it returns only the current parent
 * wrapped with the chooser's picks. The chooser reports pick counts back through
 * onSelectedCountChanged, which checks or unchecks the sidebar item.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramerix.common.views.FoldHierarchyView;
import com.bramerix.common.views.FoldItem;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.ui.FeedbackActivity;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TagSelectFragment extends BaseActionFragment implements TagSelectionCallback {

    FoldHierarchyView sidebar;

    private TagChooserFragment tagFragment;

    /**
     * Tag tree searched by findTagById on sidebar taps and in resetSelection.
     */
    List<Tag> tags;

    private View line;

    //多级选择使用
    private ArrayList<Tag> selectedTags = new ArrayList<>();

    /**
     * Stores the chooser's current picks as the value of a new Tag built from the sidebar's last
     * activated item. It then files that tag under getFabricTag or getAccessoryTag, depending on
     * which marker its id contains; an id with neither marker is not stored. Inside the group an
     * entry equal to it under Tag.equals is overwritten in place, and otherwise the tag is
     * appended. Nothing happens before a chooser has been shown.
     */
    final void commitTagSelection() {
        if (tagFragment != null) {
            // Seeds selectedTags from the arguments first, so that selections passed in are
            // extended rather than replaced.
            seedSelectedTags();
            //保存当前选中的标签
            ArrayList<Tag> list = tagFragment.getSelectedTags();
            Tag parent = getLastActivedTag();
            parent.value = list;
            if (parent.id.contains("面料")){
                Tag tag = getFabricTag();
                if (tag.value == null){
                    ArrayList<Tag> temp = new ArrayList<>();
                    temp.add(parent);
                    tag.value = temp;
                }else{
                    if (!tag.value.contains(parent)){
                        tag.value.add(parent);
                    }else {
                        int i = tag.value.indexOf(parent);
                        tag.value.set(i, parent);
                    }
                }
            } else if (parent.id.contains("辅料")){
                Tag tag = getAccessoryTag();
                if (tag.value == null){
                    ArrayList<Tag> temp = new ArrayList<>();
                    temp.add(parent);
                    tag.value = temp;
                } else{
                    if (!tag.value.contains(parent)){
                        tag.value.add(parent);
                    }else {
                        int i = tag.value.indexOf(parent);
                        tag.value.set(i, parent);
                    }
                }
            }
        }
    }

    /**
     * 获取面料标签
     */
    private Tag getFabricTag(){
        // Scans selectedTags for ids that contain the marker, skipping null entries and keeping
        // the last match. If none matches, it creates a tag with that id and appends it, so the
        // caller gets a tag that is already in the list.
        Tag tag = null;
        for (Tag t : selectedTags){
            if (t == null)
                continue;
            if (t.id.contains("面料")){
                tag = t;
                continue;
            }
        }
        if (tag == null){
            tag = new Tag();
            tag.id = "面料";
            selectedTags.add(tag);
        }
        return tag;
    }

    /**
     * Same find-or-create as getFabricTag but with the other marker, so both groups sit side by
     * side in selectedTags.
     */
    private Tag getAccessoryTag(){
        Tag tag = null;
        for (Tag t : selectedTags){
            if (t == null)
                continue;
            if (t.id.contains("辅料")){
                tag = t;
                continue;
            }
        }
        if (tag == null){
            tag = new Tag();
            tag.id = "辅料";
            selectedTags.add(tag);
        }
        return tag;
    }

    /**
     * Returns a new Tag with only the key and title of the sidebar's selected item, or null
     * without a sidebar or a selection; setting its value leaves tags untouched.
     */
    private Tag getSelectedTag() {
        if (sidebar != null) {
            FoldItem item = sidebar.getSelectedTag();
            if (item != null) {
                Tag tag = new Tag();
                tag.id = item.key;
                tag.name = item.title;
                return tag;
            }
        }
        return null;
    }

    /**
     * Like getSelectedTag, but for the item last activated in the sidebar; commitTagSelection uses
     * it as the parent being committed.
     */
    private Tag getLastActivedTag(){
        if (sidebar != null) {
            FoldItem item = sidebar.getLastActived();
            if (item != null) {
                Tag tag = new Tag();
                tag.id = item.key;
                tag.name = item.title;
                return tag;
            }
        }
        return null;
    }

    /**
     * Collects preselected leaves from extra_original three levels down. From each top tag only
     * the first child is followed, and the children of each of that child's children are added.
     * Returns null when the argument is absent and an empty list when nothing qualifies.
     */
    private ArrayList<Tag> getOriginalSelectedTags() {
        ArrayList<Tag> choices = getArguments() != null ? getArguments().<Tag>getParcelableArrayList("extra_original") : null;
        ArrayList<Tag> selections = null;
        if (choices != null) {
            selections = new ArrayList<>();
            for (Tag tag : choices) {
                if (tag.value != null && tag.value.size() > 0) {
                    Tag child = tag.value.get(0);
                    if (child.value != null && child.value.size() > 0) {
                        for (Tag realChild : child.value) {
                            if (realChild.value != null && realChild.value.size() > 0) {
                                selections.addAll(realChild.value);
                            }
                        }
                    }
                }
            }
        }
        return selections;
    }

    /**
     * Inflates a full-width entry 40dp tall, labelled with the fixed text, whose click goes to
     * ParentClickListener.
     */
    final View createErrorView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.cmp_tag_error, null, false);
        TextView lb = (TextView) root.findViewById(R.id.text);
        lb.setText("分类有错?");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getActivity(), 40));
        root.setLayoutParams(params);
        root.setOnClickListener(new ParentClickListener(this));
        return root;
    }

    final void openFeedback() {
        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(intent);
    }

    final void loadTags() {
        new LoadCachedTagsTask(this, getActivity().getApplicationContext()).execute();
    }

    final void loadTagsFromServer() {
        new LoadTagsTask(this, getActivity().getApplicationContext()).execute();
    }

    private int getLeastSelectedAmount() {
        return getArguments() != null ? getArguments().getInt("extra_least_selected_amount") : 0;
    }

    /**
     * Searches two levels only, each top-level tag and then its direct children, and returns the
     * first id match in list order. Returns null for a null list or when nothing matches.
     */
    Tag findTagById(String id, List<Tag> list) {
        if (list != null) {
            for (Tag tag : list) {
                if (TextUtils.equals(id, tag.id)) {
                    return tag;
                }

                if (tag.value != null) {
                    for (Tag child : tag.value) {
                        if (TextUtils.equals(id, child.id)) {
                            return child;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Drops every tag whose id contains any ignore id as a substring; with ignore ids ["x"], a tag
     * "ax" is dropped and "ab" is kept. Each kept tag's value is replaced with a filtered copy of
     * its children, which rewrites the passed-in tags themselves, including those held in tags.
     */
    ArrayList<Tag> filterIgnored(ArrayList<Tag> list) {
        ArrayList<Tag> result = new ArrayList<>();
        for (Tag tag : list) {
            if (!containsAnyOf(tag.id, getIgnoreIds())) {
                if (tag.value != null) {
                    ArrayList<Tag> children = new ArrayList<>();
                    for (Tag child : tag.value) {
                        if (!containsAnyOf(child.id, getIgnoreIds())) {
                            children.add(child);
                        }
                    }
                    tag.value = children;
                }
                result.add(tag);
            }
        }
        return result;
    }

    /**
     * Opens the chooser with preselection applied; resetSelection calls showTagFragment without
     * it.
     */
    void openTagFragment(ArrayList<Tag> options, String selectedId) {
        showTagFragment(options, selectedId, true);
    }

    /**
     * Passes the display settings and options to a new TagChooserFragment and swaps it into
     * tag_content in place of any earlier chooser. With multi-select on, preselection comes from
     * selectedTags through getChildrenOfParent, but only when selectedId is a direct child of an
     * original tag. Otherwise the originals are preselected only when selectedId is the first
     * child of an original tag. The fragment is registered as listener only in multi-select mode.
     */
    private void showTagFragment(ArrayList<Tag> options, String selectedId, boolean applySelection) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_date_type", getDateType());
        bundle.putInt("extra_foot_height", getFootHeight());
        bundle.putBoolean("extra_enable_custom", isCustomEnabled());
        bundle.putBoolean("extra_enable_init_selected_first", isInitSelectedFirst());
        bundle.putInt("extra_least_selected_amount", getLeastSelectedAmount());
        bundle.putParcelableArrayList("extra_original", options);
        if (applySelection) {
            if (isParentMultiSelectEnabled() && !TextUtils.isEmpty(selectedId)) {
                if (containsOriginalLeaf(selectedId)) {
                    bundle.putParcelableArrayList("extra_original_selected", getChildrenOfParent(selectedId));
                }
            } else if (hasOriginalChild(selectedId)) {
                bundle.putParcelableArrayList("extra_original_selected", getOriginalSelectedTags());
            }
        }
        tagFragment = (TagChooserFragment) Fragment.instantiate(getActivity(), TagChooserFragment.class.getName(), bundle);
        if (isParentMultiSelectEnabled()) {
            tagFragment.setListener(this);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.tag_content, tagFragment).commit();
    }

    /**
     * Uses the same substring test that commitTagSelection uses to pick the accessory group.
     */
    boolean isAccessoryTag(Tag    tag) {
         return tag.id.contains("辅料");
    }

    /**
     * Matches by substring, as filterIgnored does; a null ignore list means nothing is ignored.
     */
    boolean isIgnored(String id, ArrayList<String> ignoreIds) {
        return ignoreIds != null && containsAnyOf(id, ignoreIds);
    }

    private int getFootHeight() {
        return getArguments() != null ? getArguments().getInt("extra_foot_height") : 0;
    }

    private boolean isCustomEnabled() {
        return getArguments() != null ? getArguments().getBoolean("extra_enable_custom") : false;
    }

    private boolean isInitSelectedFirst() {
        return getArguments() != null ? getArguments().getBoolean("extra_enable_init_selected_first") : false;
    }

    final boolean isParentMultiSelectEnabled() {
        return getArguments() != null ? getArguments().getBoolean("extra_enable_parent_multi_selected") : false;
    }

    /**
     * True only when there are no arguments at all; a Bundle that lacks the key gives false, since
     * Bundle.getBoolean defaults to false.
     */
    final boolean isErrorEntryEnabled() {
        return getArguments() != null ? getArguments().getBoolean("extra_enable_error_enty") : true;
    }

    /**
     * Gives 2 only without arguments; a Bundle that lacks the key gives 0.
     */
    final int getDateType() {
        return getArguments() != null ? getArguments().getInt("extra_date_type") : 2;
    }

    private ArrayList<String> getIgnoreIds() {
        return getArguments() != null ? getArguments().getStringArrayList("extra_ignore_ids") : null;
    }

    final ArrayList<String> getIgnoreParentIds() {
        return getArguments() != null ? getArguments().getStringArrayList("extra_ignore_parent_ids") : null;
    }

    /**
     * First child of the first original tag, or null when there are no originals or that tag has
     * no children.
     */
    final Tag getFirstLeafTag() {
        ArrayList<Tag> list = getArguments() != null ? getArguments().<Tag>getParcelableArrayList("extra_original") : null;
        if (list != null && list.size() > 0) {
            Tag tag = list.get(0);
            if (tag.value != null && tag.value.size() > 0) {
                return tag.value.get(0);
            }
        }

        return null;
    }

    /**
     * Direct children of all original tags, flattened in order; null when the argument is missing
     * or empty.
     */
    final ArrayList<Tag> getAllLeafTags() {
        ArrayList<Tag> list = getArguments() != null ? getArguments().<Tag>getParcelableArrayList("extra_original") : null;
        ArrayList<Tag> leaves = null;
        if (list != null && list.size() > 0) {
            leaves = new ArrayList<>();
            for (Tag tag : list) {
                if (tag.value != null && tag.value.size() > 0) {
                    for (Tag child : tag.value) {
                        leaves.add(child);
                    }
                }
            }
        }
        return leaves;
    }

    /**
     * True when id equals the id of any direct child of an original tag.
     */
    private boolean containsOriginalLeaf(String id) {
        ArrayList<Tag> list = getArguments() != null ? getArguments().<Tag>getParcelableArrayList("extra_original") : null;
        if (list != null) {
            for (Tag tag : list) {
                if (tag.value != null && tag.value.size() > 0) {
                    for (Tag child : tag.value) {
                        if (TextUtils.equals(child.id, id)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tests for a substring, not equality: id "a_b" with ids ["b"] gives true. A null or empty ids
     * list gives false.
     */
    private boolean containsAnyOf(String id, ArrayList<String> ids) {
        boolean found = false;
        if (ids != null) {
            for (String candidate : ids) {
                found = found || id.contains(candidate);
            }
        }
        return found;
    }

    /**
     * Looks only at the first child of each original tag, and only when that child has its own
     * value list.
     */
    private boolean hasOriginalChild(String id) {
        ArrayList<Tag> list = getArguments() != null ? getArguments().<Tag>getParcelableArrayList("extra_original") : null;
        if (list != null) {
            for (Tag tag : list) {
                if (tag.value != null && tag.value.size() > 0) {
                    Tag child = tag.value.get(0);
                    if (child.value != null) {
                        if (TextUtils.equals(child.id, id)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * In each group of selectedTags, finds the child whose id equals id (the last one if
     * repeated). It then gathers the children of that child's children, the same depth as
     * getOriginalSelectedTags. Seeding first makes selections passed via extra_original usable
     * before anything has been committed.
     */
    private ArrayList<Tag> getChildrenOfParent(String id) {
        seedSelectedTags();

        ArrayList<Tag> list = selectedTags;
        ArrayList<Tag> selections = null;
        if (list != null) {
            selections = new ArrayList<>();
            for (Tag tag : list) {
                if (tag.value != null && tag.value.size() > 0) {
                    Tag matched = null;
                    for (Tag child : tag.value) {
                        if (TextUtils.equals(id, child.id)) {
                            matched = child;
                        }
                    }

                    if (matched != null) {
                        if (matched.value != null && matched.value.size() > 0) {
                            for (Tag realChild : matched.value) {
                                if (realChild.value != null && realChild.value.size() > 0) {
                                    selections.addAll(realChild.value);
                                }
                            }
                        }
                    }
                }
            }
        }
        return selections;
    }

    /**
     * Seeds selectedTags from extra_original while it is still empty.
     */
    private void seedSelectedTags() {
        // After this runs, selectedTags is non-null, which getFabricTag, getAccessoryTag and
        // getChildrenOfParent rely on.
        if ((selectedTags == null || selectedTags.size() == 0) && getArguments() != null) {
            selectedTags = getArguments().<Tag>getParcelableArrayList("extra_original");
        }

        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        }
    }

    /**
     * In multi-select mode it commits the open chooser first and returns the accumulated
     * selectedTags. Otherwise it returns a one-element list whose single tag wraps the sidebar's
     * selected parent, with the parent holding the chooser's picks, or null if there are none. It
     * returns null when there is no chooser or no sidebar selection.
     */
    public ArrayList<Tag> getSelectedTags() {
        ArrayList<Tag> collection = null;
        if (isParentMultiSelectEnabled()){
            commitTagSelection();//提交用户选择
            collection = selectedTags;
        }else {
            if (tagFragment != null) {
                Tag parent = getSelectedTag();
                if (parent != null) {
                    ArrayList<Tag> list = tagFragment.getSelectedTags();
                    if (list != null && list.size() > 0) {
                        parent.value = list;
                    } else {
                        parent.value = null;
                    }

                    Tag tag = new Tag();
                    ArrayList<Tag> values = new ArrayList<>();
                    values.add(parent);
                    tag.value = values;

                    collection = new ArrayList<>();
                    collection.add(tag);
                }
            }
        }
        return collection;
    }

    /**
     * Selects the first sidebar item and shows the options of the tag with that fixed id without
     * preselection, so the chooser starts clear.
     */
    public void resetSelection() {
        sidebar.selectFirst();

        Tag tag = findTagById("全部_全部", tags);
        if (tag != null) {
            showTagFragment(filterIgnored(tag.value), "全部_全部", false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result on to the current chooser.
        tagFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Mirrors the chooser's pick count onto the last activated sidebar item: checked for one or
     * more picks, unchecked at zero.
     */
    @Override
    public void onSelectedCountChanged(int count) {
        if (isParentMultiSelectEnabled()) {
            if (count > 0) {
                sidebar.checkLastActivated();
            } else {
                sidebar.uncheckLastActivated();
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_tags, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sidebar = (FoldHierarchyView) findContentView(R.id.sidebar);
        sidebar.setFooterSpace(48);
        sidebar.setMultiSelectedEnable(isParentMultiSelectEnabled());
        sidebar.setParentFoled(true);
        sidebar.setOnItemClickListner(new SidebarItemListener(this));

        line = findContentView(R.id.line);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) line.getLayoutParams();
        lp.leftMargin = DensityUtils.dpToPx(getActivity(), 96);
        line.setLayoutParams(lp);

        loadTags();
    }
}
