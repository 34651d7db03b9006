/*
 * Exercises each part of database directly: diaries, slideshows with their images and music, show
 * images, show music and the stored image names. Every test starts from an empty database, because
 * Robolectric gives each test a fresh application. The test methods do not depend on one another.
 */
package com.fenvarel.diarylane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * The database is built from the test application's context, so its file lives only for the
     * run of one test.
     */
    private final database db = new database(RuntimeEnvironment.getApplication());

    /**
     * Puts the URI in the name field, as database stores it, with the track's title in music.
     */
    private ShowMusic music(String uri, String name, String artist) {
        ShowMusic track = new ShowMusic();
        track.setname(uri);
        track.setMusic(name);
        track.setArtist(artist);
        return track;
    }

    @Test
    public void diariesAreAddedReadUpdatedByFilepathAndDeletedByExplanation() {
        db.addDiary(new maden("Seaside", "A day at the sea", "12-07-2024", "/f/sea.jpg", "hsea.jpg"));
        db.addDiary(new maden("Mountains", "A long walk", "03-08-2024", "null", "null"));
        // The update is keyed on the old file path "/f/sea.jpg". All five fields of the Seaside
        // row must become the Beach values, while Mountains, with path "null", stays the same.
        db.updateItem(new maden("Beach", "Sand", "13-07-2024", "/f/beach.jpg", "hbeach.jpg"), "/f/sea.jpg");
        // Closing and reopening shows that the update reached storage and was not just held in
        // memory.
        db.closeDB();
        db.reopen();

        List<maden> days = db.diaryRead();
        assertEquals(2, days.size());
        maden first = days.get(0);
        assertEquals(Arrays.asList("Beach", "Sand", "13-07-2024", "/f/beach.jpg", "hbeach.jpg"), Arrays.asList(
                first.getTitle(), first.getExplanation(), first.getDate(), first.getFilepath(), first.getData()));
        // Ids are expected to start at 1 and count up in insertion order, so Mountains is 2.
        assertEquals(2, days.get(1).getId());

        // Deletion matches on explanation, so "Sand" removes the updated first row and leaves
        // Mountains alone.
        db.delete("Sand");
        assertEquals(1, db.diaryRead().size());
        assertEquals("Mountains", db.diaryRead().get(0).getTitle());
    }

    @Test
    public void slideshowsAreCreatedListedNewestFirstUpdatedFoundAndDeletedWithTheirImagesAndMusic() {
        SlideShow summer = new SlideShow();
        summer.setshowName("Summer");
        summer.setshowDescription("Holiday");
        // This overload returns the new row id as a long. It is cast to int later for setId.
        long summerId = db.createSlideShow(summer);
        ImageShow image = new ImageShow();
        image.setShowImage("content://img/1");
        db.createSlideShow("Winter", "Snow", new ArrayList<>(Arrays.asList(image)));
        // The id is found by name and description together. A pair with no row gives -1, as
        // checked below.
        int winterId = db.getShowID("Winter", "Snow");

        assertEquals(2, db.getSlideShowCount());
        assertEquals(-1, db.getShowID("Autumn", "Leaves"));
        assertEquals(Arrays.asList("content://img/1"), db.getAllimageURI(winterId));
        List<SlideShow> all = db.getAllSlideShows();
        // Winter was created second but must come first, so the list is expected newest first.
        assertEquals("Winter", all.get(0).getshowName());
        assertEquals("Summer", all.get(1).getshowName());

        summer.setId((int) summerId);
        summer.setshowDescription("Beach holiday");
        // Updating returns the number of rows changed, which is 1 for the one matching id.
        assertEquals(1, db.updateSlideShow(summer));
        assertEquals("Beach holiday", db.getSlideShow(summerId).getshowDescription());

        db.addMusic("content://song/1", "Song", "Band", winterId);
        // Deleting a show must also remove its images and its music. getSlideShow then returns
        // null for the id.
        db.deleteSlideShow(winterId);
        assertEquals(1, db.getSlideShowCount());
        assertEquals(0, db.getAllimages(winterId).size());
        assertEquals(0, db.getMusicCount(winterId));
        assertNull(db.getSlideShow(winterId));
    }

    @Test
    public void showImagesAreAddedReadAndDeletedOneRowAtATime() {
        db.createImageShow("a.jpg", 7);
        // Duplicate URIs are kept as separate rows in insertion order, so show 7 ends up with
        // a.jpg twice.
        db.addImage(Arrays.asList("b.jpg", "a.jpg", "c.jpg"), 7);
        db.addImage(Arrays.asList("a.jpg"), 8);
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "a.jpg", "c.jpg"), db.getAllimageURI(7));

        // Only one row is removed, the first a.jpg. The second a.jpg and show 8's a.jpg stay.
        db.deleteImageShow(7, "a.jpg");
        assertEquals(Arrays.asList("b.jpg", "a.jpg", "c.jpg"), db.getAllimageURI(7));
        assertEquals(Arrays.asList("a.jpg"), db.getAllimageURI(8));

        List<ImageShow> images = db.getAllimages(7);
        // Deleting by object uses that row's own id, so only "b.jpg" goes, even with another a.jpg
        // before it.
        db.deleteImageShow(images.get(0));
        assertEquals(Arrays.asList("a.jpg", "c.jpg"), db.getAllimageURI(7));
    }

    @Test
    public void showMusicIsAddedCountedReadAndDeletedByItsOwnId() {
        db.addMusic("content://song/1", "Song", "Band", 5);
        long secondId = db.addMusicGetID("content://song/2", "Tune", "Singer", 5);
        db.addMusicList(Arrays.asList(music("content://song/3", "Hymn", "Choir")), 5);
        db.addMusic("content://song/4", "Other", "Else", 6);
        assertEquals(3, db.getMusicCount(5));

        // Deleting by music row id removes song/2 only, leaving song/1 and song/3 in order.
        db.deleteShowMusic(secondId);
        assertEquals(Arrays.asList("content://song/1", "content://song/3"), db.getShowMusicURI(5));
        ShowMusic listed = db.getShowMusic(5).get(1);
        assertEquals(Arrays.asList("content://song/3", "Hymn", "Choir"),
                Arrays.asList(listed.getName(), listed.getMusic(), listed.getArtist()));
        assertEquals(1, db.getMusicCount(6));
    }

    /**
     * Names come back in the order they were stored.
     */
    @Test
    public void imageNamesAreStoredAndListed() {
        db.addImgToDataBase("a.jpg");
        db.addImgToDataBase("b.jpg");
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), db.getAllImgToDataBase());
    }
}
