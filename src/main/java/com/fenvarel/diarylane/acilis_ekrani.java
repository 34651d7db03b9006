/*
 * A launcher screen with no layout. It starts MainActivity and finishes at once.
 */
package com.fenvarel.diarylane;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens MainActivity and finishes.
 */
public class acilis_ekrani extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes this screen off the back stack, so pressing back from the list does not
        // come back here.
        finish();
    }
}
