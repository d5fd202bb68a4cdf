/*
 * Launcher screen: a two-page ViewPager of current and upcoming movies, with a menu action that
 * opens theater selection. On creation it starts loading the theater list into TheatersManager's
 * cache, and it opens the selection screen when no theater is selected. A change of selection
 * comes back through the "didChangeTheaterSelection" preference flag. onResume clears the flag and
 * answers it by reloading the NOW page, if that page exists.
 */
package com.beldero.cinemapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.beldero.cinemapp.R;
import com.beldero.cinemapp.data.Theater;
import com.beldero.cinemapp.data.TheatersManager;
import com.beldero.cinemapp.interfaces.TheaterCallback;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Launcher screen with the NOW and SOON pages. Opens the theater selection when none is selected.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Sets both the page count and the titles; index 0 is NOW and index 1 is SOON, the same order
     * as in getItem.
     */
    private static final String[] PAGE_TITLES = {"NOW", "SOON"};

    /**
     * Set in instantiateItem; null until the pager has built page 0.
     */
    private NowFragment mNowFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager calls this only when the fragment manager has no fragment for the
                // page, and each call makes a new instance.
                return position == 0 ? NowFragment.newInstance() : SoonFragment.newInstance();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Also returns the fragment the manager kept, so the reference survives recreation.
                Object fragment = super.instantiateItem(container, position);
                if (position == 0) {
                    mNowFragment = (NowFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return PAGE_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return PAGE_TITLES[position];
            }
        });

        // Showtimes look their theater up in this cache.
        TheatersManager.getTheaters(new TheaterCallback() {
            @Override
            public void callback(Boolean success, List<Theater> theaters) {
            }
        });

        // An empty selection sends the user straight to the theater picker; onCreate still
        // finishes underneath it.
        if (TheatersManager.getSelectedTheaters(this).size() == 0) {
            openTheaterSelection();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that Calligraphy can apply its fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("didChangeTheaterSelection", false)) {
            // The flag is reset before the reload so that the next resume does not reload again;
            // commit writes the change synchronously.
            prefs.edit().putBoolean("didChangeTheaterSelection", false).commit();
            // Before the pager made the page, the page loads the new selection by itself.
            if (mNowFragment != null) {
                mNowFragment.updateData();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item falls through to the default handling.
        if (item.getItemId() == R.id.action_theaters) {
            openTheaterSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openTheaterSelection() {
        startActivity(new Intent(this, SelectTheatersActivity.class));
    }
}
