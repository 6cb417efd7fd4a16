/*
 * Backs a list of ClothDetail items. It inflates one list_explore_item row per position and binds
 * it through a ClothDetailHolder that is stored on the row and reused. The list is replaced with
 * setClothDetails and extended with appendClothDetails. The mark and increment methods find an
 * item by cloth id or user id, change its fields in memory and then call notifyDataSetChanged so
 * that visible rows are rebound. collectCloth and cancelCollectCloth only queue background jobs
 * and do not change the list.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.jobs.CancelCollectClothJob;
import com.bramerix.customer.jobs.CollectClothJob;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class ExploreAdapter extends BaseAdapter {

    Context context;
    PreferenceStore userSession;
    private LayoutInflater inflater;
    private List<ClothDetail> clothDetails = new ArrayList<ClothDetail>();

    public ExploreAdapter(Context context) {
        super();
        this.context = context;
        this.userSession = new PreferenceStore();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Queues the collect job with the current user's id and the cloth id. It does not change
     * myFavorites or favorites; markFavorited does that.
     */
    void collectCloth(ClothDetail clothDetail) {
        CollectClothJob job = new CollectClothJob();
        job.setUserId(userSession.getUser().id);
        job.setClothId(clothDetail.id);
        App.getInstance().getJobManager().addJobInBackground(job);
    }

    void cancelCollectCloth(ClothDetail clothDetail) {
        CancelCollectClothJob job = new CancelCollectClothJob();
        job.setClothId(clothDetail.id);
        App.getInstance().getJobManager().addJobInBackground(job);
    }

    /**
     * Returns the position of the first item whose id equals cloth_id. It returns -1 when the id
     * is empty or nothing matches, and every caller checks for -1 before indexing.
     */
    private int indexOfCloth(String cloth_id) {
        if (!TextUtils.isEmpty(cloth_id)) {
            for (int i = 0; i < clothDetails.size(); i++) {
                if (TextUtils.equals(clothDetails.get(i).id, cloth_id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first item whose poster's id matches, skipping items that have no user. Only
     * that one item is found, so the user methods below change just the first matching item even
     * if the same user posted others.
     */
    private int indexOfClothUser(String user_id) {
        if (!TextUtils.isEmpty(user_id)) {
            for (int i = 0; i < clothDetails.size(); i++) {
                ClothDetail clothDetail = clothDetails.get(i);
                if (clothDetail.user != null) {
                    if (TextUtils.equals(clothDetail.user.id, user_id)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public ClothDetail getClothDetail(int position) {
        return clothDetails.get(position);
    }

    public void markFavorited(String cloth_id) {
        int position = indexOfCloth(cloth_id);
        if (position != -1) {
            ClothDetail clothDetail = clothDetails.get(position);
            clothDetail.myFavorites = 1;
            clothDetail.favorites++;
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the passed list itself, not a copy, so a later appendClothDetails adds into the
     * caller's list. A null list leaves the current contents in place.
     */
    public void setClothDetails(List<ClothDetail> clothDetails) {
        if (clothDetails != null) {
            this.clothDetails = clothDetails;
            notifyDataSetChanged();
        }
    }

    public void markUnfavorited(String cloth_id) {
        int position = indexOfCloth(cloth_id);
        if (position != -1) {
            ClothDetail clothDetail = clothDetails.get(position);
            clothDetail.myFavorites = 0;
            // The count is clamped at zero: 3 becomes 2, and 0 stays 0.
            clothDetail.favorites = clothDetail.favorites - 1 >= 0 ? clothDetail.favorites - 1 : 0;
            notifyDataSetChanged();
        }
    }

    public void appendClothDetails(List<ClothDetail> clothList) {
        if (clothList != null) {
            this.clothDetails.addAll(clothList);
            notifyDataSetChanged();
        }
    }

    public void incrementClicks(String cloth_id) {
        int position = indexOfCloth(cloth_id);
        if (position != -1) {
            clothDetails.get(position).clicks++;
            notifyDataSetChanged();
        }
    }

    public void markUserFavorited(String user_id) {
        int position = indexOfClothUser(user_id);
        if (position != -1) {
            clothDetails.get(position).user.myFavorites = 1;
            notifyDataSetChanged();
        }
    }

    public void markUserUnfavorited(String user_id) {
        int position = indexOfClothUser(user_id);
        if (position != -1) {
            clothDetails.get(position).user.myFavorites = 0;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return clothDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return getClothDetail(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null convertView means a new row must be inflated, with attachToRoot false because the
     * list attaches it. A non-null convertView is a reused row whose holder was stored as its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClothDetailHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_explore_item, parent, false);
            holder = new ClothDetailHolder(this, convertView);
        } else {
            holder = (ClothDetailHolder) convertView.getTag();
        }
        holder.bind(getClothDetail(position));
        return convertView;
    }

}
