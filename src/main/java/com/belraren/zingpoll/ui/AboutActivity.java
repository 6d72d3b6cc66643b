/*
 * Uses view binding instead of findViewById: inflate creates the views, setContentView attaches
 * the root, and then the version text and the cancel handler are set.
 */
package com.belraren.zingpoll.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belraren.zingpoll.BuildConfig;
import com.belraren.zingpoll.databinding.ActivityAboutBinding;

/**
 * Shows the app's version and copyright; the cancel button closes it.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAboutBinding binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // VERSION_NAME is fixed at build time, so a build named 1.2 shows "Version 1.2".
        binding.dialogAboutTextVersionCode.setText("Version " + BuildConfig.VERSION_NAME);
        binding.buttonCancel.setOnClickListener(v -> finish());
    }
}
