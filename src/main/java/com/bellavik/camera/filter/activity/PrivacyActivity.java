package com.bellavik.camera.filter.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bellavik.camera.filter.R;

/**
 * The privacy policy, opened from the menu's policy link; back and the bar's back button close it.
 */
public class PrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }

    /**
     * Finishing returns to whichever screen opened this one.
     */
    public void onClickExit(View view) {
        finish();
    }
}
