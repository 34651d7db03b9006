/*
 * Loads image file names from the local database and shows them in a two-column grid through
 * ImageListAdapter, with a back image that leaves the screen.
 */
package com.fenvarel.diarylane;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class YourImageListActivity extends AppCompatActivity {

    private RecyclerView recImgList;
    private ImageListAdapter imgListAdapter;
    private ImageView imgBack;

    database db = new database(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_image_list);

        ArrayList<String> imgFileNames = db.getAllImgToDataBase();
        // Logs how many names were loaded, at error level.
        Log.e("img size",""+imgFileNames.size());

        recImgList      = findViewById(R.id.recImgList);
        imgBack         = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Two cells per row; the adapter receives the list exactly as the database call returned
        // it, in the same order.
        recImgList.setLayoutManager(new GridLayoutManager(this,2));
        imgListAdapter  = new ImageListAdapter(this,imgFileNames);
        recImgList.setAdapter(imgListAdapter);
    }
}
