/*
 * Shows a paged list of demands for the signed-in session, with pull-to-refresh and a loading
 * footer. At startup the list is filled from fragment arguments or, failing that, from a local
 * cache task, which falls back to a network fetch when the cache is empty. fetchPage starts a
 * tagged DemandListTask, and the matching EventBus result updates page, the adapter and the footer
 * state. The helper listeners share the footer state: scrolling loads the next page only in
 * SUCCESS, and a footer tap retries only in ERROR. The loading flag allows one fetch at a time and
 * is cleared by the result event.
 */
package com.bramerix.customer.ui.demand;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.session.UserSession;
import com.bramerix.customer.task.DemandListTask;
import com.bramerix.customer.model.ClothPairDemandResponse;
import com.bramerix.customer.model.CodeMessageResponse;
import com.bramerix.customer.model.RequestClothGroupResponse;
import com.bramerix.customer.model.RequestClothListResponse;
import com.bramerix.customer.model.RequestClothResponse;
import com.bramerix.customer.model.TextClothResponse;
import com.bramerix.customer.model.TextCountResponse;
import com.bramerix.customer.model.TitleCountResponse;
import com.bramerix.customer.ui.adapter.DemandListAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DemandListFragment extends BaseActionFragment {

  ListView listView;
  DemandListAdapter adapter;
  LoadingFooterView footerView;
  PtrClassicFrameLayout refreshLayout;

  /**
   * Holds the last page number taken from a list result. The footer retry refetches this page, and
   * loadNextPage asks for the one after it.
   */
  int page = 1;
  /**
   * Set when a fetch starts and cleared only when its tagged result arrives, so pull, scroll and
   * retry cannot start overlapping requests.
   */
  private AtomicBoolean loading = new AtomicBoolean(false);
  private ProgressDialog progressDialog;
  private View emptyView;

  private void loadCachedDemands() {
    new LoadCachedDemandsTask(this, getActivity().getApplicationContext()).execute(new Void[0]);
  }

  final void refresh() {
    fetchPage(1);
  }

  final void loadNextPage() {
    // Increments before fetching. With page 1 shown this requests page 2, and page stays 2 until a
    // result overwrites it.
    fetchPage(++page);
  }

  private void showEmptyView() {
    emptyView.setVisibility(View.VISIBLE);
  }

  private void hideEmptyView() {
    emptyView.setVisibility(View.GONE);
  }

  final void resetListPosition() {
    // The Handler binds to the calling thread's looper. After one second the runnable scrolls to
    // the top and starts the refresh layout's automatic refresh.
    new Handler().postDelayed(new ResetListRunnable(this), 1000);
  }

  private List<RequestCloth> getExtraDemands() {
    // Returns null when the fragment has no arguments or no list under extra_data. The caller
    // treats null and empty alike.
    return getArguments() != null ? getArguments().<RequestCloth>getParcelableArrayList("extra_data") : null;
  }

  private void countUnread(List<RequestCloth> clothList) {
    int countUnread = 0;
    for (RequestCloth cloth : filterDeleted(clothList)) {
      countUnread += cloth.unReadReplies;
    }
  }

  /**
   * Keeps every item whose status is not -2, in its original order. A null list yields an empty
   * list rather than null.
   */
  private List<RequestCloth> filterDeleted(List<RequestCloth> clothList) {
    List<RequestCloth> undeletedRequests = new ArrayList<>();
    if (clothList != null) {
      for (RequestCloth requestCloth : clothList) {
        if (requestCloth.status != -2) {
          undeletedRequests.add(requestCloth);
        }
      }
    }
    return undeletedRequests;
  }

  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_my_demand, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    progressDialog = new ProgressDialog(getActivity());
    footerView = new LoadingFooterView(getActivity());
    // The footer doubles as a retry button, but FooterRetryListener ignores taps unless the last
    // fetch failed.
    footerView.getRootView().setOnClickListener(new FooterRetryListener(this));
    emptyView = findContentView(R.id.empty_view);
    listView = (ListView) findContentView(R.id.list);
    adapter = new DemandListAdapter(getActivity());
    // The footer is attached before the adapter is set on the list. It is removed later once no
    // more pages exist.
    adapter.addFooterView(footerView.getRootView());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new DemandItemClickListener(this));
    // Scroll events go to the image-loading scroll listener, which wraps the load-more listener.
    listView.setOnScrollListener(new PicassoScrollListener(getActivity(), new LoadMoreScrollListener(this)));

    refreshLayout = (PtrClassicFrameLayout) findContentView(R.id.pull_to_refresh);
    refreshLayout.setLastUpdateTimeRelateObject(this);
    refreshLayout.setKeepHeaderWhenRefresh(true);
    refreshLayout.setPtrHandler(new RefreshHandler(this));
    if (UserSession.isLoggedIn()) {
      // Demands passed in as arguments skip both the cache and the network. Fewer than 20 items is
      // treated as the last page: the footer goes idle and is removed, so scrolling loads nothing.
      // With 20 or more the footer stays in SUCCESS with page 1, so scrolling fetches page 2.
      if (getExtraDemands() != null && getExtraDemands().size() > 0) {
        adapter.setCloths(getExtraDemands());
        if (getExtraDemands().size() < 20) {
          footerView.setState(LoadingFooterView.State.IDEL);
          adapter.removeFooterView(footerView.getRootView());
        } else {
          footerView.setState(LoadingFooterView.State.SUCCESS);
          page = 1;
        }
      } else {
        loadCachedDemands();
      }
    } else {
      // Signed-out users see only the empty view, and nothing is loaded.
      showEmptyView();
    }
  }

  void fetchPage(int nextPage) {
    // Without a network the pull-to-refresh header is closed at once, because no result event will
    // arrive to close it.
    if (!NetworkUtils.isNetworkAvailable()) {
      ToastUtils.show(R.string.sys_no_network);
      refreshLayout.refreshComplete();
    } else if (UserSession.isLoggedIn() && !loading.get()) {
      loading.set(true);
      // Setting LOADING also stops LoadMoreScrollListener from firing again during this fetch,
      // since it acts only in SUCCESS.
      footerView.setState(LoadingFooterView.State.LOADING);
      User user = UserSession.getUser();
      DemandListTask demandListTask = new DemandListTask(getActivity());
      demandListTask.setRequireNetwork(true);
      demandListTask.setIncludeCached(true);
      demandListTask.setPage(nextPage);
      demandListTask.setKeyword(user.id);
      // The tag lets the result event be matched back to this fragment
      demandListTask.setTag(getClass().getSimpleName());
      demandListTask.execute(new Void[0]);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1 &&
        resultCode == Activity.RESULT_OK && data != null) {
      RequestCloth requestCloth = data.getParcelableExtra("extra_new_data");
      if (requestCloth != null) {
        hideEmptyView();
        adapter.prependCloth(requestCloth);
      }
    }
  }

  /**
   * EventBus callbacks
   */
  public void onEventMainThread(RequestClothListResponse demandRes) {
    // Handles only results whose message equals this class's simple name, ignoring case, which
    // matches the tag set in fetchPage. Other results leave the loading flag untouched.
    if (!getClass().getSimpleName().equalsIgnoreCase(demandRes.message)) {
      return;
    }

    loading.set(false);
    refreshLayout.refreshComplete();
    // page follows the server's page number, so a retry or the next scroll load builds on what was
    // actually returned.
    page = demandRes.page;

    switch (demandRes.code) {
      case 1:
        ArrayList<RequestCloth> clothList = demandRes.requestClothes;
        if (demandRes.page == 1) {
          // Only page 1 is written to the cache, replacing its contents. An empty or null page 1
          // clears the cache, so the next startup goes to the network.
          new SaveDemandsTask(this, getActivity().getApplicationContext(), clothList).execute(new Void[0]);
        }
        if (clothList != null && clothList.size() > 0) {
          countUnread(clothList);
          hideEmptyView();
          if (demandRes.page == 1) {
            // A page-1 result re-attaches the footer, which an earlier last page may have removed,
            // and replaces the list. Later pages are appended.
            adapter.addFooterView(footerView.getRootView());
            adapter.setCloths(clothList);
          } else {
            adapter.appendCloths(clothList);
          }
          footerView.setState(LoadingFooterView.State.SUCCESS);
          // With no more pages the footer is set to END and removed, so scroll loading stops until
          // a page-1 result re-adds it.
          if (!demandRes.hasMore) {
            footerView.setState(LoadingFooterView.State.END);
            adapter.removeFooterView(footerView.getRootView());
          }
        } else {
          // An empty result sets EMPTY and shows the empty view, even when it is a later page.
          footerView.setState(LoadingFooterView.State.EMPTY);
          showEmptyView();
        }
        break;
      // Codes 2 and 10 both set ERROR, which lets a footer tap retry the same page.
      case 2:
        footerView.setState(LoadingFooterView.State.ERROR);
        break;
      case 10:
        footerView.setState(LoadingFooterView.State.ERROR);
        break;
      default:
        break;
    }
  }

  public void onEventMainThread(RequestClothResponse requestClothResponse) {
    if (requestClothResponse != null) {
      adapter.removeCloth(requestClothResponse.requestCloth);
    }
  }

  public void onEventMainThread(ClothPairDemandResponse pairResponse) {
    // When the adapter reports zero items, first is prepended whatever the code. Otherwise code 1
    // swaps first for second with a toast, 8 prepends first, 2 shows a toast and marks first as
    // failed, and 234 replaces the item matching the timestamp with first. Any other code changes
    // nothing.
    if (adapter.getCount() == 0) {
      hideEmptyView();
      adapter.prependCloth(pairResponse.first);
    } else {
      if (pairResponse.code == 1) {
        RequestCloth cancelled = pairResponse.first;
        RequestCloth added = pairResponse.second;
        adapter.replaceCloth(cancelled, added);
        ToastUtils.show(pairResponse.errorDetail);
      } else {
        if (pairResponse.code == 8) {
          if (pairResponse.first != null) {
            hideEmptyView();
            adapter.prependCloth(pairResponse.first);
          }
        } else {
          if (pairResponse.code == 2) {
            ToastUtils.show(pairResponse.errorDetail);
            if (pairResponse.first != null) {
              hideEmptyView();
              adapter.markPublishFailed(pairResponse.first);
            }
          } else {
            if (pairResponse.code == 234) {
              adapter.replaceByTimestamp(pairResponse.timestamp, pairResponse.first);
            }
          }
        }
      }
    }
  }


  public void onEventMainThread(CodeMessageResponse response) {
    // Code 6 opens the progress dialog, and codes 1 and 2 close it. Code 1 passes message2 and
    // code2 to the adapter's setStatus, and code 2 shows the error text.
    if (response.code == 6) {
      progressDialog.setMessage("操作中…");
      progressDialog.show();
    } else if (response.code == 1) {
      progressDialog.dismiss();
      adapter.setStatus(response.message2, response.code2);
    } else if (response.code == 2) {
      progressDialog.dismiss();
      Toast.makeText(getActivity(), response.errorDetail, Toast.LENGTH_SHORT).show();
    }
  }

  public void onEventMainThread(TextClothResponse textClothResponse) {
    // On code 1 the list scrolls to the top and the header refresh runs. The message is shown for
    // any code.
    if (textClothResponse.code == 1) {
      listView.setSelection(0);
      refreshLayout.autoRefresh(true);
    }
    ToastUtils.show(textClothResponse.errorDetail);
  }

  public void onEventMainThread(RequestClothGroupResponse clothGroup) {
    // The updated item is applied locally first, and then page 1 is fetched again.
    if (clothGroup.code == 1) {
      adapter.updateCloth(clothGroup.third);
      refresh();
    }
  }


  public void onEventMainThread(TextCountResponse textCount) {
    if (textCount.code == 1) {
      adapter.markRepliesRead(textCount.text);
    }
  }

  public void onEventMainThread(TitleCountResponse titleCount) {
    if (titleCount.code == 1) {
      // After the item is removed, an empty list shows the empty view instead of fetching, and
      // otherwise page 1 is reloaded. The message toast appears for any code.
      adapter.removeById(titleCount.title);
      if (adapter.getCount() == 0) {
        showEmptyView();
      } else {
        refresh();
      }
    }
    ToastUtils.show(titleCount.errorDetail);
  }

}
