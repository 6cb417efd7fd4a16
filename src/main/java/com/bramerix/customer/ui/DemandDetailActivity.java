/*
 * Shows one purchase demand: a header with its images, voice note, status, quantity, date, address
 * and tag details, a bar of store info and bottom actions, and a paged list of replying merchants
 * below it. The demand comes either as a Parcelable extra or by id through GetDemandInfoJob. Work
 * is queued on jobManager, and results come back through the onEventMainThread handlers, which
 * then call the matching bind or show method. bindDemand stores the demand in cloth before
 * anything reads it; showStoreUser and onActivityResult depend on that field. The header and
 * footer are attached to the list in initViews, and the adapter is set later in bindDemand.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.db.VoiceCacheDao;
import com.bramerix.customer.jobs.GetDemandInfoJob;
import com.bramerix.customer.jobs.GetDemandUserInfoJob;
import com.bramerix.customer.jobs.GetNeedsCommentJob;
import com.bramerix.customer.jobs.GetUserInfoJob;
import com.bramerix.customer.jobs.OverviewNeedsJob;
import com.bramerix.customer.jobs.ViewUnreadJob;
import com.bramerix.customer.model.AckResponse;
import com.bramerix.customer.model.BuyerUserListResponse;
import com.bramerix.customer.model.ReplyUserListResponse;
import com.bramerix.customer.model.RequestClothLabelResponse;
import com.bramerix.customer.model.TagResponse;
import com.bramerix.customer.model.TitleCountResponse;
import com.bramerix.customer.model.UserLabelResponse;
import com.bramerix.customer.model.UserResponse;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.adapter.BuyerUserAdapter;
import com.bramerix.customer.ui.adapter.ImageSliderAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.utils.DateUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.MediaPlayerWrapper;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.DemandDescriptionView;
import com.bramerix.customer.views.HorizontalDemandAcceptedView;
import com.bramerix.customer.views.LoadingFooterView;
import com.bramerix.customer.views.RoundPlayerButton;
import com.bramerix.customer.views.ShareDialogBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.pageindicator.CirclePageIndicator;

/**
 * Most onEventMainThread handlers skip responses whose message does not equal this class's simple
 * name, or the literal "DemandDetailActivity". That is the same string given to the jobs through
 * setSimpleName, setObjectName or setActivityName.
 */
public class DemandDetailActivity extends LoginSyncActivity {

    private TextView leftActionView;
    private TextView rightActionView;
    private ListView listView;
    private ImageView storeAvatar;
    private TextView storeName;
    private TextView storePhone;
    private BuyerUserAdapter adapter;
    private View headerView;
    LoadingFooterView footerView;

    HorizontalDemandAcceptedView acceptedView;

    /**
     * The demand currently shown. It is set by bindDemand or by an edit result, and showStoreUser
     * reads its tel to decide whether to mask the nickname.
     */
    RequestCloth cloth;
    String voicePath;
    /**
     * The last comment page confirmed by a BuyerUserListResponse. loadNextComments pre-increments
     * it to request the following page.
     */
    int page = 1;
    ProgressDialog progressDialog;
    /**
     * Cached by showStoreUser, so onActivityResult can re-bind the same store user after an edit
     * without a new request.
     */
    User storeUser;

    MediaPlayerWrapper mediaPlayer;
    VoiceCacheDao dataHelper;

    /**
     * Joins the tag names with the "、" separator by appending it after every name and then cutting
     * off the last character. For example, names A and B build "A、B、", which becomes "A、B". A null
     * or empty list returns "".
     */
    private String joinTagNames(ArrayList<Tag> values) {
        String tagNames = "";
        if (values != null) {
            StringBuilder builder = new StringBuilder();
            for (Tag child : values) {
                builder.append(child.name).append("、");
            }
            if (builder.length() > 0) {
                tagNames = builder.substring(0, builder.length() - 1);
            }
        }
        return tagNames;
    }

    /**
     * Switches the footer to LOADING before queuing the job. The list is filled by the
     * BuyerUserListResponse handler.
     */
    private void loadComments(int page, String demandId) {
        footerView.setState(LoadingFooterView.State.LOADING);
        GetNeedsCommentJob job = new GetNeedsCommentJob(this, demandId);
        job.setPage(page);
        jobManager.addJobInBackground(job);
    }

