/*
 * Shows a grid of 18 cells, numbered 0 to 17, in three columns through RecyclerViewAdapter, which
 * receives this fragment and the list. showProgress switches between that list and a progress bar
 * and relies on onCreateView having set both views.
 */
package com.obvitro.knowquiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    public static final String TAG = "HomeFragment";
    private BaseActivity activity;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView recyclerView;
    private ProgressBar bar;
    private LinearLayout mfarm;
    private Button btn;
    private ProgressBar mProgressView;
    private ViewGroup mContainer;


    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }



    /**
     * Swaps visibility between the list and the progress bar; both fields are set in onCreateView,
     * so calling this earlier throws a NullPointerException.
     */
    public void showProgress(boolean show) {
        // Shows the progress UI and hides the content.
        mContainer.setVisibility(show ? View.GONE : View.VISIBLE);
	mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Values 0 to 17, one per grid cell.
        List<Integer> mData = new ArrayList<Integer>();

        for (int i =0;i<18;i++)
            mData.add(i);
        RecyclerView myrv = view.findViewById(R.id.list1);
        // The container hidden by showProgress is the RecyclerView itself.
        mContainer = myrv;
        mProgressView = view.findViewById(R.id.progress);
        RecyclerViewAdapter myAdapter = new RecyclerViewAdapter(this,mData );
        // Three columns lay the 18 items out in 6 rows.
        myrv.setLayoutManager(new GridLayoutManager(getContext(),3));
        myrv.setAdapter(myAdapter);





        return view;
    }

}
