/*
 * Shows one multiple-choice question loaded from Firebase by the key in the arguments, with its
 * four suggestions in a 2×2 grid of buttons in random order. A correct tap animates the button,
 * then opens the win dialog, which can award coins and whose button moves on to the next question,
 * back to the level list, or to the game-over dialog. A wrong tap takes away coins and opens the
 * lose dialog. All popups share the single Dialog created in onCreateView, so none may run before
 * it. InitializeModel sets cNbr, cLevel and answerString, which the dialogs read later.
 * Interstitial ads load through prepareAd and show from the win dialog on every third question.
 */
package com.obvitro.knowquiz;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChoiceQuestion extends Fragment {

    /**
     * Bundle keys for the factory arguments: param1 carries the question key passed to Findbykey,
     * param2 the question number string that ShowPopup parses.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    /**
     * Label of the correct suggestion, compared with the tapped button's text; set in
     * SetupSuggestions and again in InitializeModel.
     */
    public String answerString;
    public String cLevel;
    /**
     * Question number parsed from the loaded question, 0 until then; multiples of 10 end a level,
     * 180 ends the game, multiples of 3 trigger an ad, and its string form is the Util preference
     * key.
     */
    public int cNbr=0;
    public TextView cTitle;
    public TextView cQuestion;
    public GridLayout cSuggestions;
    /**
     * One Dialog reused by every popup; each popup replaces its content view, so showing one popup
     * discards whatever the previous one displayed.
     */
    Dialog myDialog;
    List<Button> buttons = new ArrayList<>();
    public static final String TAG = "ChoiceFragment";
    /**
     * Null until a load succeeds and set back to null when a load fails, so the win dialog checks
     * it before showing.
     */
    private InterstitialAd mInterstitialAd;


    private OnFragmentInteractionListener mListener;

    public ChoiceQuestion() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ChoiceQuestion.
     */
    public static ChoiceQuestion newInstance(String param1, String param2) {
        // param2 must be a numeric string if ShowPopup's win path with category "choice" runs,
        // because it parses it with Integer.parseInt.
        ChoiceQuestion fragment = new ChoiceQuestion();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns a new array without the element at index; null, an empty array or an out-of-range
     * index returns arr itself unchanged, e.g. {"a","b","c","d"} with index 1 gives {"a","c","d"}.
     */
    public static String[] removeTheElement(String[] arr,
                                            int index)
    {

        // If the array is empty
        // or the index is not in array range
        // return the original array
        if (arr == null
                || index < 0
                || index >= arr.length) {

            return arr;
        }

        // Create another array of size one less
        String[] anotherArray = new String[arr.length - 1];

        // Copy the elements except the index
        // from original array to the other array
        for (int i = 0, k = 0; i < arr.length; i++) {

            // if the index is
            // the removal element index
            if (i == index) {
                continue;
            }

            // if the index is not
            // the removal element index
            anotherArray[k++] = arr[i];
        }

        // return the resultant array
        return anotherArray;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, and the question lookup in onCreateView then
        // receives a null key.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Initialization completes asynchronously and the empty callback ignores the status;
        // onCreateView makes the same call again.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


    }

    /**
     * Win/lose dialog used only for a wrong answer in this class (txt "lose"); for "win" the image
     * depends on category, and only "choice" gives the button a way to load the next question.
     */
    public void ShowPopup(View v, String txt, String category) {

        myDialog.setContentView(R.layout.popup_winlose);

        TextView wintext = myDialog.findViewById(R.id.textWinLose);
        ImageView winImage = myDialog.findViewById(R.id.imageWinLose);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);
        // Any txt other than "win" takes the lose branch.
        if (txt.equals("win")) {
            SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("USER", Context.MODE_PRIVATE);
            // "number" is the last question number saved by ShowPopupWinLose when it awards coins;
            // 0 if never saved.
            int last=pref.getInt("number",0);
            // For example, last 4 and cNbr 5 shows the +5 text, though this method adds no coins
            // itself.
            if (last < cNbr) {
                wintext.setText(R.string.plus5point);
            }else
            {
                wintext.setText(getString(R.string.youwin));
            }
            if (category.equals("simple")) {
                Glide.with(this.getContext()).load(R.drawable.win1)
                        .into(winImage);
            }
            if (category.equals("choice")) {
                Glide.with(this.getContext()).load(R.drawable.win3)
                        .into(winImage);
                Button next = myDialog.findViewById(R.id.btnPay);
                next.setText(R.string.back);
                // Looks up question number param2 + 1 (e.g. "12" looks up 13) and swaps in the
                // fragment type named by the first result's category; a category other than the
                // three shown changes nothing.
                next.setOnClickListener(view -> {
                    int nbr=Integer.parseInt(mParam2)+1;
                    new FireBaseHelper.Question().FindByValue(FireBaseHelper.Question.Table.Nbr, String.valueOf(nbr), list -> {
                        if (list.get(0).category.equals("simple")) {
                            SimpleQuestion fragment = SimpleQuestion.newInstance(list.get(0).Key,
                                    list.get(0).nbr,"next");
                            FragmentManager manager = getFragmentManager();
                            manager.beginTransaction().replace(R.id.flContent,
                                    fragment, "SimpleFragment").remove(ChoiceQuestion.this).commit();
                        }
                        if (list.get(0).category.equals("choice")) {
                            ChoiceQuestion fragment = ChoiceQuestion.newInstance(list.get(0).Key,
                                    list.get(0).nbr);
                            FragmentManager manager = getFragmentManager();
                            manager.beginTransaction().replace(R.id.flContent,
                                    fragment, "ChoiceFragment").remove(ChoiceQuestion.this).commit();
                        }
                        if (list.get(0).category.equals("picture")) {
                            PictureQuestion fragment = PictureQuestion.newInstance(list.get(0).Key,
                                    list.get(0).nbr);
                            FragmentManager manager = getFragmentManager();
                            manager.beginTransaction().replace(R.id.flContent,
                                    fragment, "PictureFragment").remove(ChoiceQuestion.this).commit();
                        }
                    });
                    // Dismisses right away, while the lookup is still pending, so the dialog is
                    // gone before the callback replaces the fragment.
                    myDialog.dismiss();

                });

            }
            if (category.equals("picture")) {
                Glide.with(this.getContext()).load(R.drawable.win3)
                        .into(winImage);
            }

        } else {
            // Lose branch: its button just closes the dialog and leaves this question on screen.
            wintext.setText(getString(R.string.lose7oints));

            Glide.with(this.getContext()).load(R.drawable.lose)
                    .into(winImage);
            Button next = myDialog.findViewById(R.id.btnPay);
            next.setText(R.string.back);
            next.setOnClickListener(view -> {
                myDialog.dismiss();

            });

        }
        txtclose.setText("X");
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // Transparent window background so only the inflated layout shows, without the default
        // dialog frame colour.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_choice_question, container, false);
        // Kept in fields because InitializeModel fills them later from the asynchronous lookup.
        cTitle = view.findViewById(R.id.cTitle);
        cQuestion = view.findViewById(R.id.cQuestion);
        cSuggestions = view.findViewById(R.id.cSuggestions);
        // Must be created before any popup method runs, since all of them call myDialog directly.
        myDialog = new Dialog(this.getContext());
        // Offline, the network popup is shown but the ad and question loading below still start.
        if (!new Tools(getContext()).isNetworkAvailable()) {
            ShowPopupNetwork();
        }
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Starts loading an ad at once; InitializeModel reloads it on questions that are multiples
        // of 3.
        prepareAd();
        // Asynchronous load by key; the callback fills the title, question and buttons through
        // InitializeModel.
        new FireBaseHelper.Question().Findbykey(mParam1, question -> InitializeModel(question));
        // Focus is needed for the root view to receive key events, including the back key handled
        // below.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handling only ACTION_UP stops the single press from being acted on twice, once
                // for the down event and once for the up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // Pops the back stack down to and including entry 1, then shows the level list
                    // for cLevel, which is still null if the question hasn't loaded.
                    getFragmentManager().popBackStack(getFragmentManager().getBackStackEntryAt(1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    ItemFragment fragment = ItemFragment.newInstance(cLevel,"s");
                    FragmentManager manager = getFragmentManager();
                    manager.beginTransaction().replace(R.id.flContent,
                            fragment, "ItemFragment").commit();
                    // Returning true consumes the back press so the default back handling doesn't
                    // also run.
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    private void SetupSuggestions(String response, final String ch1, String ch2, String ch3) {
        // Buttons are 150 by 100 dp converted to pixels; at density 2.0 that is 300 by 200.
        int wdp = 150;

        float dp = getContext().getResources().getDisplayMetrics().density;
        int pixels1 = (int) (wdp * dp);
        int pixels2 = (int) (100 * dp);
        this.answerString = response;
        // Pool of the correct answer plus the three other choices, drawn from in random order
        // below.
        String[] resArray = {response, ch1, ch2, ch3};
        cSuggestions.setAlignmentMode(GridLayout.ALIGN_MARGINS);


        // Two columns and two rows give exactly one cell per suggestion.
        cSuggestions.setColumnCount(2);
        cSuggestions.setRowCount(2);
        LinearLayout.LayoutParams paramsRtf = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp, unlike the button size.
        paramsRtf.bottomMargin = 40;
        paramsRtf.topMargin = 25;
        paramsRtf.gravity = Gravity.CENTER;
        cSuggestions.setLayoutParams(paramsRtf);
        // Each pass picks a random index among the remaining suggestions and removes it, so the
        // pool shrinks 4, 3, 2, 1 and every suggestion appears once; e.g. rnd 2 on {r,a,b,c}
        // labels the button b and leaves {r,a,c}.
        for (int i = 0; i < 4; i++) {
            Button btn = new Button(getContext());
            btn.setTypeface(ResourcesCompat.getFont(getContext(), R.font.baloo_da));
            btn.setPadding(3, 3, 3, 3);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (pixels1, pixels2);
            params.topMargin = 40;
            params.bottomMargin = 10;
            params.leftMargin = 10;
            params.rightMargin = 20;
            btn.setLayoutParams(params);
            // pick a random remaining suggestion and drop it from the pool
            int rnd = new Random().nextInt(resArray.length);
            // Concatenating "" turns a null suggestion into the text "null".
            btn.setText(resArray[rnd] + "");
            resArray = removeTheElement(resArray, rnd);
            btn.setBackgroundResource(R.drawable.buttonsuggest);
            // Ids 0 to 3 follow grid position, not which suggestion the button holds.
            btn.setId(i);
            btn.setTextSize(15);
            btn.setOnClickListener(v -> {
                // Correctness is decided by label text alone, so two suggestions with the same
                // text are both counted correct.
                if (btn.getText().equals(answerString)) {
                    btn.setBackgroundResource(R.drawable.buttonchoicecorrect);
                    btn.animate().rotation(360.0f);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The 1000 ms delay lets the rotation run before the dialog covers the
                            // screen. A screen left in the meantime shows nothing.
                            if (isAdded())
                                ShowPopupWinLose(getView(), "win", "picture");

                        }
                    }, 1000);

                    MediaPlayer mp = MediaPlayer.create(this.getContext(), R.raw.corrext);
                    // Each player releases itself when playback ends, so repeated taps don't keep
                    // finished players alive.
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                } else {
                    Log.i("Failed", "Failed");
                    MediaPlayer mp = MediaPlayer.create(this.getContext(), R.raw.wrong);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                    // Penalty of 7 coins, starting from 50 when none are stored and floored at 0:
                    // 20 becomes 13, 5 becomes 0.
                    SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("USER", Context.MODE_PRIVATE);
                    int money = pref.getInt("money", 50);
                    if (money < 7)
                        money = 0;
                    else {
                        money = money - 7;
                    }
                    // Refreshes the coin counter in the host activity's layout to match the value
                    // stored below.
                    TextView textView = getActivity().findViewById(R.id.money);
                    textView.setText(Integer.toString(money));
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("money", money);
                    editor.apply();
                    ShowPopup(getView(), "lose", "choice");
                }

            });
            cSuggestions.addView(btn, i);
        }


    }

    /**
     * Result dialog for a correct answer; the category argument isn't read here, and any txt other
     * than "win" or "lose" leaves the new layout's button without a handler.
     */
    public void ShowPopupWinLose(View v, String txt, String category) {

        myDialog.setContentView(R.layout.popup_winlose);
        TextView wintext = myDialog.findViewById(R.id.textWinLose);
        ImageView winImage = myDialog.findViewById(R.id.imageWinLose);
        Button next = myDialog.findViewById(R.id.btnPay);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);
        next.setText(R.string.nextquestion);
        if (txt.equals("win")) {
            SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("USER", Context.MODE_PRIVATE);

            // Coins are awarded only the first time a question is solved: savePref below marks
            // cNbr as 1, so a later win shows the plain win text, adds nothing and doesn't update
            // "number".
            if (Util.loadPref(getContext(), cNbr) != 1) {
                wintext.setText(R.string.plus5point);
                int money = pref.getInt("money", 50);
                money = money + 5;
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("money", money);
                editor.putInt("number", cNbr);
                editor.apply();
                TextView textView = getActivity().findViewById(R.id.money);
                textView.setText(Integer.toString(money));
            } else {
                wintext.setText(R.string.youwin);
            }
            Util.savePref(getContext(), String.valueOf(cNbr), 1);
            // Stars for level index cLevel - 1 pick the image, e.g. cLevel "2" checks index 1; a
            // count of 1 also switches the text to the level-unlocked message, and other counts
            // leave the layout's image.
            if (Util.HowMuchStars(getContext(), Integer.valueOf(cLevel)-1) == 0) {
                Glide.with(this.getContext()).load(R.drawable.youwin1)
                        .into(winImage);
            }
            if (Util.HowMuchStars(getContext(), Integer.valueOf(cLevel)-1) == 1) {
                Glide.with(this.getContext()).load(R.drawable.levelcomplete1star)
                        .into(winImage);
                wintext.setText(R.string.levelunlocked);
            }
            if (Util.HowMuchStars(getContext(), Integer.valueOf(cLevel)-1) == 2) {
                Glide.with(this.getContext()).load(R.drawable.levelcomplete2stars)
                        .into(winImage);
            }
            if (Util.HowMuchStars(getContext(), Integer.valueOf(cLevel)-1) == 3) {
                Glide.with(this.getContext()).load(R.drawable.levelcomplete1)
                        .into(winImage);
            }

            next.setOnClickListener(view -> {
                // Number of the question to load when this one doesn't end a level.
                int tmp = cNbr+1;
                // Every tenth question ends a level (e.g. 20), and 180 ends the game; any other
                // number loads question cNbr + 1, so 31 loads 32.
                if (cNbr % 10 == 0) {
                    if (cNbr == 180) {
                        myDialog.dismiss();
                        ShowPopupGameOver();
                    } else {
                        // Util's level index is the level number minus one, so this checks the
                        // next level's stars. At zero, ItemFragment opens on cLevel; otherwise on
                        // the next level, so cNbr 20 gives "3".
                        if (Util.HowMuchStars(getContext(), Integer.valueOf(cLevel)) == 0) {
                            ItemFragment fragment = ItemFragment.newInstance(cLevel, "s");
                            FragmentManager manager = getFragmentManager();
                            manager.beginTransaction().replace(R.id.flContent,
                                    fragment, "ItemFragment").commit();
                        }else {
                            ItemFragment fragment = ItemFragment.newInstance(String.valueOf(Integer.valueOf(cLevel) + 1), "s");
                            FragmentManager manager = getFragmentManager();
                            manager.beginTransaction().replace(R.id.flContent,
                                    fragment, "ItemFragment").commit();
                        }

                        myDialog.dismiss();
                    }

                } else {
                    // Looks up question tmp by its number and, as in ShowPopup, opens the fragment
                    // type named by the first result's category.
                    new FireBaseHelper.Question().FindByValue(FireBaseHelper.Question.Table.Nbr, String.valueOf(tmp), list -> {
                        if (list.get(0).category.equals("simple")) {
                            SimpleQuestion fragment = SimpleQuestion.newInstance(list.get(0).Key,
                                    list.get(0).nbr,"next");
                            FragmentManager manager = getFragmentManager();
                            manager.beginTransaction().replace(R.id.flContent,
                                    fragment, "SimpleFragment").remove(ChoiceQuestion.this).commit();
                        }
                        if (list.get(0).category.equals("choice")) {
                            ChoiceQuestion fragment = ChoiceQuestion.newInstance(list.get(0).Key,
                                    list.get(0).nbr);
                            FragmentManager manager = getFragmentManager();
                            manager.beginTransaction().replace(R.id.flContent,
                                    fragment, "ChoiceFragment").remove(ChoiceQuestion.this).commit();
                        }
                        if (list.get(0).category.equals("picture")) {
                            PictureQuestion fragment = PictureQuestion.newInstance(list.get(0).Key,
                                    list.get(0).nbr);
                            FragmentManager manager = getFragmentManager();
                            manager.beginTransaction().replace(R.id.flContent,
                                    fragment, "PictureFragment").remove(ChoiceQuestion.this).commit();
                        }
                    });
                    // Dismissed immediately; the fragment swap happens later in the lookup
                    // callback.
                    myDialog.dismiss();

                }
                // Runs after every branch above, so a question that is a multiple of both 3 and
                // 10, such as 30, ends the level and also shows an ad.
                if (cNbr%3==0) {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    } else {
                        Log.i("TAG", " Interstitial not loaded");
                    }
                }
            });

        }
        if (txt.equals("lose")) {

            // Coins aren't deducted here; the wrong-answer handler does that before opening
            // ShowPopup.
            wintext.setText(R.string.lose7oints);

            Glide.with(this.getContext()).load(R.drawable.lose)
                    .into(winImage);
            // On a loss this dialog's button returns to the current level's list.
            next.setOnClickListener(view -> {
                ItemFragment fragment = ItemFragment.newInstance(cLevel,"s");
                FragmentManager manager = getFragmentManager();
                manager.beginTransaction().replace(R.id.flContent,
                        fragment, "ItemFragment").commit();
                myDialog.dismiss();

            });

        }
        txtclose.setText("X");
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Final dialog, reached only from the win dialog on question 180; both its buttons simply
     * close it.
     */
    public void ShowPopupGameOver() {

        myDialog.setContentView(R.layout.popup_congratulation);
        Button next = myDialog.findViewById(R.id.btnPay);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);
        ImageView winImage = myDialog.findViewById(R.id.imageWinLose);
        Glide.with(this.getContext()).load(R.drawable.levelunlocked)
                .into(winImage);
        next.setText(R.string.back);
        next.setOnClickListener(view -> {
            myDialog.dismiss();

        });
        txtclose.setText("X");
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Fills the views from the loaded question. Integer.parseInt throws NumberFormatException if
     * nbr isn't numeric, and cNbr and cLevel are only set after the buttons are built.
     */
    private void InitializeModel(FireBaseHelper.Question m) {
        cTitle.setText(m.title);
        cQuestion.setText(m.question);
        SetupSuggestions(m.response, m.ch1, m.ch2, m.ch3);
        cNbr=Integer.parseInt(m.nbr);
        answerString = m.response;
        cLevel= m.level;
        // Loads a fresh ad on questions that are multiples of 3, the same ones where the win
        // dialog shows it.
        if (cNbr%3==0)
            prepareAd();
    }

    /**
     * Forwards the Uri to the host activity, and does nothing once detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host makes
        // attaching throw.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed after detaching does nothing.
        mListener = null;
    }

    /**
     * Offline notice; both of its buttons only close the dialog.
     */
    public void ShowPopupNetwork() {

        myDialog.setContentView(R.layout.popup_network);
        Button next = myDialog.findViewById(R.id.btnPay);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Requests an interstitial with the ad unit id from the string resources; the result arrives
     * asynchronously and replaces any earlier ad reference.
     */
    public void prepareAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this.getContext(),this.getString(R.string.admob_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                // A failed load clears the reference, so the win dialog logs instead of showing a
                // stale ad.
                mInterstitialAd = null;
            }
        });

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the Uri it was given.
         */
        void onFragmentInteraction(Uri uri);
    }
}
