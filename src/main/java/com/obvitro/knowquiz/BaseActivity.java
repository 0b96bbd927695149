/*
 * Builds the single host screen. It shows the saved coin balance from the "USER" preferences and
 * makes the contact button start Contactme. On a fresh start it places HomeFragment in flContent
 * under its TAG, and later screens swap themselves into that same container. The question screens
 * require an interaction callback, which is accepted here and does nothing.
 */
package com.obvitro.knowquiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: the coin balance and the contact button above flContent, where HomeFragment shows
 * the level grid and the other screens replace it.
 */
public class BaseActivity extends AppCompatActivity implements SimpleQuestion.OnFragmentInteractionListener,
        ChoiceQuestion.OnFragmentInteractionListener, PictureQuestion.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // The balance defaults to 50 when no "money" has been saved, so a fresh install starts at
        // 50; the tests' savedCoins uses the same default.
        SharedPreferences pref = getSharedPreferences("USER", MODE_PRIVATE);
        TextView money = findViewById(R.id.money);
        money.setText(Integer.toString(pref.getInt("money", 50)));
        findViewById(R.id.contact).setOnClickListener(view -> startActivity(new Intent(this, Contactme.class)));

        // This runs only on a first creation. After a recreation the fragment manager restores
        // whatever screen was in flContent, and replacing it here would send the player back to
        // the grid.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContent, HomeFragment.newInstance(), HomeFragment.TAG).commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
