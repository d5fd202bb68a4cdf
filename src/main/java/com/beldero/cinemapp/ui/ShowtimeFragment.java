/*
 * Shows the showtimes of the movie currently selected in MovieManager for one date. newInstance
 * stores the date in the arguments and onCreate reads it back. onCreateView inflates the layout
 * and binds the views with ButterKnife, and onActivityCreated then starts an asynchronous load.
 * The callback adds one ShowtimesLayout per returned section, with a theater title row wherever
 * the theater changes between consecutive showtimes, then hides the progress bar.
 */
package com.beldero.cinemapp.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beldero.cinemapp.R;
import com.beldero.cinemapp.data.Movie;
import com.beldero.cinemapp.data.MovieManager;
import com.beldero.cinemapp.data.Showtime;
import com.beldero.cinemapp.data.ShowtimeSection;
import com.beldero.cinemapp.interfaces.MovieCallback;
import com.beldero.cinemapp.ui.views.ShowtimesLayout;
import com.beldero.cinemapp.util.DateUtil;

import java.util.Date;
import java.util.List;

public class ShowtimeFragment extends Fragment {
    /**
     * This is the argument key for the date, which is stored as a Serializable.
     */
    private static final String ARG_DATE = "param1";
    @Bind(R.id.containerShowtimes)
    LinearLayout containerShowtimes;

    @Bind(R.id.progressBarShowtimes)
    ProgressBar progressBarShowtimes;
    private Date mDate;

    public ShowtimeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param date the date to show showtimes for.
     * @return A new instance of fragment ShowtimeFragment.
     */
    public static ShowtimeFragment newInstance(Date date) {
        ShowtimeFragment fragment = new ShowtimeFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATE, date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mDate stays null, and null is passed on to getShowtimes.
            mDate = (Date) getArguments().get(ARG_DATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_showtime, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading starts here because onCreateView has already bound the progress bar and
        // container, and getActivity() is available for the getShowtimes call.
        loadShowtimes();
    }

    private void loadShowtimes() {
        progressBarShowtimes.setVisibility(View.VISIBLE);
        Movie movie = MovieManager.getInstance().getSelectedMovie();
        // The callback ignores the success flag and hands the sections straight to setupShowtimes.
        MovieManager.getShowtimes(movie, mDate, new MovieCallback() {
            @Override
            public void callback(Boolean success, List<ShowtimeSection> sections) {
                setupShowtimes(sections);
            }
        }, getActivity());
    }
    private void setupShowtimes(List<ShowtimeSection> sections) {
        // If the fragment has no activity when the callback arrives, nothing is drawn and the
        // progress bar is left as it was.
        if (getActivity() != null) {
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            for (ShowtimeSection section : sections) {
                ShowtimesLayout showtimesLayout = new ShowtimesLayout(getActivity());
                // Layouts are appended to the container; nothing here removes earlier children
                // first.
                containerShowtimes.addView(showtimesLayout);
                // Reset for each section, so every section starts with a title row for its first
                // showtime's theater.
                String theaterName = "";
                for (Showtime showtime : section.getShowtimes()) {
                    View v = layoutInflater.inflate(R.layout.showtime_layout, null, false);

                    // The comparison ignores case. For example, showtimes at theaters A, A, B
                    // give: title A, time, time, title B, time.
                    if (!theaterName.equalsIgnoreCase(showtime.getTheater().getName())) {
                        View showtimeTheaterView = layoutInflater.inflate(R.layout.showtime_theater_layout, null, false);
                        TextView txtShowtimeTheaterTitle = (TextView) showtimeTheaterView.findViewById(R.id.txtShowtimeTheaterTitle);
                        txtShowtimeTheaterTitle.setText(showtime.getTheater().getName().toUpperCase());
                        showtimesLayout.addView(showtimeTheaterView);
                    }


                    RelativeLayout showTimeLayout = (RelativeLayout) v.findViewById(R.id.showTimeLayout);
                    // Inactive showtimes are drawn at 35% opacity; active ones are fully opaque.
                    showTimeLayout.setAlpha(showtime.isActive() ? 1f : 0.35f);
                    TextView tagTextView = (TextView) v.findViewById(R.id.tagTextView);
                    tagTextView.setText(DateUtil.dateToHourMinuteFormat(showtime.getTimestamp()));
                    TextView txt3D = (TextView) v.findViewById(R.id.txt3D);
                    // The 3D, laser and HFR badges are each shown only when the showtime has that
                    // flag, and are otherwise removed from layout.
                    txt3D.setVisibility(showtime.is3D() ? View.VISIBLE : View.GONE);
                    TextView txtLSR = (TextView) v.findViewById(R.id.txtLSR);
                    txtLSR.setVisibility(showtime.isLaser() ? View.VISIBLE : View.GONE);
                    TextView txtHFR = (TextView) v.findViewById(R.id.txtHFR);
                    txtHFR.setVisibility(showtime.isHFR() ? View.VISIBLE : View.GONE);
                    showtimesLayout.addView(v);
                    // Remembers this showtime's theater so the next showtime gets a title row only
                    // if its theater differs.
                    theaterName = showtime.getTheater().getName();
                }
            }
            progressBarShowtimes.setVisibility(View.GONE);
        }
    }
}
