/*
 * Covers the theme screen and the stored-images grid. Both are reached through the launcher and
 * MainActivity's buttons. Theme choice is checked through TinyDB's "getCurrentTheme" key and
 * through the resolved colorPrimary of each screen. The grid test writes real JPEG files before
 * storing their names, so each cell has a picture to decode.
 */
package com.fenvarel.diarylane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ThemeAndImagesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the app at its launcher, which opens MainActivity. */
    private MainActivity startApp() {
        acilis_ekrani launcher = Robolectric.buildActivity(acilis_ekrani.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /**
     * Clicks a button on the list screen and returns the Intent it started, so the target can be
     * built from it.
     */
    private Intent tap(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Resolves colorPrimary through the activity's theme. The flag true follows references, so
     * value.data holds the final colour as an ARGB int.
     */
    private int primaryColour(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void pickingAThemeStoresItRestartsTheAppAndStylesTheScreens() {
        Intent openTheme = tap(startApp(), R.id.btnTheme);
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, openTheme).setup().get();
        TinyDB tinyDB = new TinyDB(context);
        // With nothing stored before, opening the theme screen must write "green" and check its
        // toggle.
        assertEquals("green", tinyDB.getString("getCurrentTheme"));
        assertTrue(((ToggleButton) theme.findViewById(R.id.toggleGreen)).isChecked());
        int green = primaryColour(theme);

        theme.findViewById(R.id.toggleRed).performClick();
        assertEquals("red", tinyDB.getString("getCurrentTheme"));
        Intent restart = shadowOf(theme).getNextStartedActivity();
        assertEquals(acilis_ekrani.class.getName(), restart.getComponent().getClassName());
        // A choice restarts from the launcher as a new task with the old task cleared, so every
        // screen is built again with the new theme.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(theme.isFinishing());

        // The screen is built again from the first Intent to show that the red choice was read
        // back from storage, with only the red toggle checked.
        theme = Robolectric.buildActivity(ThemeActivity.class, openTheme).setup().get();
        assertTrue(((ToggleButton) theme.findViewById(R.id.toggleRed)).isChecked());
        assertFalse(((ToggleButton) theme.findViewById(R.id.toogleBlue)).isChecked());
        assertFalse(((ToggleButton) theme.findViewById(R.id.toggleGreen)).isChecked());
        int red = primaryColour(theme);
        theme.findViewById(R.id.toogleBlue).performClick();
        assertEquals("blue", tinyDB.getString("getCurrentTheme"));

        new database(context).addDiary(new maden("Seaside", "A day at the sea", "12-07-2024", "null", "null"));
        MainActivity main = startApp();
        ((ListView) main.findViewById(R.id.diaryList)).performItemClick(null, 0, 0);
        // The blue colour is read from secondpage, reached through a diary tap, to show that the
        // stored theme reaches screens beyond the theme screen.
        int blue = primaryColour(Robolectric.buildActivity(secondpage.class,
                shadowOf(main).getNextStartedActivity()).setup().get());
        // The colours were captured earlier and compared here, so each theme maps to its own
        // primary colour.
        assertEquals(0xFFD32F2F, red);
        assertEquals(0xFF1976D2, blue);
        assertEquals(0xFF388E3C, green);
    }

    @Test
    public void anUnknownStoredThemeIsRewrittenAsGreenAndImgBackGoesBack() {
        // A stored value outside red, blue and green must be replaced with "green" when the theme
        // screen opens.
        new TinyDB(context).putString("getCurrentTheme", "purple");
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals("green", new TinyDB(context).getString("getCurrentTheme"));
        assertTrue(((ToggleButton) theme.findViewById(R.id.toggleGreen)).isChecked());
        theme.findViewById(R.id.imgBack).performClick();
        assertTrue(theme.isFinishing());
    }

    @Test
    public void yourImagesShowsEveryStoredNameAsItsImageInTwoColumns() throws Exception {
        database db = new database(context);
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            // Each name gets a real JPEG in private files before it is stored, so the adapter can
            // decode every cell.
            FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            db.addImgToDataBase(name);
        }
        YourImageListActivity images = Robolectric.buildActivity(YourImageListActivity.class,
                tap(startApp(), R.id.btnImages)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = images.findViewById(R.id.recImgList);
        // The grid is expected to use two columns, with one cell for each of the three stored
        // names.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            // The cast expects each row's root view to be the ImageView itself, holding a decoded
            // drawable.
            assertNotNull(((ImageView) grid.findViewHolderForAdapterPosition(i).itemView).getDrawable());
        }
        images.findViewById(R.id.imgBack).performClick();
        assertTrue(images.isFinishing());
    }
}
