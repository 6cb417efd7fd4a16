/*
 * Fragment base that builds a shell around the subclass's view: onCreateView inflates a layout
 * with an action bar, placeholder, loading and error views, then adds the view returned by
 * createContentView into its content frame. onAttach fills the preference store, job manager and
 * toast queue from the application before any view exists. The fragment is registered with the
 * default event bus from onCreate until onDestroy, so its onEventMainThread handlers receive
 * events during that span. The status and action bar methods need onCreateView to have run,
 * because the view fields are set there.
 */
package com.bramerix.customer.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.path.android.jobqueue.JobManager;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.model.IndexedLabel;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.utils.ToastQueue;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {
    private ActionBar actionBar;
    private View contentView;
    private View placeHolderView;
    private View loadingView;
    private View errorView;


    /**
     * This and the two fields below are set in onAttach, so they are null until the fragment is
     * attached.
     */
    public PreferenceStore preferenceStore;
    protected JobManager jobManager;
    protected ToastQueue toastQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // register(this) is called only when isRegistered(this) is false; onDestroy() calls
        // unregister(this) only when isRegistered(this) is true.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Same guarded registration as onCreate, for subclasses that register again before loading.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The event bus refuses to register a class that has no onEvent methods, so this empty handler
     * lets every subclass register; subclasses override it to act on IndexedLabel events.
     */
    public void onEventMainThread(IndexedLabel label) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            // A failure here is printed and super.onDestroy() still runs.
            try {
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated against the container but not attached to it, because the
        // fragment manager attaches the returned root itself.
        View rootView = inflater.inflate(R.layout.fragment_base, container, false);
        initViews(rootView);
        FrameLayout contentFrame = (FrameLayout) rootView.findViewById(R.id.content);
        // createContentView runs after initViews, so a subclass can already use the status views
        // and action bar there, but findContentView works only after this returns, since
        // contentView is assigned from its result.
        contentView = createContentView(inflater, container, savedInstanceState);
        contentFrame.addView(contentView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        preferenceStore = new PreferenceStore(activity);
        jobManager = App.getInstance().getJobManager();
        toastQueue = App.getInstance().getToastQueue();
    }

    private void initViews(View rootView) {
        placeHolderView = rootView.findViewById(R.id.place_holder);
        loadingView = rootView.findViewById(R.id.loading_view);
        errorView = rootView.findViewById(R.id.error_view);
        // A new ActionBar is built on each onCreateView, so settings made on the previous one are
        // lost when the view is recreated.
        actionBar = new ActionBar(rootView.findViewById(R.id.actionbar), getActivity());
    }

    public void showNetworkError(View.OnClickListener onClickListener) {
        showError("哎呀, 网络加载失败", onClickListener);
    }

    /**
     * showError and showLoading each hide the other's view, so they can alternate freely, and
     * hideStatusViews returns to the content.
     */
    protected void showError(String text, View.OnClickListener onClickListener) {
        if (placeHolderView.getVisibility() != View.VISIBLE) {
            placeHolderView.setVisibility(View.VISIBLE);
        }
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        errorView.setVisibility(View.VISIBLE);
        ((TextView) errorView.findViewById(R.id.error_text)).setText(text);
        ((Button) errorView.findViewById(R.id.error_retry)).setOnClickListener(onClickListener);
    }

    public void showDefaultLoading() {
        showLoading("正在加载…");
    }

    protected void showLoading(String text) {
        if (placeHolderView.getVisibility() != View.VISIBLE) {
            placeHolderView.setVisibility(View.VISIBLE);
        }
        if (errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.VISIBLE);
        ((TextView) loadingView.findViewById(R.id.loading_text)).setText(text);
    }

    public void hideStatusViews() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
        if (errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }
        placeHolderView.setVisibility(View.GONE);
    }

    protected ActionBar getActionBarHelper() {
        return actionBar;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onReset() {
    }

    /**
     * Opens or closes the side menu (MenuFragment) of a host that keeps this fragment in a DrawerLayout.
     */
    public void toggleMenu() {
        // Walks up from the fragment's root view through its parents and toggles the start drawer
        // of the first DrawerLayout it meets; with no view yet, or with no DrawerLayout ancestor,
        // nothing happens.
        for (ViewParent parent = getView() != null ? getView().getParent() : null; parent != null; parent = parent.getParent()) {
            if (parent instanceof DrawerLayout) {
                DrawerLayout drawer = (DrawerLayout) parent;
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
                return;
            }
        }
    }

    /**
     * Must be called after onCreateView, since contentView is null until then, and it searches
     * only the subclass's view, not the shell.
     */
    protected View findContentView(int id) {
        return contentView.findViewById(id);
    }

}
