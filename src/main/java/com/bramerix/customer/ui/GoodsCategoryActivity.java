/*
 * Lets the user pick a cloth category from a list and returns the chosen item's pattern to the
 * caller under EXTRA_CATEGORY_NAME. onCreate reads the caller's earlier choice, sets up the list,
 * and queues a GetClothTypeJob on the inherited jobManager. The list is filled when a
 * GetClothTypeEvent reaches onEventMainThread, which then checks the row whose pattern matches the
 * earlier choice.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bramerix.customer.R;
import com.bramerix.customer.events.GetClothTypeEvent;
import com.bramerix.customer.jobs.GetClothTypeJob;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.adapter.GoodsCategoryAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;

import java.util.ArrayList;

public class GoodsCategoryActivity extends LoginSyncActivity {

    private ListView mListView;
    private GoodsCategoryAdapter mAdapter;

    public static final String EXTRA_CATEGORY_NAME = "category_name";

    //上次选择
    private String lastSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_category);

        // Null when the caller passes no extra; onEventMainThread then skips re-checking a row.
        lastSelected = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);

        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new GoodsCategoryAdapter();
        mListView.setAdapter(mAdapter);
        // Row 0 is checked before any data exists, as a default; the event handler moves the check
        // once rows arrive.
        mListView.setItemChecked(0, true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClothDetail detail = (ClothDetail) parent.getAdapter().getItem(position);
                if (detail != null) {
                    Intent data = new Intent();
                    // The pattern is returned rather than the row index, and it is also the value
                    // getPositionFromData matches on the next launch.
                    data.putExtra(EXTRA_CATEGORY_NAME, detail.pattern);

                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        loadData();
    }

    private void loadData() {
        GetClothTypeJob job = new GetClothTypeJob(this);
        jobManager.addJobInBackground(job);
    }

    public void onEventMainThread(GetClothTypeEvent event) {
        // State 1 is treated as success; any other state leaves the list unchanged.
        if (event.state == 1) {
            mAdapter.setData(event.datas);

            if (!TextUtils.isEmpty(lastSelected)) {
                int position = getPositionFromData(event.datas, lastSelected);
                mListView.setItemChecked(position, true);
            }
        }
    }

    /**
     * Linear scan comparing patterns case-insensitively and returning the first hit, e.g. "Cotton"
     * against rows ["silk", "cotton"] gives 1. With no match it returns 0, so the first row gets
     * checked; an item whose pattern is null never matches because equalsIgnoreCase(null) is
     * false.
     */
    private int getPositionFromData(ArrayList<ClothDetail> data, String match) {
        for (int i = 0; i < data.size(); i++) {
            ClothDetail item = data.get(i);
            if (match.equalsIgnoreCase(item.pattern)) {
                return i;
            }
        }
        return 0;
    }

}
