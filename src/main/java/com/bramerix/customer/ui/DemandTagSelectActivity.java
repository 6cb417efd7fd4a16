/*
 * Hosts TagSelectFragment for choosing demand tags. It passes the fragment the caller's current
 * selection from "extra_original" together with fixed options. Every activity result is forwarded
 * to the fragment. The submit button gets ConfirmTagsClickListener, which holds this activity.
 * buildTagIds turns a selection into a comma-separated id string.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.TagSelectFragment;

import java.util.ArrayList;

public class DemandTagSelectActivity extends LoginSyncActivity {

    TagSelectFragment tagFragment;

    // Joins the ids of the leaf tags under the first selected tag, comma-separated.
    String buildTagIds(ArrayList<Tag> tags) {
        // Reads only the first tag and its first child. Example: leaves 3 and 4 under that child's
        // areas give "3,4"; a childless child with id 5 gives "5". A null or empty input gives "".
        String tagIds = "";
        if (tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Tag tag = tags.get(0);
            if (tag.value != null && tag.value.size() > 0) {
                Tag region = tag.value.get(0);
                if (region.value != null && region.value.size() > 0) {
                    for (Tag area : region.value) {
                        if (area.value != null) {
                            for (Tag it : area.value) {
                                sb.append(it.id);
                                sb.append(",");
                            }
                        }

                    }
                } else {
                    sb.append(region.id);
                    sb.append(",");
                }
                if (sb.length() > 0) {
                    tagIds = sb.substring(0, sb.length() - 1);
                }
            }
        }
        return tagIds;
    }

    /**
     * These are display titles passed under "extra_ignore_ids", not numeric ids.
     */
    private ArrayList<String> getFilterTitles() {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add("全部");
        ids.add("所在地区");
        ids.add("接单状态");
        return ids;
    }

    /**
     * Passed under "extra_ignore_parent_ids".
     */
    private ArrayList<String> getDefaultFilterTitles() {
        ArrayList<String> ids = new ArrayList<String>();
        ids.add("全部");
        return ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded whatever their request code. tagFragment is set in onCreate, so it
        // exists before any result can arrive.
        tagFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_demand_tag_selected);
        findViewById(R.id.submit).setOnClickListener(new ConfirmTagsClickListener(this));

        Bundle args = new Bundle();
        // The earlier selection is copied only when the caller supplied one.
        if (getIntent().hasExtra("extra_original")) {
            args.putParcelableArrayList("extra_original", getIntent().getParcelableArrayListExtra("extra_original"));
        }
        args.putStringArrayList("extra_ignore_ids", getFilterTitles());
        args.putStringArrayList("extra_ignore_parent_ids", getDefaultFilterTitles());
        args.putBoolean("extra_enable_error_enty", true);
        args.putInt("extra_date_type", 1);
        args.putBoolean("extra_enable_custom", true);
        args.putInt("extra_foot_height", 48);

        // Fragment.instantiate attaches args as the fragment's arguments before it is placed in
        // tag_container.
        tagFragment = (TagSelectFragment) Fragment.instantiate(getActivityContext(), TagSelectFragment.class.getName(), args);
        getSupportFragmentManager().beginTransaction().replace(R.id.tag_container, tagFragment).commit();
    }
}
