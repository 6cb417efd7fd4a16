/*
 * Turns the children of a ViewGroup into single-selection tabs. The first child starts selected.
 * Clicking another child moves the selected state to it and reports the child and its index to the
 * listener. Clicks on the child that is already selected are ignored. The listener is read at
 * click time, so it can be set after construction.
 */
package com.bramerix.customer.views;

import android.view.View;
import android.view.ViewGroup;

public class DemandTab {


    private ViewGroup mTabView;
    private View mLastSelectedView;
    private OnTabClickListener mListener;

    public DemandTab (View tabView){

        if(this.mTabView == null){
            // The cast failure is rethrown with a readable message.
            try {
                this.mTabView = (ViewGroup) tabView;
            } catch (ClassCastException e){
                throw new ClassCastException("The TabView must be an ViewGroup");
            }
        }

        int count = this.mTabView.getChildCount();

        for (int i = 0; i < count; i++) {
            // The index is copied into a final local so each anonymous click handler keeps its own
            // position.
            final int position = i;
            final View childAt = this.mTabView.getChildAt(i);
            if(i ==0){
                childAt.setSelected(true);
                mLastSelectedView = childAt;
            }
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(view != DemandTab.this.mLastSelectedView){
                        if(view != DemandTab.this.mLastSelectedView){
                            DemandTab.this.mLastSelectedView.setSelected(false);
                            view.setSelected(true);
                            DemandTab.this.mLastSelectedView = view;
                        }
                        // The listener is optional; with none set, selection still changes.
                        if(DemandTab.this.mListener != null){
                            DemandTab.this.mListener.onTabClick(view,position);
                        }
                    }
                }
            });
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener){
        this.mListener = listener;
    }

    public interface OnTabClickListener{
        void onTabClick(View view,int position);
    }
}
