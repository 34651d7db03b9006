/*
 * Stores a diary app's data in one SQLite database named "diary", holding five tables: diary
 * entries, a list of image file names, slideshows, and the images and music attached to each
 * slideshow. Image and music rows point to their slideshow only through a showId value holding the
 * slideshow's id, with no foreign key, so deleteSlideShow removes them itself before the parent
 * row. Each method asks the helper for a database handle. The diary and image-list writers close
 * that handle afterwards, while the slideshow, image and music methods leave it open. Raising the
 * version makes onUpgrade drop and rebuild every table, which discards all stored rows.
 */
package com.fenvarel.diarylane;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class database extends SQLiteOpenHelper {
    /**
     * Raising this number makes Android call onUpgrade on the next open, and that wipes every
     * table, not only the changed ones.
     */
    public static final int db_versiyon = 3;
    public static final String db_name = "diary";
    /**
     * diaryRead and delete use the literal "diarytable" rather than this constant, so a rename has
     * to change those strings as well.
     */
    public static final String db_tabloadi = "diarytable";
    // tabloyu oluşturduğumuz sorgu
    public static final String db_tablo = "CREATE TABLE "+ db_tabloadi +"(id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, explanation TEXT, date TEXT, filepath TEXT, data TEXT);";

    //demonstration table of her users
    private static final String TAB_USER_IMG_LIST = "userImgList";

    private static final String KEY_ID = "id";
    private static final String KEY_IMG_FILE_NAME = "IMG_FILE_NAME";

    /**
     * Holds only an id and a file name per row. It is written by addImgToDataBase and read back by
     * getAllImgToDataBase.
     */
    private static final String CREATE_TAB_USER_IMAGE = "CREATE TABLE " + TAB_USER_IMG_LIST + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_IMG_FILE_NAME + " TEXT" + ")";

    private static final String TABLE_SLIDESHOW = "slideshows";
    private static final String TABLE_IMAGESHOW = "imageshows";
    private static final String TABLE_SHOWMUSIC = "showmusic";
    /**
     * Column in both imageshows and showmusic that holds the id of the owning slideshows row;
     * every per-show query filters on it.
     */
    private static final String KEY_SHOWID = "showId";
    private static final String KEY_SHOWNAME = "showname";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_IMAGE = "showimage";
    /**
     * Holds the music URI. addMusicList fills it from ShowMusic.getName() and getShowMusic reads
     * it back through setname, so a name/URI round trip stays consistent.
     */
    private static final String KEY_URI = "uri";
    private static final String KEY_MUSIC = "showmusic";
    private static final String KEY_ARTIST = "artist";
    /**
     * The id column is AUTOINCREMENT, so ids of deleted shows are not reused and a stale showId
     * cannot attach to a newer show.
     */
    private static final String CREATE_TABLE_SLIDESHOW = "CREATE TABLE " + TABLE_SLIDESHOW
            + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_SHOWNAME + " TEXT,"
            + KEY_DESCRIPTION + " TEXT" + ")";
    private static final String CREATE_TABLE_IMAGESHOW = "CREATE TABLE " + TABLE_IMAGESHOW
            + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_SHOWID + " INTEGER,"
            + KEY_IMAGE + " TEXT" + ")";
    private static final String CREATE_TABLE_SHOWMUSIC = "CREATE TABLE " + TABLE_SHOWMUSIC
            + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + KEY_SHOWID + " INTEGER,"
            + KEY_URI + " TEXT,"
            + KEY_MUSIC + " TEXT,"
            + KEY_ARTIST + " TEXT" + ")";

    /**
     * Kept only so reopen can build another helper.
     */
    private Context context;

    public database(Context context) {
        // Passing null uses the default cursor factory; onCreate runs the first time a handle is
        // requested on a device without the file.
        super(context, db_name, null, db_versiyon);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables have no constraints between them, so the order of these CREATE statements
        // does not matter.
        db.execSQL(db_tablo);
        db.execSQL(CREATE_TABLE_SLIDESHOW);
        db.execSQL(CREATE_TABLE_IMAGESHOW);
        db.execSQL(CREATE_TABLE_SHOWMUSIC);
        db.execSQL(CREATE_TAB_USER_IMAGE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion is ignored: any version change drops all five tables, and onCreate then makes
        // them empty again.
        db.execSQL("DROP TABLE IF EXISTS " + db_tabloadi);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SLIDESHOW);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGESHOW);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHOWMUSIC);
        db.execSQL("DROP TABLE IF EXISTS " + TAB_USER_IMG_LIST);
        onCreate(db);
    }

    // demonstration table operations
    public void addImgToDataBase(String imgFileName) {
        // The insert result is not checked, so a failed insert is silent.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(KEY_IMG_FILE_NAME, imgFileName);
        db.insert(TAB_USER_IMG_LIST, null, cValues);
        db.close();
    }

    public ArrayList<String> getAllImgToDataBase() {
        ArrayList<String> imgFileNames = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TAB_USER_IMG_LIST;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);

        // moveToFirst is false on an empty table, which returns an empty list rather than failing.
        if (cursor.moveToFirst()) {
            do {
                imgFileNames.add(cursor.getString(cursor.getColumnIndex(KEY_IMG_FILE_NAME)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return imgFileNames;
    }

    //diary table operations
    public void addDiary (maden diaryItem) {
        // id is left out so AUTOINCREMENT assigns it; any id set on diaryItem is not stored.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put("title", diaryItem.getTitle());
        cValues.put("explanation", diaryItem.getExplanation());
        cValues.put("date", diaryItem.getDate());
        cValues.put("filepath", diaryItem.getFilepath());
        cValues.put("data", diaryItem.getData());
        db.insert(db_tabloadi, null, cValues);
        db.close();
    }

    public List<maden> diaryRead () {
        List<maden> dayList = new ArrayList<maden>();
        String SELECT_QUERY = "SELECT * FROM diarytable";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);

        // A fresh cursor sits before the first row, so moveToNext visits every row and an empty
        // table gives an empty list.
        while (cursor.moveToNext()) {
            maden day = new maden();
            // Reads by position, which relies on SELECT * returning columns in CREATE TABLE order:
            // 0 id, 1 title, 2 explanation, 3 date, 4 filepath, 5 data. Adding or reordering
            // columns in db_tablo shifts these.
            day.setId(Integer.parseInt(cursor.getString(0)));
            day.setTitle(cursor.getString(1));
            day.setExplanation(cursor.getString(2));
            day.setDate(cursor.getString(3));
            day.setFilepath(cursor.getString(4));
            day.setData(cursor.getString(5));
            dayList.add(day);
        }
        cursor.close();
        return dayList;
    }

    public void delete(String explanation) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on the explanation text, so every entry sharing that exact text is removed, not
        // just one.
        db.delete("diarytable", "explanation = ?", new String[]{String.valueOf(explanation)});
        db.close();
    }


    /**
     * The filepath argument selects the rows, which are every row whose stored filepath equals it.
     * The item's own filepath is written as the new value, so a caller can move an entry to a new
     * path by passing the old one here.
     */
    public void updateItem(maden diaryItem, String filepath) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", diaryItem.getTitle());
        values.put("explanation", diaryItem.getExplanation());
        values.put("date", diaryItem.getDate());
        values.put("filepath", diaryItem.getFilepath());
        values.put("data", diaryItem.getData());

        // updating row
        db.update(db_tabloadi, values, "filepath = ?",
                new String[] { filepath });
        db.close();

    }
    //slideshow table operations
    //create slideshow
    public long createSlideShow(SlideShow slideshow) {
        // Returns the new row id, or -1 if SQLite rejects the insert; callers pass it on as the
        // showId for images and music.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SHOWNAME, slideshow.getshowName());
        values.put(KEY_DESCRIPTION, slideshow.getshowDescription());
        return db.insert(TABLE_SLIDESHOW, null, values);
    }

    public void createSlideShow(String name, String description, ArrayList<ImageShow> imageList) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SHOWNAME, name);
        values.put(KEY_DESCRIPTION, description);
        // Each image row gets this returned id as its showId; for example, if the new show is id
        // 7, three images become three imageshows rows with showId 7.
        long show_id = db.insert(TABLE_SLIDESHOW, null, values);

        // Only getShowImage() is used from each ImageShow; any id or showId it carries is ignored.
        for (int i=0; i<imageList.size(); i++){
            ImageShow img = imageList.get(i);
            createImageShow(img.getShowImage(), show_id);
        }
    }

    public SlideShow getSlideShow(long slideshow_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // slideshow_id is a long, so concatenating it yields a plain number such as "WHERE id =
        // 7".
        String selectQuery = "SELECT * FROM " + TABLE_SLIDESHOW + " WHERE "
                + KEY_ID + " = " + slideshow_id;
        Cursor c = db.rawQuery(selectQuery, null);

        // An id with no row, e.g. a deleted show, gives null.
        if (!c.moveToFirst()) {
            c.close();
            return null;
        }

        SlideShow slideshow = new SlideShow();
        // Columns are looked up by name, so these reads do not depend on column order.
        slideshow.setId(c.getInt(c.getColumnIndex(KEY_ID)));
        slideshow.setshowName((c.getString(c.getColumnIndex(KEY_SHOWNAME))));
        slideshow.setshowDescription(c.getString(c.getColumnIndex(KEY_DESCRIPTION)));
        c.close();
        return slideshow;
    }

    // get all slideshow
    public List<SlideShow> getAllSlideShows() {
        List<SlideShow> slideshows = new ArrayList<SlideShow>();
        // Descending id puts the most recently created show first.
        String selectQuery = "SELECT * FROM " + TABLE_SLIDESHOW + " ORDER BY " + KEY_ID + " DESC";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                SlideShow slideshow = new SlideShow();
                slideshow.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                slideshow.setshowName((c.getString(c.getColumnIndex(KEY_SHOWNAME))));
                slideshow.setshowDescription(c.getString(c.getColumnIndex(KEY_DESCRIPTION)));

                // adding to slideshow list
                slideshows.add(slideshow);
            } while (c.moveToNext());
        }
        c.close();
        return slideshows;
    }

    // getting slideshows count
    public int getSlideShowCount() {
        // Counts by loading every row and asking the cursor for its size, so the cost grows with
        // the table.
        String countQuery = "SELECT * FROM " + TABLE_SLIDESHOW;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    // updating a slideshows
    public int updateSlideShow(SlideShow slideShow) {
        // Returns how many rows changed: 1 when a row has slideShow.getId() as its id, 0 when none
        // does.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SHOWNAME, slideShow.getshowName());
        values.put(KEY_DESCRIPTION, slideShow.getshowDescription());

        // updating row
        return db.update(TABLE_SLIDESHOW, values, KEY_ID + " = ?",
                new String[] { String.valueOf(slideShow.getId()) });
    }

    /**
     * Finds a show by its name and description and returns the id of the first matching row, or -1
     * when none match. Without ORDER BY, which of several identical shows comes first is not fixed
     * by the query.
     */
    public int getShowID(String name, String description) {
        int slideshow_id;
        String SELECT_QUERY = "SELECT * FROM slideshows WHERE showname = ?";
        SELECT_QUERY = SELECT_QUERY + " AND description= ?";
        SQLiteDatabase db = this.getReadableDatabase();
        // Both values are bound as parameters, so quotes in a name need no escaping.
        Cursor c = db.rawQuery(SELECT_QUERY, new String[] { String.valueOf(name), String.valueOf(description) });

        if (c.moveToFirst()) {
            slideshow_id = c.getInt(c.getColumnIndex(KEY_ID));
        } else {
            slideshow_id = -1;
        }
        c.close();
        return slideshow_id;
    }

    // delete a slideshow
    public void deleteSlideShow(long slideshow_id) {
        // Image and music rows go first, matched on showId, then the slideshows row itself;
        // nothing in the schema would remove the children otherwise.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_IMAGESHOW, KEY_SHOWID + " = ?",
                new String[] { String.valueOf(slideshow_id) });
        db.delete(TABLE_SHOWMUSIC, KEY_SHOWID + " = ?",
                new String[] { String.valueOf(slideshow_id) });
        db.delete(TABLE_SLIDESHOW, KEY_ID + " = ?",
                new String[] { String.valueOf(slideshow_id) });
    }

    //imageshow table operations
    public void createImageShow(String image, long show_id){
        // Single-row form used by createSlideShow; show_id is stored as given, even -1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SHOWID, show_id);
        values.put(KEY_IMAGE, image);
        db.insert(TABLE_IMAGESHOW, null, values);
    }

    /**
     * One insert per string, so repeated strings in imagelist become separate rows that the int
     * form of deleteImageShow later removes one at a time.
     */
    public void addImage(List<String> imagelist, long show_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        for (String image : imagelist) {
            ContentValues values = new ContentValues();
            values.put(KEY_SHOWID, show_id);
            values.put(KEY_IMAGE, image);
            db.insert(TABLE_IMAGESHOW, null, values);
        }
    }

    // getting all imageshows
    public List<ImageShow> getAllimages(long show_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_IMAGESHOW + " WHERE "
                + KEY_SHOWID + " = " + show_id;

        List<ImageShow> images = new ArrayList<ImageShow>();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                ImageShow image = new ImageShow();
                image.setId(c.getInt(c.getColumnIndex(KEY_ID)));
                image.setShowID(c.getInt(c.getColumnIndex(KEY_SHOWID)));
                image.setShowImage((c.getString(c.getColumnIndex(KEY_IMAGE))));

                // adding to imageshows list
                images.add(image);
            } while (c.moveToNext());
        }
        c.close();

        return images;
    }

    /**
     * Same query as getAllimages but keeps only the image strings, in the order the cursor returns
     * them.
     */
    public  List<String> getAllimageURI(long show_id){
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_IMAGESHOW + " WHERE "
                + KEY_SHOWID + " = " + show_id;

        List<String> images = new ArrayList<String>();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                // adding to imageshows list
                images.add(c.getString(c.getColumnIndex(KEY_IMAGE)));
            } while (c.moveToNext());
        }
        c.close();
        return images;
    }

    // delete imageshow (only the first matching row)
    public void deleteImageShow(int show_id, String showImage) {
        SQLiteDatabase db=this.getWritableDatabase();
        // The subquery picks the id of the first row with that image under the show, so
        // duplicates after it stay. showImage is bound as a parameter, while show_id is an int
        // concatenated into the SQL.
        db.execSQL(" DELETE FROM  imageshows WHERE showId = " + show_id +
                " AND id = (SELECT id FROM imageshows WHERE showId = " + show_id +
                " AND showimage = ? ORDER BY id LIMIT 1);", new Object[] { String.valueOf(showImage) });
    }

    public void deleteImageShow(ImageShow imageshow) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The row is matched on the id column against the ImageShow's id.
        db.delete(TABLE_IMAGESHOW, KEY_ID + " = ?",
                new String[] { String.valueOf(imageshow.getId()) });
    }

    //showmusic table operations
    public void addMusic(String uri, String name, String author, long show_id) {
        // Same insert as addMusicGetID without returning the new row id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SHOWID, show_id);
        values.put(KEY_URI, uri);
        values.put(KEY_MUSIC, name);
        values.put(KEY_ARTIST, author);
        db.insert(TABLE_SHOWMUSIC, null, values);
    }

    /**
     * Returns the new row id, which is the value deleteShowMusic expects.
     */
    public long addMusicGetID(String uri, String name, String author, long show_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SHOWID, show_id);
        values.put(KEY_URI, uri);
        values.put(KEY_MUSIC, name);
        values.put(KEY_ARTIST, author);
        return db.insert(TABLE_SHOWMUSIC, null, values);
    }

    public void addMusicList(List<ShowMusic> musicList, long show_id){
        SQLiteDatabase db = this.getWritableDatabase();

        for(ShowMusic music : musicList){
            ContentValues values = new ContentValues();
            // getName() supplies the URI column, matching how getShowMusic maps that column back
            // through setname.
            values.put(KEY_URI, music.getName());
            values.put(KEY_SHOWID, show_id);
            values.put(KEY_MUSIC, music.getMusic());
            values.put(KEY_ARTIST, music.getArtist());
            db.insert(TABLE_SHOWMUSIC, null, values);
            // Recounts after each insert: with 2 rows already stored for the show, adding 3 prints
            // counts 3, 4 and 5.
            System.out.println(show_id + " db to add music added " + getMusicCount(show_id));
        }
    }

    public int getMusicCount(long show_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // count(*) always yields exactly one row, so moveToFirst succeeds and a show with no music
        // returns 0.
        Cursor cursor = db.rawQuery("select count(*) from showmusic where showId="+show_id, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Deletes by the row's own id, as returned by addMusicGetID or set by getShowMusic, not by
     * showId.
     */
    public void deleteShowMusic(long music_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SHOWMUSIC, KEY_ID + " = ?",
                new String[] { String.valueOf(music_id) });
    }

    public List<ShowMusic> getShowMusic(long show_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_SHOWMUSIC + " WHERE "
                + KEY_SHOWID + " = " + show_id;

        List<ShowMusic> musics = new ArrayList<ShowMusic>();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                ShowMusic music = new ShowMusic();
                // The URI column fills the ShowMusic name, and the music column fills the music
                // field.
                music.setname(c.getString(c.getColumnIndex(KEY_URI)));
                music.setID(c.getInt(c.getColumnIndex(KEY_ID)));
                music.setshowID(c.getInt(c.getColumnIndex(KEY_SHOWID)));
                music.setMusic((c.getString(c.getColumnIndex(KEY_MUSIC))));
                music.setArtist((c.getString(c.getColumnIndex(KEY_ARTIST))));

                // adding to music list
                musics.add(music);
            } while (c.moveToNext());
        }
        c.close();
        return musics;
    }

    /**
     * Returns only the URI column for each music row of the show, in cursor order.
     */
    public  List<String> getShowMusicURI(long show_id){
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_SHOWMUSIC + " WHERE "
                + KEY_SHOWID + " = " + show_id;

        List<String> musics = new ArrayList<String>();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                // adding to music list
                musics.add(c.getString(c.getColumnIndex(KEY_URI)));
            } while (c.moveToNext());
        }
        c.close();
        return musics;
    }


    public void closeDB() {
        // getReadableDatabase opens a connection if none is open, which is then closed straight
        // away.
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen())
            db.close();
    }

    public void reopen() {
        // getWritableDatabase opens the database when it is not already open, before the open
        // check runs.
        SQLiteDatabase db = this.getWritableDatabase();
        if (db == null || !db.isOpen())
        {
            this.close();
            database DbHelper = new database(context);
        }
    }
}