    /**
     * Binds every header widget for the demand. It is called again from onActivityResult, so each
     * branch sets both the visible and the hidden state rather than relying on layout defaults.
     */
    private void showCloth(final RequestCloth demand) {
        View layoutView = headerView;
        ViewPager viewPager = (ViewPager) layoutView.findViewById(R.id.viewpager);
        CirclePageIndicator indicator = (CirclePageIndicator) layoutView.findViewById(R.id.indicator);
        RoundPlayerButton playButton = (RoundPlayerButton) layoutView.findViewById(R.id.play_button);

        TextView titleTextView = (TextView) layoutView.findViewById(R.id.demand_state);
        TextView amountTextView = (TextView) layoutView.findViewById(R.id.demand_amount);
        TextView dateTextView = (TextView) layoutView.findViewById(R.id.publish_date);
        TextView addrTextView = (TextView) layoutView.findViewById(R.id.publish_addr);
        DemandDescriptionView descView = (DemandDescriptionView) layoutView.findViewById(R.id.demand_description);

        acceptedView = (HorizontalDemandAcceptedView) layoutView.findViewById(R.id.horizontal_image);
        // acceptedView is kept in a field because the ReplyUserListResponse handler fills it
        // later. That response is only requested from bindReplyStatus further down this method.
        acceptedView.setOnItemClickListener(new BuyerUserClickListener(this, demand));

        ImageSliderAdapter adapter = new ImageSliderAdapter(getActivityContext());
        if (TextUtils.isEmpty(demand.imgUrl)) {
            //show place holder
            viewPager.setBackgroundColor(Color.parseColor("#cccccc"));
            adapter.setPaths(new ArrayList<String>());
            viewPager.setAdapter(adapter);
            indicator.setVisibility(View.GONE);
        } else {
            // Multiple images are stored as one comma-separated string. A single path hides the
            // page indicator, and two or more show it.
            List<String> paths = splitImages(demand.imgUrl);
            if (paths != null && paths.size() > 0) {
                adapter.setTargetSize(300);
                adapter.setPaths(paths);
                viewPager.setAdapter(adapter);
                indicator.setViewPager(viewPager);
                viewPager.setCurrentItem(0);
                indicator.notifyDataSetChanged();
                if (paths.size() == 1) {
                    indicator.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
            }
        }

        if (!TextUtils.isEmpty(demand.voiceUrl) && demand.voiceTime != 0) {
            String voice;
            // Only server-relative paths starting with "/upload" are passed through resolveUrl.
            // Any other value is used as the voice URL unchanged.
            if (demand.voiceUrl.startsWith("/upload")) {
                voice = ImageUrlUtils.resolveUrl(demand.voiceUrl);
            } else {
                voice = demand.voiceUrl;
            }
            // The shared mediaPlayer gets a callback bound to this header's play button, so
            // playback state is shown on the current button.
            mediaPlayer.setListener(new DemandAudioCallback(this, playButton));
            playButton.setVisibility(View.VISIBLE);
            playButton.setDuration(demand.voiceTime);
            playButton.setOnClickListener(new VoicePlayClickListener(this, voice));
        } else {
            playButton.setVisibility(View.GONE);
        }

        //bind status
        switch (demand.status) {
            case -2: //admin delete
                titleTextView.setText(R.string.ui_demand_admin_delete);
                break;
            case -1://user delete
                titleTextView.setText(R.string.ui_demand_user_delete);
                break;
            case 1:
                titleTextView.setText(R.string.ui_demand_on_finding);
                break;
            case 2:
                titleTextView.setText(R.string.ui_demand_has_find);
                break;
        }

        // A null or empty unit becomes "", so the formatted HTML never contains the text "null".
        String numUnit = TextUtils.isEmpty(demand.numUnit) ? "" : demand.numUnit;
        amountTextView.setText(Html.fromHtml(String.format(
                "<font color=\"#333333\">采购</font> <b><font color=\"#EE745C\">%d</font></b> <font color=\"#333333\">%s</font>",
                demand.num, numUnit)));

        dateTextView.setText(new DateUtils().formatDateOnly(demand.topTimeString));

        // All spaces are removed from the location. For example, "A B C" is shown as "ABC".
        String addr = demand.loc;
        if (!TextUtils.isEmpty(addr)) {
            addr = addr.replace(" ", "");
            addrTextView.setText(addr);
        } else {
            addrTextView.setText("");
        }

        //bind tags

        bindDescription(descView, demand);

        bindReplyStatus(demand);

        // Only the demand's owner loads the merchant comment list. Other viewers never start
        // paging.
        if (isOwnCloth(demand)) {
            loadFirstComments(demand.id);
        }
    }

    /**
     * A null bitmap falls back to the launcher icon, so a share is still possible when no
     * thumbnail could be loaded. Nothing happens when the demand has no image URL.
     */
    void shareCloth(RequestCloth demand, Bitmap bitmap) {
        if (demand != null && !TextUtils.isEmpty(demand.imgUrl)) {
            // The first comma-separated entry is the image used for the share subtitle thumbnail.
            String imageUrl = demand.imgUrl.split(",")[0];

            Bitmap iconBitmap = bitmap;
            if (iconBitmap == null) {
                iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            }

            ShareDialogBuilder shareBuilder = new ShareDialogBuilder(this);
            // The owner and other viewers get different share title and content text. Only the
            // non-owner content includes the demand's own title.
            if (isOwnCloth(demand)) {
                shareBuilder.setTitle("我正在用示例采购这块料，江湖救急! ");
                shareBuilder.setContent("我正在用示例采购这块料，都是好朋友，帮我找一找。");
            } else {
                shareBuilder.setTitle("示例上的采购。都是好朋友，帮我找一找。");
                shareBuilder.setContent(demand.getDemandTitle() + "。大家帮我找找呗。");
            }
            shareBuilder.setImage(iconBitmap)
                    .setSubtitle(ImageUrlUtils.getThumbnailUrl(imageUrl, 300))
                    .setUrl(ImageUrlUtils.getBaseUrl() + "/weixin/Buy/show/id/" + demand.id)
                    .setFooter("buy")
                    .build();
            shareBuilder.build().show();
        }
    }

    /**
     * Users that are null or fail exist() are ignored, and the previous store display stays as it
     * was.
     */
    void showStoreUser(User user) {
        if (user != null && user.exist()) {
            storeUser = user;
            Picasso.with(this)
                    .load(ImageUrlUtils.getThumbnailUrl(user.headUrl, 200))
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading)
                    .into(storeAvatar);

            storeAvatar.setOnClickListener(new UserProfileClickListener(this, user));
            findViewById(R.id.user_area).setOnClickListener(new UserAvatarClickListener(this, user));
            String name = user.nickName;
            // cloth must already be set. When the nickname equals the demand's phone number, it is
            // shown masked instead of in full.
            if (TextUtils.equals(name, cloth.tel)) {
                name = ImageUrlUtils.maskPhone(name);
            }
            storeName.setText(name);
        }
    }

