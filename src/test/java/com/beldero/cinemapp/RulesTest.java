/*
 * Robolectric unit tests that pin down small rules the app relies on: how DateUtil formats
 * durations and dates, that TheatersManager compares theater ids without regard to case, both in
 * the saved selection and in the loaded theater list, and that a Showtime is active only while its
 * time lies ahead. Tests that change shared state, the default time zone and the manager's theater
 * list, restore it in a finally block so later tests see the usual values.
 */
package com.beldero.cinemapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.beldero.cinemapp.data.Showtime;
import com.beldero.cinemapp.data.Theater;
import com.beldero.cinemapp.data.TheatersManager;
import com.beldero.cinemapp.util.DateUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The rules that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void minutesToDuration() {
        // Zero gives an empty string rather than "0hr"; whole hours drop the minutes part, as 120
        // gives "2hr", while under an hour the hours part is kept, as 45 gives "0hr 45min".
        assertEquals("", DateUtil.minutesToDuration(0));
        assertEquals("2hr", DateUtil.minutesToDuration(120));
        assertEquals("2hr 30min", DateUtil.minutesToDuration(150));
        assertEquals("0hr 45min", DateUtil.minutesToDuration(45));
    }

    @Test
    public void jsDatesAreInUtcWhateverTheDevicesZone() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Brussels was an hour ahead of UTC at the epoch, so a formatter using the default
            // zone would give 01:00; the expected 00:00Z shows the output is in UTC.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Brussels"));
            assertEquals("1970-01-01T00:00:00.000Z", DateUtil.dateToJsdate(new Date(0)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theaterIdsMatchWhateverTheirCase() {
        Application application = RuntimeEnvironment.getApplication();
        TheatersManager.addSelectedTheater("T-Antw", application);
        assertTrue(TheatersManager.isTheaterSelected("t-antw", application));
        assertFalse(TheatersManager.isTheaterSelected("t-brus", application));

        List<Theater> previous = TheatersManager.getInstance().getTheaters();
        try {
            TheatersManager.getInstance().setTheaters(Arrays.asList(new Gson().fromJson(
                    "[{\"_id\": \"T-GENT\", \"name\": \"Gent Dok\"}]", Theater[].class)));
            assertEquals("Gent Dok", TheatersManager.getInstance().theaterForId("t-gent").getName());
            assertNull(TheatersManager.getInstance().theaterForId("t-antw"));
        } finally {
            TheatersManager.getInstance().setTheaters(previous);
        }
    }

    @Test
    public void onlyShowtimesToComeAreActive() {
        Showtime showtime = new Showtime();
        // One minute on either side of now keeps each check clear of the clock moving on while the
        // test runs.
        showtime.setTimestamp(new Date(System.currentTimeMillis() - 60000));
        assertFalse(showtime.isActive());
        showtime.setTimestamp(new Date(System.currentTimeMillis() + 60000));
        assertTrue(showtime.isActive());
    }
}
