/*
 * play toggles a sound. If a player exists for the id, it is removed, released and reported as
 * STOP. Otherwise a new looping player starts, is stored and is reported as PLAY, or ERROR if it
 * cannot be made. stopAll releases every player.
 */
package com.cyretec.soundmachinesleeprelax.utils.mediaplayer;

import android.content.Context;
import android.media.MediaPlayer;

import com.cyretec.soundmachinesleeprelax.model.Noise;

import java.util.HashMap;
import java.util.Map;

/** Plays noises looping, several at once, keyed by sound as the lists make new Noise objects. */
public class MediaPlayerController {

    public enum PlayResult {
        PLAY, STOP, ERROR
    }

    private Context context;
    private Map<Integer, MediaPlayer> players = new HashMap<>();

    public MediaPlayerController(Context context) {
        this.context = context;
    }

    public boolean isPlaying(Noise noise) {
        // True from PLAY until STOP or stopAll, whatever the player itself reports.
        return players.containsKey(noise.soundResId);
    }

    public PlayResult play(Noise noise) {
        // remove both tests for the entry and takes it out, so the map never keeps a released
        // player.
        MediaPlayer player = players.remove(noise.soundResId);
        if (player != null) {
            player.release();
            return PlayResult.STOP;
        }

        // create gives null when the sound cannot be loaded.
        player = MediaPlayer.create(context, noise.soundResId);
        if (player == null) {
            return PlayResult.ERROR;
        }
        player.setLooping(true);
        player.start();
        players.put(noise.soundResId, player);
        return PlayResult.PLAY;
    }

    public void stopAll() {
        for (MediaPlayer player : players.values()) {
            player.release();
        }
        // Cleared after the loop, because removing entries while iterating the values would throw
        // ConcurrentModificationException.
        players.clear();
    }
}
