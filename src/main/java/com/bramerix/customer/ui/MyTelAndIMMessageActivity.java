/*
 * Shows messages and free calls in two tabs that share one container. On first creation, the tab
 * in the optional "extra_type" extra, default 0, is marked and its fragment added. Each tab click
 * replaces the container's fragment with a fresh instance. After recreation, the indicator is set
 * from the fragment type that was restored.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bramerix.common.views.widget.ExploreTabIndicator;
import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.BaseActivity;
import com.bramerix.customer.ui.fragment.FreeCallFragment;
import com.bramerix.customer.ui.fragment.MessageListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyTelAndIMMessageActivity extends BaseActivity {

    /**
     * The order must match the tab titles and the createFragment indexes. The names are used only
     * as fragment tags.
     */
    static final String[] tabFragmentNames = {
            MessageListFragment.class.getName(),
            FreeCallFragment.class.getName()
    };

    private ExploreTabIndicator tabIndicator;

    /**
     * Adds without replacing and leaves the indicator alone, so the caller marks the tab and calls
     * this only on first creation.
     */
    private void selectTab(int index) {
        Fragment fragment = createFragment(index);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.message_container, fragment, tabFragmentNames[index])
                .commit();
    }

    /**
     * Indexes other than 0 and 1 return null, so the type extra is expected to be 0 or 1.
     */
    private Fragment createFragment(int index) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        switch (index) {
            case 0:
                fragment = Fragment.instantiate(
                        MyTelAndIMMessageActivity.this,
                        MessageListFragment.class.getName(),
                        bundle);
                break;
            case 1:
                fragment = Fragment.instantiate(
                        MyTelAndIMMessageActivity.this,
                        FreeCallFragment.class.getName(),
                        bundle);
                break;
        }
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_and_msg);
        getActionBarHelper().onShow();
        findViewById(R.id.my_action_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabIndicator = (ExploreTabIndicator) findViewById(R.id.indicator);
        List<String> titles = new ArrayList<>();
        titles.add("消息");
        titles.add("免费电话");
        tabIndicator.setSpaceDp(20);
        tabIndicator.addTabs(titles);
        tabIndicator.setOnItemClickListener(new ExploreTabIndicator.OnItemClickListener() {
            @Override
            public void onItemClick(ExploreTabIndicator view, int index) {
                // Each click builds a new fragment, even for the current tab, so the previous
                // tab's state is not kept.
                Fragment fragment = createFragment(index);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.message_container, fragment)
                        .commit();
            }
        });
        tabIndicator.buildTabs();

        // Without the extra, the message tab opens first.
        int type = 0;
        // 判断是否传递了type
        if(getIntent().hasExtra("extra_type")){
            type=getIntent().getIntExtra("extra_type",0);
        }
        if (savedInstanceState == null) {
            tabIndicator.setSelectAt(type);
            selectTab(type);
        } else {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.message_container);
            // Any restored fragment other than the free-call fragment, including none, maps to tab
            // 0.
            tabIndicator.setSelectAt(current instanceof FreeCallFragment ? 1 : 0);
        }
    }
}
