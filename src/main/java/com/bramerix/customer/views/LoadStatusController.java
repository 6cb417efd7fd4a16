/*
 * Drives a status panel made of a progress bar and a text line. The panel starts hidden, and
 * showState sets which of its parts are visible for a given LoadState.
 */
package com.bramerix.customer.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramerix.customer.R;

public class LoadStatusController {

    View        root;
    ProgressBar progressBar;
    TextView    progressText;

    public LoadStatusController(View root) {
        this.root = root;
        progressBar = (ProgressBar) root.findViewById(R.id.progress);
        progressText = (TextView) root.findViewById(R.id.progress_text);
        // Hidden from the start, so nothing shows until the first showState call.
        this.root.setVisibility(View.GONE);
    }

    public void showState(LoadState state) {
        switch (state) {
        case LOADING:
            root.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            progressText.setText("正在搜索…");
            break;
        case FAILED:
            root.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
            progressText.setText("搜索失败…");
            break;
        // SUCCESS hides only the root and leaves the bar and text as they were, which is why
        // LOADING and FAILED each set both of them explicitly.
        case SUCCESS:
            root.setVisibility(View.GONE);
            break;
        }
    }
}
