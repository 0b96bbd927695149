package com.obvitro.knowquiz;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen that only shows the contactme layout, with no logic of its own.
 */
public class Contactme extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content view of the activity
        setContentView(R.layout.contactme);
    }
}
