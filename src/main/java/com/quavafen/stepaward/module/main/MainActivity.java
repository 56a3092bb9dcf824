package com.quavafen.stepaward.module.main;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.quavafen.stepaward.R;

/** The launcher: hosts the app's tab pages. */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
