/*
 * RecyclerView holder for one question row. It finds the title, number and lock views once in the
 * constructor. InitializeP then fills them from a FireBaseHelper.Question and marks the row done
 * when that question's saved flag is 1.
 */
package com.obvitro.knowquiz;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class ViewHolderQuestion extends RecyclerView.ViewHolder {
    public final ImageView mLock;
    public final TextView mTitleView;
    public final TextView mNumberView;
    public AdView mAdView0;

    public final View mView;
    private final Context mContext;
    public ViewHolderQuestion(View itemView) {
        super(itemView);
        mView = itemView;
        mTitleView = mView.findViewById(R.id.item_title);
        mNumberView = mView.findViewById(R.id.item_image);
        mLock = mView.findViewById(R.id.lock);
        mContext=itemView.getContext();
        // Initializes the Mobile Ads SDK with this holder's context each time a holder is built.
        MobileAds.initialize(mContext,
                "ca-app-pub-0000000000000000~0000000000");

    }

    public void InitializeP(final FireBaseHelper.Question question, String url)
    {
        // nbr is parsed as an integer to look up the saved flag, so a non-numeric nbr throws
        // NumberFormatException.
        int answered=Util.loadPref(mContext, Integer.valueOf(question.nbr));
        // Only the answered case changes the lock image and the row background color.
        if (answered==1) {
            mLock.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.done).into(mLock);
            mView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.passed));
        }
        mTitleView.setText(question.title);
        mNumberView.setText(question.nbr);

    }

}
