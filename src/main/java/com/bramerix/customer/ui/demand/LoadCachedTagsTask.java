/*
 * Loads the tag tree from the local API cache off the main thread, then turns it into sidebar
 * FoldItems on the owning TagSelectFragment and applies the fragment's selection and fold rules.
 * onPreExecute shows the loading view, doInBackground reads and parses the cached JSON, and
 * onPostExecute hands the result to applyTags. A null result means no cache entry, an unknown date
 * type or a read or parse error. In that case control passes to the fragment's server load, which
 * caches fresh tags for a later run of this task.
 */
package com.bramerix.customer.ui.demand;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bramerix.common.views.FoldItem;
import com.bramerix.customer.db.ApiCacheKeeper;
import com.bramerix.customer.cache.ApiCache;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.utils.ImageUrlUtils;

import java.util.ArrayList;
import java.util.List;

class LoadCachedTagsTask extends AsyncTask<Void, Void, List<Tag>> {
    final TagSelectFragment owner;
    private Context context;

    LoadCachedTagsTask(TagSelectFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    protected List<Tag> doInBackground(Void... params) {
        return loadTagsFromCache(params);
    }

    protected List<Tag> loadTagsFromCache(Void... params) {

        ApiCacheKeeper keeper = null;
        try {
            keeper = new ApiCacheKeeper(context);
            ApiCache apiCache = null;
            // Date type 1 reads the demand entry and 2 the system entry; any other value leaves
            // apiCache null, so null is returned and the server load runs.
            switch (owner.getDateType()) {
                case 1:
                    apiCache = keeper.getByJobName("JOB_GET_TAG_DEMAND");
                    break;
                case 2:
                    apiCache = keeper.getByJobName("JOB_GET_TAG_SYS");
                    break;
            }
            if (apiCache != null) {
                // The TypeToken subclass keeps the List<Tag> type argument at runtime so Gson can
                // build typed Tag objects from the cached response.
                TypeToken<List<Tag>> typeToken = new TagListTypeToken(this);
                return new Gson().fromJson(apiCache.response, typeToken.getType());
            }

        } catch (Exception e) {
            // Any failure, including malformed JSON, is only logged and falls through to return
            // null, which triggers the server load.
            e.printStackTrace();
        } finally {
            if (keeper != null) {
                // The keeper is closed on every path, including after an early return or an
                // exception.
                keeper.close();
            }
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.showDefaultLoading();
    }

    @Override
    protected void onPostExecute(List<Tag> tags) {
        applyTags(tags);
    }

    /**
     * Null (no entry or an unreadable one) falls back to owner.loadTagsFromServer. Otherwise the tags are
     * stored on the owner even when owner.getActivity() is null.
     */
    protected void applyTags(List<Tag> tags) {
        super.onPostExecute(tags);
        if (tags != null) {
            owner.hideStatusViews();
            owner.tags = tags;

            if (owner.getActivity() != null) {
                List<FoldItem> foldItems = new ArrayList<FoldItem>();

                // Each parent id is compared with four fixed constants. Parents matching none of
                // them add nothing, and ignored parents and children are skipped using the same
                // ignore id list.
                for (Tag parentTag : tags) {
                    if (owner.isIgnored(parentTag.id, owner.getIgnoreParentIds())) {
                        continue;
                    }

                    // For this parent and the next one, children are flattened into top-level
                    // items and the parent itself gets no item.
                    if (TextUtils.equals("\u5168\u90e8", parentTag.id)) {
                        if (parentTag.value != null && parentTag.value.size() > 0) {
                            for (Tag tag : parentTag.value) {
                                if (owner.isIgnored(tag.id, owner.getIgnoreParentIds())) {
                                    continue;
                                }
                                FoldItem item = new FoldItem(ImageUrlUtils.resolveUrl(tag.icon),
                                        tag.name);
                                item.key = tag.id;
                                foldItems.add(item);
                            }
                        }
                    }

                    if (TextUtils.equals("\u9762\u6599", parentTag.id)) {
                        if (parentTag.value != null && parentTag.value.size() > 0) {
                            for (Tag tag : parentTag.value) {
                                if (owner.isIgnored(tag.id, owner.getIgnoreParentIds())) {
                                    continue;
                                }
                                FoldItem item = new FoldItem(ImageUrlUtils.resolveUrl(tag.icon),
                                        tag.name);
                                item.key = tag.id;
                                foldItems.add(item);
                            }
                        }
                    }

                    // Only this parent becomes a top-level item, and its non-ignored children nest
                    // under it. The children list is created lazily, so a parent with no kept
                    // children keeps children null. Example: this parent with children C and D,
                    // where D is ignored, gives one item P with P.children = [C].
                    if (TextUtils.equals("\u8f85\u6599", parentTag.id)) {
                        FoldItem parent = new FoldItem(ImageUrlUtils.resolveUrl(parentTag.icon),
                                parentTag.name);
                        parent.key = parentTag.id;
                        foldItems.add(parent);
                        if (parentTag.value != null && parentTag.value.size() > 0) {
                            for (Tag tag : parentTag.value) {
                                if (owner.isIgnored(tag.id, owner.getIgnoreParentIds())) {
                                    continue;
                                }

                                FoldItem item = new FoldItem(ImageUrlUtils.resolveUrl(tag.icon),
                                        tag.name);
                                item.key = tag.id;

                                if (parent.children == null) {
                                    parent.children = new ArrayList<FoldItem>();
                                }
                                parent.children.add(item);
                            }
                        }
                    }

                    // Like the first two parents, this one contributes its children as flat
                    // top-level items.
                    if (TextUtils.equals("\u5176\u5b83", parentTag.id)) {
                        if (parentTag.value != null && parentTag.value.size() > 0) {
                            for (Tag tag : parentTag.value) {
                                if (owner.isIgnored(tag.id, owner.getIgnoreParentIds())) {
                                    continue;
                                }

                                FoldItem item = new FoldItem(ImageUrlUtils.resolveUrl(tag.icon),
                                        tag.name);
                                item.key = tag.id;
                                foldItems.add(item);
                            }
                        }
                    }

                }

                // Items are added and the fold state is set before rebuild; the error entry and
                // the selection are applied only after it.
                owner.sidebar.addItems(foldItems);

                // Single-select mode with a preset leaf folds the parent unless
                // owner.isAccessoryTag reports that leaf.
                if (!owner.isParentMultiSelectEnabled() && owner.getFirstLeafTag() != null) {
                    Tag firstLeafTag = owner.getFirstLeafTag();
                    owner.sidebar.setParentFoled(!owner.isAccessoryTag(firstLeafTag));
                }

                owner.sidebar.rebuild();

                if (owner.isErrorEntryEnabled()) {
                    owner.sidebar.addContentView(owner.createErrorView());
                }

                // An empty list leaves nothing selected. Example: flattened children A and B plus
                // parent P give three items; single-select with no preset leaf selects A.
                if (foldItems.size() > 0) {
                    // In multi-select mode the first preset leaf becomes the selected item, every
                    // preset leaf found in the sidebar is marked checked, and leaves missing from
                    // the sidebar are skipped. With no preset leaves the first item is selected.
                    if (owner.isParentMultiSelectEnabled()) {
                        if (owner.getAllLeafTags() != null && owner.getAllLeafTags().size() > 0) {
                            Tag tag = owner.getAllLeafTags().get(0);
                            FoldItem item = owner.sidebar.findItem(tag.id);
                            if (item != null) {
                                owner.sidebar.setSelectedTag(item);
                            }
                            for (Tag t : owner.getAllLeafTags()) {
                                item = owner.sidebar.findItem(t.id);
                                if (item != null) {
                                    owner.sidebar.markChecked(item);
                                }
                            }
                        } else {
                            owner.sidebar.setSelectedTag(foldItems.get(0));
                        }
                    } else {
                        // In single-select mode the preset leaf is selected if the sidebar holds
                        // it; otherwise nothing is selected.
                        if (owner.getFirstLeafTag() == null) {
                            owner.sidebar.setSelectedTag(foldItems.get(0));
                        } else {
                            Tag tag = owner.getFirstLeafTag();
                            FoldItem item = owner.sidebar.findItem(tag.id);
                            if (item != null) {
                                owner.sidebar.setSelectedTag(item);
                            }
                        }
                    }
                }
            }
        } else {
            // Nothing usable was cached, so the tags are fetched from the server instead.
            owner.loadTagsFromServer();
        }
    }
}
