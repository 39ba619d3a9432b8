/*
 * Shows the splash layout, then, after a delay posted on a Handler, finishes itself and starts
 * abdalraheemMainActivity.
 */
package com.telrano.vvdio.abdalraheem_main_files;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.app.media.R;

public class abdalraheem_start_screen_splashy extends AppCompatActivity {

    /**
     * Delay in milliseconds before the main activity starts.
     */
    int SPLASH_DELAY = 2000;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.abdalraheem_activity_splashy);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {


                // finish runs first, so back from the main screen does not return to the splash.
                finish();
                Intent intent = new Intent(abdalraheem_start_screen_splashy.this, abdalraheemMainActivity.class);
                startActivity(intent);

            }
        }, SPLASH_DELAY);
    }

    // Leaving the splash before the delay ends cancels the start of the main activity.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }





    }
