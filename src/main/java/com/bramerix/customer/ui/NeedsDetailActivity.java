/*
 * Shows one posted need passed in the launching intent: a list header with its image, text, voice
 * clip and poster, and below it a paged list of replies. Work is queued on jobManager as
 * background jobs, and results come back as events handled by the onEventMainThread overloads.
 * Those handlers fill the adapter and the poster fields, or react to the need being deleted,
 * closed or updated. The bottom action bar is set up from the login state and from whether the
 * viewer posted the need, and a blank footer keeps the last rows clear of that bar. Scrolling asks
 * for the next page only while the loading footer shows SUCCESS.
 */
package com.bramerix.customer.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.events.DeleteRequestEvent;
import com.bramerix.customer.events.EndRequestEvent;
import com.bramerix.customer.events.GetNeedCommentEvent;
import com.bramerix.customer.events.GetUserInfoEvent;
import com.bramerix.customer.events.UpdateRequestEvent;
import com.bramerix.customer.jobs.GetNeedsCommentJob;
import com.bramerix.customer.jobs.GetUserInfoJob;
import com.bramerix.customer.jobs.ViewUnreadJob;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.adapter.NeedsAcceptAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.MediaUtils;
import com.bramerix.customer.utils.PhoneUtils;
import com.bramerix.customer.utils.TimeUtils;
import com.bramerix.customer.views.LoadingFooterView;

public class NeedsDetailActivity extends LoginSyncActivity {
    /**
     * Intent key for the RequestCloth to show; callers must supply it, since onCreate dereferences
     * it straight away.
     */
    public static final String EXTRA_DATA = "needs_data";
    /**
     * Intent key for the caller's list index of this need; defaults to 0 and is only forwarded to
     * FindGoodsActivity when editing.
     */
    public static final String EXTRA_POSITION = "needs_position";

    private ListView mListView;
    /**
     * Blank footer from buildPlaceholderView; removed whenever the bottom bar is hidden so no
     * empty gap stays at the list end.
     */
    private View mFooterHolderView;
    private View mBottomAction;
    /**
     * Its state drives paging: SUCCESS allows the next load, LOADING blocks it, and END is set
     * once no page remains.
     */
    private LoadingFooterView mLoadingFooter;
    private ImageView clothImage;
    private TextView requestTitle;
    private TextView clothRequire;
    private TextView clothQty;
    private TextView clothUnit;
    private TextView needsVoice;
    private TextView publishDate;

    private ImageView userAvatar;
    private TextView userNameText;
    private TextView userDemandText;

    /**
     * Holds the replies; page 1 replaces its data, later pages append.
     */
    private NeedsAcceptAdapter mAdapter;

    private LayoutInflater mInflater;

    /**
     * The need being shown; replaced by refreshHeader when an update event arrives, so edit
     * actions opened later pass the newer data.
     */
    private RequestCloth cloth;
    /**
     * Copied from cloth in onCreate and used by every reply page request and by the unread job.
     */
    private String mNeedsId;
    private int position;

    /**
     * Page counter; loadNextPage pre-increments it, and a successful reply event overwrites it
     * with the page that event carried.
     */
    private int mCurrentPage = 1;

    /**
     * Plays the voice clip; released in onDestroy.
     */
    private MediaUtils mMediaUtils;

