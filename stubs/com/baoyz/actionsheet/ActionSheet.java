// Stand-in for com.baoyz.actionsheet.ActionSheet (baoyz ActionSheet 1.1.7, not served by any
// registry): an iOS-style sheet of buttons sliding over the bottom of the activity, built in code.
// It is a headless support Fragment put on the back stack (so Back closes it) whose view is laid
// over the window's decor view. A tap on an "other" button reports its index, then the sheet
// closes; when it is gone the listener hears onDismiss with isCancel false after a button pick and
// true after the cancel button, Back or (if allowed) a tap outside.
package com.baoyz.actionsheet;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheet extends Fragment implements View.OnClickListener {

    private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    private static final int CANCEL_BUTTON_ID = 100;
    private static final int BG_VIEW_ID = 10;

    public interface ActionSheetListener {

        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    /**
     * Not saved in onSaveInstanceState here, unlike the baoyz library, so a sheet rebuilt after a
     * restore starts out as dismissed.
     */
    private boolean dismissed = true;
    private ActionSheetListener listener;
    private View sheetView;
    private ViewGroup decorGroup;
    private boolean isCancel = true;

    public ActionSheet() {
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public void show(FragmentManager manager, String tag) {
        if (!dismissed) {
            return;
        }
        dismissed = false;
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        getFragmentManager().popBackStack();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commitAllowingStateLoss();
    }

    /**
     * The sheet view is added at once, with no slide-in or fade animation, and the soft keyboard
     * is left as it is; the library animates the sheet in and hides the keyboard here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sheetView = createView();
        decorGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        decorGroup.addView(sheetView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The view goes at once and onDismiss fires straight away, whereas the library first plays its
     * exit animation and removes the view and reports the dismissal after a delay.
     */
    @Override
    public void onDestroyView() {
        if (decorGroup != null && sheetView != null) {
            decorGroup.removeView(sheetView);
        }
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == BG_VIEW_ID && !getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
            return;
        }
        if (v.getId() != CANCEL_BUTTON_ID && v.getId() != BG_VIEW_ID) {
            if (listener != null) {
                listener.onOtherButtonClick(this, v.getId() - CANCEL_BUTTON_ID - 1);
            }
            isCancel = false;
        }
        dismiss();
    }

    /**
     * Colours, padding and button looks are fixed in code here, whereas the library takes them
     * from the ActionSheet style attributes of the theme.
     */
    private View createView() {
        Context context = getActivity();
        FrameLayout parent = new FrameLayout(context);
        parent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View background = new View(context);
        background.setBackgroundColor(Color.argb(136, 0, 0, 0));
        background.setId(BG_VIEW_ID);
        background.setOnClickListener(this);
        parent.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(10);
        panel.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        parent.addView(panel, panelParams);

        String[] titles = getArguments().getStringArray(ARG_OTHER_BUTTON_TITLES);
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                TextView button = createButton(titles[i]);
                button.setId(CANCEL_BUTTON_ID + i + 1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    params.topMargin = 1;
                }
                panel.addView(button, params);
            }
        }

        TextView cancel = createButton(getArguments().getString(ARG_CANCEL_BUTTON_TITLE));
        cancel.setId(CANCEL_BUTTON_ID);
        cancel.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = padding;
        panel.addView(cancel, cancelParams);
        return parent;
    }

    private TextView createButton(String title) {
        TextView button = new TextView(getActivity());
        button.setText(title);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.rgb(0x1E, 0x82, 0xFF));
        button.setBackgroundColor(Color.argb(0xF2, 0xFF, 0xFF, 0xFF));
        button.setMinHeight(dp(48));
        button.setClickable(true);
        button.setOnClickListener(this);
        return button;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public static class Builder {

        private final Context context;
        private final FragmentManager fragmentManager;
        private String cancelButtonTitle;
        private String[] otherButtonTitles;
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_BUTTON_TITLE, cancelButtonTitle);
            args.putStringArray(ARG_OTHER_BUTTON_TITLES, otherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, cancelableOnTouchOutside);
            ActionSheet actionSheet = (ActionSheet) Fragment.instantiate(context,
                    ActionSheet.class.getName(), args);
            actionSheet.listener = listener;
            // The tag is always "actionSheet" here; the library's Builder has setTag to choose it.
            actionSheet.show(fragmentManager, "actionSheet");
            return actionSheet;
        }
    }
}
