/*
 * Shows the diary entries passed in by the previous screen in a swipeable pager, starting at the
 * entry whose index arrives as a string extra, and lets the user edit an entry's image or delete
 * the entry. onCreate applies the theme saved in TinyDB, then builds the adapter over the list
 * taken from the intent. Binding a page fills its text views, loads its image from app-private
 * storage and picks a fresh output file in the public Pictures folder. Tapping the image opens the
 * Ananas editor, and onActivityResult stores the edited image and updates the database. The fields
 * filepath, outputFilePath and viewPagerItemPos carry state from binding to click to result, and
 * each bind overwrites the first two.
 */
package com.fenvarel.diarylane;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity;
import iamutkarshtiwari.github.io.ananas.editimage.ImageEditorIntentBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class secondpage extends AppCompatActivity {
    Bitmap bMapScaled;
    private ViewPager2 viewPager2;
    private ViewPagerAdapter viewPagerAdapter;
    int viewPagerItemPos;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * themeName must not be null, since equals is called on it; any value other than "red" or
     * "blue", including an empty one, selects the default theme.
     */
    private void setAppTheme(String themeName) {
        if (themeName.equals("red")) {
            setTheme(R.style.AppTheme_RED);
        } else if (themeName.equals("blue")) {
            setTheme(R.style.AppTheme_BLUE);
        } else {
            setTheme(R.style.AppTheme); // default theme
        }
    }
    String filepath, outputPath;
    File outputFilePath,inputFilePath;
    TinyDB tinyDB;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is read and applied before super.onCreate and setContentView, so the inflated
        // layout is styled with it.
        tinyDB = new TinyDB(this);
        String theme = tinyDB.getString("getCurrentTheme");
        setAppTheme(theme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondpage);
        liste = new ArrayList<maden>();
        viewPager2 = findViewById(R.id.viewPager2);

        // Getting the data from the List<maden> from previous Activity
        liste = getIntent().getParcelableArrayListExtra("dataList");
        String position = getIntent().getStringExtra("position");

        // now showing the items in ViewPager
        viewPagerAdapter = new ViewPagerAdapter(this,
                liste, viewPager2);

        // Initially position of the
        // clicked item is shown on the screen
        viewPager2.setAdapter(viewPagerAdapter);

        // The position extra is parsed here, so a missing or non-numeric value makes parseInt
        // throw and the screen fails to open.
        viewPager2.setCurrentItem(Integer.parseInt(position));
    }

    /**
     * Passed to EditImageActivity.start and matched in onActivityResult to recognise the editor's
     * result.
     */
    private final int PHOTO_EDITOR_REQUEST_CODE = 231;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PHOTO_EDITOR_REQUEST_CODE) {
            // Only an edited image is saved and stored; otherwise, or when the editor is left
            // without a result, nothing changes.
            if (data != null && data.getBooleanExtra("is_image_edited", false)) {
                outputPath = data.getStringExtra("output_path");
                Bitmap b = BitmapFactory.decodeFile(outputPath);
                // The last path segment becomes the private file name; for an output path ending
                // in "/MyApp_123" the copy is stored privately as "MyApp_123".
                String[] path = outputPath.split("/");
                saveImage(this, b, path[path.length - 1]);
                // The item whose stored path equals filepath is rewritten with the edited output
                // path, and its fifth field becomes "h" plus the file name. Title, explanation and
                // date come from the edited item.
                maden edited = liste.get(viewPagerItemPos);
                // filepath must still hold the tapped item's path here, which the image click
                // listener sets just before the editor starts.
                db.updateItem(new maden(edited.getTitle(),edited.getExplanation(),edited.getDate(),outputPath,"h"+path[path.length-1]), filepath );
                // Leaves the screen once the edited entry is saved.
                onBackPressed();
            }
        }
    }


    /**
     * Writes the bitmap as JPEG at quality 90 into app-private storage. Any failure, including a
     * null bitmap making compress throw, is printed and swallowed, so the caller cannot tell
     * whether the file was written.
     */
    public void saveImage(Context context, Bitmap imageBitmap, String imageName) {
        // MODE_PRIVATE replaces any existing private file with the same name. The stream is closed
        // even when compress fails.
        try (FileOutputStream outputStream = context.openFileOutput(imageName, Context.MODE_PRIVATE)) {
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes a private file by name and returns the bitmap, or null when the file cannot be
     * opened or decoded. Each successful read also writes a PNG copy to outputFilePath through
     * saveBitmap.
     */
    public Bitmap loadImageBitmap(Context context, String imageName) {
        Bitmap bitmap = null;
        FileInputStream fiStream;
        try {
            fiStream = context.openFileInput(imageName);
            bitmap = BitmapFactory.decodeStream(fiStream);
            saveBitmap(bitmap, imageName);
            fiStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The target is the outputFilePath field, the file chosen by the most recent bind, not the
     * path argument; a null bitmap writes nothing.
     */
    private void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(outputFilePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // PNG is a lossless format, the compression factor (100) is ignored
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream even when compress throws.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Only a view with id prev has an effect, leaving the screen; any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prev:
                onBackPressed();
                break;
        }
    }

    /**
     * Expects a two-digit month such as "03", which shows "March"; any other text, such as "3",
     * clears the view.
     */
    private void setMonthName(String monthNumber, TextView date2) {
        switch (monthNumber) {
            case "01":
                date2.setText("January");
                break;
            case "02":
                date2.setText("February");
                break;
            case "03":
                date2.setText("March");
                break;
            case "04":
                date2.setText("April");
                break;
            case "05":
                date2.setText("May");
                break;
            case "06":
                date2.setText("June");
                break;
            case "07":
                date2.setText("July");
                break;
            case "08":
                date2.setText("August");
                break;
            case "09":
                date2.setText("September");
                break;
            case "10":
                date2.setText("October");
                break;
            case "11":
                date2.setText("November");
                break;
            case "12":
                date2.setText("December");
                break;
            default:
                date2.setText(null);
                break;
        }
    }


    /**
     * Pages are built from the same list object the activity holds as liste, so changes to liste
     * show through mData after a notify call.
     */
    public class ViewPagerAdapter
            extends RecyclerView.Adapter<ViewPagerAdapter.ViewHolder> {


        private LayoutInflater mInflater;
        private List<maden> mData;
        private Context context;
        private ViewPager2 viewPager2;

        // data is passed into the constructor
        ViewPagerAdapter(Context context, List<maden> data, ViewPager2 viewPager2) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
            this.viewPager2 = viewPager2;
            this.context = context;
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view =
                    mInflater.inflate(R.layout.fragment_item_detail,
                            parent, false);
            return new ViewHolder(view);
        }


        // binds the data to the view of each single item
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            extras = getIntent().getExtras();
            // Stored in the shared field, so after swiping it holds the path of whichever page was
            // bound last, usually a neighbour of the visible one.
            filepath = (mData.get(position).getFilepath());
            holder.title.setText(mData.get(position).getTitle());
            holder.explanation.setText(mData.get(position).getExplanation());
            // The date must split on "-" into at least three parts or indexing throws; the first
            // part goes to date, the third to date3 and the middle one becomes the month name.
            String[] date = (mData.get(position).getDate()).split("-");
            holder.date.setText(date[0]);
            holder.date3.setText(date[2]);
            setMonthName(date[1], holder.date2);

            Log.e("filepath img", "onCreate: " + filepath);

            // An entry whose stored path is the text "null" has no image, so no load starts and no
            // output file is chosen.
            if (!filepath.equals("null")) {
                File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

                // The output name is the app name with spaces removed plus "_" and the current
                // milliseconds, so "My App" gives "MyApp_" followed by that number, making each
                // bind's name distinct.
                outputFilePath = new File(mediaStorageDir, getResources().getString(R.string.app_name).trim().replace(" ", "") + "_" + System.currentTimeMillis());

                // The task does its loading in onPostExecute, so decoding happens on the UI
                // thread.
                new myAsyncTask(holder.image, (mData.get(position).getFilepath())).execute();
            }

            holder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {

                        viewPagerItemPos = holder.getAdapterPosition();
                        // binding neighbouring pages overwrites filepath, so take the clicked item's
                        if (viewPagerItemPos != RecyclerView.NO_POSITION) {
                            filepath = mData.get(viewPagerItemPos).getFilepath();
                        }

                        // The editor reads the tapped item's file and writes to outputFilePath,
                        // which may have been replaced by a later bind; any failure building or
                        // starting it is only logged.
                        Intent intent = new ImageEditorIntentBuilder(secondpage.this, filepath, outputFilePath.getAbsolutePath())
                                .withRotateFeature().withCropFeature().withAddText().withFilterFeature().withRotateFeature().withSaturationFeature().withStickerFeature().withBrightnessFeature()
                                .build();

                        EditImageActivity.start(secondpage.this, intent, PHOTO_EDITOR_REQUEST_CODE);

                    } catch (Exception e) {
                        Log.e("Demo App", e.getMessage());
                    }
                }
            });
        }

        // total number of rows
        @Override
        public int getItemCount() {
            return mData.size();
        }


        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView title, explanation, date, date2, date3;
            ImageView image, delete, prev;


            ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                explanation = itemView.findViewById(R.id.explanation);
                date = itemView.findViewById(R.id.date);
                date2 = itemView.findViewById(R.id.date2);
                date3 = itemView.findViewById(R.id.date3);
                image = itemView.findViewById(R.id.image);
                delete = itemView.findViewById(R.id.delete);
                prev = itemView.findViewById(R.id.prev);
                delete.setOnClickListener(this);
                prev.setOnClickListener(this);
            }



            @Override
            public void onClick(View v) {
                int id = v.getId();

                switch (id) {
                    case R.id.delete:
                        // The holder's current position picks the entry that the confirmation
                        // dialog will delete.
                        delete(this.getAdapterPosition());
                        break;
                    case R.id.prev:
                        onBackPressed();
                        break;
                }

            }

        }


        /**
         * Replaces liste's contents with every entry from db.diaryRead and redraws all pages,
         * whatever position is given.
         */
        public void updateItem(int position) {
            liste.clear();
            liste.addAll(db.diaryRead());
            notifyDataSetChanged();
        }

    }

    /**
     * Created when the activity object is constructed, with the activity as its context.
     */
    database db = new database(this);
    /**
     * Replaced in onCreate by the list from the intent, which the adapter then shares.
     */
    List<maden> liste = new ArrayList<>();
    Bitmap bitmap = null;

    /**
     * Asks for confirmation first; "No" only closes the dialog.
     */
    public void delete(int adapterPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Diary Lane");
        builder.setMessage("Would you like to delete the diary?");
        builder.setNegativeButton("No", null);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The row to remove is identified by the entry's explanation text, not by its
                // position.
                db.delete(liste.get(adapterPosition).getExplanation());
                Intent backHome = new Intent(secondpage.this, MainActivity.class);
                // Clearing the task and starting a new one removes this screen from the back
                // stack, so back does not return to the deleted entry.
                backHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(backHome);
            }
        });
        builder.show();
    }

    /**
     * No work runs off the main thread; onPostExecute loads the image and also triggers the PNG
     * copy into outputFilePath.
     */
    public class myAsyncTask extends AsyncTask<Void, Void, Void> {
        private ImageView image;
        private String filepath;

        public myAsyncTask(ImageView image, String filepath) {
            this.image = image;
            this.filepath = filepath;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected void onPostExecute(Void result) {
            // Only the last path segment is used as the private file name, matching the name
            // saveImage writes under.
            String[] path = filepath.split("/");
            image.setImageBitmap(loadImageBitmap(secondpage.this, path[path.length - 1]));
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Returns at once, so onPostExecute follows with no background step.
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }

    }

}