    /**
     * Poster's profile, null until GetUserInfoEvent succeeds; the contact dialog and the
     * all-demands screen do nothing while it is null.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_needs_detail);

        mLoadingFooter = new LoadingFooterView(this);

        mMediaUtils = new MediaUtils(this);

        // cloth is used without null checks from here on, so the extra is required.
        cloth = getIntent().getParcelableExtra(EXTRA_DATA);
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        mBottomAction = findViewById(R.id.bottom_action);
        View action1 = mBottomAction.findViewById(R.id.action_1);
        View action2 = mBottomAction.findViewById(R.id.action_2);

        // Three cases: the poster sees the bar, with buttons wired further down by status; another
        // logged-in user sees it only when the need allows contact, with buttons for the contact
        // dialog and sharing; everyone else gets only the share button.
        if (preferenceStore.isLoggedIn()) {
            User user = preferenceStore.getUser();
            if (user != null && user.id.equals(cloth.userId)) {
                /**
                 * 当前登录者可以编辑自己发布的文件
                 */
                mBottomAction.setVisibility(View.VISIBLE);
            } else if (cloth.showContact == 1) {
                mBottomAction.setVisibility(View.VISIBLE);
                ((TextView) action1).setText("查看电话");
                action1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showUserDetailWindow();
                    }
                });
                action2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showShareWindow();
                    }
                });
            } else {
                findViewById(R.id.action_share).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.action_share).setVisibility(View.VISIBLE);
        }

        // Wired no matter which branch above ran.
        findViewById(R.id.action_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareWindow();
            }
        });

        mNeedsId = cloth.id;

        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAdapter = new NeedsAcceptAdapter(this);

        mListView = (ListView) findViewById(R.id.list);

        // Header and footers are added before setAdapter, which older platform versions require.
        mListView.addHeaderView(buildDetailHeader(cloth));
        // Order matters: the loading footer sits above the spacer, so removing it on the last page
        // leaves the spacer as the final row.
        mListView.addFooterView(mLoadingFooter.getRootView());
        mListView.addFooterView(buildPlaceholderView());

        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // view.getAdapter() is the list's wrapping adapter, so this count includes the
                // header and footers, not only replies.
                if (view.getAdapter().getCount() <= 0) return;
                // Loads when the last row is visible and the footer is SUCCESS; loadData switches
                // it to LOADING, so further scroll callbacks wait for the reply event. Example: 1
                // header, 10 replies and 2 footers give totalItemCount 13, and first 5 plus
                // visible 8 reaches 13 and triggers a load.
                if (firstVisibleItem + visibleItemCount >= totalItemCount && !(totalItemCount == 0) && mLoadingFooter.getState() == LoadingFooterView.State.SUCCESS) {
                    loadNextPage();
                }
            }
        });

        // Poster only, by status: 0 hides the left button (INVISIBLE keeps its space) and makes
        // the right one edit; 1 makes left edit and right share; 2 removes the bar and its spacer.
        // Other values leave the bar visible with no listeners.
        if (preferenceStore.isLoggedIn()) {
            User user = preferenceStore.getUser();
            if (user != null && user.id.equals(cloth.userId)) {
                switch (cloth.status) {
                    case 0:
                        action1.setVisibility(View.INVISIBLE);
                        ((TextView) action2).setText("编辑");
                        action2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(NeedsDetailActivity.this, FindGoodsActivity.class);
                                // FindGoodsActivity receives the need and its list index under
                                // these keys.
                                intent.putExtra("original_data", cloth);
                                intent.putExtra("data_position", position);
                                startActivity(intent);
                            }
                        });
                        break;
                    case 1:
                        action1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(NeedsDetailActivity.this, FindGoodsActivity.class);
                                intent.putExtra("original_data", cloth);
                                intent.putExtra("data_position", position);
                                startActivity(intent);
                            }
                        });
                        action2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showShareWindow();
                            }
                        });
                        break;
                    case 2:
                        mBottomAction.setVisibility(View.GONE);
                        mListView.removeFooterView(mFooterHolderView);
                        break;
                }
            }
        }

        // A background job marks replies as read only when there are unread ones; the count is
        // narrowed to int.
        if (cloth.unReadReplies != 0) {
            ViewUnreadJob job = new ViewUnreadJob(this);
            job.setUnreads((int) cloth.unReadReplies);
            job.setRequestId(mNeedsId);
            jobManager.addJobInBackground(job);
        }

        // Both requests run in the background; their results arrive through the onEventMainThread
        // handlers.
        loadFirstPage();

        getUserInfo(cloth.userId);
    }

    /**
     * 显示用户详情的窗口
     */
    private void showUserDetailWindow() {
        // Does nothing until the poster's info has loaded.
        if (mUser == null) return;
        View view = View.inflate(this, R.layout.cmp_dialog_detail_user, null);
        final Dialog dialog = new Dialog(this, R.style.share_window);
        dialog.setContentView(view);
        bindUserInfo(mUser, view);
        // Stretches the dialog to full width and pins it to the screen bottom; set after
        // setContentView so the window already exists.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }


    private void getUserInfo(String userId) {
        GetUserInfoJob job = new GetUserInfoJob(userId);
        // Tags the job with this class's simple name so the GetUserInfoEvent handler can skip
        // results meant for other screens.
        job.setObjectName(getClass().getSimpleName());
        jobManager.addJobInBackground(job);
    }

    /**
     * place holder for Bottom action bar on list view
     */
    private View buildPlaceholderView() {
        mFooterHolderView = new View(this);
        // Reserves 55dp so the last list rows can scroll clear of the bottom action bar.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(this, 55));
        mFooterHolderView.setLayoutParams(params);

        return mFooterHolderView;
    }

    /**
     * 显示分享框
     */
    private void showShareWindow() {
        View view = View.inflate(this, R.layout.cmp_share_pop, null);
        final Dialog dialog = new Dialog(this, R.style.share_window);
        dialog.setContentView(view);
        // Buttons are looked up in the dialog, so this must follow setContentView.
        bindViewEvent(dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private void bindViewEvent(final Dialog dialog) {
        // The close button dismisses the dialog.
        View closeButton = dialog.findViewById(R.id.close_action);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View shareWechat = dialog.findViewById(R.id.share_wechat);
        shareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        View shareMoment = dialog.findViewById(R.id.share_moment);
        shareMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        View shareQQ = dialog.findViewById(R.id.share_qq);
        shareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the player before the activity goes away.
        if (mMediaUtils != null) mMediaUtils.release();
        super.onDestroy();
    }

    private void loadFirstPage() {
        loadData(1);
    }

    private void loadNextPage() {
        // Pre-increment: with mCurrentPage at 1 this requests page 2 and stores 2 before the
        // result arrives.
        loadData(++mCurrentPage);
    }

    private void loadData(int page) {
        // LOADING keeps the scroll listener from asking again until a result comes back.
        mLoadingFooter.setState(LoadingFooterView.State.LOADING);
        GetNeedsCommentJob job = new GetNeedsCommentJob(this, mNeedsId);
        job.setPage(page);
        jobManager.addJobInBackground(job);
    }

    public void onEventMainThread(GetUserInfoEvent event) {
        // Compares case-insensitively with the tag set in getUserInfo, so events for other screens
        // are ignored.
        if (getClass().getSimpleName().equalsIgnoreCase(event.activityName)) {
            // On success the profile is kept for the contact dialog and shown in the header.
            if (event.state == 1) {
                mUser = event.user;
                bindUserInfo(event.user);
            } else {
                Toast.makeText(getActivityContext(), "获取个人信息失败…", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void bindUserInfo(User user) {
        // The avatar path is appended to a fixed base address.
        ImageLoader.getInstance().displayImage("http://www.fabric-mall.example" + user.headUrl, userAvatar);
        userNameText.setText(user.userName);
        userDemandText.setText("x个求购需求");
    }

    /**
     * Fills the contact dialog's view: tapping the user area opens the poster's demand list, and
     * tapping the phone number dials it unless it is empty.
     */
    private void bindUserInfo(User user, View view) {
        View userArea = view.findViewById(R.id.user_area);
        userArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserAllDemands();
            }
        });

        ImageView avatar = (ImageView) view.findViewById(R.id.user_avatar);
        ImageLoader.getInstance().displayImage("http://www.fabric-mall.example" + user.headUrl, avatar);

        TextView userinfo = (TextView) view.findViewById(R.id.needs_user_name);
        userinfo.setText(user.userName);

        TextView orderCount = (TextView) view.findViewById(R.id.needs_other_msg);
        orderCount.setText("x个求购需求");
        TextView phone = (TextView) view.findViewById(R.id.store_phone);

        phone.setText(user.tel);
        // Captured in a final local so the listener uses the number shown when the dialog was
        // built.
        final String phoneNumber = user.tel;
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(phoneNumber)) {
                    PhoneUtils.call(getActivityContext(), phoneNumber);
                }
            }
        });
    }

    private void showUserAllDemands() {
        // Needs the poster's profile for its id and name.
        if (mUser == null) return;
        Intent intent = new Intent(this, UserNeedsListActivity.class);
        intent.putExtra("user_id", mUser.id);
        intent.putExtra("user_name", mUser.userName);
        startActivity(intent);
    }

    public void onEventMainThread(DeleteRequestEvent event) {
        // Closes the screen once the need has been deleted.
        if (event.state == 1) {
            finish();
        }
    }

    /**
     * Page 1 replaces the list so a reload adds no duplicates; later pages append. On the last
     * page the footer is set to END and removed, so it never returns to SUCCESS and paging stops.
     * A failed event changes nothing.
     */
    public void onEventMainThread(GetNeedCommentEvent event) {
        if (event.state == 1) {
            // Syncs the counter with the page actually delivered.
            mCurrentPage = event.page;
            if (event.page == 1) {
                mAdapter.setData(event.comments);
            } else {
                mAdapter.appendData(event.comments);
            }
            mLoadingFooter.setState(LoadingFooterView.State.SUCCESS);

            if (!event.hasNextPage) {
                mLoadingFooter.setState(LoadingFooterView.State.END);
                mListView.removeFooterView(mLoadingFooter.getRootView());
            }
        }
    }

    /**
     * On success the need is closed: the bar and its spacer go away; on failure only a toast is
     * shown.
     */
    public void onEventMainThread(EndRequestEvent event) {
        if (event.state == 1) {
            Toast.makeText(this, "成功找到了", Toast.LENGTH_SHORT).show();
            mBottomAction.setVisibility(View.GONE);

            if (mFooterHolderView != null) {
                mListView.removeFooterView(mFooterHolderView);
            }
        } else {
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On success redraws the header with the new data, if any, and cancels the notification whose
     * id the event carries.
     */
    public void onEventMainThread(UpdateRequestEvent event) {
        if (event.state == 1) {
            if (event.newData != null) {
                refreshHeader(event.newData);
            }
            int notify = event.notification;
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notify);
        }
    }

    private void refreshHeader(final RequestCloth cloth) {
        // Swaps in the new need; only the fields set below change, and the unit text and image tap
        // target keep the values buildDetailHeader gave them.
        if (cloth == null) return;
        this.cloth = cloth;

        if (TextUtils.isEmpty(cloth.voiceUrl)) {
            needsVoice.setVisibility(View.GONE);
        } else {
            needsVoice.setVisibility(View.VISIBLE);
            needsVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Registers the tapped view as the player's callback target before the clip
                    // source is set.
                    mMediaUtils.registerCallback((TextView) v);
                    mMediaUtils.setData("http://www.fabric-mall.example" + cloth.voiceUrl);
                }
            });
        }

        // imgUrl may hold several comma-separated paths; only the first is shown, so "a.jpg,b.jpg"
        // loads a.jpg.
        ImageLoader.getInstance().displayImage("http://www.fabric-mall.example" + (cloth.imgUrl == null ? null : cloth.imgUrl.split(",")[0]), clothImage);
        requestTitle.setText(cloth.title);
        clothRequire.setText(cloth.content);
        clothQty.setText(String.valueOf(cloth.num));
        needsVoice.setText("播放语音 " + cloth.voiceTime + "'s");
        publishDate.setText(new TimeUtils().toHumanFeelTimeString(cloth.createTimeString));
    }

    /**
     * Inflates the header, stores its views in fields that refreshHeader and bindUserInfo later
     * fill, and fills it from the passed need if it is non-null.
     */
    private View buildDetailHeader(RequestCloth cloth) {
        // Inflated without a parent because the ListView attaches it as a header.
        View header = mInflater.inflate(R.layout.cmp_needs_detail_header, null, false);

        clothImage = (ImageView) header.findViewById(R.id.goods_img);
        clothRequire = (TextView) header.findViewById(R.id.needs_description);
        requestTitle = (TextView) header.findViewById(R.id.needs_title);
        clothQty = (TextView) header.findViewById(R.id.needs_spec);
        clothUnit = (TextView) header.findViewById(R.id.needs_unit);
        needsVoice = (TextView) header.findViewById(R.id.needs_voice);
        publishDate = (TextView) header.findViewById(R.id.publish_date);

        userAvatar = (ImageView) header.findViewById(R.id.user_avatar);
        userNameText = (TextView) header.findViewById(R.id.needs_user_name);
        userDemandText = (TextView) header.findViewById(R.id.needs_other_msg);

        View userArea = header.findViewById(R.id.user_area);
        userArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserAllDemands();
            }
        });

        if (cloth != null) {
            if (TextUtils.isEmpty(cloth.voiceUrl)) {
                needsVoice.setVisibility(View.GONE);
            } else {
                needsVoice.setVisibility(View.VISIBLE);
                needsVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike refreshHeader, this listener only sets the source and registers
                        // no callback view.
                        mMediaUtils.setData("http://www.fabric-mall.example" + cloth.voiceUrl);
                    }
                });
            }

            // First comma-separated image path; the same URL goes to ZoomImageActivity on tap.
            final String imageUrl = "http://www.fabric-mall.example" + (cloth.imgUrl == null ? null : cloth.imgUrl.split(",")[0]);
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().displayImage(imageUrl, clothImage);
                clothImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NeedsDetailActivity.this, ZoomImageActivity.class);
                        intent.putExtra("url", imageUrl);
                        startActivity(intent);
                    }
                });
            }
            requestTitle.setText(cloth.title);
            clothRequire.setText(cloth.content);
            clothQty.setText(String.valueOf(cloth.num));
            clothUnit.setText(cloth.numUnit);
            needsVoice.setText("播放语音 " + cloth.voiceTime + "'s");
            // Creation time is shown in the relative format produced by TimeUtils.
            publishDate.setText(new TimeUtils().toHumanFeelTimeString(cloth.createTimeString));
        }

        return header;
    }
}
