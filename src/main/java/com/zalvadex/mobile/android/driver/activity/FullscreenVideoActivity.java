/*
 * Plays one YouTube video full screen from a given offset and hands the playback position back
 * when the user leaves. The video and start second come from the saved state or the launching
 * intent, under the "url" and "seek" keys. The player is initialized manually with controls and a
 * fullscreen button, loads the video once ready, and is tracked by a YouTubePlayerTracker. Leaving
 * fullscreen returns RESULT_OK with the url and the tracker's current second, then finishes the
 * activity.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import kotlin.jvm.functions.Function0;

public class FullscreenVideoActivity extends AppCompatActivity {

    public static final int REQUEST_CODE;

    public YouTubePlayerView playerView;
    /**
     * Attached in onReady; its getCurrentSecond gives the position reported back on exit.
     */
    public final YouTubePlayerTracker playerTracker = new YouTubePlayerTracker();
    public float seekSeconds;
    public String videoUrl;

    static {
        REQUEST_CODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.black);
        // Hides the status bar so the player fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        playerView = new YouTubePlayerView(this);
        setContentView(playerView);
        // Calling initialize manually with the custom options below requires automatic
        // initialization to be switched off.
        playerView.setEnableAutomaticInitialization(false);
        playerView.addFullscreenListener(new FullscreenCallbacks());
        Intent intent = getIntent();
        // A saved bundle from recreation takes precedence over the intent extras; getFloat yields
        // 0 when the key is absent.
        Float seek = savedInstanceState != null ? savedInstanceState.getFloat("seek") : null;
        if ((seek == null) && (intent != null) && (intent.getExtras() != null)) {
            seek = intent.getExtras().getFloat("seek");
        }
        seekSeconds = seek;
        videoUrl = ActivityUtil.getStringExtra(getIntent(), savedInstanceState, "url");
        IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
        // controls 1 shows the player's controls, and fullscreen 1 shows its fullscreen button,
        // whose presses reach FullscreenCallbacks.
        builder.controls(1);
        builder.fullscreen(1);
        IFramePlayerOptions options = builder.build();
        playerView.initialize(new PlayerListener(), options);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the player together with the activity.
        playerView.release();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that onCreate reads back after recreation.
        outState.putFloat("seek", seekSeconds);
        outState.putString("url", videoUrl);
    }

    private class PlayerListener extends AbstractYouTubePlayerListener {
        @Override
        public void onReady(YouTubePlayer youTubePlayer) {
            super.onReady(youTubePlayer);
            // Playback starts at seekSeconds rather than at the beginning.
            youTubePlayer.loadVideo(videoUrl, seekSeconds);
            youTubePlayer.addListener(playerTracker);
            youTubePlayer.play();
        }
    }

    private class FullscreenCallbacks implements FullscreenListener {

        @Override
        public void onEnterFullscreen(View fullscreenView, Function0 exitFullscreen) {
            // Replaces the whole content with the player's fullscreen view.
            setContentView(fullscreenView);
        }

        @Override
        public void onExitFullscreen() {
            Intent intent = new Intent();
            intent.putExtra("url", videoUrl);
            // The current second comes from the tracker, so the caller receives the point where
            // playback stopped.
            intent.putExtra("seek", playerTracker.getCurrentSecond());
            setResult(RESULT_OK, intent);
            // Exiting fullscreen therefore always ends this activity.
            finish();
        }
    }
}
