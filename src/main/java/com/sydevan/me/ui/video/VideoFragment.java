/*
 * Builds a new ExoPlayer each time the fragment starts, shows it in the layout's PlayerView, and
 * releases it when the fragment stops. The host, which onAttach requires to be a VideoListener, is
 * told to go back when the url argument is absent, when playback reaches its end, or when the
 * player reports an error. The player is not kept across onStop, so a fragment that is stopped and
 * started again plays the video from the beginning.
 */
package com.sydevan.me.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sydevan.me.R;

/**
 * Plays a video full size, once; when it has played to the end, or cannot be played, the host
 * goes back. Argument "video_url": the video's address.
 */
public class VideoFragment extends Fragment {

    /** What the host does once the video is over. */
    public interface VideoListener {
        void goBack();
    }

    /**
     * The same key names the url in the fragment's arguments and in VideoActivity's intent extra.
     */
    public static final String ARG_VIDEO_URL = "video_url";

    public PlayerView playerView;
    public SimpleExoPlayer player;
    public VideoListener listener;

    /**
     * The url travels in the arguments Bundle, which survives recreation of the fragment, unlike a
     * constructor parameter.
     */
    public static VideoFragment newInstance(String videoUrl) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_URL, videoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any other host fails at once rather than later, at the first goBack.
        if (!(context instanceof VideoListener)) {
            throw new IllegalStateException("Host must implement VideoListener");
        }
        listener = (VideoListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // playerView is set here, before onStart uses it.
        playerView = view.findViewById(R.id.player_view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Missing arguments and a missing key both count as no url.
        String url = getArguments() != null ? getArguments().getString(ARG_VIDEO_URL) : null;
        if (url == null) {
            // No player is built in this case, so onStop later finds player null and releases
            // nothing.
            listener.goBack();
            return;
        }
        player = new SimpleExoPlayer.Builder(requireContext()).build();
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Only the ended state closes the screen; buffering, ready and idle are ignored.
                if (state == Player.STATE_ENDED) {
                    listener.goBack();
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Any playback error closes the screen; nothing is retried.
                listener.goBack();
            }
        });
        // The media item is set and prepared before playWhenReady, so playback starts as soon as
        // the player is ready.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onStop() {
        if (player != null) {
            // The view is detached before the player is released, so it never holds a released
            // player. Nulling player makes a second onStop do nothing and lets onStart build a
            // fresh one.
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
        super.onStop();
    }
}
