/*
 * Checks the start-up path against a real database. With two diaries stored, the launcher must
 * start MainActivity and finish. MainActivity, built from that same Intent, must list both titles
 * in the order they were stored.
 */
package com.fenvarel.diarylane;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesMainActivityListingStoredDiaries() {
        database db = new database(RuntimeEnvironment.getApplication());
        db.addDiary(new maden("Seaside", "A day at the sea", "12-07-2024", "null", "null"));
        db.addDiary(new maden("Mountains", "A long walk", "03-08-2024", "null", "null"));

        // setup() runs the launcher through create, start and resume, so its onCreate has already
        // started the next screen and called finish.
        acilis_ekrani launcher = Robolectric.buildActivity(acilis_ekrani.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, launcher.isFinishing());

        // Building MainActivity with the captured Intent follows the launcher's path. Its resume
        // reads the database, which is why the adapter holds rows here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = main.findViewById(R.id.diaryList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Seaside", list.getAdapter().getItem(0));
        assertEquals("Mountains", list.getAdapter().getItem(1));
        System.out.println("Started " + next.getComponent().getShortClassName()
                + " listing " + list.getAdapter().getItem(0) + ", " + list.getAdapter().getItem(1));
    }
}
