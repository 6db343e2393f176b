/*
 * Shows one category of noises as a three-column grid and keeps each tile's highlight and rotating
 * animation in step with what MainActivity reports as playing. The "position" argument picks the
 * list. onCreateView builds the RecyclerView and adapter, then fills three column-position lists
 * that the adapter uses to pick spacer views per tile. Taps go through MainActivity.play. A local
 * broadcast receiver, registered in onViewCreated and removed in onDestroyView, rebinds every tile
 * when playback changes elsewhere.
 */
package com.cyretec.soundmachinesleeprelax.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyretec.soundmachinesleeprelax.NoiseListCreator;
import com.cyretec.soundmachinesleeprelax.R;
import com.cyretec.soundmachinesleeprelax.activities.MainActivity;
import com.cyretec.soundmachinesleeprelax.model.Noise;
import com.cyretec.soundmachinesleeprelax.utils.mediaplayer.MediaPlayerController;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {

    private GridLayoutManager lLayout;
    public RecyclerView recNoises;
    public ListAdapter adapter;

    /**
     * Grid positions of the first column, one per row for the first four rows of a 3-wide grid;
     * positions from 12 on fall in none of the three arrays.
     */
    int[] firstPosArr = new int[]{
            0, 3, 6, 9,
    };

    int[] secondPosArr = new int[]{
            1, 4, 7, 10,
    };

    int[] thirdPosArr = new int[]{
            2, 5, 8, 11,
    };

    /**
     * Filled from the arrays in onCreateView; each call appends again, but only contains() is
     * used, so repeats do not change results.
     */
    List<Integer> firstColumnList = new ArrayList<>();
    List<Integer> secondColumnList = new ArrayList<>();
    List<Integer> thirdColumnList = new ArrayList<>();

    public CategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        setupView(rootView);

        // The column lists are filled after the adapter is set; binding reads them when the
        // RecyclerView lays out, after this method returns.
        createPosArrList(firstColumnList, firstPosArr);
        createPosArrList(secondColumnList, secondPosArr);
        createPosArrList(thirdColumnList, thirdPosArr);
        return rootView;
    }

    private void createPosArrList(List<Integer> arrList, int[] arr) {

        for (int i = 0; i < arr.length; i++) {
            arrList.add(arr[i]);
        }
    }

    private void setupView(View rootView) {
        recNoises = rootView.findViewById(R.id.rec_noise);

        // Three spans per row match the three column-position arrays.
        lLayout = new GridLayoutManager(getActivity(), 3);
        recNoises.setHasFixedSize(true);
        recNoises.setLayoutManager(lLayout);

        // Needs an arguments bundle; a missing "position" key reads as 0 and so gives the rain
        // list.
        int fragPos = getArguments().getInt("position");
        adapter = new ListAdapter(getNoiseList(fragPos), fragPos);
        recNoises.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stop_all");
        intentFilter.addAction("volume_changed");
        intentFilter.addAction("sound_stoped");
        intentFilter.addAction("favorite_play");

        // The adapter already exists from onCreateView; registration pairs with onDestroyView, so
        // the receiver only touches the adapter while the view exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver, intentFilter);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any of the four actions rebinds every tile, and onBindViewHolder asks MainActivity
            // again for each noise's playing state.
            adapter.notifyDataSetChanged();
        }
    };

    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

        /**
         * Taken when the adapter is constructed; the cast requires the host activity to be a
         * MainActivity.
         */
        public MainActivity mainActivity = (MainActivity) getActivity();
        private List<Noise> mData;
        int fragPos;
        /**
         * One Animation instance, loaded once and started on every highlighted tile.
         */
        public Animation animation;

        public ListAdapter(List<Noise> data, int fragPos) {
            mData = data;
            this.fragPos = fragPos;
            animation = AnimationUtils.loadAnimation(mainActivity, R.anim.rotate_sound);
        }

        @Override
        public ListAdapter.ViewHolder onCreateViewHolder(ViewGroup list, int viewType) {
            View view = LayoutInflater.from(list.getContext()).inflate(R.layout.row_item_noise, list, false);
            return new ListAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int pos) {
            final Noise noise = mData.get(pos);

            setTopBottomSpace(holder, pos);

            // the first time view visible or not
            if (mainActivity.isSoundPlaying(noise)) {
                // Both branches set the background and the animation because a recycled holder
                // still shows the state of the item it held before.
                holder.imvIcon.setBackgroundResource(R.drawable.box_selected_bg_new);
                holder.iconTextAnimated.startAnimation(animation);
            } else {
                holder.imvIcon.setBackgroundResource(R.drawable.box_bg_new);
                holder.iconTextAnimated.clearAnimation();
            }

            holder.tvName.setText(noise.name);
            holder.imvIcon.setImageResource(noise.iconResId);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // play toggles the noise and reports the result; only PLAY and STOP change the
                    // tile, and any other result leaves it as it was.
                    MediaPlayerController.PlayResult playResult = mainActivity.play(noise);

                    // then view visible
                    if (playResult == MediaPlayerController.PlayResult.PLAY) {
                        holder.imvIcon.setBackgroundResource(R.drawable.box_selected_bg_new);
                        holder.iconTextAnimated.startAnimation(animation);
                    } else if (playResult == MediaPlayerController.PlayResult.STOP) { // view gone
                        holder.imvIcon.setBackgroundResource(R.drawable.box_bg_new);
                        holder.iconTextAnimated.clearAnimation();
                    }
                }
            });
        }

        /**
         * Gives the outer columns and the middle column different spacers, and swaps them between
         * even and odd category positions. Example with 9 items and fragPos 0: pos 3 is in the
         * first column, gets topSpace1, and 3 < 9 - 3, so bottomSpace shows. Pos 6 also gets
         * topSpace1, but 6 < 6 fails, so its bottomSpace stays gone. Pos 4, in the middle column,
         * gets only topSpace2.
         */
        private void setTopBottomSpace(ViewHolder holder, int pos) {
            //init
            holder.topSpace1.setVisibility(View.GONE);
            // All spacers start gone because a recycled holder keeps those set for its previous
            // position; a position in no list (12 or above) keeps all three gone.
            holder.topSpace2.setVisibility(View.GONE);
            holder.bottomSpace.setVisibility(View.GONE);

            // fragPos 0 => mData: 0-3-6 - 1-4-7 - 2-5-8
            if (firstColumnList.contains(pos)) {
                if (fragPos % 2 == 0) {

                    holder.topSpace1.setVisibility(View.VISIBLE);
                    // The bottom spacer is hidden on the last three positions, so the final row of
                    // a full grid has none.
                    holder.bottomSpace.setVisibility(pos < mData.size() - 3 ? View.VISIBLE : View.GONE);
                } else {
                    // Odd fragPos swaps the pattern: outer columns take topSpace2 and never a
                    // bottom spacer.
                    holder.topSpace2.setVisibility(View.VISIBLE);
                }

            } else if (secondColumnList.contains(pos)) {
                if (fragPos % 2 == 0) {
                    holder.topSpace2.setVisibility(View.VISIBLE);
                } else {
                    holder.topSpace1.setVisibility(View.VISIBLE);
                    holder.bottomSpace.setVisibility(pos < mData.size() - 3 ? View.VISIBLE : View.GONE);
                }
            } else if (thirdColumnList.contains(pos)) {
                if (fragPos % 2 == 0) {
                    holder.topSpace1.setVisibility(View.VISIBLE);
                    holder.bottomSpace.setVisibility(pos < mData.size() - 3 ? View.VISIBLE : View.GONE);
                } else {
                    holder.topSpace2.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Looks up the row's views once per holder so binding does no findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout iconTextAnimated;
            public ImageView imvIcon;
            public TextView tvName;
            public View topSpace1;
            public View topSpace2;
            public View bottomSpace;

            public ViewHolder(View itemView) {
                super(itemView);

                iconTextAnimated = itemView.findViewById(R.id.iconTextAnimated);
                imvIcon = itemView.findViewById(R.id.imv_icon);
                tvName = itemView.findViewById(R.id.tv_name);
                topSpace1 = itemView.findViewById(R.id.topSpace1);
                topSpace2 = itemView.findViewById(R.id.topSpace2);
                bottomSpace = itemView.findViewById(R.id.bottomSpace);
            }
        }
    }

    /**
     * Categories 0 to 9 map to fixed lists; any other position falls back to the rain list, the
     * same as 0.
     */
    private List<Noise> getNoiseList(int fragPos) {
        switch (fragPos) {
            case 0:
                return NoiseListCreator.createRainList();

            case 1:
                return NoiseListCreator.createOceanList();

            case 2:
                return NoiseListCreator.createWindAndFireList();

            case 3:
                return NoiseListCreator.createCountrysideList();

            case 4:
                return NoiseListCreator.createOrientalList();

            case 5:
                return NoiseListCreator.createNightList();

            case 6:
                return NoiseListCreator.createCityList();

            case 7:
                return NoiseListCreator.createHomeList();

            case 8:
                return NoiseListCreator.createRelaxingList();

            case 9:
                return NoiseListCreator.createRiverList();

            default:
                return NoiseListCreator.createRainList();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so the adapter gets no more broadcasts
        // once its view is gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }
}
