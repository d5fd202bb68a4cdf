/*
 * Shows movies in a sectioned, auto-fitting grid and opens MovieActivity when one is tapped.
 * onCreateView inflates and binds the views and installs the click handler. onActivityCreated
 * configures the grid and then calls the updateData hook, which is empty here. Data arrives
 * through updateSections, which flattens the sections into mMovies, builds the adapters and hides
 * progress; a click maps the view's tag back into mMovies. openMovie hands the chosen movie over
 * through the MovieManager singleton rather than the intent.
 */
package com.beldero.cinemapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beldero.cinemapp.GridAutofitLayoutManager;
import com.beldero.cinemapp.ItemClickSupport;
import com.beldero.cinemapp.R;
import com.beldero.cinemapp.SpacesItemDecoration;
import com.beldero.cinemapp.adapter.MoviesAdapter;
import com.beldero.cinemapp.adapter.SectionedGridRecyclerViewAdapter;
import com.beldero.cinemapp.data.Movie;
import com.beldero.cinemapp.data.MovieManager;
import com.beldero.cinemapp.data.MovieSection;
import com.beldero.cinemapp.util.Utils;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.List;

public class MovieCollectionFragment extends Fragment {
    private static final String TAG = "MovieCollectionFragment";

    @Bind(R.id.home_recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.progressBarMoviesSearch)
    View progressBar;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Read only when updateSections builds the MoviesAdapter, so it must be set before data
     * arrives.
     */
    private boolean mShowReleaseDate;

    /**
     * Flat list of every section's movies, in order, that click tags index into. It stays null
     * until updateSections runs.
     */
    private ArrayList<Movie> mMovies;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        ButterKnife.bind(this, v);
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // Views without a tag are ignored. A tag must be an Integer position in
                        // mMovies.
                        if (v.getTag() != null) {
                            int pos = (int) v.getTag();
                            openMovie(mMovies.get(pos), v);
                        }
                    }
                }
        );

        return v;
    }

    private void openMovie(Movie movie, View view) {
        Bundle parameters = new Bundle();
        parameters.putString("Id", movie.getMovieId());
        parameters.putString("Title", movie.getTitle());

        AppEventsLogger logger = AppEventsLogger.newLogger(getActivity());
        logger.logEvent("Movie Opened", parameters);

        // Persistiere für das Ziel
        MovieManager.getInstance().setSelectedMovie(movie);

        Intent i = new Intent(getActivity(), MovieActivity.class);

        // The new screen scales up from the tapped view's bounds.
        ActivityCompat.startActivity(
                getActivity(),
                i,
                ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle()
        );
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Update Data soll überschrieben werden
    protected void updateData() {
    }

    /**
     * Swaps the list and the progress bar: visible=true hides the list and shows progress. When
     * animated, the view being hidden fades out and the one being shown fades in, while the
     * visibility changes apply at once.
     */
    protected void setProgressVisible(boolean visible, boolean animated) {
        if (animated) {
            Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            mRecyclerView.startAnimation(visible ? outAnimation : fadeInAnimation);
            progressBar.startAnimation(visible ? fadeInAnimation : outAnimation);
        }

        mRecyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Recyclerview einrichten
        mRecyclerView.setHasFixedSize(true);

        // Abstände r4r
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.movie_padding);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        // Grid columns are fitted using a 90 dp width converted to pixels for the device.
        mLayoutManager = new GridAutofitLayoutManager(getActivity(),
                (int) Utils.convertDpToPixel(90.0f, getActivity()));
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Called last, so any override finds the recycler view fully configured.
        updateData();
    }

    protected void updateSections(List<MovieSection> movieSections) {
        // Returns without doing anything when the fragment is not attached, because the adapters
        // need getActivity.
        if (getActivity() == null) {
            return;
        }

        List<SectionedGridRecyclerViewAdapter.Section> sections =
                new ArrayList<SectionedGridRecyclerViewAdapter.Section>();

        // Sections und Movies befüllen
        int count = 0;
        // Each section's start position is the running total of the earlier sections' sizes. A
        // section with null movies still gets a header but adds no items. Example: sizes 3, null,
        // 2 give starts 0, 3 and 3 and five movies in total.
        mMovies = new ArrayList<Movie>();
        for (MovieSection section: movieSections) {
            sections.add(new SectionedGridRecyclerViewAdapter.Section(count, section.getTitle()));

            if (section.getMovies() != null) {
                mMovies.addAll(section.getMovies());
                count += section.getMovies().size();
            }
        }

        MoviesAdapter adapter = new MoviesAdapter(getActivity(), mMovies, mShowReleaseDate);

        // Sized to the list, so toArray fills this array in place.
        SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];
        SectionedGridRecyclerViewAdapter sectionedAdapter =
                new SectionedGridRecyclerViewAdapter(getActivity(),
                        R.layout.section_select_theaters,
                        R.id.section_text,
                        mRecyclerView,
                        adapter);

        sectionedAdapter.setSections(sections.toArray(dummy));

        mRecyclerView.setAdapter(sectionedAdapter);
        // Shows the list without animation once data is ready.
        setProgressVisible(false, false);

    }

    public void setShowReleaseDate(boolean showReleaseDate) {
        mShowReleaseDate = showReleaseDate;
    }
}
