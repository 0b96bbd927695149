/*
 * Runs one picture quiz question: it loads the question by key, shows its title and image, and
 * builds one empty answer slot per answer letter plus twelve shuffled letter buttons in two rows.
 * Tapping a letter moves it into the first empty slot, and tapping a filled slot sends it back.
 * When the last slot fills, the letters are compared with the answer; on a match a dialog follows
 * that pays coins on the first solve and opens the next question or the level list. Paid hints
 * take coins from the "money" key of the "USER" preferences. The slot list, answerString,
 * wrongLetters and the single reused dialog are shared by all these steps, and all of them need
 * the question to have loaded first.
 */
package com.obvitro.knowquiz;

import static android.view.View.GONE;
import static androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Host activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
public class PictureQuestion extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final String TAG = "PictureFragment";

    private String mParam1;
    private String mParam2;
    private PictureQuestion.OnFragmentInteractionListener mListener;
    Dialog myDialog;
    /**
     * Question number, parsed when the question arrives and 0 until then; it decides the
     * first-solve reward, the end of a level every ten questions and the ad every three.
     */
    public int cNbr = 0;
    /**
     * Level number kept as text; the win dialog passes it through Integer.valueOf, so it must hold
     * digits.
     */
    public String cLevel;
    public TextView  pShow1Letter,pDelete3Letters;
    public LinearLayout pResponseButton,pSuggestions;
    public TextView pTitle;
    public ImageView pHelp ,pPicture;
    /**
     * Set by SetupAllSuggestions; its length fixes how many answer slots exist and how many
     * VerifyAnswer reads.
     */
    public String answerString;
    /**
     * Answer slots in on-screen order: index i has view id 120 + i, so ShowOneLetter and
     * ReplaceButton convert between the two by adding or subtracting 120.
     */
    List<Button> buttons = new ArrayList<Button>();
    /**
     * Collects every random filler letter added to the pool, so DeleteThreeLetters can hide only
     * letters that are not part of the answer.
     */
    public String wrongLetters = "";

    /**
     * Stays null until a load succeeds and is set back to null when one fails; the win dialog
     * checks it before showing.
     */
    private InterstitialAd mInterstitialAd;


    public PictureQuestion() {
        // Required empty public constructor
    }


    /**
     * param1 is the key used to load the question. param2 is its number as text.
     */
    public static PictureQuestion newInstance(String param1, String param2) {
        PictureQuestion fragment = new PictureQuestion();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_picture_question, container, false);

        pTitle = view.findViewById(R.id.pTitle);
        pPicture = view.findViewById(R.id.c);
        pResponseButton = view.findViewById(R.id.pResponseButtons);
        pSuggestions = view.findViewById(R.id.pSuggestions);
        pShow1Letter = view.findViewById(R.id.ShowOneLetterp);
        pDelete3Letters = view.findViewById(R.id.Delete3Letterp);
        pHelp = view.findViewById(R.id.helpp);
        // One dialog serves every popup; each popup swaps in its own layout, so a new popup
        // replaces the one showing.
        myDialog = new Dialog(getContext());

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        // First load, so an ad can be ready by the time a question is won.
        prepareAd();


        // The question arrives through a callback after this view is returned, so slots, letters,
        // cNbr and cLevel are all filled in later by InitializeModel.
        new FireBaseHelper.Question().Findbykey(mParam1, question ->
        {
            InitializeModel(question);
        });

        pHelp.setOnClickListener((v)->
        {
            ShowPopupShowAnswer(view,"show","picture");
        });
        pShow1Letter.setOnClickListener((v)->
        {
            ShowPopupShowDelete(view,"show","picture");
        });
        pDelete3Letters.setOnClickListener((v)->
        {
            ShowPopupShowDelete(view,"delete","picture");
        });


        // The root view must hold focus for its key listener to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_UP alone handles one press once instead of on both the down and
                // up events.
                if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
                    // Needs at least two back stack entries; the pop removes the entry at index 1
                    // and everything above it before the level list for cLevel is shown.
                    int id = getFragmentManager().getBackStackEntryAt(1).getId();

                    getFragmentManager().popBackStack(id, POP_BACK_STACK_INCLUSIVE);

                    ItemFragment fragment = ItemFragment.newInstance(cLevel, "s");
                    getFragmentManager().beginTransaction().replace(
                            R.id.flContent,
                            fragment,
                            "ItemFragment").commit();

                    // Returning true consumes the key so the default back handling does not run as
                    // well.
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    /**
     * Builds the answer slots and the twelve letter buttons from the answer. Each letter button
     * hides itself when its letter moves into a slot, and the button's id lets the slot bring the
     * letter back.
     */
    private void SetupAllSuggestions(String answer) {

        // CREATE AND FILL 2 ARRAYS

        char [] letters = {'a', 'z', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'q', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'w', 'x', 'c', 'v', 'b', 'n'};

        // The pool starts as the answer itself, so each answer letter is among the letters drawn.
        String letterPool = answer;
        answerString=answer;

        //for scale
        final float scale = getContext().getResources().getDisplayMetrics().density;
        final int Pixel = 40;
        final int PixelTH = 42;
        int pixel = (int) (scale * Pixel);
        int pixelTH = (int) (scale * PixelTH);


        // AUTOSIZE FINAL ANSWER TO 12 CHARACTERS TO CREATE SUGGESTIONS

        while (letterPool.length() - 1 < 11) {
            int nummm = new Random().nextInt(26);

            letterPool += letters[nummm];
            wrongLetters += letters[nummm];

        }// END WHILE


        // DISPLAY ANSWER AS BUTTON
        for (int id = 120; id < answerString.length()+120; id++) {
            // scale
            int WpRes = (int) ((answerString.length()+2) * getContext().getResources().getDisplayMetrics().density);


            Button myButton = new Button(getContext());
            myButton.setLayoutParams(new LinearLayout.LayoutParams(pixel-WpRes, pixel));
            myButton.setBackgroundResource(R.drawable.buttonsuggest);
            Typeface font = ResourcesCompat.getFont(getContext(), R.font.baloo_da);
            myButton.setTypeface(font);
            myButton.setPadding(0, 0, 0, 0);
            myButton.setTextSize(18);
            // Empty text marks a slot as free to ReplaceButton.
            myButton.setText("");
            myButton.setId(id);
            // Adding to the list in the same order as to the row keeps VerifyAnswer's
            // concatenation in reading order.
            buttons.add(myButton);
            pResponseButton.addView(myButton);

        }

        char[] Allsuggestions = letterPool.toCharArray();


        // Two rows of six buttons: row 0 gets ids 100 to 105, row 1 gets 106 to 111.
        for (int i=0;i<2;i++) {

            LinearLayout layout = new LinearLayout(getContext());
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 135));
            layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            layout.setPadding(0, 3, 0, 3);

            if (i==0){

                for (int Sugg = 100; Sugg < 106 ; Sugg++){
                    //Display Allsuggestions in Row1 by buttun
                    Button myButton = new Button(getContext());
                    Typeface font = ResourcesCompat.getFont(getContext(), R.font.baloo_da);
                    myButton.setTypeface(font);
                    myButton.setTextColor(getResources().getColor(R.color.white));
                    myButton.setBackgroundResource(R.drawable.buttonsuggest2);
                    myButton.setPadding(0, 0, 0, 0);
                    myButton.setTextSize(22);
                    myButton.setMinWidth(110);
                    myButton.setLayoutParams(new LinearLayout.LayoutParams(pixelTH, pixelTH));


                    // Draws without replacement: an index is picked and that letter removed. With
                    // twelve letters in the pool, the first draw chooses among 12 and the last
                    // among 1, so each pool letter is used once.
                    int num = new Random().nextInt(Allsuggestions.length);
                    myButton.setText(""+ Allsuggestions[num]);
                    Allsuggestions= removeTheElement(Allsuggestions, num);
                    myButton.setId(Sugg);
                    layout.addView(myButton);


                    // The id plus 20 is passed to Answers, which subtracts 20 to find this button
                    // again when its slot is tapped.
                    final int finalSugg = Sugg+20;

                    myButton.setOnClickListener((view) ->
                    {

                        // Only when a slot is free does the letter move; the button is then hidden
                        // and disabled until the slot returns it.
                        if(ReplaceButton()!=-1){
                            Answers(myButton.getText().toString(), finalSugg, getView());
                            myButton.setText("");
                            myButton.setEnabled(false);
                            myButton.setVisibility(View.INVISIBLE);
                        }

                        // Checked again after filling, so the letter that fills the last slot
                        // starts the answer check at once.
                        if(ReplaceButton()==-1){
                            VerifyAnswer(getView());
                        }

                    });

                }

            } else { //for i=1 "row2"

                // Same as row 0, but for ids 106 to 111, drawing from what row 0 left in the pool.
                for (int Sugg2 = 106; Sugg2 < 112 ; Sugg2++){
                    //Display Allsuggestions in Row2 by buttun
                    Button myButton2 = new Button(getContext());
                    Typeface font = ResourcesCompat.getFont(getContext(), R.font.baloo_da);
                    myButton2.setTypeface(font);
                    myButton2.setTextColor(getResources().getColor(R.color.white));
                    myButton2.setBackgroundResource(R.drawable.buttonsuggest2);
                    myButton2.setPadding(0, 0, 0, 0);
                    myButton2.setTextSize(22);
                    myButton2.setMinWidth(110);
                    myButton2.setLayoutParams(new LinearLayout.LayoutParams(pixelTH, pixelTH));


                    // Six letters remain for this row, so draws go from 6 down to 1.
                    int num2 = new Random().nextInt(Allsuggestions.length);
                    myButton2.setText(""+ Allsuggestions[num2]);
                    myButton2.setVisibility(View.VISIBLE);
                    Allsuggestions= removeTheElement(Allsuggestions, num2);
                    myButton2.setId(Sugg2);
                    layout.addView(myButton2);

                    // Carries the id the same way as finalSugg in row 0.
                    final int finalSugg2 = Sugg2+20;

                    myButton2.setOnClickListener((view) ->
                    {

                        if(ReplaceButton()!=-1){
                            Answers(myButton2.getText().toString(), finalSugg2, getView());
                            myButton2.setText("");
                            myButton2.setEnabled(false);
                            myButton2.setVisibility(View.INVISIBLE);
                        }

                        if( ReplaceButton()==-1){
                            VerifyAnswer(getView());
                        }

                    });
                }
            }
            pSuggestions.addView(layout);
        }
    }

    /**
     * Scans the slots from left to right and returns the view id of the first one with empty text,
     * or -1 once every slot is filled. For "cat" with only the first slot filled, it returns 121.
     */
    private int ReplaceButton (){

        int ButtonNumber=0;

        for(int i=0;i<answerString.length()+120;i++){
            if (i==answerString.length()){
                ButtonNumber=-1;
                break;
            } else{
                if(buttons.get(i).getText().toString() == ""){
                    ButtonNumber= buttons.get(i).getId();
                    break;
                }
            }
        }

        return ButtonNumber;

    }

    /**
     * Puts a letter into the first free slot and makes that slot give the letter back when tapped.
     * Sugg is the source button's id plus 20.
     */
    private void Answers(String suggestions, int Sugg, View view) {


        if(ReplaceButton()<answerString.length()){
            pResponseButton.setEnabled(false);
        }


            // The id ReplaceButton returns is a slot view id, so it can be looked up in the view
            // directly.
            final Button button = view.findViewById(ReplaceButton());


            Typeface font = ResourcesCompat.getFont(getContext(), R.font.baloo_da);
            button.setTypeface(font);
            button.setPadding(0, 0, 0, 0);
            button.setTextSize(18);
            button.setText(suggestions);

            final int idd = Sugg - 20;

            // The listener is replaced on each fill, so tapping a slot always returns the letter
            // put there last. Clearing its text makes the slot free again for ReplaceButton.
            button.setOnClickListener((v) ->
            {
                button.setText("");
                // The source button was hidden and disabled when its letter moved; this shows and
                // enables it again with the same letter.
                final Button vv = view.findViewById(idd);
                vv.setText(suggestions);
                vv.setEnabled(true);
                vv.setVisibility(View.VISIBLE);

            });



    }

    /**
     * Compares the letters in the slots, in order, with the answer using case-sensitive equals. On
     * a match it spins and recolours every slot, plays a sound and opens the win dialog one second
     * later.
     */
    private void VerifyAnswer( View view) {

        String AnswerGiven="";

        for(int i=0;i<answerString.length();i++){

            AnswerGiven += buttons.get(i).getText();

        }

        if(AnswerGiven.equals(answerString)){
            for (int i = 0; i < pResponseButton.getChildCount(); i++) {

                View v = pResponseButton.getChildAt(i);
                v.animate().rotation(360f);
                v.setBackgroundResource(R.drawable.buttonchoicecorrect);
            }

            // The one-second delay lets the spin run before the dialog covers the screen.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run(){

                    // getView() is read when the delayed task runs, not when it is posted. A
                    // screen left in the meantime shows nothing.
                    if (isAdded())
                        ShowPopupWinLose(getView(),"win","picture");

                }
            }, 1000);


            MediaPlayer music = MediaPlayer.create(getContext(), R.raw.corrext);
            // Each player is released when its sound ends, so a player is not kept for every
            // check.
            music.setOnCompletionListener(MediaPlayer::release);
            music.start();

        }else{

            // A wrong answer only plays a sound; the letters stay in the slots so the player can
            // tap them out and try again.
            MediaPlayer music = MediaPlayer.create(getContext(), R.raw.wrong);
            music.setOnCompletionListener(MediaPlayer::release);
            music.start();
        }

    }

    /**
     * Same success path as VerifyAnswer without the wrong-answer sound; the letter hint calls it,
     * because a revealed letter may complete the answer.
     */
    private void VerifyLetter( View view) {

        String AnswerGiven="";

        for(int i=0;i<answerString.length();i++){

            AnswerGiven += buttons.get(i).getText();

        }

        if(AnswerGiven.equals(answerString)){
            for (int i = 0; i < pResponseButton.getChildCount(); i++) {

                View v = pResponseButton.getChildAt(i);
                v.animate().rotation(360f);
                v.setBackgroundResource(R.drawable.buttonchoicecorrect);
            }

            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run(){

                    if (isAdded())
                        ShowPopupWinLose(getView(),"win","picture");

                }
            }, 1000);


            MediaPlayer music = MediaPlayer.create(getContext(), R.raw.corrext);
            music.start();

        }

    }

    /**
     * Fills the shared dialog for a result. "win" pays 5 coins the first time question cNbr is
     * solved, marks it solved, picks a star image from the previous level's stars and wires the
     * next button. "lose" only offers a way back to the level list.
     */
    public void ShowPopupWinLose(View v, String wl,String type) {

        myDialog.setContentView(R.layout.popup_winlose);
        TextView t = myDialog.findViewById(R.id.textWinLose);
        final ImageView imgv = myDialog.findViewById(R.id.imageWinLose);
        final Button b1 = myDialog.findViewById(R.id.btnPay);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);
        b1.setText(R.string.nextquestion);

        if (wl.equals("win")) {
            SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("USER", Context.MODE_PRIVATE);
                    // Util.loadPref returns 1 for a question already marked solved, so replays
                    // show the plain win text and pay nothing.
                    if((Util.loadPref(getContext(), cNbr) != 1)){  //first answer
                        t.setText(R.string.plus5point);

                        // A missing balance counts as 50, so the first reward gives 50 + 5 = 55.
                        int scoreA = preferences.getInt("money", 50) + 5;
                        final SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("money", scoreA);
                        editor.putInt("number",cNbr);
                        editor.apply();
                        // The coin counter lives in the host activity's layout and is updated here
                        // to match the stored value.
                        final TextView score = getActivity().findViewById(R.id.money);
                        score.setText(Integer.toString(scoreA));
                    }else{//already answered
                         t.setText(R.string.youwin);
                    }

            // Marked after the check above, so only the first win pays.
            Util.savePref(getContext(), String.valueOf(cNbr),1);

            // check level unlock
            if (Util.HowMuchStars(getContext(), Integer.valueOf(cLevel) - 1) == 0) {
                Glide.with(getContext()).load(R.drawable.youwin1).into(imgv);
            }
            if (Util.HowMuchStars(getContext(), Integer.valueOf(cLevel) - 1) == 1) {
                Glide.with(getContext()).load(R.drawable.levelcomplete1star).into(imgv);
                t.setText(R.string.levelunlocked);
            }
            if (Util.HowMuchStars(getContext(), Integer.valueOf(cLevel) - 1) == 2) {
                Glide.with(getContext()).load(R.drawable.levelcomplete2stars).into(imgv);
            }
            if (Util.HowMuchStars(getContext(), Integer.valueOf(cLevel) - 1) == 3) {
                Glide.with(getContext()).load(R.drawable.levelcomplete1).into(imgv);
            }


            b1.setOnClickListener((vv) ->
            {

                // With cNbr 12, next is 13; with cNbr 20 the level ends instead of loading
                // question 21.
                int next = cNbr + 1;
                // Every tenth question ends a level: question 180 ends the game, and any other
                // multiple of ten goes back to a level list.
                if (cNbr % 10 == 0) {
                    if (cNbr == 180) {
                        myDialog.dismiss();
                        ShowPopupGameOver();
                    }else{
                        // With no stars on the current level, the same level's list is shown
                        // again; otherwise the next level's list opens.
                        if ( Util.HowMuchStars(getContext(), Integer.valueOf(cLevel)) == 0){
                            ItemFragment fragment = ItemFragment.newInstance(cLevel, "s");
                            getFragmentManager().beginTransaction().replace(
                                    R.id.flContent,
                                    fragment,
                                    "ItemFragment").commit();

                        }else{
                            ItemFragment fragment = ItemFragment.newInstance(String.valueOf(Integer.valueOf(cLevel) + 1), "s");
                            getFragmentManager().beginTransaction().replace(
                                    R.id.flContent,
                                    fragment,
                                    "ItemFragment").commit();

                        }
                        myDialog.dismiss();
                    }

                } else {

                    // NEXT QUESTION
                    new FireBaseHelper.Question().FindByValue(FireBaseHelper.Question.Table.Nbr, String.valueOf(next),  l -> {
                        if (l.get(0).category.equals("simple")) {
                            SimpleQuestion fragment = SimpleQuestion.newInstance(l.get(0).Key, l.get(0).nbr, "next");
                            getFragmentManager().beginTransaction().replace(
                                    R.id.flContent,
                                    fragment,
                                    "SimpleFragment").remove(this).commit();

                        }
                        if (l.get(0).category.equals("choice")) {

                            ChoiceQuestion fragment = ChoiceQuestion.newInstance(l.get(0).Key, l.get(0).nbr);
                            getFragmentManager().beginTransaction().replace(
                                    R.id.flContent,
                                    fragment,
                                    "ChoiceFragment").remove(this).commit();

                        }
                        if (l.get(0).category.equals("picture")) {

                            PictureQuestion fragment = PictureQuestion.newInstance(l.get(0).Key, l.get(0).nbr);
                            getFragmentManager().beginTransaction().replace(
                                    R.id.flContent,
                                    fragment,
                                    PictureQuestion.TAG).remove(this).commit();

                        }


                    });
                    myDialog.dismiss();
                }

                // On every third question an ad shows after the win, if one has loaded; question
                // 30 both ends a level and shows an ad.
                if (cNbr % 3 == 0  ) {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    } else {
                        Log.i("TAG", " Interstitial not loaded");
                    }
                }
            });
        }

        // This branch only sets text and image and offers a way back to the level list; nothing
        // here changes the coins.
        if (wl.equals("lose")) {
            t.setText(R.string.lose7oints);
            Glide.with(getContext()).load(R.drawable.lose).into(imgv);
            b1.setOnClickListener((vv) ->
            {

                ItemFragment fragment = ItemFragment.newInstance(cLevel, "s");
                getFragmentManager().beginTransaction().replace(
                        R.id.flContent,
                        fragment,
                        "ItemFragment").commit();

                myDialog.dismiss();
            });


         }


        //START POPUP CLOSE
        txtclose.setText("X");
        // The close label only dismisses the dialog and leaves the question as it is.
        txtclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        // A transparent window background lets the layout's own shape show.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }

    /**
     * Shown after question 180; its button only closes the dialog.
     */
    public void ShowPopupGameOver() {
        myDialog.setContentView(R.layout.popup_congratulation);
        final Button b1 = myDialog.findViewById(R.id.btnPay);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);
        final ImageView imgv = myDialog.findViewById(R.id.imageWinLose);


        Glide.with(getContext()).load(R.drawable.levelunlocked).into(imgv);
        b1.setText(R.string.back);

        b1.setOnClickListener((vv) ->
        {

            myDialog.dismiss();

        });


        //START POPUP CLOSE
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
     * Offers the whole answer for 50 coins. Only type "show" gets a paying button; for any other
     * type the button keeps its back text and has no listener.
     */
    public void ShowPopupShowAnswer(View v, String type, String qtype) {

        myDialog.setContentView(R.layout.popup_answer);
        TextView t = myDialog.findViewById(R.id.textWinLose);
        ImageView image = myDialog.findViewById(R.id.imageWinLose);
        Button b1 = myDialog.findViewById(R.id.btnPay);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);

        b1.setText(R.string.back);

        if (type.equals("show")) {


            Glide.with(getContext()).load(R.drawable.help1).into(image);

            b1.setText(R.string.lose50point);
            t.setText(R.string.seetheanswer);

            // Lose 50 points (see the answer)
            b1.setOnClickListener((vv) ->
            {

                SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("USER", Context.MODE_PRIVATE);

                // With 70 coins the player pays and keeps 20; with 40 the no-coins text shows and
                // nothing is charged.
                if (preferences.getInt("money", 50) >= 50){

                    int scoreA = preferences.getInt("money", 50) - 50;
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("money", scoreA);
                    editor.apply();
                    final TextView score = getActivity().findViewById(R.id.money);
                    score.setText(Integer.toString(scoreA));

                    // SHOW ANSWER TEXT, HIDE HELP BUTTONS
                    pShow1Letter.setText(getString(R.string.theansweris)+"  "+ answerString );
                    pShow1Letter.setEnabled(false);
                    pShow1Letter.setTextColor(Color.YELLOW);
                    pHelp.setVisibility(GONE);
                    pDelete3Letters.setVisibility(GONE);
                    t.setTextSize(15);
                    pHelp.setVisibility(GONE);
                    b1.setVisibility(View.INVISIBLE);
                    myDialog.dismiss();

                }else{

                    b1.setEnabled(false);
                    t.setText(R.string.nocoins);
                    t.setTextSize(10);

                }

                // Disabled after both outcomes, so each opening of the dialog allows one attempt.
                b1.setEnabled(false);
                MediaPlayer music = MediaPlayer.create(getContext(), R.raw.jingle);
                music.start();

            });
        }



        //START POPUP CLOSE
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
     * "show" sells one revealed letter for 20 coins and "delete" hides three filler letters for
     * 30; each checks the balance first and leaves it alone when too low.
     */
    public void ShowPopupShowDelete(View v, String type, String qtype) {

        myDialog.setContentView(R.layout.popup_answer);
        TextView t = myDialog.findViewById(R.id.textWinLose);
        ImageView image = myDialog.findViewById(R.id.imageWinLose);
        Button b1 = myDialog.findViewById(R.id.btnPay);
        TextView txtclose = myDialog.findViewById(R.id.txtclose);

        b1.setText(R.string.back);

        if (type.equals("show")) {

            Glide.with(getContext()).load(R.drawable.help1).into(image);


            b1.setText(R.string.lose20point);

            t.setText(R.string.show1Letter);

            // Lose 20 points (Show 1 Letter)
            b1.setOnClickListener((vv) ->
            {

                SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("USER", Context.MODE_PRIVATE);
                // With 25 coins the player pays and keeps 5.
                if (preferences.getInt("money", 50) >= 20){
                    int scoreA = preferences.getInt("money", 50) - 20;
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("money", scoreA);
                    editor.apply();
                    final TextView score = getActivity().findViewById(R.id.money);
                    score.setText(Integer.toString(scoreA));

                    // Setting the rotation to 360 leaves the counter looking the same, since a
                    // full turn is its start position.
                    score.setRotation(360);
                    t.setTextSize(15);
                    b1.setVisibility(View.INVISIBLE);
                    // The reveal may fill the last slot, so the answer is checked straight after.
                    ShowOneLetter();
                    VerifyLetter(v);
                    myDialog.dismiss();

                }else{

                    t.setText(R.string.nocoins);
                    t.setTextSize(10);

                }

                b1.setEnabled(false);
                MediaPlayer music = MediaPlayer.create(getContext(), R.raw.jingle);
                music.start();

            });
        }

        if (type.equals("delete")) {

            Glide.with(getContext()).load(R.drawable.help1).into(image);
            b1.setText(R.string.lose30point);

            t.setText(R.string.delete3letters);


            // Lose 30 points (Delete letters)
            b1.setOnClickListener((vv) ->
            {

                SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("USER", Context.MODE_PRIVATE);
                // With 30 coins exactly the player pays and keeps 0.
                if (preferences.getInt("money", 50) >= 30){


                    int scoreA = preferences.getInt("money", 50) - 30;
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("money", scoreA);
                    editor.apply();
                    final TextView score = getActivity().findViewById(R.id.money);
                    score.setText(Integer.toString(scoreA));
                    score.setRotation(360);
                    t.setTextSize(15);
                    b1.setVisibility(View.INVISIBLE);
                    // The hint button stays hidden afterwards, since DeleteThreeLetters hides it.
                    DeleteThreeLetters();
                    myDialog.dismiss();

                }else{

                    t.setText(R.string.nocoins);
                    t.setTextSize(10);

                }

                b1.setEnabled(false);
                MediaPlayer music = MediaPlayer.create(getContext(), R.raw.jingle);
                music.start();

            });

        }


        //START POPUP CLOSE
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
     * Fills one random slot not yet revealed with its correct letter and disables it, so the player
     * cannot clear that slot. A letter tapped into it goes back to its suggestion button first. An
     * empty answer makes nextInt throw IllegalArgumentException.
     */
    public  void ShowOneLetter(){

        int num3 = new Random().nextInt(answerString.length());
        // Revealed slots are disabled: move on to the next one still open.
        for (int i = 0; i < answerString.length() && !buttons.get(num3).isEnabled(); i++) {
            num3 = (num3 + 1) % answerString.length();
        }

          char[] copyletters2 = answerString.toCharArray();

          // Slot index to view id: index 2 maps to id 122.
          final Button myButton = getView().findViewById(num3+120);
          // If the player has put a letter here, the slot's click listener first sends that letter
          // back to its button.
          if (myButton.isEnabled() && myButton.getText().length() > 0) {
              myButton.callOnClick();
          }

          // The correct letter is the answer's letter at the same index.
          myButton.setText(String.valueOf(copyletters2[num3]));
          myButton.setBackgroundColor(Color.YELLOW);

          // A revealed slot keeps its text, so ReplaceButton skips it and taps no longer clear it.
          myButton.setEnabled(false);

    }

    /**
     * Hides three buttons whose letters came from the random filler letters, using the letters in
     * wrongLetters.
     */
    public  void DeleteThreeLetters(){

        char[] fillers = wrongLetters.toCharArray();

        char[] picked= "   ".toCharArray();

        for(int i=0;i<3;i++)
        {
            // Three different positions are picked, but the letters may repeat: with fillers
            // "kkq", 'k' can be picked twice.
            int n = new Random().nextInt(fillers.length);
            Log.i("SSSSSSSSSSSSS", String.valueOf(wrongLetters));
            Log.i("NNNNNNNNNNNNN", String.valueOf(fillers));
            Log.i("MMMMMMMMMMMMM", String.valueOf(picked));


            picked[i] = fillers[n];
            fillers = removeTheElement(fillers,n);
        }


        pDelete3Letters.setVisibility(GONE);

        // For each picked letter, the first visible button with that letter is hidden; buttons
        // already in slots are invisible and skipped. An answer of at most nine letters leaves at
        // least three fillers to draw from.
        for(int i=0;i<3;i++){
            for(int id=100;id<112;id++){
                Button b = getView().findViewById(id);
                if(b.getVisibility()== View.VISIBLE && picked[i] == b.getText().toString().charAt(0)){
                    b.setVisibility(View.INVISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * Returns a new array one shorter without the element at index; a null array or an index out
     * of range comes back unchanged. For {'a','b','c'} and index 1 the result is {'a','c'}.
     */
    public static char[] removeTheElement(char[] arr, int index) {

        if (arr == null || index < 0
                || index >= arr.length) {

            return arr;
        }

        // The input is never changed; callers must keep the returned array.
        char[] anotherArray = new char[arr.length - 1];

        for (int i = 0, k = 0; i < arr.length; i++) {

            if (i == index) {
                continue;
            }

            anotherArray[k++] = arr[i];
        }

        return anotherArray;
    }

    /**
     * Fills the screen from the loaded question; called from the lookup callback started in
     * onCreateView.
     */
    private void InitializeModel(FireBaseHelper.Question question) {

        pTitle.setText(question.title);
        // Loads question.picture into the picture view, animating GIFs and stretching the image to
        // the view's size.
        Ion.with(getContext())
                .load(question.picture)
                .withBitmap()
                .animateGif(AnimateGifMode.ANIMATE)
                .fitXY()
                .intoImageView(pPicture);

        SetupAllSuggestions(question.response);
        // parseInt throws NumberFormatException if the question number is not digits.
        cNbr = Integer.parseInt(question.nbr);
        cLevel = question.level;

            // Loads a fresh ad for questions whose win will try to show one (see the cNbr % 3
            // check in the win dialog); it replaces any ad loaded earlier.
            if(Integer.parseInt(question.nbr)%3 == 0){
                prepareAd();
            }


        // Ten or more letters leave at most two fillers out of twelve, fewer than the three
        // DeleteThreeLetters picks.
        if(question.response.length() >9 ){ //remove delete 3 letters for answers longer than 9 characters
            pDelete3Letters.setVisibility(GONE);
        }

    }

    /**
     * Forwards the uri to the host activity; does nothing while detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PictureQuestion.OnFragmentInteractionListener) {
            mListener = (PictureQuestion.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity once detached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    /**
     * Starts an ad load whose result arrives later in one of the two callbacks; mInterstitialAd
     * may still hold an earlier ad until then.
     */
    public void prepareAd(){

        // for AD
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getContext(),getString(R.string.admob_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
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
                        mInterstitialAd = null;
                    }
                });

    }

}
