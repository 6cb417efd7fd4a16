/*
 * Shows an existing seller evaluation, passed as a BuyerUser in the intent, with its ratings and
 * comment read-only, and lets the user switch to editing and resubmit. The action bar's edit
 * action reveals the action area, enables the rating bars and text, and wires the update button.
 * Update reads the ratings, truncated to ints, and the trimmed text into an EvaluateJob queued on
 * the job manager. The job carries this class's simple name, and the event handler ignores
 * EvaluateEvents tagged with any other name. A MediaPlayerWrapper plays the request's voice note
 * and is released in onDestroy.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.events.EvaluateEvent;
import com.bramerix.customer.jobs.EvaluateJob;
import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.MediaPlayerWrapper;

public class ViewEvaluateActivity extends LoginSyncActivity {

    public static final String EXTRA_DATA = "data";

    /**
     * Null when the extra is missing; bindOriginalData is then skipped and the rating and text
     * fields stay unassigned.
     */
    private BuyerUser mData;

    private RatingBar mDescriptionRating;
    private RatingBar mQualityRating;
    private RatingBar mAttitudeRating;
    private EditText mEvaluateText;
    private LinearLayout mActionArea;

    /**
     * Created in onCreate and released in onDestroy; each tap on the voice label calls load on it.
     */
    private MediaPlayerWrapper mMediaUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_evaluate);

        mMediaUtils = new MediaPlayerWrapper(this);
        mData = getIntent().getParcelableExtra(EXTRA_DATA);
        ActionBar actionBar = getActionBarHelper();
        // The edit action works on the rating bars and text field that bindOriginalData assigns.
        actionBar.setActionText("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doEditEvaluate();
            }
        });
        mActionArea = (LinearLayout) findViewById(R.id.action_area);
        if (null != mData) {
            bindOriginalData(mData);
        }
    }

    @Override
    protected void onDestroy() {
        mMediaUtils.release();
        super.onDestroy();
    }

    private void bindOriginalData(BuyerUser mData) {
        ImageView needsImage = (ImageView)findViewById(R.id.needs_cover);
        TextView needsContent = (TextView)findViewById(R.id.needs_description);
        TextView needsQty = (TextView)findViewById(R.id.needs_day);
        TextView needsVoice = (TextView)findViewById(R.id.needs_voice);

        final RequestCloth cloth = mData.buy;
        if (null != cloth) {
            // Only the first comma-separated image path is used as the cover; for example
            // "a.jpg,b.jpg" yields "a.jpg" after the host prefix.
            ImageLoader.getInstance().displayImage("http://www.fabricshop.example" + (cloth.imgUrl == null ? null : cloth.imgUrl.split(",")[0]), needsImage);
            needsContent.setText(cloth.content);
            needsQty.setText("采购" + cloth.num + "米");

            // INVISIBLE rather than GONE keeps the label's space in the layout when there is no
            // duration or no voice path.
            if (cloth.voiceTime == 0 || TextUtils.isEmpty(cloth.voice)) {
                needsVoice.setVisibility(View.INVISIBLE);
            } else {
                needsVoice.setVisibility(View.VISIBLE);
                // Shows the duration with a suffix; for example 12 displays as 12's.
                needsVoice.setText(cloth.voiceTime + "\'s");
                needsVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap loads the clip again from the prefixed voice path.
                        mMediaUtils.load("http://www.fabricshop.example" + cloth.voice);
                    }
                });
            }

        }

        ImageView storeImage = (ImageView)findViewById(R.id.store_avatar);
        ImageView storeBadge = (ImageView)findViewById(R.id.store_badge);
        TextView storeName = (TextView)findViewById(R.id.store_name);
        RatingBar storeLevel = (RatingBar)findViewById(R.id.store_level);

        // The URL is built unconditionally but loaded only for a non-empty headUrl; otherwise the
        // avatar keeps its layout image.
        String avatarUrl = "http://www.fabricshop.example" + mData.user.headUrl;
        if (!TextUtils.isEmpty(mData.user.headUrl)) {
            ImageLoader.getInstance().displayImage(avatarUrl, storeImage);
        }
        storeName.setText(mData.user.company);
        // Same clamping as the badge: 0 shows as 1, and 3 or more shows as level 3.
        int badge = mData.user.level;
        if (badge == 0)
            badge = 1;
        if (badge >= 3) {
            storeBadge.getDrawable().setLevel(3);
        } else {
            storeBadge.getDrawable().setLevel(badge);
        }
        // A rating of 0 becomes 1, and stars and rating match, so the bar is always full.
        int level = mData.user.rating;
        if (level == 0)
            level = 1;
        storeLevel.setNumStars(level);
        storeLevel.setRating(level);

        mDescriptionRating = (RatingBar)findViewById(R.id.rating_description);
        // Stored star values are applied as progress, and each bar is disabled so it stays
        // read-only until edit enables it.
        mDescriptionRating.setProgress(mData.matchStar);
        mDescriptionRating.setEnabled(false);
        mQualityRating = (RatingBar)findViewById(R.id.rating_quality);
        mQualityRating.setProgress(mData.qualityStar);
        mQualityRating.setEnabled(false);
        mAttitudeRating = (RatingBar)findViewById(R.id.rating_attitude);
        mAttitudeRating.setProgress(mData.serviceStar);
        mAttitudeRating.setEnabled(false);

        mEvaluateText = (EditText)findViewById(R.id.evaluate);
        mEvaluateText.setText(mData.comment);
        mEvaluateText.setEnabled(false);
    }

    private void doEditEvaluate() {
        if (mActionArea.getVisibility() != View.VISIBLE)
            mActionArea.setVisibility(View.VISIBLE);
        mDescriptionRating.setEnabled(true);
        mQualityRating.setEnabled(true);
        mAttitudeRating.setEnabled(true);
        mEvaluateText.setEnabled(true);

        View update = mActionArea.findViewById(R.id.update);
        // The listener is replaced on every edit tap, so one update tap still queues exactly one
        // job.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doUpdateEvaluate();
            }
        });
    }

    private void doDeleteEvaluate() {

    }

    private void doUpdateEvaluate() {
        // getRating returns a float, and the cast truncates it; for example 3.5 becomes 3.
        int descriptionRating = (int)mDescriptionRating.getRating();
        int qualityRating = (int)mQualityRating.getRating();
        int attitudeRating = (int)mAttitudeRating.getRating();
        String evaluate = mEvaluateText.getText().toString().trim();

        doEvaluateJob(evaluate, descriptionRating, qualityRating, attitudeRating);
    }

    private void doEvaluateJob(String evaluate, int descriptionRating, int qualityRating, int attitudeRating) {
        EvaluateJob job = new EvaluateJob(this);
        // The job is keyed by the evaluation record's own id, not the cloth's.
        job.setNeedsId(mData.id);
        job.setDescriptionRating(descriptionRating);
        job.setEvaluate(evaluate);
        job.setQualityRating(qualityRating);
        job.setAttitudeRating(attitudeRating);
        // Tags the job so the resulting event can be matched back to this screen in
        // onEventMainThread.
        job.setActivityName(getClass().getSimpleName());
        jobManager.addJobInBackground(job);
    }

    public void onEventMainThread(EvaluateEvent event) {
        if (getClass().getSimpleName().equalsIgnoreCase(event.activityName)) {
            // State 1 means success and closes the screen; any other state keeps the editable
            // fields so the user can resubmit.
            if (event.state == 1) {
                Toast.makeText(this, "更新评论成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "更新评论失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
