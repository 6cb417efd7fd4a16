/*
 * Fetches tag name suggestions for a type and keyword on a worker thread and shows them in the
 * editor's suggestion list. The execute params are ignored; the type and keyword come from the
 * constructor.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;
import android.view.View;

import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;

import java.util.List;

class FetchTagSuggestionsTask extends AsyncTask<String, Void, List<String>> {

    final DemandTagEditor editor;

    private String tagType;
    private String keyword;

    FetchTagSuggestionsTask(DemandTagEditor editor, String tagType, String keyword) {
        this.editor = editor;
        this.tagType = tagType;
        this.keyword = keyword;
    }

    @Override
    protected List<String> doInBackground(String... params) {
        CustomerApi api = new CustomerApi();
        ResponseListWrapper<String> resp = api.getClothTags(tagType, keyword);
        List<String> suggestions = null;

        // Any response other than success code 1, including a null response, yields null, which
        // hides the list.
        if (resp != null && resp.success == 1) {
            suggestions = resp.result;
        }

        return suggestions;
    }

    @Override
    protected void onPostExecute(List<String> result) {
        super.onPostExecute(result);

        // A null or an empty result hides the suggestion list. Otherwise the adapter gets the new
        // names and the list is shown.
        if (result != null && result.size() > 0) {
            editor.tagList.setVisibility(View.VISIBLE);
            editor.tagAdapter.setTags(result);
        } else {
            editor.tagList.setVisibility(View.GONE);
        }
    }
}
