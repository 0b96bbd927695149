/*
 * Binds the level grid that HomeFragment shows. Each entry of mData is a level index, and the cell
 * shows index + 1, the saved points out of 10, and either the stars or a locked label, all read
 * through Util for that index. Tapping an open cell replaces flContent with that level's
 * ItemFragment, on the back stack.
 */
package com.obvitro.knowquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The level grid. Each entry is a level index from 0 to 17, shown as level index + 1 with its
 * points and stars. Level 1 is open; a later level opens once the level before has a star.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.LevelHolder> {

    private final HomeFragment mFragment;
    private final List<Integer> mData;

    public RecyclerViewAdapter(HomeFragment fragment, List<Integer> data) {
        mFragment = fragment;
        mData = data;
    }

    @Override
    public LevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_level, parent, false));
    }

    @Override
    public void onBindViewHolder(LevelHolder holder, int position) {
        int level = mData.get(position);
        Context context = holder.itemView.getContext();
        // For example, index 1 (shown as "2") opens only when Util.HowMuchStars for index 0 is
        // above 0. Index 0 is always open.
        boolean open = level == 0 || Util.HowMuchStars(context, level - 1) > 0;

        holder.mNumber.setText(String.valueOf(level + 1));
        holder.mPoints.setText(Util.HowMuchPoints(context, level) + "/10");
        // The star count is used as an index into the stars string array, so it must stay within
        // that array's length.
        holder.mStars.setText(open ? context.getResources().getStringArray(R.array.stars)[Util.HowMuchStars(context, level)]
                : context.getString(R.string.locked));
        holder.itemView.setAlpha(open ? 1f : 0.5f);
        // Locked cells get a null listener, which also clears a listener left on a recycled
        // holder.
        holder.itemView.setOnClickListener(open ? view -> {
            // The level is passed as its 1-based number in text, the form in which questions store
            // their level.
            ItemFragment itemFragment = ItemFragment.newInstance(String.valueOf(level + 1), "s");
            mFragment.getFragmentManager().beginTransaction()
                    .replace(R.id.flContent, itemFragment, "ItemFragment").addToBackStack(null).commit();
        } : null);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class LevelHolder extends RecyclerView.ViewHolder {
        final TextView mNumber, mPoints, mStars;

        LevelHolder(View itemView) {
            super(itemView);
            mNumber = itemView.findViewById(R.id.levelNumber);
            mPoints = itemView.findViewById(R.id.levelPoints);
            mStars = itemView.findViewById(R.id.levelStars);
        }
    }
}
