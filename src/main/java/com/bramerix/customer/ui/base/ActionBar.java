/*
 * Wraps a bar view already inflated by its host, looking up its title, two image buttons, action
 * text and notify view once in the constructor and keeping those references. The setters then fill
 * a part and make it visible, and each skips its part when the lookup returned null, so a layout
 * lacking one of the ids loses only that part. The activity is kept so a back click can finish it.
 */
package com.bramerix.customer.ui.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.views.NotifyView;

public class ActionBar {
    private View rootView;
    /**
     * Package-visible so that FinishClickListener can reach the activity it finishes.
     */
    Activity activity;
    private TextView titleText;
    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView actionText;
    private NotifyView notifyView;


    public void onShow() {

    }

    public void onHide() {
    }

    public ActionBar(View rootView, Activity activity) {
        this.activity = activity;
        this.rootView = rootView;
        this.titleText = (TextView) rootView.findViewById(R.id.title);
        this.leftButton = (ImageButton) rootView.findViewById(R.id.action_left);
        this.rightButton = (ImageButton) rootView.findViewById(R.id.action_right_image);
        this.actionText = (TextView) rootView.findViewById(R.id.action);
        this.notifyView = (NotifyView) rootView.findViewById(R.id.notify);
    }

    /**
     * Hides the whole bar view, not just its children, and no method in this class makes it
     * visible again.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * Shows the dot that tells of an unread message in another conversation.
     */
    public void showNotify() {
        if (notifyView != null) {
            notifyView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(String titleText) {
        if (this.titleText != null) {
            this.titleText.setText(titleText);
        }
    }

    /**
     * The button is made visible here even if the layout had it hidden, and the listener replaces
     * any one bound earlier, including the finish listener from setBackEnabled.
     */
    public void setLeftButton(Drawable d, View.OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setImageDrawable(d);
            leftButton.setOnClickListener(listener);
        }
    }

    public void setTitleRes(int resId) {
        if (titleText != null) {
            this.titleText.setText(resId);
        }
    }

    public void setRightButton(Drawable d, View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setImageDrawable(d);
            rightButton.setOnClickListener(listener);
        }
    }

    /**
     * The text view gets its own listener, separate from both image buttons, so a bar can offer a
     * text action and image buttons at once.
     */
    public void setActionText(String actionText, View.OnClickListener listener) {
        if (this.actionText != null) {
            this.actionText.setVisibility(View.VISIBLE);
            this.actionText.setText(actionText);
            this.actionText.setOnClickListener(listener);
        }
    }

    /**
     * With true, the left button is shown and bound to a FinishClickListener, which replaces any
     * listener from setLeftButton; with false, the button is only hidden and keeps whatever
     * listener it had.
     */
    public void setBackEnabled(boolean visible) {
        if (visible) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new FinishClickListener(this));
        } else {
            leftButton.setVisibility(View.GONE);
        }
    }

    public void hideLeftButton() {
        leftButton.setVisibility(View.GONE);
    }

}
