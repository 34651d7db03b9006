/*
 * Drives secondpage through the app's real path: launcher, then the diary list, then a row tap.
 * The @Before step writes a small 8 by 8 JPEG into private files and stores two diaries. Only the
 * second diary points at that picture, with path picturePath and data "hsea.jpg". openDiary keeps
 * MainActivity's controller, so the editing test can later pause and resume that same list and
 * check what a new tap sends.
 */
package com.fenvarel.diarylane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiaryPagerTest {
    private Context context;
    private database db;
    private String picturePath;
    private ActivityController<MainActivity> mainController;

    @Before
    public void storeDiaries() throws Exception {
        context = RuntimeEnvironment.getApplication();
        FileOutputStream out = context.openFileOutput("sea.jpg", Context.MODE_PRIVATE);
        // A real JPEG is written so that decoding the second diary's picture gives a drawable,
        // while the first diary's "null" path gives none.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        picturePath = new File(context.getFilesDir(), "sea.jpg").getAbsolutePath();
        db = new database(context);
        db.addDiary(new maden("Seaside", "A day at the sea", "12-07-2024", "null", "null"));
        db.addDiary(new maden("Mountains", "A long walk", "03-08-2024", picturePath, "hsea.jpg"));
    }

    /** Starts the app at its launcher and taps the diary row at position. */
    private secondpage openDiary(int position) {
        acilis_ekrani launcher = Robolectric.buildActivity(acilis_ekrani.class).setup().get();
        mainController = Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup();
        MainActivity main = mainController.get();
        ListView list = main.findViewById(R.id.diaryList);
        list.performItemClick(null, position, position);
        Intent open = shadowOf(main).getNextStartedActivity();
        secondpage pager = Robolectric.buildActivity(secondpage.class, open).setup().get();
        // Running the main looper lets ViewPager2 lay out its pages before the helpers look up
        // view holders.
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    private secondpage.ViewPagerAdapter.ViewHolder page(secondpage pager, int position) {
        ViewPager2 viewPager2 = pager.findViewById(R.id.viewPager2);
        // ViewPager2 shows its pages through a RecyclerView kept as its first child. Holders are
        // looked up there by adapter position, which gives null for a page that is not laid out.
        RecyclerView recycler = (RecyclerView) viewPager2.getChildAt(0);
        return (secondpage.ViewPagerAdapter.ViewHolder) recycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void tappingARowOpensThatEntryWithItsDateAndImage() {
        secondpage pager = openDiary(1);
        ViewPager2 viewPager2 = pager.findViewById(R.id.viewPager2);
        // The pager must open on the tapped row, so tapping position 1 makes item 1 current.
        assertEquals(1, viewPager2.getCurrentItem());
        secondpage.ViewPagerAdapter.ViewHolder holder = page(pager, 1);
        assertEquals("Mountains", holder.title.getText().toString());
        assertEquals("A long walk", holder.explanation.getText().toString());
        // The stored date "03-08-2024" is expected split into day "03", month name "August" and
        // year "2024" across three views.
        assertEquals("03", holder.date.getText().toString());
        assertEquals("August", holder.date2.getText().toString());
        assertEquals("2024", holder.date3.getText().toString());
        assertNotNull(holder.image.getDrawable());

        viewPager2.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Entry 0 has the path "null", so after swiping back its page must show no picture.
        assertNull(page(pager, 0).image.getDrawable());
    }

    @Test
    public void deleteAsksAndYesRemovesTheEntryWhileNoKeepsIt() {
        secondpage pager = openDiary(0);
        page(pager, 0).delete.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing No must leave both rows and start no activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, db.diaryRead().size());
        assertNull(shadowOf(pager).getNextStartedActivity());

        page(pager, 0).delete.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(pager).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Confirming must reopen MainActivity as a new task with the old task cleared, so the
        // deleted entry's pager cannot be reached with back.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        ListView list = main.findViewById(R.id.diaryList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mountains", list.getAdapter().getItem(0));
    }

    @Test
    public void prevGoesBack() {
        secondpage pager = openDiary(0);
        page(pager, 0).prev.performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void editingTheImageOfASwipedToEntryUpdatesThatEntryOnly() {
        secondpage pager = openDiary(0);
        ViewPager2 viewPager2 = pager.findViewById(R.id.viewPager2);
        viewPager2.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the picture on page 1 after a swipe checks that the edit is tied to the page
        // shown, not to the row first tapped.
        page(pager, 1).image.performClick();

        ShadowActivity.IntentForResult request = shadowOf(pager).getNextStartedActivityForResult();
        // The editor must be started for a result with request code 231.
        assertEquals(231, request.requestCode);
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, request.intent).setup().get();
        // The editor activity is built from the request and its result is passed back to the
        // pager, as the system would do on return.
        shadowOf(pager).receiveResult(request.intent, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());

        String outputPath = shadowOf(editor).getResultIntent().getStringExtra("output_path");
        String fileName = new File(outputPath).getName();
        List<maden> stored = db.diaryRead();
        maden edited = stored.get(1);
        assertEquals("Mountains", edited.getTitle());
        assertEquals("A long walk", edited.getExplanation());
        assertEquals("03-08-2024", edited.getDate());
        assertEquals(outputPath, edited.getFilepath());
        // data is expected to be "h" followed by the output file's name, matching the "hsea.jpg"
        // pattern of the stored row.
        assertEquals("h" + fileName, edited.getData());
        assertEquals("Seaside", stored.get(0).getTitle());
        // The edited picture must also exist under that file name in the app's private files.
        assertTrue(new File(context.getFilesDir(), fileName).length() > 0);
        assertTrue(pager.isFinishing());

        // Pausing and resuming makes MainActivity read the database again, so the next tap must
        // send the entry with its new path.
        mainController.pause().resume();
        ListView list = mainController.get().findViewById(R.id.diaryList);
        list.performItemClick(null, 1, 1);
        List<maden> handedOn = shadowOf(mainController.get()).getNextStartedActivity()
                .getParcelableArrayListExtra("dataList");
        assertEquals(outputPath, handedOn.get(1).getFilepath());
    }

    @Test
    public void backingOutOfTheImageEditorKeepsTheEntryAndThePager() {
        secondpage pager = openDiary(1);
        page(pager, 1).image.performClick();
        ShadowActivity.IntentForResult request = shadowOf(pager).getNextStartedActivityForResult();
        // A cancelled editor with no data must change neither the stored path nor the open pager.
        shadowOf(pager).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(picturePath, db.diaryRead().get(1).getFilepath());
        assertFalse(pager.isFinishing());
    }

    @Test
    public void updateItemRefillsThePagerFromTheDatabase() {
        secondpage pager = openDiary(0);
        db.addDiary(new maden("Forest", "Mushrooms", "20-09-2024", "null", "null"));
        ViewPager2 viewPager2 = pager.findViewById(R.id.viewPager2);
        secondpage.ViewPagerAdapter adapter = (secondpage.ViewPagerAdapter) viewPager2.getAdapter();
        // The third diary is added only after the pager opened, so a count of 3 shows that
        // updateItem reloads from the database.
        adapter.updateItem(0);
        assertEquals(3, adapter.getItemCount());
    }
}
