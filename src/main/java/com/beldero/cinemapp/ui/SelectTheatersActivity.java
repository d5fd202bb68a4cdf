/*
 * Lets the user choose theaters from a list loaded asynchronously through TheatersManager and
 * shown in a RecyclerView wrapped in a one-section adapter. The selection is not held in this
 * activity; each check reads it back from TheatersManager. Leaving by the Done button or by Back
 * is blocked with an alert while no theater is selected. On leaving, done() logs one analytics
 * event per selected theater, using names looked up in the loaded list, and sets a preference flag
 * saying the selection changed.
 */
package com.beldero.cinemapp.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.beldero.cinemapp.R;
import com.beldero.cinemapp.adapter.SimpleSectionedRecyclerViewAdapter;
import com.beldero.cinemapp.adapter.TheaterAdapter;
import com.beldero.cinemapp.data.Theater;
import com.beldero.cinemapp.data.TheatersManager;
import com.beldero.cinemapp.interfaces.TheaterCallback;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SelectTheatersActivity extends AppCompatActivity {

    private static final String TAG = "SelectTheatersActivity";
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Starts as an empty list so getTheaterName can loop before the callback arrives.
     * updateTheaters then replaces it with the received list itself.
     */
    private List<Theater> mTheaters = new ArrayList<Theater>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theaters);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Select Theaters");
        setSupportActionBar(toolbar);


        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        Button btnDone = (Button) findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same empty-selection check as in onBackPressed, so neither exit path
                // records a selection of zero theaters.
                if (TheatersManager.getSelectedTheaters(SelectTheatersActivity.this).size() == 0) {
                    showAlertNoTheaters();
                } else {
                    // Here done() runs before finish(), while onBackPressed calls super first and
                    // done() after it.
                    done();
                    finish();
                }
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The list is filled asynchronously; until the callback arrives the RecyclerView has no
        // adapter and mTheaters stays empty.
        TheatersManager.getTheaters(new TheaterCallback() {
            @Override
            public void callback(Boolean success, List<Theater> theaters) {
                // The success flag is ignored. A null list leaves the screen without an adapter,
                // because updateTheaters skips null.
                updateTheaters(theaters);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    /**
     * Wraps a TheaterAdapter over the list in a SimpleSectionedRecyclerViewAdapter. That adapter
     * gets one section built from theaters.size() and an empty title, drawn with the
     * section_select_theaters layout.
     */
    void updateTheaters(List<Theater> theaters) {
        if (theaters != null) {
            mTheaters = theaters;
            mAdapter = new TheaterAdapter(this, theaters);
            List<SimpleSectionedRecyclerViewAdapter.Section> sections =
                    new ArrayList<SimpleSectionedRecyclerViewAdapter.Section>();
            //Sections
            sections.add(new SimpleSectionedRecyclerViewAdapter.Section(theaters.size(), ""));

            //Add your adapter to the sectionAdapter
            SimpleSectionedRecyclerViewAdapter.Section[] dummy = new SimpleSectionedRecyclerViewAdapter.Section[sections.size()];
            SimpleSectionedRecyclerViewAdapter sectionedAdapter = new
                    SimpleSectionedRecyclerViewAdapter(this, R.layout.section_select_theaters, R.id.section_text, mAdapter);
            sectionedAdapter.setSections(sections.toArray(dummy));

            mRecyclerView.setAdapter(sectionedAdapter);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        if (TheatersManager.getSelectedTheaters(SelectTheatersActivity.this).size() == 0) {
            showAlertNoTheaters();
        } else {
            super.onBackPressed();
            // The back navigation has already been handed to super before done() logs the events
            // and writes the flag.
            done();
        }
    }

    /**
     * Ids match case-insensitively; returns null when no loaded theater has the id, or when the
     * list never arrived.
     */
    private String getTheaterName(String theaterId) {
        for(Theater theater : mTheaters) {
            if (theater.getTheaterId().equalsIgnoreCase(theaterId)) {
                return theater.getName();
            }
        }
        return null;
    }

    private void showAlertNoTheaters() {
        // The only button is a neutral OK that dismisses the dialog, so the user stays on this
        // screen to select a theater.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("Please select at least one theater.");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    private void done() {
        // Logs one event per selected id. For example, two selected ids give two "Selected
        // Theaters" events, each with Id and Name. Name is null when the id is not found in
        // mTheaters.
        for(String theaterId : TheatersManager.getSelectedTheaters(SelectTheatersActivity.this)) {
            Bundle parameters = new Bundle();
            parameters.putString("Id", theaterId);
            String theaterName = getTheaterName(theaterId);
            parameters.putString("Name", theaterName);
            AppEventsLogger.newLogger(this).logEvent("Selected Theaters", parameters);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // commit() writes synchronously and returns only once the preference is saved.
        prefs.edit().putBoolean("didChangeTheaterSelection", true).commit();
    }
}
