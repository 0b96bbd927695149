/*
 * Presents one spelling question as a fragment: the player rebuilds the answer word by tapping
 * letter buttons into a row of empty slots. InitializeModel runs from the question lookup started
 * in onCreateView. It sets answerString, cNbr and cLevel and builds the slots and twelve shuffled
 * suggestion buttons, and the tap handlers, hint popups and win popup all read that state. Slots
 * carry view ids from 120 and suggestions ids 100 to 111, and the handlers find each other's
 * buttons through those ids. Coins live under "money" in the "USER" preferences: a solve not yet
 * recorded by Util.loadPref adds 5, and hints cost 50, 20 or 30. After a win the next button opens
 * the following question by number, or a level list after every tenth, and shows a preloaded
 * interstitial on question numbers divisible by 3.
 */
package com.obvitro.knowquiz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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

public class SimpleQuestion extends Fragment {

    /**
     * Argument keys: the first carries the question key passed to Findbykey, and the third is read
     * into nextback.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private String mParam1;
    private String mParam2;
    private String nextback;
    private OnFragmentInteractionListener mListener;
    public TextView sTitle, sQuestion, sShow1Letter, sDelete3Letters, saskFriend;
    public LinearLayout sResponseButton, sSuggestions;
    public ImageView sHelp;
    private String KEY_NEXT;
    /**
     * Question number parsed in InitializeModel; it stays 0 until the question arrives and drives
     * reward bookkeeping, the every-tenth level break and ad timing.
     */
    public int cNbr = 0;
    /**
     * Level kept as a string; ShowPopupWinLose parses it with Integer.valueOf, so it must hold a
     * whole number.
     */
    public String cLevel;
    /**
     * Answer slots in left-to-right order, so index j is the slot with view id 120 + j;
     * VerifyAnswer reads the letters from here in that order.
     */
    List<Button> buttons = new ArrayList<Button>();
    /**
     * Collects each random filler letter added to the pool, for DeleteThreeLetters to pick from;
     * it is appended to and not cleared, so it expects SetupAllSuggestions to run once per
     * instance.
     */
    public String wrongLetters = "";
    public String answerString;

    /**
     * One dialog shared by every popup; each popup calls setContentView on it, replacing the
     * layout and listeners the previous popup set.
     */
    Dialog myDialog;
    /**
     * Filled by prepareAd's load callback and null before that or after a failed load; the win
     * popup's next button shows it only when set.
     */
    private InterstitialAd mInterstitialAd;

    public static final String TAG = "SimpleFragment";

    public SimpleQuestion() {
        // Required empty public constructor
    }

    /**
     * Packs the three strings into the fragment arguments, which onCreate reads back, so they
     * survive the framework recreating the fragment.
     */
    public static SimpleQuestion newInstance(String param1, String param2,String param3) {
        SimpleQuestion fragment = new SimpleQuestion();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            nextback = getArguments().getString(ARG_PARAM3);
        }



        // Starts the Mobile Ads SDK; the completion listener does nothing, and prepareAd does not
        // wait for it.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_simple_question, container, false);

        sTitle = view.findViewById(R.id.sTitle);
        sQuestion= view.findViewById(R.id.sQuestion);
        sResponseButton= view.findViewById(R.id.sResponseButtons);
        sSuggestions= view.findViewById(R.id.sSuggestions);
        sShow1Letter= view.findViewById(R.id.ShowOneLetterp);
        sDelete3Letters= view.findViewById(R.id.Delete3Letterp);
        saskFriend= view.findViewById(R.id.askFriend);
        sSuggestions.setOrientation(LinearLayout.VERTICAL);
        sHelp=view.findViewById(R.id.helpp);
        // Built with the fragment's context here and reused by all popups.
        myDialog = new Dialog(getContext());

        // InitializeModel runs from this lookup's callback with the question found for the key in
        // mParam1; the answer slots and suggestions do not exist until it has run.
        new FireBaseHelper.Question().Findbykey(mParam1,question->InitializeModel(question));

        // The three hint labels open the purchase popups; the second argument picks which branch
        // of the popup is armed.
        sHelp.setOnClickListener(view1 ->{ ShowPopupShowAnswer(view, "show", "simple");});
        sShow1Letter.setOnClickListener(view1 ->{ ShowPopupShowDelete(view, "show", "simple");});
        sDelete3Letters.setOnClickListener(view1 ->{ShowPopupShowDelete(view, "delete", "simple");});


