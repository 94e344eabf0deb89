/*
 * Hosts a VideoFragment in fl_video_container, passing it the intent's video_url extra, and acts
 * as the fragment's VideoListener. Both the fragment's goBack and a back press end with RESULT_OK
 * and finish.
 */
package com.sydevan.me.ui.video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sydevan.me.R;

import app.common.ClickHandler;

/**
 * A home video played full screen (started by the home screens for a result, with extra
 * "video_url"); it closes when the video is over or the user closes it.
 */
public class VideoActivity extends AppCompatActivity implements VideoFragment.VideoListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        findViewById(R.id.iv_close).setOnClickListener(new ClickHandler(this));
        // On recreation the fragment manager restores the existing fragment. Adding one only on a
        // first start therefore avoids a second player stacked over the first.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_video_container, VideoFragment.newInstance(getIntent().getStringExtra(VideoFragment.ARG_VIDEO_URL)))
                    .commit();
        }
    }

    @Override
    public void goBack() {
        // Routing through onBackPressed gives the caller the same result for a finished video as
        // for a back press.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK whether the video ended, failed or was left early, so the caller
        // cannot tell these apart from it.
        setResult(RESULT_OK);
        finish();
    }
}
