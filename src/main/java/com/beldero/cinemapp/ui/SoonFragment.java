/*
 * Supplies the data for MovieCollectionFragment's updateData hook. It turns on the progress
 * indicator and release-date display, then asks MovieSectionsManager for the soon sections and
 * passes them to updateSections when the callback arrives.
 */
package com.beldero.cinemapp.ui;

import android.util.Log;

import com.beldero.cinemapp.data.MovieSection;
import com.beldero.cinemapp.data.MovieSectionsManager;
import com.beldero.cinemapp.interfaces.MovieSectionsCallback;

import java.util.List;

public class SoonFragment extends MovieCollectionFragment {
    private static final String TAG = "SoonFragment";

    public SoonFragment() {
        // Required empty public constructor
    }


    public static SoonFragment newInstance() {
        SoonFragment fragment = new SoonFragment();
        return fragment;
    }

    @Override
    protected void updateData() {
        Log.e(TAG, "updateData!");
        setProgressVisible(true, false);
        setShowReleaseDate(true);
        MovieSectionsManager.getSoonSections(new MovieSectionsCallback() {
            @Override
            public void callback(Boolean success, List<MovieSection> movieSections) {
                // The success flag is ignored; the sections are passed on as received.
                updateSections(movieSections);
            }
        }, getActivity());
    }
}
