/*
 * Lets the user rate a purchase request and the store that answered it. The BuyerUser in the
 * needs_data extra supplies both the request shown at the top and the store shown below it.
 * Submitting queues an EvaluateJob with that object's id, three whole-star ratings and the text.
 * The EvaluateEvent reply closes the screen on success or shows a toast on failure.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.events.EvaluateEvent;
import com.bramerix.customer.jobs.EvaluateJob;
import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class EvaluateActivity extends LoginSyncActivity {
    public static final String EXTRA_NEEDS = "needs_data";
    private RatingBar mDescriptionRating;
    private RatingBar mQualityRating;
    private RatingBar mAttitudeRating;
    private EditText mEvaluateText;
    private Button mSubmitBtn;
    /**
     * Set from the intent in initView and read again on submit for its id.
     */
    private BuyerUser mReplayData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        initView();
    }

    private void initView() {
        mReplayData = getIntent().getParcelableExtra(EXTRA_NEEDS);
        ImageView needsImage = (ImageView) findViewById(R.id.needs_cover);
        TextView needsContent = (TextView) findViewById(R.id.needs_description);
        TextView needsQty = (TextView) findViewById(R.id.needs_day);
        TextView needsVoice = (TextView) findViewById(R.id.needs_voice);

        // When buy is null the request section keeps its layout defaults.
        RequestCloth cloth = mReplayData.buy;

        if (cloth != null) {
            // The first of the comma-separated paths in imgUrl is appended to the site host.
            ImageLoader.getInstance().displayImage("http://www.fabric-market.example" + (cloth.imgUrl == null ? null : cloth.imgUrl.split(",")[0]), needsImage);
            needsContent.setText(cloth.content);
            needsQty.setText("采购" + cloth.num + "米");
            // A zero voice length hides the label with INVISIBLE, so it still keeps its space;
            // otherwise the label shows the length followed by 's, for example 12's.
            if (cloth.voiceTime != 0) {
                needsVoice.setVisibility(View.VISIBLE);
                needsVoice.setText(cloth.voiceTime + "'s");
                needsVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else {
                needsVoice.setVisibility(View.INVISIBLE);
            }
        }

        ImageView storeImage = (ImageView) findViewById(R.id.store_avatar);
        ImageView storeBadge = (ImageView) findViewById(R.id.store_badge);
        TextView storeName = (TextView) findViewById(R.id.store_name);
        RatingBar storeLevel = (RatingBar) findViewById(R.id.store_level);

        String storeUrl = "http://www.fabric-market.example" + mReplayData.user.headUrl;
        // The avatar is loaded only when headUrl is not empty; otherwise the view keeps its layout
        // image.
        if (!TextUtils.isEmpty(mReplayData.user.headUrl)) {
            ImageLoader.getInstance().displayImage(storeUrl, storeImage);
        }
        storeName.setText(mReplayData.user.company);
        int level = mReplayData.user.level;
        // Level 0 is shown as 1 and any level from 3 up as 3, so level 5 sets drawable level 3 and
        // level 2 stays 2.
        if (level == 0) level = 1;
        if (level >= 3) {
            storeBadge.getDrawable().setLevel(3);
        } else {
            storeBadge.getDrawable().setLevel(level);
        }

        int rating = mReplayData.user.rating;
        // The star count equals the rating, so the bar is always full: rating 4 gives 4 filled
        // stars, and 0 is shown as 1.
        if (rating == 0) rating = 1;
        storeLevel.setNumStars(rating);
        storeLevel.setRating(rating);

        mDescriptionRating = (RatingBar) findViewById(R.id.rating_description);
        mQualityRating = (RatingBar) findViewById(R.id.rating_quality);
        mAttitudeRating = (RatingBar) findViewById(R.id.rating_attitude);
        mEvaluateText = (EditText) findViewById(R.id.evaluate);
        mSubmitBtn = (Button) findViewById(R.id.submit);

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast truncates, so 3.5 stars is sent as 3.
                int descriptionRating = (int) mDescriptionRating.getRating();
                int qualityRating = (int) mQualityRating.getRating();
                int attitudeRating = (int) mAttitudeRating.getRating();
                // The trimmed text is sent even when it is empty.
                String evaluate = mEvaluateText.getText().toString().trim();
                doEvaluateJob(evaluate, descriptionRating, qualityRating, attitudeRating);
            }
        });
    }

    private void doEvaluateJob(String evaluate, int descriptionRating, int qualityRating, int attitudeRating) {
        EvaluateJob job = new EvaluateJob(this);
        // The id comes from the BuyerUser itself, not from its nested request.
        job.setNeedsId(mReplayData.id);
        job.setDescriptionRating(descriptionRating);
        job.setEvaluate(evaluate);
        job.setQualityRating(qualityRating);
        job.setAttitudeRating(attitudeRating);
        // Each tap queues another job, since the button stays enabled.
        jobManager.addJobInBackground(job);
    }

    public void onEventMainThread(EvaluateEvent event) {
        // State 1 closes the screen; any other state keeps it open so the user can submit again.
        if (event.state == 1) {
            Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }
}
