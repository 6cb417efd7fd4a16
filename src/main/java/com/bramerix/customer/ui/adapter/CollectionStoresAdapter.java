/*
 * Lists collected stores, each row showing an avatar, company name, level badge and a cancel
 * control. Tapping cancel opens a confirmation dialog, and confirming queues a
 * CancelCollectStoreJob carrying the store user's id on the app's JobManager. The adapter does not
 * remove the row itself; the list changes only through setData or appendData.
 */
package com.bramerix.customer.ui.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.jobs.CancelCollectStoreJob;
import com.bramerix.customer.pojo.UserRelation;

import java.util.ArrayList;
import java.util.List;

public class CollectionStoresAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Starts empty. setData swaps in the caller's list by reference.
     */
    private ArrayList<UserRelation> mData;
    private Context mContext;

    public CollectionStoresAdapter(Context context) {
        mData = new ArrayList<UserRelation>();
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the relation's own id field.
        return mData.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_store_item, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final UserRelation userRelation = (UserRelation) getItem(position);
        if (userRelation != null) {
            // The avatar address is the fixed host followed by the store user's headUrl.
            String avatarUrl = "http://www.cloth-shop.example" + userRelation.user.headUrl;
            if (!TextUtils.isEmpty(avatarUrl)) {
                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(avatarUrl, viewHolder.storeAvatar);
            }

            viewHolder.storeName.setText(userRelation.user.company);
            // The level picks the badge drawable's level. 0 hides the badge but keeps its space, 1
            // and 2 are passed through, and 3 or more is clamped to 3, so level 5 shows as 3.
            int badge = userRelation.user.level;
            if (badge == 0) {
                viewHolder.storeBadge.setVisibility(View.INVISIBLE);//占位用
            } else {
                viewHolder.storeBadge.setVisibility(View.VISIBLE);
                if (badge >= 3) {
                    viewHolder.storeBadge.getDrawable().setLevel(3);
                } else {
                    viewHolder.storeBadge.getDrawable().setLevel(badge);
                }

            }
        }

        // The listener is set on every bind so a recycled row's button targets its current store.
        viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captures the user.id of this row's relation.
                showCancelDialog(userRelation.user.id);
            }
        });
        return convertView;
    }

    /**
     * Only the positive button does anything. The negative button just closes the dialog.
     */
    private void showCancelDialog(final String userId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("系统提示")
                .setMessage("确定取消收藏当前店铺？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Do nothing.
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doCancelCollect(userId);
                    }
                });

        Dialog dialog = builder.create();
        dialog.show();
    }

    private void doCancelCollect(String storeId) {
        CancelCollectStoreJob cancelCollectStoreJob = new CancelCollectStoreJob();
        cancelCollectStoreJob.setUserId(storeId);
        // addJobInBackground hands the job to JobManager without blocking the UI thread.
        App.getInstance().getJobManager().addJobInBackground(cancelCollectStoreJob);
    }

    //替换全部数据
    public void setData(ArrayList<UserRelation> datas) {
        if (datas != null) {
            this.mData = datas;
            notifyDataSetChanged();
        }
    }

    //追加数据
    public void appendData(List<UserRelation> datas) {
        // A batch is skipped only when all of it is already present. Otherwise addAll adds the
        // whole batch, including items already in the list.
        if (datas != null && !mData.containsAll(datas)) {
            mData.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's child views in the view's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView storeAvatar;
        ImageView storeBadge;
        TextView storeName;
        View cancel;

        public ViewHolder(View view) {
            storeAvatar = (ImageView) view.findViewById(R.id.store_avatar);
            storeBadge = (ImageView) view.findViewById(R.id.store_badge);
            storeName = (TextView) view.findViewById(R.id.store_name);
            cancel = view.findViewById(R.id.cancel);
            view.setTag(this);
        }
    }
}