    /**
     * Rebuilds the description rows from scratch. The view is hidden when no row was added, for
     * example when the name, tags and title are all empty.
     */
    private void bindDescription(DemandDescriptionView descView, RequestCloth demand) {
        if (demand != null) {
            descView.clearItems();
            if (!TextUtils.isEmpty(demand.name)) {
                descView.addItem("编号:", demand.name);
            }
            //标准标签
            if (demand.tagArray != null && demand.tagArray.size() > 0) {
                // Only the first top-level tag and its first child are read. That child gives the
                // category row, and each of its children adds one row with its joined value names.
                Tag bigTag = demand.tagArray.get(0);
                if (bigTag.value != null && bigTag.value.size() > 0) {
                    Tag childType = bigTag.value.get(0);
                    descView.addItem("品类:", childType.name);
                    if (childType.value != null && childType.value.size() > 0) {
                        for (Tag child : childType.value) {
                            String name = child.name;
                            String value = joinTagNames(child.value);
                            descView.addItem(name + ":", value);
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(demand.title)) {
                descView.addItem("其他要求:", demand.title);
            }

        }
        if (descView.getChildCount() == 0) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
        }
    }

    private void showContactRestriction(User user) {
        ToastUtils.show("仅接单商家能查看联系方式");
    }

    private void loadDemandUserInfo(String demandId) {
        GetDemandUserInfoJob job = new GetDemandUserInfoJob(this);
        job.setDemandId(demandId);
        job.setSimpleName(getClass().getSimpleName());
        jobManager.addJobInBackground(job);
    }

    /**
     * Returns false for guests. Otherwise it compares the demand's userId with the logged-in
     * user's id.
     */
    boolean isOwnCloth(RequestCloth demand) {
        if (preferenceStore.isLoggedIn()) {
            User user = preferenceStore.getUser();
            if (TextUtils.equals(demand.userId, user.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With at least one reply, it shows the merchant count and queues the job for the replying
     * users' details. With none, it shows the empty-reply status instead.
     */
    private void bindReplyStatus(RequestCloth demand) {
        View demandStatus = headerView.findViewById(R.id.demand_status);
        TextView emptyText = (TextView) headerView.findViewById(R.id.no_replays_text);
        View demandTitle = headerView.findViewById(R.id.demand_status_title);
        TextView acceptText = (TextView) headerView.findViewById(R.id.replays_text);

        if (demand.replies > 0) {
            demandStatus.setVisibility(View.GONE);
            demandTitle.setVisibility(View.VISIBLE);
            acceptText.setText(demand.replies + "个商家接单");
            loadDemandUserInfo(demand.id);
        } else {
            demandStatus.setVisibility(View.VISIBLE);
            demandTitle.setVisibility(View.GONE);
        }
    }

    /**
     * String.split drops trailing empty tokens, and Arrays.asList returns a fixed-size list backed
     * by the array.
     */
    private static List<String> splitImages(String res) {
        String[] tokens = res.split(",");
        return Arrays.asList(tokens);
    }

    /**
     * The first image's 300px thumbnail is loaded asynchronously into DemandImageCallback. Without
     * an image, it shares at once with a null bitmap, which shareCloth replaces with the launcher
     * icon.
     */
    private void loadShareImage(final RequestCloth demand) {
        if (demand != null) {
            if (!TextUtils.isEmpty(demand.imgUrl)) {
                String[] images = demand.imgUrl.split(",");
                Picasso.with(this)
                        .load(ImageUrlUtils.getThumbnailUrl(images[0], 300))
                        .into(new DemandImageCallback(this, demand));
            } else {
                shareCloth(demand, null);
            }
        } else {
            ToastUtils.show("demand object is null");
        }
    }

    /**
     * Null demands are ignored. cloth must be assigned before showCloth and showStoreUser, because
     * both read it, directly or through helpers.
     */
    private void bindDemand(RequestCloth demand) {
        if (demand != null) {
            cloth = (demand);

            getActionBarHelper().setRightButton(getResources().getDrawable(R.drawable.title_btn_share), new DemandActionClickListener(this, demand));
            showCloth(demand);
            // The header and footer were added in initViews before this setAdapter call.
            listView.setAdapter(adapter);
            //load comment;
            listView.setOnScrollListener(new PicassoScrollListener(this, new LoadMoreScrollListener(this, demand)));

            bindBottomActions(demand);

            //load over view
            if (preferenceStore.isLoggedIn()) {
                User user = preferenceStore.getUser();
                if (TextUtils.equals(demand.userId, user.id)) {
                    if (demand.unReadReplies != 0L) {
                        markRepliesRead(demand);
                    }
                } else {
                    loadOverviewNeeds(demand.id);
                }
            } else {
                loadOverviewNeeds(demand.id);
            }

            // The loading footer stays only for an owner whose demand has replies. That is the
            // only case where comments are paged, so in every other case it is removed.
            if (preferenceStore.isLoggedIn()) {
                User user = preferenceStore.getUser();
                if (demand.replies == 0 || !TextUtils.equals(demand.userId, user.id)) {
                    footerView.setState(LoadingFooterView.State.EMPTY);
                    listView.removeFooterView(footerView.getRootView());
                }
            } else {
                footerView.setState(LoadingFooterView.State.EMPTY);
                listView.removeFooterView(footerView.getRootView());
            }

            //load store , and phone
            if (demand.user == null) {
                if (preferenceStore.isLoggedIn()) {
                    User user = preferenceStore.getUser();
                    if (TextUtils.equals(demand.userId, user.id)) {
                        showStoreUser(user);
                    } else {
                        loadUserInfo(demand.userId);
                    }
                } else {
                    loadUserInfo(demand.userId);
                }
            } else {
                showStoreUser(demand.user);
            }

            storePhone.setText(ImageUrlUtils.maskPhone(demand.tel));

            playVoice(demand);
        }
    }

    void loadDemandInfo(String demandId) {
        if (!TextUtils.isEmpty(demandId)) {
            GetDemandInfoJob job = new GetDemandInfoJob(demandId);
            job.setActivityName("DemandDetailActivity");
            jobManager.addJobInBackground(job);
        }
    }

    /**
     * Always resolves the voice URL, unlike showCloth. LoadVoiceTask is started with this activity
     * and the demand id.
     */
    private void playVoice(RequestCloth demand) {
        if (demand != null && !TextUtils.isEmpty(demand.voiceUrl) && demand.voiceTime != 0) {
            String voiceUrl = ImageUrlUtils.resolveUrl(demand.voiceUrl);
            new LoadVoiceTask(this, voiceUrl, demand.id).execute(new String[0]);
        }
    }

    /**
     * Guests are identified by their guest id with a fixed suffix appended, and the login flag
     * tells the job which kind of id it has.
     */
    private void loadOverviewNeeds(String needsId) {
        OverviewNeedsJob job = new OverviewNeedsJob(this);
        job.setNeedsId(needsId);
        if (preferenceStore.isLoggedIn()) {
            job.setUserId(preferenceStore.getUser().id);
            job.setLogin(true);
        } else {
            job.setUserId(preferenceStore.getGuestId() + " 用户");
            job.setLogin(false);
        }

        jobManager.addJobInBackground(job);
    }

    /**
     * The right button defaults to chat. The owner gets an edit button instead, and the left dial
     * button is hidden. A logged-in non-owner and a guest both get a dial button, but with
     * different click listeners.
     */
    private void bindBottomActions(final RequestCloth demand) {
        rightActionView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.buy_btn_chat, 0, 0);
        rightActionView.setText(R.string.ui_demand_footer_message);

        rightActionView.setOnClickListener(new PublishChatClickListener(this, demand));

        if (preferenceStore.isLoggedIn()) {
            User user = preferenceStore.getUser();
            if (user != null && user.id.equals(demand.userId)) {
                leftActionView.setVisibility(View.GONE);
                rightActionView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.post_btn_edit, 0, 0);
                rightActionView.setText("编辑");

                //EDIT
                rightActionView.setOnClickListener(new FindGoodsClickListener(this, demand));
            } else {
                //dial
                leftActionView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_call_green, 0, 0);
                leftActionView.setText("致电");
                leftActionView.setOnClickListener(new DemandDialClickListener(this, demand));
            }
        } else {
            //dial
            leftActionView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_call_green, 0, 0);
            leftActionView.setText("致电");
            leftActionView.setOnClickListener(new SellerDialClickListener(this, demand));
        }
    }

    private void loadFirstComments(String demandId) {
        loadComments(1, demandId);
    }

    /**
     * The header and footer are attached here, before the adapter is set in bindDemand. On older
     * ListView versions, adding them after setAdapter fails.
     */
    private void initViews() {
        adapter = new BuyerUserAdapter(this);
        listView = (ListView) findViewById(R.id.list);
        footerView = new LoadingFooterView(this);
        headerView = createHeaderView();
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView.getRootView());

        leftActionView = (TextView) findViewById(R.id.bottom_action_left);
        rightActionView = (TextView) findViewById(R.id.bottom_action_right);
        storeAvatar = (ImageView) findViewById(R.id.store_avatar);
        storeName = (TextView) findViewById(R.id.store_name);
        storePhone = (TextView) findViewById(R.id.store_phone);

        dataHelper = new VoiceCacheDao(getActivityContext());
        mediaPlayer = new MediaPlayerWrapper(getActivityContext());
    }

    /**
     * The unread count is narrowed from long to int for the job.
     */
    void markRepliesRead(RequestCloth demand) {
        ViewUnreadJob job = new ViewUnreadJob(this);
        job.setUnreads((int) demand.unReadReplies);
        job.setRequestId(demand.id);
        job.setActivityName(getClass().getSimpleName());
        jobManager.addJobInBackground(job);
    }

    /**
     * Pre-incrementing means page 1 requests page 2. The response handler then overwrites page
     * with the page the server actually returned.
     */
    void loadNextComments(String demandId) {
        loadComments(++page, demandId);
    }

    private void loadUserInfo(String userId) {
        GetUserInfoJob job = new GetUserInfoJob(userId);
        job.setObjectName(getClass().getSimpleName());
        jobManager.addJobInBackground(job);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //update demand
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            RequestCloth result = data.getParcelableExtra("edit_result");
            if (result != null) {
                cloth = result;
                getActionBarHelper().setRightButton(getResources().getDrawable(R.drawable.title_btn_share), new DemandActionClickListener(this, result));
                listView.setOnScrollListener(new PicassoScrollListener(this, new LoadMoreScrollListener(this, result)));
                showCloth(result);
                bindBottomActions(result);
                storePhone.setText(ImageUrlUtils.maskPhone(result.tel));
                // Re-applies the cached store user, so the nickname masking is checked against the
                // edited demand's phone.
                showStoreUser(storeUser);
            }
        }
    }

