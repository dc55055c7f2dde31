/*
 * Shows the about screen: onCreate only inflates activity_about, with no data loaded and no input
 * handled.
 */
package com.zenvetec.oriyanews.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvetec.oriyanews.R;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
