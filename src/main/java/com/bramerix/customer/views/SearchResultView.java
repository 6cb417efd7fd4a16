/*
 * Manages a FrameLayout that shows either an in-progress view or a horizontal strip of results.
 * The constructor inflates both layouts once and wires the cancel button, the result list and the
 * show-all view to their click listeners. setState then puts one of the two layouts, or nothing,
 * into the container. showResults fills the list and the count text, and these appear only while
 * setState(RESULT) has the result layout attached.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.adapter.ClothColumnAdapter;
import com.bramerix.customer.util.DensityUtils;
import org.lucasr.twowayview.TwoWayView;

import java.util.ArrayList;

public class SearchResultView {

    private View                 ongoingView;
    private View                 resultView;

    private ClothColumnAdapter adapter;

    private TwoWayView           resultList;
    private ImageButton          cancelButton;
    private TextView             resultText;
    private View                 showAllView;

    private FrameLayout          container;

    ActionListener               listener;
    Context                      context;

    public SearchResultView(View resultContainer) {

        try {
            if (container == null) {
                container = (FrameLayout) resultContainer;

                context = container.getContext();

                // Both layouts are inflated without a parent, so the same instances can be added
                // to the container and removed from it again and again.
                ongoingView = View.inflate(container.getContext(), R.layout.cmp_search_ongoing, null);

                resultView = View.inflate(container.getContext(), R.layout.cmp_search_result, null);

                cancelButton = (ImageButton) resultView.findViewById(R.id.cancel);
                cancelButton.setOnClickListener(new SearchCancelClickListener(this));

                adapter = new ClothColumnAdapter(context);

                resultList = (TwoWayView) resultView.findViewById(R.id.hlist);
                // The gap between list items is 10dp, converted to pixels for the screen density.
                resultList.setItemMargin(DensityUtils.dpToPx(container.getContext(), 10));
                resultList.setAdapter(adapter);
                resultList.setOnItemClickListener(new SearchResultItemClickListener(this));

                resultText = (TextView) resultView.findViewById(R.id.result_text);
                showAllView = resultView.findViewById(R.id.show_all);
                showAllView.setOnClickListener(new ActionClickListener(this));
            }

        } catch (ClassCastException e) {
            // Any failed cast inside the block, including those of the child views, is rethrown
            // with this message.
            throw new ClassCastException("the view must be FrameLayout");
        }

    }

    /**
     * Reads the list back from the same adapter that showResults fills.
     */
    public ArrayList<ClothDetail> getResults() {
        return adapter.getItems();
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setState(ViewState state) {
        if (container != null) {
            switch (state) {
            case GONE:
                container.removeAllViews();
                break;
            case ONGOING:
                // Old children are removed first. Without this, a second ONGOING call would add a
                // view that already has a parent, and addView rejects that with
                // IllegalStateException.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(ongoingView);
                break;
            case RESULT:
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(resultView);
                break;
            }
        }
    }

    /**
     * count is shown as given and may differ from the size of details.
     */
    public void showResults(ArrayList<ClothDetail> details, int count) {

        // The count is placed between the fixed phrases, so a count of 12 shows as 12 similar
        // fabrics found.
        resultText.setText("为你找到" + count + "种相似面料");

        adapter.setItems(details);
    }
}
