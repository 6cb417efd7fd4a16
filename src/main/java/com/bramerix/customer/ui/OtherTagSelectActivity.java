/*
 * Hosts a TagSelectFragment that lets the user choose tags. The activity passes date type 2 and
 * any earlier Tag list from "extra_original" as fragment arguments. The action bar's confirm
 * action is handled by TagConfirmListener, which receives this activity.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.ui.base.BaseActivity;
import com.bramerix.customer.ui.demand.TagSelectFragment;

import java.util.ArrayList;
import java.util.List;

public class OtherTagSelectActivity extends BaseActivity {
    TagSelectFragment tagFragment;

    /**
     * Scans "key#value" strings and returns the value of the first entry whose key matches, or
     * null when the list is null or no key matches. An entry whose key matches must contain "#",
     * since strs[1] is read.
     */
    private String findTagValue(String key, List<String> originalTags) {
        if (originalTags != null) {
            for (int i = 0; i < originalTags.size(); i++) {
                String[] strs = originalTags.get(i).split("#");
                if (TextUtils.equals(strs[0], key)) {
                    return strs[1];
                }
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_tag_selected);

        ArrayList<Tag> originalTags = null;
        // The fragment gets the "extra_original" argument only when the intent carried it.
        if (getIntent().hasExtra("extra_original")) {
            originalTags = getIntent().getParcelableArrayListExtra("extra_original");
        }

        Bundle args = new Bundle();
        // The fragment caches and reloads its tags by date type; 2, the system tags, is its default.
        args.putInt("extra_date_type", 2);
        if (originalTags != null) {
            args.putParcelableArrayList("extra_original", originalTags);
        }

        tagFragment = (TagSelectFragment) Fragment.instantiate(getActivityContext(), TagSelectFragment.class.getName(), args);
        // replace, rather than add, leaves only this new instance in tag_container, even when a
        // restored fragment is already there after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.tag_container, tagFragment).commit();

        getActionBarHelper().setActionText("确定", new TagConfirmListener(this));
    }
}
