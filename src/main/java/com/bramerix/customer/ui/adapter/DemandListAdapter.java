/*
 * Backs a list of the user's purchase demands followed by footer views, choosing a row layout from
 * each demand's viewState: 0 is the normal row, 1 the publish-failed row and 2 the publishing row,
 * while footers use type 3. Positions cover the demands first and then the footers, so each
 * position lookup splits on cloths.size(). Row buttons get small listener objects from this
 * package, which call back into package-private methods here; those methods queue background jobs
 * on the app's job manager or show toasts. Public mutators change the cloths list in place and
 * call notifyDataSetChanged so the list redraws.
 */
package com.bramerix.customer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.db.ClothCache;
import com.bramerix.customer.jobs.ChangeDemandStateJob;
import com.bramerix.customer.jobs.PublishDemandJob;
import com.bramerix.customer.jobs.RenewDemandJob;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.form.Demand;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.ImageUtils;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DemandListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Views shown after all demand rows, in the order they were added; each one is its own row of
     * type 3.
     */
    private List<View> footerViews = new ArrayList<>();

    /**
     * Demand rows in display order; getCount, getItem and getView index into this list before they
     * reach the footers.
     */
    private List<RequestCloth> cloths = new ArrayList<>();
    /**
     * Local store of demands under the name "job_my_demands"; in this class only removeCloth uses
     * it, to delete a record by its timestamp.
     */
    private ClothCache demandCache;
    Activity activity;

    public DemandListAdapter(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        demandCache = new ClothCache(activity, "job_my_demands");
    }

    /**
     * Fills a failed or publishing row, which is inflated fresh each time, so views not set here
     * keep their layout defaults. imgUrl may hold several comma-separated paths, and only the
     * first becomes the cover. A path starting with "/upload" or "/img" is on the server and is
     * loaded by Picasso after passing through getThumbnailUrl, first with 300 and then with the 90
     * dp pixel size. Any other path is read as a local file and decoded down to 90 dp square. An
     * empty imgUrl leaves the cover as inflated.
     */
    private void bindPublishingItem(RequestCloth cloth, View view) {
        if (cloth != null) {
            ImageView cover = (ImageView) view.findViewById(R.id.needs_cover);

            String url = cloth.imgUrl;
            if (!TextUtils.isEmpty(url)) {
                String[] urls = url.split(",");
                url = urls[0];
                if (url.startsWith("/upload") || url.startsWith("/img")) {
                    url = ImageUrlUtils.getThumbnailUrl(urls[0], 300);
                    Picasso.with(activity)
                            .load(ImageUrlUtils.getThumbnailUrl(url, DensityUtils.dpToPx(activity, 90)))
                            .placeholder(R.drawable.img_loading)
                            .error(R.drawable.img_loading).tag(activity)
                            .resize(DensityUtils.dpToPx(activity, 90), DensityUtils.dpToPx(activity, 90)).centerCrop().into(cover);
                } else {
                    Bitmap bitmap = ImageUtils
                            .decodeSampledBitmap(new File(url), DensityUtils.dpToPx(activity, 90), DensityUtils.dpToPx(activity, 90));
                    cover.setImageBitmap(bitmap);
                }
            }

            TextView description = (TextView) view.findViewById(R.id.needs_description);
            description.setText(cloth.getDemandTitle());

            // The sound icon on the right of the title appears only when there is both a voice
            // path and a positive voice length, so a voice path with voiceTime 0 shows no icon.
            if (!TextUtils.isEmpty(cloth.voiceUrl) && cloth.voiceTime > 0) {
                description.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.post_icon_sound, 0);
            } else {
                description.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Fills a normal row, new or recycled. The same holder is reused for other demands, so every
     * view whose look depends on the demand is set in both branches here and nothing from an
     * earlier demand stays on screen.
     */
    private void bindDemandHolder(RequestCloth cloth, DemandHolder holder) {
        if (cloth != null) {
            String url = cloth.imgUrl;
            if (!TextUtils.isEmpty(url)) {
                String[] urls = url.split(",");
                url = urls[0];
                // Only the first comma-separated path is shown, converted to a thumbnail URL for
                // the 90 dp cover.
                url = ImageUrlUtils.getThumbnailUrl(url, DensityUtils.dpToPx(activity, 90));
                Picasso.with(activity)
                        .load(url)
                        .placeholder(R.drawable.img_loading).error(R.drawable.img_loading)
                        .tag(activity).resize(DensityUtils.dpToPx(activity, 90), DensityUtils.dpToPx(activity, 90)).centerCrop().into(holder.cover);
            } else {
                // Cancelling stops a load still pending from an earlier demand in this recycled
                // view, which would otherwise replace the placeholder when it finishes.
                Picasso.with(activity).cancelRequest(holder.cover);
                holder.cover.setImageResource(R.drawable.img_loading);
            }

            holder.description.setText(cloth.getDemandTitle());

            if (!TextUtils.isEmpty(cloth.voiceUrl) && cloth.voiceTime > 0) {
                holder.description.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.post_icon_sound, 0);
            } else {
                holder.description.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // A null unit would print as "null" through %s, so it becomes an empty string. For num
            // 5 and unit "米" the line reads 采购 5 米, with the number bold and highlighted.
            String unit = TextUtils.isEmpty(cloth.numUnit) ? "" : cloth.numUnit;
            String spec = String.format("<font color=\"#999999\">采购</font> <b><font color=\"#EE745C\">%d</font></b> <font color" +
                    "=\"#999999\">%s</font>", cloth.num, unit);
            holder.spec.setText(Html.fromHtml(spec));

            // The found overlay shows only for status 2 and is hidden for every other status,
            // which also clears it on recycled rows.
            if (cloth.status == 2) {
                holder.findMask.setVisibility(View.VISIBLE);
            } else {
                holder.findMask.setVisibility(View.GONE);
            }

            // Status -2 shows the admin-deleted text highlighted, and 2 shows found. Any status
            // other than -2, -1 and 2 shows searching. -1 clears the text.
            switch (cloth.status) {
                case -2:
                    String status = String.format("<font color=\"#999999\">%s</font> <font color=\"#EE745C\">%s</font>", "状态",
                            "被管理员删除");
                    holder.statusMessage.setText(Html.fromHtml(status));
                    break;

                case -1:
                    holder.statusMessage.setText("");
                    break;

                case 2:
                    status = String.format("<font color=\"#999999\">%s</font> <font color=\"#999999\">%s</font>", "状态", "已找到");
                    holder.statusMessage.setText(Html.fromHtml(status));
                    break;

                default:
                    status = String.format("<font color=\"#999999\">%s</font> <font color=\"#999999\">%s</font>", "状态", "寻找中");
                    holder.statusMessage.setText(Html.fromHtml(status));
                    break;
            }

            // Reply count line; for replies 3 it reads 接单 3 次, with the number bold in green.
            final String priceTimesStr = String.format("<font color=\"#999999\">%s</font> <b><font color=\"#2FB468\">%d</font></b> " +
                    "<font color=\"#999999\">%s</font>", "接单", cloth.replies, "次");
            holder.priceTimes.setText(Html.fromHtml(priceTimesStr));

            // The unread badge hides only at exactly zero; any other value, including a negative
            // one, is shown as its number.
            if (cloth.unReadReplies == 0) {
                holder.nums.setVisibility(View.GONE);
            } else {
                holder.nums.setVisibility(View.VISIBLE);
                holder.nums.setText(String.valueOf(cloth.unReadReplies));
            }

            // Status 1 offers the mark-as-found action and a top button that is either active or
            // greyed. Status 2 offers continue-search and a top button that only explains why it
            // is off. Every other status hides both. Cases 1 and 2 set the buttons visible again
            // because a recycled row may have hidden them.
            switch (cloth.status) {
                case 1:
                    holder.actionStatus.setVisibility(View.VISIBLE);
                    holder.renewButton.setVisibility(View.VISIBLE);
                    holder.actionStatus.setText("已找到");
                    holder.actionStatus.setOnClickListener(new FoundClickListener(this, cloth));

                    // The selected state marks the top button as used up for the day when
                    // canDemandTop is false; the click still goes to renewDemandTop, which repeats
                    // that check.
                    if (!cloth.canDemandTop()) {
                        holder.renewButton.setSelected(true);
                    } else {
                        holder.renewButton.setSelected(false);
                    }

                    holder.renewButton.setOnClickListener(new TopClickListener(this, cloth));
                    break;

                case 2:
                    holder.actionStatus.setVisibility(View.VISIBLE);
                    holder.renewButton.setVisibility(View.VISIBLE);
                    holder.renewButton.setSelected(true);
                    holder.renewButton.setOnClickListener(new TopTipClickListener(this));
                    holder.actionStatus.setText("继续找");
                    holder.actionStatus.setOnClickListener(new ContinueSearchClickListener(this, cloth));
                    break;

                default:
                    holder.actionStatus.setVisibility(View.GONE);
                    holder.renewButton.setVisibility(View.GONE);
                    break;
            }

            // Edit and delete are wired for every status, with fresh listeners so they act on this
            // demand and not on the one the row showed last.
            holder.editButton.setOnClickListener(new HolderEditClickListener(this, cloth));
            holder.deleteButton.setOnClickListener(new HolderDeleteClickListener(this, cloth));
        }
    }

    /**
     * 根据时间戳替换记录, 并标记为发布中.
     *
     * @param timestamp 被改变记录时间戳
     * @param newCloth  新的记录
     */
    public void replaceByTimestamp(long timestamp, RequestCloth newCloth) {
        int index = indexOfTimestamp(timestamp);
        // When no record has this timestamp, nothing changes and no redraw happens.
        if (index == -1) {
            return;
        }
        // viewState 2 makes getItemViewType pick the publishing layout for this position.
        newCloth.viewState = 2;
        cloths.set(index, newCloth);
        notifyDataSetChanged();
    }

    /**
     * Queues a ChangeDemandStateJob for the demand. search true sends state 1, which
     * continue-search uses, and false sends state 2, which mark-as-found uses. The list itself is
     * not changed here.
     */
    void changeDemandState(String demandId, boolean search) {
        if (search) {
            ChangeDemandStateJob job = new ChangeDemandStateJob();
            job.setDemandId(demandId);
            job.setState(1);
            App.getInstance().getJobManager().addJobInBackground(job);
        } else {
            ChangeDemandStateJob job = new ChangeDemandStateJob();
            job.setDemandId(demandId);
            job.setState(2);
            App.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    /**
     * Returns the first position whose timestamp equals the given one, or -1 when nothing matches
     * or the list is empty.
     */
    private int indexOfTimestamp(long timestamp) {
        if (cloths != null && cloths.size() > 0) {
            for (int i = 0; i < cloths.size(); i++) {
                if (cloths.get(i).timestamp == timestamp) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first position with the given id, or -1. TextUtils.equals counts two nulls as
     * equal, so a null id matches the first demand whose id is null.
     */
    private int indexOfId(String requestId) {
        if (cloths != null && cloths.size() > 0) {
            for (int i = 0; i < cloths.size(); i++) {
                if (TextUtils.equals(cloths.get(i).id, requestId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns its argument as is, so setCloths and appendCloths work on the caller's list object
     * itself.
     */
    private List<RequestCloth> wrapList(List<RequestCloth> list) {
        return list;
    }

    /**
     * A view already present is ignored, so a footer cannot appear twice.
     */
    public void addFooterView(View view) {
        if (!footerViews.contains(view)) {
            footerViews.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps every entry not starting with "/upload" or "/img" as a local file to re-upload. Returns null,
     * not an empty list, for null or empty input.
     */
    private List<File> localImageFiles(String url) {
        List<File> images = null;
        if (!TextUtils.isEmpty(url)) {
            String[] urls = url.split(",");
            // For "/upload/a.jpg,/sdcard/b.jpg" this yields one file, /sdcard/b.jpg. If every path
            // is remote, the result is an empty list, not null.
            images = new ArrayList<>();
            for (int i = 0; i < urls.length; i++) {
                if (!urls[i].startsWith("/upload") && !urls[i].startsWith("/img")) {
                    File file = new File(urls[i]);

                    images.add(file);
                }
            }
        }
        return images;
    }

    /**
     * Keeps every voice path not starting with "/upload" as a local file to re-upload.
     */
    private List<File> localVoiceFiles(String url) {
        // Unlike localImageFiles, a path starting with "/img" counts as local here; only "/upload"
        // marks a remote voice. Null or empty input returns null.
        List<File> voices = null;
        if (!TextUtils.isEmpty(url)) {
            String[] urls = url.split(",");
            voices = new ArrayList<>();
            for (int i = 0; i < urls.length; i++) {
                if (!urls[i].startsWith("/upload")) {
                    File file = new File(urls[i]);
                    voices.add(file);
                }
            }
        }
        return voices;
    }

    /**
     * Switches the demand at this position to the publishing layout before a retry. The position
     * must still be within cloths or get throws; the null check only covers a null entry in the
     * list.
     */
    void markPublishing(int position) {
        RequestCloth cloth = cloths.get(position);
        if (cloth != null) {
            cloth.viewState = 2;
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds a publish form from the failed demand and queues a PublishDemandJob marked as not
     * the first commit. Without network it only shows a toast and queues nothing. Images and
     * voices already on the server are left out of the file lists, so the form holds only local
     * files, and the demand's timestamp is carried along in the form.
     */
    void republishDemand(RequestCloth cloth) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.sys_no_network);
        } else {
            Demand demand = new Demand();
            demand.title = cloth.title;
            demand.type = cloth.type;
            demand.composition = cloth.composition;
            demand.technology = cloth.technology;
            demand.content = cloth.content;
            demand.phone = cloth.tel;
            demand.amount = cloth.num;
            demand.unit = cloth.numUnit;
            demand.voiceTime = cloth.voiceTime;
            demand.x = cloth.x;
            demand.y = cloth.y;
            demand.tags = cloth.tags;
            demand.tagArray = cloth.tagArray;
            demand.category = cloth.category;
            demand.imageFiles = localImageFiles(cloth.imgUrl);
            demand.voiceFiles = localVoiceFiles(cloth.voiceUrl);
            demand.timestamp = cloth.timestamp;
            PublishDemandJob job = new PublishDemandJob(activity);
            job.setFormEntity(demand);
            job.setIsFirstCommit(false);
            App.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    /**
     * As the toast says, a demand can be topped once per day. When canDemandTop is false only the
     * toast appears; otherwise a RenewDemandJob for the demand id is queued.
     */
    void renewDemandTop(RequestCloth cloth) {
        if (!cloth.canDemandTop()) {
            ToastUtils.showToast("每条采购每天只能置顶一次");
        } else {
            RenewDemandJob job = new RenewDemandJob();
            job.setDemandId(cloth.id);
            App.getInstance().getJobManager().addJobInBackground(job);
        }
    }

    /**
     * Asks for confirmation before deleting: the negative button only dismisses, and the positive
     * button queues the delete job for desId.
     */
    void showDeleteDialog(final String desId) {
        new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle("系统提示")
                .setMessage(R.string.dialog_delete_demand)
                .setNegativeButton("取消", new DeleteCancelListener(this))
                .setPositiveButton("确定", new DeleteConfirmListener(this, desId)).create().show();
    }

    /**
     * Clears the unread count of the demand with this id, so its badge hides on the next redraw;
     * an unknown id does nothing.
     */
    public void markRepliesRead(String desId) {
        int position = indexOfId(desId);
        RequestCloth cloth = position == -1 ? null : (RequestCloth) getItem(position);
        if (cloth != null) {
            cloth.unReadReplies = 0;
            cloths.set(position, cloth);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list is ignored and the current rows stay. Any other list replaces the current one
     * without being copied.
     */
    public void setCloths(List<RequestCloth> cloths) {
        if (cloths != null) {
            this.cloths = wrapList(cloths);
            notifyDataSetChanged();
        }
    }

    /**
     * Removing a view that is not present changes nothing but still triggers a redraw.
     */
    public void removeFooterView(View view) {
        footerViews.remove(view);
        notifyDataSetChanged();
    }

    /**
     * Adds the demand at the top unless an equal one is already listed; contains uses
     * RequestCloth.equals.
     */
    public void prependCloth(RequestCloth cloth) {
        if (cloths != null && !cloths.contains(cloth)) {
            cloths.add(0, cloth);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first demand with this id; an unknown id does nothing.
     */
    public void removeById(String id) {
        int index = indexOfId(id);
        if (index != -1) {
            cloths.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * The cache record is deleted by timestamp before the list is searched, so it is removed even
     * when the demand is not in the list.
     */
    public void removeCloth(RequestCloth cloth) {
        demandCache.deleteByDate(cloth.timestamp);
        int index = cloths.indexOf(cloth);
        if (index != -1) {
            cloths.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps the first entry equal to oCloth for nCloth at the same position; if oCloth is not
     * listed, nothing happens.
     */
    public void replaceCloth(RequestCloth oCloth, RequestCloth nCloth) {
        int index = cloths.indexOf(oCloth);
        if (index == -1) {
            return;
        }
        cloths.set(index, nCloth);
        notifyDataSetChanged();
    }

    /**
     * 根据需求id修改记录状态.
     *
     * @param desId  需求id
     * @param status 新的状态
     */
    public void setStatus(String desId, int status) {
        int index = indexOfId(desId);
        // Unknown ids are ignored; the new status shows through bindDemandHolder on the next
        // redraw.
        if (index != -1) {
            RequestCloth cloth = cloths.get(index);
            cloth.status = status;
            cloths.set(index, cloth);
            notifyDataSetChanged();
        }
    }

    /**
     * The batch is skipped only when every item is already listed, which includes an empty batch.
     * If even one item is new, all of them are appended, so items already present appear again.
     */
    public void appendCloths(List<RequestCloth> clothList) {
        if (clothList != null && !cloths.containsAll(clothList)) {
            cloths.addAll(wrapList(clothList));
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the demand by content, not by id or reference. It then stores the given object at that
     * position with viewState 1, so the row switches to the failed layout.
     */
    public void markPublishFailed(RequestCloth cloth) {
        int index = indexOfCloth(cloth);
        if (index != -1) {
            cloth.viewState = 1;
            cloths.set(index, cloth);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first position whose demand has the same image paths, content, title, amount and
     * unit, or -1. Strings are compared with TextUtils.equals, so two nulls match. num is compared
     * through its string form, which gives the same result as comparing the numbers.
     */
    private int indexOfCloth(RequestCloth cloth) {
        if (cloths != null && cloths.size() > 0) {
            for (int i = 0; i < cloths.size(); i++) {
                RequestCloth listedCloth = cloths.get(i);
                if (TextUtils.equals(cloth.imgUrl, listedCloth.imgUrl)
                        && TextUtils.equals(cloth.content, listedCloth.content)
                        && TextUtils.equals(cloth.title, listedCloth.title)
                        && TextUtils.equals(cloth.num + "", listedCloth.num + "")
                        && TextUtils.equals(cloth.numUnit, listedCloth.numUnit)
                        ) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Replaces the demand with the same id as newCloth; a null argument or an unknown id does
     * nothing.
     */
    public void updateCloth(RequestCloth newCloth) {
        if (newCloth != null) {
            int index = findIndexById(newCloth.id);
            if (index != -1) {
                cloths.set(index, newCloth);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        // Footers count as rows after the demands, so 5 demands and 1 footer give 6.
        return cloths.size() + footerViews.size();
    }

    @Override
    public Object getItem(int position) {
        // Footer positions have no demand and return null.
        return position >= cloths.size() ? null : cloths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows are added or removed above it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be at least one more than the largest type getItemViewType returns, which is 3 for
        // footers.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the demands are footers. Demand types follow viewState directly, and a
        // viewState outside 0 to 2 falls through to the normal type 0.
        if (position >= cloths.size()) {
            return 3;
        } else {
            int viewState = cloths.get(position).viewState;
            switch (viewState) {
                case 0:
                    return 0;

                case 1:
                    return 1;

                case 2:
                    return 2;
            }
        }
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only normal demand rows react to list item clicks; failed, publishing and footer rows
        // are disabled.
        return getItemViewType(position) == 0;
    }

    /**
     * Same search as indexOfId without the empty check; for an empty list the loop simply does not
     * run.
     */
    private int findIndexById(String newId) {
        if (cloths != null) {
            for (int i = 0; i < cloths.size(); i++) {
                String id = cloths.get(i).id;
                if (TextUtils.equals(newId, id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds the row for a position according to its view type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 3) {
            // Footers are returned as stored and convertView is ignored; with 5 demands, position
            // 6 gives the second footer.
            convertView = footerViews.get(position - cloths.size());
        } else {
            RequestCloth cloth = cloths.get(position);
            switch (itemViewType) {
                case 0:
                    DemandHolder holder;
                    // The holder gets a demand id only when the layout is first inflated. A
                    // recycled view keeps its holder, whose id and spec tag stay those of the
                    // first demand it was built for, while bindDemandHolder refreshes the visible
                    // content.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.list_needs_item, parent, false);
                        holder = new DemandHolder(this, convertView, cloth.id);
                    } else {
                        holder = (DemandHolder) convertView.getTag();
                    }
                    bindDemandHolder(cloth, holder);
                    break;

                case 1:
                    // Failed and publishing rows always inflate a new layout and ignore
                    // convertView, so their cover and listeners are set up from scratch each time.
                    convertView = inflater.inflate(R.layout.list_needs_item_publish_failed, parent, false);
                    bindPublishingItem(cloth, convertView);
                    // The retry listener captures the current position, which markPublishing later
                    // uses to find this demand.
                    convertView.findViewById(R.id.retry).setOnClickListener(new RetryClickListener(this, position, cloth));
                    convertView.findViewById(R.id.action_edit).setOnClickListener(new EditClickListener(this, cloth));
                    convertView.findViewById(R.id.action_delete).setOnClickListener(new DeleteClickListener(this, cloth));
                    break;

                case 2:
                    convertView = inflater.inflate(R.layout.list_needs_item_publishing, parent, false);
                    bindPublishingItem(cloth, convertView);
                    break;
            }
        }
        return convertView;
    }

}