    private View createHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.cmp_demand_header, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_detail);
        progressDialog = new ProgressDialog(this);
        initViews();
        // A full demand in "needs_data" takes priority over a bare "needs_id". With neither extra,
        // nothing is bound.
        if (getIntent().hasExtra("needs_data")) {
            RequestCloth demand = getIntent().getParcelableExtra("needs_data");
            bindDemand(demand);
        } else if (getIntent().hasExtra("needs_id")) {
            String needsId = getIntent().getStringExtra("needs_id");
            loadDemandInfo(needsId);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy. It can be null if initViews never ran.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Page 1 replaces the adapter's users and later pages append. When the server reports no more
     * pages, the footer is set to END and removed, which stops further loading.
     */
    public void onEventMainThread(BuyerUserListResponse response) {
        if (response.code == 1) {
            page = response.page;
            if (response.page == 1) {
                adapter.setUsers(response.buyerUsers);
            } else {
                adapter.addUsers(response.buyerUsers);
            }
            footerView.setState(LoadingFooterView.State.SUCCESS);
            if (!response.hasMore) {
                footerView.setState(LoadingFooterView.State.END);
                listView.removeFooterView(footerView.getRootView());
            }
        }
    }

    public void onEventMainThread(UserLabelResponse response) {
        if (getClass().getSimpleName().equalsIgnoreCase(response.message)) {
            if (response.code == 1) {
                showStoreUser(response.user);
            } else {
                // Shows the server's error detail when present and falls back to a generic string
                // resource otherwise.
                if (TextUtils.isEmpty(response.errorDetail)) {
                    Toast.makeText(getActivityContext(), R.string.toast_user_info_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivityContext(), response.errorDetail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void onEventMainThread(AckResponse response) {
        if (response.code == 1) {
        }
    }

    /**
     * Any user response with a non-null user opens the chat user info screen for that user.
     */
    public void onEventMainThread(UserResponse response) {
        User user = response.user;
        if (user != null) {
            Intent intent = new Intent(getActivityContext(), IMUserInfoActivity.class);
            intent.putExtra("user_data", user);
            startActivity(intent);
        }
    }

    public void onEventMainThread(TagResponse response) {
        if (response.code == 1) {
            voicePath = response.tag;
        }
    }

    /**
     * A successful TitleCountResponse closes this screen.
     */
    public void onEventMainThread(TitleCountResponse response) {
        if (response.code == 1) {
            finish();
        }

    }

    /**
     * Code 1 binds the loaded demand, code 6 shows the loading state, and code 2 shows a network
     * error whose click listener holds the response. Any other code is ignored.
     */
    public void onEventMainThread(RequestClothLabelResponse response) {
        if (TextUtils.equals(response.message, "DemandDetailActivity")) {
            if (response.code == 1) {
                hideStatusViews();
                bindDemand(response.requestCloth);
            } else if (response.code == 6) {
                showDefaultLoading();
            } else if (response.code == 2) {
                showNetworkError(new DemandItemClickListener(this, response));
            }
        }
    }

    /**
     * The horizontal list is always replaced, but the count text is only updated for a non-empty
     * list. Otherwise it keeps the count set in bindReplyStatus.
     */
    public void onEventMainThread(ReplyUserListResponse response) {
        if (TextUtils.equals(getClass().getSimpleName(), response.message)) {
            TextView text = (TextView) headerView.findViewById(R.id.replays_text);
            acceptedView.clear();
            acceptedView.setData(response.replyUsers);
            if (response.replyUsers != null && response.replyUsers.size() > 0) {
                text.setText(response.replyUsers.size() + "个商家接单");
            }
        }
    }


}
