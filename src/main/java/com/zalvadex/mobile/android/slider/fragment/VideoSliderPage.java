/*
 * Shows one YouTube video as a slider page. onCreate reads the video argument, and onCreateView
 * builds a player view with automatic initialization off. onViewCreated then initializes it by
 * hand with controls and a fullscreen button, and once ready the player cues the video while a
 * tracker follows its position. Entering fullscreen opens FullscreenVideoActivity, hiding the page
 * pauses playback, and destroying the view releases the player.
 */
package com.zalvadex.mobile.android.slider.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.driver.activity.FullscreenVideoActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class VideoSliderPage extends SliderFragment {

    public YouTubePlayerView playerView;
    /**
     * One tracker per fragment; it records playback only after onReady adds it, so before that
     * getCurrentSecond reports its starting value.
     */
    public final YouTubePlayerTracker playerTracker = new YouTubePlayerTracker();
    /**
     * Stays null until onReady runs, which is why setUserVisibleHint checks it before pausing.
     */
    public YouTubePlayer youTubePlayer;
    public String videoUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalvadexApplication.getApplicationComponent(getContext()).inject(this);
        videoUrl = getArguments().getString(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        playerView = new YouTubePlayerView(inflater.getContext());
        // Must be false before the manual initialize call in onViewCreated, since the library
        // rejects manual initialization otherwise.
        playerView.setEnableAutomaticInitialization(false);

        playerView.addFullscreenListener(new FullscreenListener() {
            @Override
            public void onEnterFullscreen(@NonNull View view, @NonNull Function0<Unit> exitFullscreen) {
                // getActivity returns null once the fragment is detached, and then nothing is
                // started.
                if (getActivity() != null) {
                    Context activity = getActivity();
                    Intent intent = new Intent(activity.getApplicationContext(), FullscreenVideoActivity.class);
                    intent.putExtra("url", videoUrl);
                    // Passes the tracker's position as a float, e.g. 42.5 seconds into playback
                    // gives a "seek" extra of 42.5.
                    intent.putExtra("seek", playerTracker.getCurrentSecond());
                    startActivity(intent);
                }
            }

            @Override
            public void onExitFullscreen() {
            }
        });

        return playerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerView != null) playerView.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
        // controls(1) shows the player controls, and fullscreen(1) shows the fullscreen button
        // that leads to onEnterFullscreen above.
        builder.controls(1);
        builder.fullscreen(1);
        IFramePlayerOptions options = builder.build();
        playerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // cueVideo loads the video at 0 seconds without starting playback.
                youTubePlayer.cueVideo(videoUrl, 0F);
                VideoSliderPage.this.youTubePlayer = youTubePlayer;
                youTubePlayer.addListener(playerTracker);
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
            }
        }, options);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // FragmentPagerAdapter sets this hint when pages change; a hidden page pauses, but a page
        // that becomes visible again does not resume playback.
        if (!isVisibleToUser && youTubePlayer != null) youTubePlayer.pause();
    }
}
