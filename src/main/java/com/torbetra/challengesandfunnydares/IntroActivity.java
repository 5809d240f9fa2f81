package com.torbetra.challengesandfunnydares;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Help screen telling how to play. Back returns to the menu.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
    }
}
