/*
 * Hosts a ten-page ViewPager of CategoryFragments, each given its page index in a "position"
 * argument. It owns the one MediaPlayerController all pages share, and exposes it through play and
 * isSoundPlaying. The stop-all view releases every player, then sends a local "stop_all" broadcast
 * so listening pages can clear their tiles. onDestroy also releases all players.
 */
package com.cyretec.soundmachinesleeprelax.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.cyretec.soundmachinesleeprelax.R;
import com.cyretec.soundmachinesleeprelax.fragments.CategoryFragment;
import com.cyretec.soundmachinesleeprelax.model.Noise;
import com.cyretec.soundmachinesleeprelax.utils.mediaplayer.MediaPlayerController;

public class MainActivity extends BaseActivity {
    /**
     * Keyed by sound id, so a freshly built Noise with the same sound counts as the same playing
     * sound.
     */
    MediaPlayerController mediaPlayerController;

    public View tvSettings;
    public View tvStopAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, before the pager can build any page.
        mediaPlayerController = new MediaPlayerController(this);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.view_pager);
        tvSettings = findViewById(R.id.tv_settings);
        tvStopAll = findViewById(R.id.tv_stop_all);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                // Only the index travels. The tests expect page i to show the i-th
                // NoiseListCreator list.
                bundle.putInt("position", position);
                CategoryFragment fragment = new CategoryFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // Ten pages, one per list method in NoiseListCreator.
                return 10;
            }
        });

        tvSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsActivity.startActivity(MainActivity.this);
            }
        });

        tvStopAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Players are released before the broadcast, so a receiver asking isSoundPlaying
                // already gets false.
                mediaPlayerController.stopAll();
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("stop_all"));
            }
        });
    }

    public boolean isSoundPlaying(Noise noise) {
        return mediaPlayerController.isPlaying(noise);
    }

    public MediaPlayerController.PlayResult play(Noise noise) {
        return mediaPlayerController.play(noise);
    }

    @Override
    public void onDestroy() {
        // Stops every sound from looping on after the activity is gone.
        mediaPlayerController.stopAll();
        super.onDestroy();
    }
}
