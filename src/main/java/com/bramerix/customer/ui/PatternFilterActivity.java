/*
 * Shows a spec-filter screen for picking tags. It checks the network, queues a GetPatternFilterJob
 * tagged with this class name, and on the matching PatternFilterEvent either places a
 * PatternFilterFragment in the container or shows a retry error. Tags passed in under
 * "extra_original" are flattened into their child values and handed to the fragment as the initial
 * selection. The action-bar clear button unselects every tag the fragment holds. The submit button
 * validates the fragment's selection, returns it under KEY_SELECT_TAGS with RESULT_OK and
 * finishes. Both buttons do nothing until a load has created the fragment.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bramerix.customer.R;
import com.bramerix.customer.event.PatternFilterEvent;
import com.bramerix.customer.jobs.GetPatternFilterJob;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.fragment.PatternFilterFragment;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 规格筛选页
 */
public class PatternFilterActivity extends LoginSyncActivity {

    /**
     * Result extra key under which the submit handler returns the selected tags to the caller.
     */
    public static final String KEY_SELECT_TAGS = "extra_select_tags";

    /**
     * Tags from the starting intent; null when the intent had no "extra_original" extra, and then
     * the fragment gets no initial selection.
     */
    private ArrayList<Tag> selectedTags;

    /**
     * Reloads the filters from the network-error view; used both by the offline check and by the
     * failed-event branch.
     */
    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadFilters();
        }
    };

    /**
     * Created on the first successful load and reused by later loads, which only replace its
     * arguments and swap it in again; stays null until then, which both button handlers check.
     */
    PatternFilterFragment filterFragment;

    /**
     * 把规格转换成适合fragment显示的规格
     */
    private ArrayList<Tag> flattenTags(ArrayList<Tag>original){
        // Collects the children of each top-level tag into one list and drops the parents
        // themselves, so a parent with two children plus one with none yields two tags. A null or
        // empty input returns null rather than an empty list.
        ArrayList<Tag> flattenTags = null;
        if (original != null && original.size() > 0) {
            flattenTags = new ArrayList<>();
            for (Tag label : original) {
                if (label.value != null && label.value.size() > 0) {
                    for (Tag tag : label.value) {
                        flattenTags.add(tag);
                    }
                }
            }
        }
        return flattenTags;
    }

    /**
     * Packs the loaded tags and fixed display options into arguments, then puts the fragment into
     * patternContainer. The initial selection is added only when the activity was started with
     * tags.
     */
    private void showFilterFragment(ArrayList<Tag>tags) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("extra_original", tags);
        arguments.putInt("extra_foot_height", 48);
        arguments.putBoolean("extra_enable_init_selected_first", true);
        if (selectedTags != null) {
            arguments.putParcelableArrayList("extra_original_selected", flattenTags(selectedTags));
        }
        if (filterFragment == null) {
            filterFragment = (PatternFilterFragment) Fragment.instantiate(this, PatternFilterFragment.class
                            .getName());
        }
        filterFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.patternContainer, filterFragment)
                .commit();
    }

    /**
     * Offline, it shows the network error with a retry; otherwise it shows loading and queues the
     * job, whose result arrives through onEventMainThread.
     */
    final void loadFilters() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showNetworkError(retryClickListener);
        } else {
            showDefaultLoading();
            GetPatternFilterJob job = new GetPatternFilterJob(this);
            // The class name comes back in the event, so only this activity reacts to it.
            job.setActivityName(getClass().getName());
            jobManager.addJob(job);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_filter);
        // Clearing resets the fragment's data in place rather than reloading: every top-level tag
        // loses its selection and its count, and each child is unselected.
        getActionBarHelper().setActionText("清空", new View.OnClickListener() {
            @UmengMapKey
            String mapkey = "20102";

            @Override
            public void onClick(View v) {
                BrameRixAgent.onEvent(v.getContext(),mapkey);
                if (filterFragment == null) {
                    return;
                }
                for (Tag t : filterFragment.getOriginal()) {
                    t.seleted = false;
                    t.total = 0;
                    if (t.value != null && t.value.size() > 0) {
                        for (Tag ts : t.value) {
                            ts.seleted = false;
                        }
                    }
                }
                // Hands the reset list back to the fragment, then redraws the adapter so the
                // cleared state shows.
                filterFragment.optimizeData(filterFragment.getOriginal());
                if (filterFragment != null && filterFragment.getAdapter() != null) {
                    filterFragment.getAdapter().notifyDataSetChanged();
                }
            }
        });
        // The caller's earlier selection arrives here; it is flattened later in
        // showFilterFragment.
        if (getIntent().hasExtra("extra_original")) {
            selectedTags = getIntent().getParcelableArrayListExtra(
                    "extra_original");
        }

        // When true, the submit handler skips every count and duplicate check and returns whatever
        // is selected, even an empty list.
        final boolean shouldGoAhead = getIntent().getBooleanExtra(
                "extra_should_go_ahead", false);

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @UmengMapKey
            String mapkey = "20103";

            @Override
            public void onClick(View v) {
                BrameRixAgent.onEvent(v.getContext(), mapkey);
                Intent intent = new Intent();
                if (filterFragment == null) {
                    return;
                }
                final ArrayList<Tag> selectTags = filterFragment
                        .getSelectedTag();
                // A null selection leaves the screen open without setting a result.
                if (selectTags == null) {
                    return;
                }
                // 一个特殊场景,处理没有进入商品列表过来,没有标签,直接提交过来的处理
                if (!shouldGoAhead) {
                    // A selection must hold one to three tags, no two sharing a catalogId. For
                    // catalogIds 5, 7, 5 the pair at positions 0 and 2 fails with the repeat-type
                    // toast. Each tag's total is reset to 0 as the outer loop reaches it, so after
                    // a duplicate only the tags up to that point are reset.
                    if (selectTags.size() <= 0) {
                        ToastUtils.show("请选择您需要的规格");
                        return;
                    } else if (selectTags.size() > 3) {
                        ToastUtils.show("规格最多不能超过3项哦");
                        return;
                    } else {
                        for (int i = 0; i < selectTags.size(); i++) {
                            Tag tempTagLeft = selectTags.get(i);
                            tempTagLeft.total = 0;
                            for (int k = i + 1; k < selectTags.size(); k++) {
                                Tag tempTagRight = selectTags.get(k);
                                if (tempTagLeft.catalogId == tempTagRight.catalogId) {
                                    ToastUtils.show("不同类型的规格不能重复选择");
                                    return;
                                }
                            }
                        }
                    }
                }
                // The selection goes back to the caller under
                // KEY_SELECT_TAGS together with RESULT_OK.
                intent.putParcelableArrayListExtra(
                        KEY_SELECT_TAGS, selectTags);
                // Set only after every check passes; each early return leaves the activity open.
                setResult(RESULT_OK, intent);
                PatternFilterActivity.this.finish();
            }
        });

        loadFilters();
    }

    /**
     * Events for other activity names are ignored. State 1 means the filters loaded; any other
     * state shows the retry error.
     */
    public void onEventMainThread(PatternFilterEvent event) {
        if (!TextUtils.equals(event.activityName, getClass().getName())) {
            return;
        }
        hideStatusViews();
        if (event.state == 1) {
            showFilterFragment(event.data);
        } else {
            showNetworkError(retryClickListener);
        }
    }
}
