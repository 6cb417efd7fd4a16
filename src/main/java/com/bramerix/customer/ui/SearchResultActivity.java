/*
 * Shows the clothes found for an image search. Results can arrive in two ways: already in the
 * intent under "image_result", or later as a ClothDetailStatusResponse delivered on the main
 * thread. Every such event also stores a SearchHistory row for the searched image and, when the
 * insert succeeds, posts a CountResponse2 with code 1. The loading mask starts in LOADING and
 * moves to SUCCESS or FAILED depending on the data received.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.db.SearchHistoryDao;
import com.bramerix.customer.model.ClothDetailStatusResponse;
import com.bramerix.customer.model.CountResponse2;
import com.bramerix.customer.ui.adapter.ClothSearchAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.views.SearchLoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@Deprecated
public class SearchResultActivity extends LoginSyncActivity {
    private ListView resultList;
    private TextView searchText;
    private ClothSearchAdapter resultAdapter;
    private SearchLoadingView loadingView;
    private SearchHistoryDao historyDao;
    private String imagePath;

    /**
     * Must run before any data is set, because onCreate and the event handler both use
     * loadingView, resultAdapter and searchText, which are created here. The header is added
     * before setAdapter, since older ListView versions reject a header added after an adapter is
     * set.
     */
    private void initList() {
        loadingView = new SearchLoadingView(findViewById(R.id.mask_view));
        loadingView.setState(SearchLoadingView.State.LOADING);
        resultAdapter = new ClothSearchAdapter(this);
        resultList = (ListView) findViewById(R.id.list);
        resultList.addHeaderView(createHeader());
        resultList.setAdapter(resultAdapter);
        resultList.setOnScrollListener(new PicassoScrollListener(this, null));
        resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
    }

    private View createHeader() {
        // The header is inflated against the list with attachToRoot false, so list layout params
        // apply but addHeaderView is what actually attaches it. It also fills searchText as a side
        // effect.
        final View header = LayoutInflater.from(getActivityContext()).inflate(R.layout.cmp_search_result_header, resultList, false);
        searchText = (TextView) header.findViewById(R.id.search_text);

        return header;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_result);
        historyDao = new SearchHistoryDao(getActivityContext());
        // Read before any event arrives, because each event records this path as the history
        // entry's url.
        imagePath = getIntent().getStringExtra("image_path");
        initList();

        ArrayList searchResult = getIntent().getParcelableArrayListExtra("image_result");
        String imageType = getIntent().getStringExtra("image_type");
        // Only a non-empty result list switches the mask to SUCCESS. With no list, or an empty
        // one, the screen stays LOADING until an event arrives. The prefix text is shown only when
        // a type name is present.
        if(searchResult != null && searchResult.size() > 0) {
            loadingView.setState(SearchLoadingView.State.SUCCESS);
            resultAdapter.setData(searchResult);
            if(!(TextUtils.isEmpty(imageType))) {
                searchText.setText("您搜索的可能是：" + imageType);
            }
        }
    }

    public void onEventMainThread(ClothDetailStatusResponse response) {
        // A history row is written on every event, including failed ones, and is timestamped with
        // the current time in milliseconds.
        com.bramerix.customer.cache.SearchHistory history = new com.bramerix.customer.cache.SearchHistory();
        history.date = System.currentTimeMillis();
        history.url = imagePath;
        if(historyDao.insert(history)) {
            CountResponse2 response2 = new CountResponse2();
            response2.code = 1;
            EventBus.getDefault().post(response2);
        }
        if(response.code == 1) {
            Log.d("Bramerix","success");
            loadingView.setState(SearchLoadingView.State.SUCCESS);
            searchText.setText("您搜索的可能是：" + response.status);
            // Page 1 replaces the adapter's rows and any other page appends to them. For example,
            // page 2 adds its clothes below page 1's clothes. The else-if test is always true when
            // it is reached.
            if(response.page != 1) {
                resultAdapter.addData(response.clothDetails);
            } else if(response.page == 1) {
                resultAdapter.setData(response.clothDetails);
            }
        } else {
            // A failed search shows the server's errorDetail and puts the mask into FAILED,
            // leaving the current rows in place.
            Toast.makeText(getActivityContext(),response.errorDetail, Toast.LENGTH_SHORT).show();
            loadingView.setState(SearchLoadingView.State.FAILED);
        }
    }
}
