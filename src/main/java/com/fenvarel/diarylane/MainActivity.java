/*
 * Shows the titles of the stored diaries in a ListView and opens secondpage on the tapped one.
 * onResume reads every diary from the database into liste and builds the title adapter from it.
 * The click listener then uses the same liste, so a row's position indexes both the titles and the
 * entries. Two buttons open ThemeActivity and YourImageListActivity.
 */
package com.fenvarel.diarylane;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stored diaries by title; a tap opens secondpage on that entry.
 */
public class MainActivity extends AppCompatActivity {

    ListView diaryList;
    /**
     * Holds the entries in the order the current adapter shows them. It is replaced on every
     * onResume and read by the row click.
     */
    List<maden> liste = new ArrayList<>();
    /**
     * The activity is passed as its own context while fields are set up, before onCreate runs.
     */
    database db = new database(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        diaryList = findViewById(R.id.diaryList);
        diaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, secondpage.class);
                // Copies into an ArrayList because this extra takes ArrayList and liste is
                // declared only as List. Each maden travels through its writeToParcel, so its id
                // is sent too.
                intent.putParcelableArrayListExtra("dataList", new ArrayList<>(liste));
                // The position goes as a String, so tapping the second row sends "1" and the
                // receiving side has to read it as a string extra.
                intent.putExtra("position", String.valueOf(position));
                startActivity(intent);
            }
        });
        findViewById(R.id.btnTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ThemeActivity.class));
            }
        });
        findViewById(R.id.btnImages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, YourImageListActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so edits and deletes made in secondpage show up.
        liste = db.diaryRead();
        List<String> titles = new ArrayList<>();
        // Titles are added in the same order as liste, so row i shows liste.get(i).getTitle() and
        // the position sent on a tap picks the matching entry.
        for (maden day : liste) {
            titles.add(day.getTitle());
        }
        // A new adapter is set on each resume, which drops the rows built from the previous read.
        diaryList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }
}
