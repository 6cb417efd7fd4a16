/*
 * Fragment base that hides its built-in action bar as soon as the host activity is created.
 */
package com.bramerix.customer.ui.base;

import android.os.Bundle;

public abstract class BaseActionFragment extends BaseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActionBarHelper().hide();
    }



}
