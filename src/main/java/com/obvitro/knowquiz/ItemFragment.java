/*
 * Shows one level's questions as a list. The level comes in through the arguments and is read in
 * onCreate. It is then used when the view is built, to query the database for questions of that
 * level. When the answer arrives, the questions are sorted by number and handed to
 * QuestionAdapter. Tapping a row calls open, which picks the question screen by category and swaps
 * it into flContent on the back stack.
 */
package com.obvitro.knowquiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * The questions of one level, in number order. A tap opens the question's own screen by its
 * category, on the back stack, so that the question screens' back key can pop to this list.
 */
public class ItemFragment extends Fragment {

    private static final String ARG_LEVEL = "level";
    private String mLevel;

    public ItemFragment() {
    }

    /**
     * level is the level's number as text, "1" to "18", as the questions store it.
     */
    public static ItemFragment newInstance(String level, String param2) {
        ItemFragment fragment = new ItemFragment();
        Bundle args = new Bundle();
        args.putString(ARG_LEVEL, level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be made through newInstance so that the level argument is present
        // here.
        mLevel = getArguments().getString(ARG_LEVEL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_item_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The view is returned at once and stays empty. The adapter is set only when the query's
        // answer comes back.
        new FireBaseHelper.Question().FindByValue(FireBaseHelper.Question.Table.Level, mLevel, questions -> {
            // nbr is text, so it is compared as a number: "10" sorts after "9", where a string
            // comparison would put it right after "1".
            Collections.sort(questions, (a, b) -> Integer.parseInt(a.nbr) - Integer.parseInt(b.nbr));
            list.setAdapter(new QuestionAdapter(questions));
        });
        return list;
    }

    private void open(FireBaseHelper.Question question) {
        Fragment fragment;
        // Any category other than "simple" or "choice" falls through to PictureQuestion.
        if (question.category.equals("simple")) {
            fragment = SimpleQuestion.newInstance(question.Key, question.nbr, "back");
        } else if (question.category.equals("choice")) {
            fragment = ChoiceQuestion.newInstance(question.Key, question.nbr);
        } else {
            fragment = PictureQuestion.newInstance(question.Key, question.nbr);
        }
        // Being on the back stack lets the back key return from the question to this list.
        getFragmentManager().beginTransaction().replace(R.id.flContent, fragment).addToBackStack(null).commit();
    }

    private class QuestionAdapter extends RecyclerView.Adapter<ViewHolderQuestion> {
        private final List<FireBaseHelper.Question> mQuestions;

        QuestionAdapter(List<FireBaseHelper.Question> questions) {
            mQuestions = questions;
        }

        @Override
        public ViewHolderQuestion onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolderQuestion(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolderQuestion holder, int position) {
            FireBaseHelper.Question question = mQuestions.get(position);
            // The click listener captures the question bound at this position, so a recycled
            // holder opens the row it currently shows.
            holder.InitializeP(question, question.picture);
            holder.mView.setOnClickListener(view -> open(question));
        }

        @Override
        public int getItemCount() {
            return mQuestions.size();
        }
    }
}