        // Shares a text made of the askfriend string, the title and the question separated by
        // blank lines, and a store link built from the app's package name. The chooser also offers
        // a second intent whose data is that same text parsed as a Uri.
        saskFriend.setOnClickListener(view1 -> {
            String appPackageName = getActivity().getPackageName();
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            String sh = "\n" + " \n";
            String title = sTitle.getText().toString();
            sh +=title + "\n" + " \n";
            sh +=sQuestion.getText()+ "\n" + " \n";
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.askfriend) + sh +
                    "http://play.google.com/store/apps/details?id="+appPackageName);
            share.setType("text/plain");
            Intent emailIntent = new Intent();
            emailIntent.setData(Uri.parse(getString(R.string.askfriend) + sh +
                    "http://play.google.com/store/apps/details?id="+appPackageName));
            Intent chooser = Intent.createChooser(share, "");
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {emailIntent});
            startActivity(chooser);
        });

        // The root view must be focusable and focused to receive key events; otherwise the
        // back-key listener below never fires.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP handles each back press once instead of on both down
                // and up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    FragmentManager sFragment = getFragmentManager();
                    // Pops everything down to and including the second back-stack entry, so it
                    // assumes the stack holds at least two entries, then shows the level list for
                    // cLevel.
                    sFragment.popBackStack(getFragmentManager().getBackStackEntryAt(1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);




                    ItemFragment itemFragment = ItemFragment.newInstance(cLevel, "s");
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.flContent, itemFragment, "ItemFragment");
                    fragmentTransaction.commit();



                    // Returning true consumes the back press so the activity does not also handle
                    // it.
                    return true;
                } else {
                    return false;
                }

            }
        });


        return view;
    }

    private void SetupAllSuggestions(String response) {
        // Filler alphabet of the 26 lowercase letters.
        char[] printable = "azertyuiopqsdfghjklmwxcvbn".toCharArray();

        String letterPool=response ;
        answerString=response ;
        // A 40 dp slot height and a 42 dp suggestion size, converted to pixels with the screen
        // density.
        int slotHeight=(int) (40 * getContext().getResources().getDisplayMetrics().density);
        int suggestionSize=(int) (42 * getContext().getResources().getDisplayMetrics().density);

        // Pad the letter pool with random filler letters up to 12 characters
        while (letterPool.length()-1<11){
            // Runs while the pool is shorter than 12 letters: a four-letter answer gets 8 fillers,
            // while an answer of 12 or more gets none and leaves wrongLetters empty.
            int b = new Random().nextInt(26);
            letterPool=letterPool+printable[b]  ;
            // Each filler also goes into wrongLetters, so the delete hint knows which pool letters
            // are not from the answer.
            wrongLetters=wrongLetters+printable[b]  ;
        }

        // Réponse
        int begin=120;
        // One slot per answer letter, with ids 120 to 120 + length - 1, the range ReplaceButton,
        // Answers and ShowOneLetter rely on.
        for (int i = begin; i < answerString.length()+begin; i++) {
            // Slots narrow as the answer grows: with 5 letters and density 2, the height is 80 px,
            // the shrink is 14 px and the width is 66 px.
            int slotShrink=(int) ((answerString.length()+2) * getContext().getResources().getDisplayMetrics().density);
            Button respoButton;
            respoButton = new Button(getContext());
            LinearLayout.LayoutParams blackbuttonparam = new LinearLayout.LayoutParams(slotHeight-slotShrink, slotHeight);
            respoButton.setLayoutParams(blackbuttonparam);
            respoButton.setBackgroundResource(R.drawable.buttonsuggest);
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.baloo_da);
            respoButton.setTypeface(typeface);
            respoButton.setPadding(0, 0, 0, 0);
            respoButton.setTextSize(18);
            // Empty text marks a free slot for ReplaceButton.
            respoButton.setText("");
            respoButton.setId(i);
            buttons.add(respoButton);
            sResponseButton.addView(respoButton);

        }

        //Suggestions

        char[] chari = letterPool.toCharArray();
        // Suggestion ids start at 100: the first row takes 100 to 105 and the second 106 to 111,
        // the range DeleteThreeLetters scans.
        int begichar = 100;

        // Exactly two rows of six buttons, so twelve letters of the pool are placed.
        for (int i = 0;
             i <2 ;
             i++) {
            LinearLayout tablayout = new LinearLayout(getContext());
            // Row height is a fixed 135 pixels, not scaled by density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 135);
            tablayout.setLayoutParams(params);
            tablayout.setGravity(Gravity.CENTER);
            tablayout.setPadding(0, 3, 0, 3);

            if (i==0) {
                for (int n = begichar;
                     n <begichar+6 ;
                     n++) {
                    Button tab = new Button(getContext());
                    Typeface typefacetab = ResourcesCompat.getFont(getContext(), R.font.baloo_da);
                    tab.setTypeface(typefacetab);
                    tab.setTextColor(getResources().getColor(R.color.white));
                    tab.setBackgroundResource(R.drawable.buttonsuggest2);
                    tab.setPadding(0, 0, 0, 0);
                    tab.setTextSize(22);
                    tab.setMinWidth(110);
                    LinearLayout.LayoutParams tabp = new LinearLayout.LayoutParams(suggestionSize, suggestionSize);
                    tab.setLayoutParams(tabp);
                    // A random remaining letter is taken and removed from chari, so each pool
                    // letter lands on at most one button and the order is shuffled.
                    int en = new Random().nextInt(chari.length);
                    tab.setText(""+chari[en]);

                    chari=removeTheElement(chari,en);

                    tab.setId(n);
                    tablayout.addView(tab);
                    // Offset by 20 here and reduced by 20 in Answers, which so ends up with this
                    // button's own id: 103 becomes 123 and back to 103.
                    int idb=n+20;

                    // Moves the letter into the first free slot, then clears, disables and hides
                    // this button. The second check runs after the move, so placing the last
                    // letter triggers VerifyAnswer at once; a tap while every slot is full
                    // verifies again without moving anything.
                    tab.setOnClickListener(view -> {
                        if (ReplaceButton()!=-1 ) {
                            Answers(tab.getText().toString(), idb,getView());
                            tab.setText("");
                            tab.setEnabled(false);
                            tab.setVisibility(View.INVISIBLE);

                        }

                        if (ReplaceButton()==-1  ) {
                            VerifyAnswer(getView());

                        }

                    });


                }
            }else {
                for (int n = begichar+6;
                     n <begichar+12 ;
                     n++) {
                    Button tab = new Button(getContext());
                    Typeface typefacetab = ResourcesCompat.getFont(getContext(), R.font.baloo_da);
                    tab.setTypeface(typefacetab);
                    tab.setTextColor(getResources().getColor(R.color.white));
                    tab.setBackgroundResource(R.drawable.buttonsuggest2);
                    tab.setPadding(0, 0, 0, 0);
                    tab.setTextSize(22);
                    tab.setMinWidth(110);
                    LinearLayout.LayoutParams tabp = new LinearLayout.LayoutParams(suggestionSize, suggestionSize);
                    tab.setLayoutParams(tabp);
                    int en = new Random().nextInt(chari.length);
                    tab.setText(""+chari[en]);

                    // Same handler as the first row; ids 106 to 111 give idb values 126 to 131.
                    tab.setVisibility(View.VISIBLE);
                    chari=removeTheElement(chari,en);

                    tab.setId(n);
                    tablayout.addView(tab);

                    int idb=n+20;

                    tab.setOnClickListener(view -> {
                        if (ReplaceButton()!=-1 ) {
                            Answers(tab.getText().toString(), idb,getView());
                            tab.setText("");
                            tab.setEnabled(false);
                            tab.setVisibility(View.INVISIBLE);


                        }

                        if (ReplaceButton()==-1  ) {
                            VerifyAnswer(getView());

                        }

                    });


                }
            }

            // Each finished row is stacked under the previous one, since sSuggestions was set
            // vertical in onCreateView.
            sSuggestions.addView(tablayout);


        }

    }


    // Returns the id of the first empty answer slot, or -1 when all slots are filled
    private  int ReplaceButton(){
        int id=0;

        // The loop stops at j == answerString.length() at the latest, so the +30 bound is not
        // reached and buttons is only indexed within the answer's slots.
        for (int j = 0; j < answerString.length()+30; j++) {

            if( j ==answerString.length()){
                // Every slot holds a letter; callers take -1 as the signal to verify.
                id= -1;

                break;
            }else if (buttons.get(j).getText().toString()=="") {

                // Returns the view id, 120 + j, not the list index.
                id= buttons.get(j).getId();

                break;
            }
        }

        return id;
    }
    /**
     * Fills the first free slot with value and arms that slot so a tap hands the letter back.
     * Callers check that ReplaceButton is not -1 first, because the slot is looked up by that id.
     */
    private void Answers(String value,int idb,View view) {

            if(ReplaceButton()<answerString.length()) {
                sResponseButton.setEnabled(false);
            }


            Button respoButton = view.findViewById(ReplaceButton());
            Typeface typefaceres = ResourcesCompat.getFont(getContext(), R.font.baloo_da);
            respoButton.setTypeface(typefaceres);
            respoButton.setPadding(0, 0, 0, 0);
            respoButton.setTextSize(18);
            respoButton.setText(value);
            int idbd=idb-20;
            // The listener is replaced on each fill, so a tap always returns the letter most
            // recently placed here to the suggestion button it came from, showing and enabling
            // that button again.
            respoButton.setOnClickListener(view2 -> {
                respoButton.setText("");
                Button tab = view.findViewById(idbd);
                tab.setText(value);
                tab.setEnabled(true);
                tab.setVisibility(View.VISIBLE);
            });


    }
    /**
     * Joins the slot letters in order and compares them with answerString using equals, so case
     * matters. On a match every slot spins and takes the correct style, and the win popup opens
     * after one second. On a mismatch only the wrong sound plays, and the letters stay so the
     * player can tap them out.
     */
    private void VerifyAnswer(View view) {

        String answerGiven="";
        for (int c = 0; c < answerString.length(); c++) {
            answerGiven=answerGiven+ buttons.get(c).getText();
        }

        if (answerGiven.equals(answerString)){
            for (int i = 0; i < sResponseButton.getChildCount() ; i++) {
                View child = sResponseButton.getChildAt(i);

                child.animate().rotation(360);
                child.setBackgroundResource(R.drawable.buttonchoicecorrect);

            }
            MediaPlayer correct = MediaPlayer.create(getContext(), R.raw.corrext);
            // Releasing on completion frees the player that each check creates.
            correct.setOnCompletionListener(MediaPlayer::release);
            correct.start();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A screen left in the meantime shows nothing.
                        if (isAdded())
                            ShowPopupWinLose(getView(), "win", "picture");}
                }, 1000);

        }else {
            MediaPlayer wrong = MediaPlayer.create(getContext(), R.raw.wrong);
            wrong.setOnCompletionListener(MediaPlayer::release);
            wrong.start();
        }
    }

    /**
     * Same check as VerifyAnswer, used after a letter is revealed; it stays silent when the word
     * is still incomplete or wrong.
     */
    private void VerifyLetter(View view) {

        String answerGiven="";
        for (int c = 0; c < answerString.length(); c++) {
            answerGiven=answerGiven+ buttons.get(c).getText();
        }

        if (answerGiven.equals(answerString)){
            for (int i = 0; i < sResponseButton.getChildCount() ; i++) {
                View child = sResponseButton.getChildAt(i);

                child.animate().rotation(360);
                child.setBackgroundResource(R.drawable.buttonchoicecorrect);

            }
            MediaPlayer.create(getContext(), R.raw.corrext).start();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded())
                        ShowPopupWinLose(getView(), "win", "picture");}
            }, 1000);

        }
    }


    /**
     * Builds the result popup. For "win" it pays the reward, records the question as solved, picks
     * an image from the level's star count and arms the next button; for "lose" the next button
     * only returns to the level list.
     */
    public void ShowPopupWinLose(View view, String status, String nextquestion) {
        TextView txtclose;
        TextView WinLose;
        ImageView WinLoseImage;
        Button btnnext;
        myDialog.setContentView(R.layout.popup_winlose);
        WinLose = myDialog.findViewById(R.id.textWinLose);
        WinLoseImage = myDialog.findViewById(R.id.imageWinLose);
        btnnext = myDialog.findViewById(R.id.btnPay);
        txtclose = myDialog.findViewById(R.id.txtclose);
        btnnext.setText(R.string.nextquestion);




        if (status.equals("win")) {

            SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("USER", Context.MODE_PRIVATE);

            // A value of 1 from Util.loadPref means this question number is already recorded;
            // otherwise 5 coins are added to "money", which counts as 50 when absent, so a first
            // solve shows 55.
            if (Util.loadPref(getContext(),cNbr) != 1) {
                WinLose.setText(R.string.plus5point);


                int art = pref.getInt("money", 50) + 5;
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("money", art);
                // "number" records the last question that paid a reward.
                editor.putInt("number", cNbr);
                editor.apply();
                TextView textViewRright = getActivity().findViewById(R.id.money) ;
                textViewRright.setText(Integer.toString(art));

            }else{WinLose.setText(R.string.youwin);}

            // Recorded after the check, so solving this question again shows youwin without
            // paying.
            Util.savePref(getContext(),String.valueOf(cNbr), 1);

            // Util's star index is cLevel - 1, so level 3 reads index 2. Each count from 0 to 3
            // chooses an image, and one star also switches the text to levelunlocked.
            if ( Util.HowMuchStars(getContext(),Integer.valueOf(cLevel) - 1)==0) {
                Glide.with(getContext()).load(R.drawable.youwin1).into(WinLoseImage);
            }
            if ( Util.HowMuchStars(getContext(),Integer.valueOf(cLevel) - 1)==1) {
                Glide.with(getContext()).load(R.drawable.levelcomplete1star).into(WinLoseImage);
                WinLose.setText(R.string.levelunlocked);
            }
            if ( Util.HowMuchStars(getContext(),Integer.valueOf(cLevel) - 1)==2) {
                Glide.with(getContext()).load(R.drawable.levelcomplete2stars).into(WinLoseImage);
            }

            if ( Util.HowMuchStars(getContext(),Integer.valueOf(cLevel) - 1)==3) {
                Glide.with(getContext()).load(R.drawable.levelcomplete1).into(WinLoseImage);
            }

            btnnext.setOnClickListener(view1 -> {



                int number = cNbr + 1;

                // Every tenth question ends a step: 180 opens the game-over popup and other
                // multiples of ten open a level list. For example, 20 leads to a list, while 21
                // fetches question 22.
                if ((cNbr % 10 == 0)) {

                    if (cNbr==180){
                        myDialog.dismiss();
                        ShowPopupGameOver() ;
                    }else{

                    // With zero stars for the next level (Util's index cLevel) the list for
                    // cLevel is reopened; otherwise the next level's list is opened.
                    if (Util.HowMuchStars(getContext(), Integer.valueOf(cLevel)) == 0) {
                        ItemFragment itemFragment = ItemFragment.newInstance(cLevel, "s");
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.flContent, itemFragment, "ItemFragment");
                        fragmentTransaction.commit();

                    } else {
                        ItemFragment itemFragment = ItemFragment.newInstance(String.valueOf(Integer.valueOf(cLevel) + 1), "s");
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.flContent, itemFragment, "ItemFragment");
                        fragmentTransaction.commit();
                    }

                    myDialog.dismiss();
                    }
                } else {

                    // Looks up questions by number and takes the first match, so at least one
                    // question must carry that number; its category picks which fragment type
                    // replaces this one.
                    new FireBaseHelper.Question().FindByValue(FireBaseHelper.Question.Table.Nbr, String.valueOf(number), list->{
                        if (list.get(0).category.equals("simple")) {
                            SimpleQuestion simple = newInstance(list.get(0).Key, list.get(0).nbr, "next");
                            FragmentManager sFragment = getFragmentManager();
                            FragmentTransaction sTransaction = sFragment.beginTransaction();
                            sTransaction.replace(R.id.flContent, simple, "SimpleFragment");
                            // The replace and an explicit remove of this fragment are committed
                            // together.
                            sTransaction.remove(SimpleQuestion.this).commit();
                        }
                        if (list.get(0).category.equals("choice")) {


                            ChoiceQuestion choice = ChoiceQuestion.newInstance(list.get(0).Key, list.get(0).nbr);

                            FragmentManager choiceFragment = getFragmentManager();
                            FragmentTransaction choiceTransaction = choiceFragment.beginTransaction();
                            choiceTransaction.replace(R.id.flContent, choice, "ChoiceFragment");
                            choiceTransaction.remove(SimpleQuestion.this).commit();
                        }
                        if (list.get(0).category.equals("picture")) {

                            PictureQuestion picture = PictureQuestion.newInstance(list.get(0).Key, list.get(0).nbr);

                            FragmentManager pictureFragment = getFragmentManager();
                            FragmentTransaction pictureTransaction = pictureFragment.beginTransaction();
                            pictureTransaction.replace(R.id.flContent, picture, "PictureFragment");
                            pictureTransaction.remove(SimpleQuestion.this).commit();
                        }
                    });
                    // Dismissed right away; the lookup callback switches fragments later.
                    myDialog.dismiss();
                }
                // Same condition as the prepareAd call in InitializeModel, so an ad can only have
                // been requested on these questions; if the load has not finished or failed, only
                // a log line is written.
                if (cNbr%3 == 0 ) {

                    /// Google Ads///
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(getActivity());
                    } else {
                        Log.i("TAG"," Interstitial not loaded");
                    }


                }

            });


        }


        if (status.equals("lose")) {


            WinLose.setText(R.string.lose7oints);
            Glide.with(getContext()).load(R.drawable.lose).into(WinLoseImage);

            // A loss leads straight back to the level list for cLevel.
            btnnext.setOnClickListener(view1 -> {

                ItemFragment itemFragment = ItemFragment.newInstance(cLevel, "s");
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.flContent, itemFragment, "ItemFragment");
                fragmentTransaction.commit();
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
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDialog.show();
    }


    /**
     * Congratulation popup after the last question; both controls only dismiss it.
     */
    public void ShowPopupGameOver() {
        TextView txtclose;
        Button btnnext;
        myDialog.setContentView(R.layout.popup_congratulation);
        ImageView image = myDialog.findViewById(R.id.imageWinLose);
        btnnext = myDialog.findViewById(R.id.btnPay);
        txtclose = myDialog.findViewById(R.id.txtclose);
        Glide.with(getContext()).load(R.drawable.levelunlocked).into(image);
        btnnext.setText(R.string.back);

        btnnext.setOnClickListener(view1 -> {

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
     * Offers the whole answer for 50 coins. Only "show" arms the button; any other value leaves
     * the back label with no click handler.
     */
    public void ShowPopupShowAnswer(View view, String button, String question) {
        TextView txtclose;
        TextView WinLose;
        ImageView WinLoseImage;
        Button btnnext;
        myDialog.setContentView(R.layout.popup_answer);
        WinLose = myDialog.findViewById(R.id.textWinLose);
        WinLoseImage = myDialog.findViewById(R.id.imageWinLose);
        btnnext = myDialog.findViewById(R.id.btnPay);
        txtclose = myDialog.findViewById(R.id.txtclose);
        btnnext.setText(R.string.back);
        if (button.equals("show")) {
            Glide.with(getContext()).load(R.drawable.help1).into(WinLoseImage);
            btnnext.setText(R.string.lose50point);
            WinLose.setText( R.string.seetheanswer);

            btnnext.setOnClickListener(view1 -> {

                SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("USER", Context.MODE_PRIVATE);
                // Counts "money" as 50 when it was never written. With 80 coins, 30 remain after
                // paying.
                if (pref.getInt("money", 50)>=50) {
                    int art=pref.getInt("money", 50)-50 ;
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("money",art);
                    editor.apply();
                    TextView textView = getActivity().findViewById(R.id.money) ;
                    textView.setText(Integer.toString(art));
                    // The answer appears in the show-one-letter label, which is disabled so that
                    // hint cannot be bought afterwards, and the other hint labels are hidden.
                    sShow1Letter.setText(getString(R.string.theansweris) + "  " + answerString);
                    sShow1Letter.setEnabled(false);
                    sShow1Letter.setTextColor(Color.YELLOW);
                    sHelp.setVisibility(View.GONE);
                    sDelete3Letters.setVisibility(View.GONE);
                    WinLose.setTextSize(15);
                    sHelp.setVisibility(View.GONE);
                    btnnext.setVisibility(View.INVISIBLE);
                    myDialog.dismiss();

                }else { btnnext.setEnabled(false);
                    WinLose.setText(R.string.nocoins);
                    WinLose.setTextSize(10);
                }
                // Disabled on both paths, so each opening of the popup allows one purchase
                // attempt.
                btnnext.setEnabled(false);
                MediaPlayer.create(getContext(), R.raw.jingle).start();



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
     * Offers one revealed letter for 20 coins ("show") or the removal of three filler letters for
     * 30 ("delete"), reusing the answer layout. With 25 coins the first succeeds and leaves 5,
     * while the second shows nocoins.
     */
    public void ShowPopupShowDelete(View view, String button, String question) {
        TextView txtclose;
        TextView WinLose;
        ImageView WinLoseImage;
        Button btnnext;
        myDialog.setContentView(R.layout.popup_answer);
        WinLose = myDialog.findViewById(R.id.textWinLose);
        WinLoseImage = myDialog.findViewById(R.id.imageWinLose);
        btnnext = myDialog.findViewById(R.id.btnPay);
        txtclose = myDialog.findViewById(R.id.txtclose);
        btnnext.setText(R.string.back);

        if (button.equals("show")) {
            Glide.with(getContext()).load(R.drawable.help1).into(WinLoseImage);
            btnnext.setText(R.string.lose20point);
            WinLose.setText(R.string.show1Letter);
                btnnext.setOnClickListener(view1 -> {


                    SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("USER", Context.MODE_PRIVATE);
                    if (pref.getInt("money", 50)>=20) {
                        int art=pref.getInt("money", 50)-20 ;
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("money",art);
                        editor.apply();
                        TextView textView = getActivity().findViewById(R.id.money) ;
                        textView.setText(Integer.toString(art));
                        textView.setRotation(360);
                        WinLose.setTextSize(15);
                        btnnext.setVisibility(View.INVISIBLE);
                        // ShowOneLetter may complete the word, so VerifyLetter runs next to catch
                        // a win that no tap would trigger.
                        ShowOneLetter();
                        VerifyLetter(view);
                        myDialog.dismiss();

                    }else { WinLose.setText(R.string.nocoins);
                        WinLose.setTextSize(10);
                    }
                    btnnext.setEnabled(false);
                    MediaPlayer.create(getContext(), R.raw.jingle).start();

                });
        }
        if (button.equals("delete")) {
            Glide.with(getContext()).load(R.drawable.help1).into(WinLoseImage);
            btnnext.setText(R.string.lose30point);
            WinLose.setText(R.string.delete3letters);

            btnnext.setOnClickListener(view1 ->
        {

            SharedPreferences pref = getActivity().getApplicationContext().getSharedPreferences("USER", Context.MODE_PRIVATE);
            if (pref.getInt("money", 50)>=30) {
                int art=pref.getInt("money", 50)-30 ;
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("money",art);
                editor.apply();
                TextView textView = getActivity().findViewById(R.id.money) ;
                textView.setText(Integer.toString(art));
                textView.setRotation(360);
                WinLose.setTextSize(15);
                btnnext.setVisibility(View.INVISIBLE);
                // Runs only after payment; it hides the delete label itself.
                DeleteThreeLetters();
                myDialog.dismiss();
            }else { WinLose.setText(R.string.nocoins);
                WinLose.setTextSize(10);
            }
            btnnext.setEnabled(false);
            MediaPlayer.create(getContext(), R.raw.jingle).start();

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
 * Writes the correct letter into a random slot not yet revealed and locks it. A letter tapped into
 * that slot goes back to its suggestion button first.
 */
public void ShowOneLetter(){

    // Drawn from 0 to length - 1, matching slot ids 120 to 120 + length - 1, then moved on past
    // revealed slots, which are disabled.
    int random = new Random().nextInt(answerString.length());
    // With every slot revealed, the loop runs length steps and stops back on the slot first drawn,
    // which is disabled.
    for (int c = 0; c < answerString.length() && !buttons.get(random).isEnabled(); c++) {
        random = (random + 1) % answerString.length();
    }
    char[] charo = answerString.toCharArray();

    Button oneLetter = getView().findViewById(random+120);
    // Only a slot that is enabled and holds a letter is clicked; an already revealed slot is
    // disabled and keeps its text.
    if (oneLetter.isEnabled() && oneLetter.getText().length() > 0) {
        oneLetter.callOnClick();
    }
    oneLetter.setText(String.valueOf(charo[random]));
    oneLetter.setBackgroundColor(Color.YELLOW);
    // Disabling blocks taps, so the player cannot send the revealed letter away, and later reveals
    // move past this slot.
    oneLetter.setEnabled(false);

}

    /**
     * Hides three suggestion buttons showing filler letters. It draws three positions from
     * wrongLetters, so it needs at least three fillers; with fewer, Random.nextInt gets a bound of
     * zero and throws IllegalArgumentException, and the check in InitializeModel keeps the hint
     * hidden in that case.
     */
    public void DeleteThreeLetters(){

        char[] fillers = wrongLetters.toCharArray();
        // Placeholder array that holds the three picks.
        char[] picked = "   ".toCharArray();
        for (int n = 0; n < 3; n++) {
            int e = new Random().nextInt(fillers.length);
            Log.i("SSSSSSSSSSSSS",String.valueOf(wrongLetters));
            Log.i("NNNNNNNNNNNNN",String.valueOf(fillers));
            Log.i("MMMMMMMMMMMMM",String.valueOf(picked));
            picked[n] = fillers[e];
            // Removing the drawn position keeps the three picks at different positions, though the
            // same letter can occur twice among the fillers.
            fillers = removeTheElement(fillers, e);
        }
        // Hidden so the hint can be used once.
        sDelete3Letters.setVisibility(View.GONE);
        // Hide one visible suggestion button for each picked filler letter
        for (int t = 0; t < 3; t++) {
            // For each pick, hides the first visible button with that letter. Visibility is tested
            // first, so charAt(0) is not reached for buttons already moved into a slot, whose text
            // was cleared when they were hidden.
            for (int l = 100; l < 112; l++) {
                Button erase = getView().findViewById(l);
                    if (erase.getVisibility()==View.VISIBLE&&picked[t] == erase.getText().toString().charAt(0)) {
                    erase.setVisibility(View.INVISIBLE);
                    break;
                }

            }
        }

    }
        /**
         * Returns a new array without the element at index: {'a','b','c'} with index 1 gives
         * {'a','c'}. A null array or an out-of-range index returns arr itself.
         */
        public static char[] removeTheElement(char[] arr, int index) {
            if (arr == null || index < 0
                    || index >= arr.length) {

                return arr;
            }

            // Create another array of size one less
            char[] anotherArray = new char[arr.length - 1];

            // Copy the elements from starting till index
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


    /**
     * Fills the screen from the loaded question. SetupAllSuggestions runs before cNbr and cLevel
     * are set, and Integer.parseInt throws NumberFormatException if nbr is not a whole number.
     */
    private void InitializeModel(FireBaseHelper.Question question)
    {
        sTitle.setText(question.title);
        sQuestion.setText(question.question);
        SetupAllSuggestions(question.response);
        cNbr= Integer.parseInt(question.nbr);
        cLevel=question.level;
        // An answer of 10 or more letters leaves at most two fillers in the 12-letter pool, fewer
        // than DeleteThreeLetters draws.
        if( question.response.length()>9){
            sDelete3Letters.setVisibility(View.GONE);
        }

        // Preloads an interstitial for the question numbers where the win popup's next button
        // tries to show one.
        if (cNbr%3==0) {
           prepareAd();
        }
    }

    /**
     * Forwards a Uri to the host activity, only while the fragment is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other context fails
        // the attach with a RuntimeException.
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
        // Cleared so the detached fragment keeps no reference to the activity.
        mListener = null;
    }

    /**
     * Callback the host implements to receive the Uri from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    /**
     * Requests an interstitial for the ad unit named in the admob_interstitial string; the
     * callback either stores it for the win popup or logs the error message and clears the field.
     */
    public void prepareAd(){
        String interstitialAdUnitId=getString(R.string.admob_interstitial);
        AdRequest adRequest =  new AdRequest.Builder().build();

        InterstitialAd.load(getContext(), interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                       SimpleQuestion.this.mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        Log.i(TAG,loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }


}
