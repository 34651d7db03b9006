/*
 * Lets the user pick one of three colour themes with toggle buttons and stores the choice as a
 * string under the key getCurrentTheme in TinyDB. Each time the screen is created, it reads that
 * string and applies the matching style before the layout is inflated. onCreate first sets the
 * toggles to match the stored value and only then attaches listeners, so that initial setup fires
 * none of them. A user tap stores the new name and restarts the app through acilis_ekrani to apply
 * it.
 */
package com.fenvarel.diarylane;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

public class ThemeActivity extends AppCompatActivity {


    ToggleButton toggleRed,toggleBlue,toggleGreen;
    TinyDB tinyDB;
    ImageView imgBack;

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the stored theme whenever the screen comes back to the foreground, using the
        // same lookup as onCreate.
        setAppTheme(tinyDB.getString("getCurrentTheme"));
    }

    /**
     * Maps the stored name to a style: red and blue have their own styles, while green or any
     * other value falls back to AppTheme.
     */
    private void setAppTheme(String theme){
        if (theme.equals("red")){
            setTheme(R.style.AppTheme_RED);
        }
        else if (theme.equals("blue")){
            setTheme(R.style.AppTheme_BLUE);
        }
        else {
            setTheme(R.style.AppTheme);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        tinyDB = new TinyDB(this);
        String currentTheme = tinyDB.getString("getCurrentTheme");
        // The theme is set before super.onCreate and setContentView so that the inflated views
        // take its attributes.
        setAppTheme(currentTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        toggleRed       = findViewById(R.id.toggleRed);
        toggleBlue      = findViewById(R.id.toogleBlue);
        toggleGreen     = findViewById(R.id.toggleGreen);
        imgBack         = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Sets the toggles to match the stored theme, and any unknown value is overwritten with
        // green, so this branch leaves exactly one toggle checked and a known name in the store.
        if(tinyDB.getString("getCurrentTheme") != null){
            String savedTheme = tinyDB.getString("getCurrentTheme");
            if (savedTheme.equals("green")){
                tinyDB.putString("getCurrentTheme","green");
                toggleRed.setChecked(false);
                toggleGreen.setChecked(true);
                toggleBlue.setChecked(false);
            }
            else if (savedTheme.equals("red")){
                tinyDB.putString("getCurrentTheme","red");
                toggleRed.setChecked(true);
                toggleGreen.setChecked(false);
                toggleBlue.setChecked(false);
            }
            else if (savedTheme.equals("blue")){
                tinyDB.putString("getCurrentTheme","blue");
                toggleRed.setChecked(false);
                toggleGreen.setChecked(false);
                toggleBlue.setChecked(true);
            }
            else {
                tinyDB.putString("getCurrentTheme","green");
                toggleRed.setChecked(false);
                toggleGreen.setChecked(true);
                toggleBlue.setChecked(false);
            }
        }
        else {
            // write default theme
            if (!toggleRed.isChecked() && !toggleBlue.isChecked()){
                // Reached when nothing is stored: green is checked and saved as the default.
                toggleGreen.setChecked(true);
                tinyDB.putString("getCurrentTheme","green");
            }

        }
        // Listeners are attached only after the initial setChecked calls; otherwise setting up the
        // toggles would store values and restart the app on every launch.
        toggleRed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // Checking red saves it and unchecks whichever other toggle was on; that toggle's
                // listener then fires with isChecked false and restarts the app before this
                // listener reaches its own restartApp call.
                if (isChecked){
                    toggleRed.setChecked(true);
                    tinyDB.putString("getCurrentTheme","red");
                    if (toggleBlue.isChecked()){
                        toggleBlue.setChecked(false);
                    }
                    if (toggleGreen.isChecked()){
                        toggleGreen.setChecked(false);
                    }
                }else {
                    // Unchecking red stores nothing, so the restart reloads the theme already
                    // saved; tapping the checked red toggle therefore relaunches with red still
                    // stored and checked again.
                    toggleRed.setChecked(false);
                }
                restartApp();
            }
        });

        toggleGreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    toggleGreen.setChecked(true);
                    tinyDB.putString("getCurrentTheme","green");
                    if (toggleBlue.isChecked()){
                        toggleBlue.setChecked(false);
                    }
                    if (toggleRed.isChecked()){
                        toggleRed.setChecked(false);
                    }
                }else {
                    toggleGreen.setChecked(false);
                }

                restartApp();
            }
        });

        toggleBlue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    toggleBlue.setChecked(true);
                    tinyDB.putString("getCurrentTheme","blue");
                    if (toggleGreen.isChecked()){
                        toggleGreen.setChecked(false);
                    }
                    if (toggleRed.isChecked()){
                        toggleRed.setChecked(false);
                    }
                }
                else {
                    toggleBlue.setChecked(false);
                }
                restartApp();
            }
        });
    }

    /**
     * Clearing the task relaunches acilis_ekrani as the only activity, so every screen is
     * recreated with the newly stored theme. A listener fired by unchecking another toggle has
     * already restarted it, so a second call does nothing.
     */
    private void restartApp() {
        if (isFinishing()) return;

        Intent i = new Intent(this, acilis_ekrani.class);
        startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

}
