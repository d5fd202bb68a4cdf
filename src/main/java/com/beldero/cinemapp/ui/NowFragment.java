/*
 * Fetches movie sections for the host activity and hands them to the collection grid, with release
 * dates hidden.
 */
package com.beldero.cinemapp.ui;

import com.beldero.cinemapp.data.MovieSection;
import com.beldero.cinemapp.data.MovieSectionsManager;
import com.beldero.cinemapp.interfaces.MovieSectionsCallback;

import java.util.List;

/**
 * Movie collection tab showing the movies playing now at the selected theaters.
 */
public class NowFragment extends MovieCollectionFragment {

    public NowFragment() {
        // Required empty public constructor
    }

    public static NowFragment newInstance() {
        return new NowFragment();
    }

    @Override
    protected void updateData() {
        setProgressVisible(true, false);
        setShowReleaseDate(false);
        MovieSectionsManager.getMovieSections(new MovieSectionsCallback() {
            @Override
            public void callback(Boolean success, List<MovieSection> movieSections) {
                // The success flag is ignored, and the list is passed on exactly as received.
                updateSections(movieSections);
            }
        }, getActivity());
    }
}
