/*
 * Shows one movie's detail screen: artwork, the title, a short info line, and showtimes for a date
 * picked from a five-entry spinner. MovieCollectionFragment.openMovie stores the movie in the
 * MovieManager singleton before this activity starts, and the activity reads it from there.
 * onCreate binds the views, fills parallel lists of dates and labels, renders the details, and
 * then attaches the spinner listener. Each selection calls loadShowtimes, which clears the
 * container and asks MovieManager for showtimes. mShowtimesCallback keeps the newest request, so
 * older answers are dropped, and setupShowtimes builds the grouped rows and hides the progress
 * bar.
 */
package com.beldero.cinemapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beldero.cinemapp.R;
import com.beldero.cinemapp.adapter.ShowtimesSpinnerAdapter;
import com.beldero.cinemapp.data.Movie;
import com.beldero.cinemapp.data.MovieManager;
import com.beldero.cinemapp.data.Showtime;
import com.beldero.cinemapp.data.ShowtimeSection;
import com.beldero.cinemapp.interfaces.MovieCallback;
import com.beldero.cinemapp.ui.views.ShowtimesLayout;
import com.beldero.cinemapp.util.DateUtil;
import com.beldero.cinemapp.util.ImageService;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MovieActivity extends AppCompatActivity {
    public final static String MOVIE = "movie";

    private final static String TAG = "MovieActivity";

    @Bind(R.id.imgBackdrop)
    ImageView mImgBackdrop;
    @Bind(R.id.imgPoster)
    ImageView mImgPoster;
    @Bind(R.id.txtMovieTitle)
    TextView txtMovieTitle;
    @Bind(R.id.txtShortInfo)
    TextView txtShortInfo;
    @Bind(R.id.containerShowtimes)
    LinearLayout containerShowtimes;
    @Bind(R.id.progressBarShowtimes)
    ProgressBar progressBarShowtimes;

    @Bind(R.id.spinnerShowtimes)
    Spinner mSpinnerShowtimes;

    private Movie mMovie;

    /**
     * Dates parallel to the spinner labels: index i here matches spinner position i.
     */
    private List<Date> mDates;

    /**
     * Holds the latest callback passed to MovieManager.getShowtimes. It is compared by identity,
     * so only the newest request's answer is drawn.
     */
    private MovieCallback mShowtimesCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie);

        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar first lets setupActionBar get a non-null support action bar.
        setSupportActionBar(toolbar);

        // MovieCollectionFragment.openMovie sets this selection before starting the activity. The
        // detail methods below all read mMovie, so this assignment must come before them.
        mMovie = MovieManager.getInstance().getSelectedMovie();

        mDates = new ArrayList<Date>();

        // Each iteration adds one date and its label, so both lists hold five entries with
        // matching indexes.
        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < 5; i++) {
            Date date = DateUtil.addDaysForDate(i);
            mDates.add(date);
            items.add(DateUtil.dateToShowtimeFormat(date).toUpperCase());
        }

        setupActionBar();

        loadBackdrop();
        loadPoster();
        updateMovieInfo();

        ShowtimesSpinnerAdapter adapter = new ShowtimesSpinnerAdapter(items, this);
        mSpinnerShowtimes.setAdapter(adapter);
        // Spinner selection drives loading: each chosen position logs an analytics event and
        // reloads showtimes for the date at that index in mDates.
        mSpinnerShowtimes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppEventsLogger logger = AppEventsLogger.newLogger(MovieActivity.this);
                logger.logEvent("Movie Detail Date changed");

                Date date = mDates.get(position);
                loadShowtimes(date);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // onOptionsItemSelected handles the up arrow enabled here as a back press.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mMovie.getTitle());
    }

    //region Details
    private void loadBackdrop() {
        // When the backdrop URL is null, the poster URL is loaded into the backdrop view instead.
        String imageUrl = ImageService.getMovieImageUrl(mMovie, ImageService.MovieImageType.Backdrop);

        if (imageUrl != null) {
            Picasso.with(this).load(imageUrl).into(mImgBackdrop);

        } else {
            // Nehmen wir das Poster
            imageUrl = ImageService.getMovieImageUrl(mMovie, ImageService.MovieImageType.Poster);
            Picasso.with(this).load(imageUrl).into(mImgBackdrop);
        }
    }

    private void loadPoster() {
        String imageUrl = ImageService.getMovieImageUrl(mMovie, ImageService.MovieImageType.Poster);
        Picasso.with(this).load(imageUrl).into(mImgPoster);
    }

    private void updateMovieInfo() {
        txtMovieTitle.setText(mMovie.getTitle());

        // The info line joins runtime and genre with " | " only when both are present. It adds a
        // newline if anything came before and always ends with the release date. With runtime 0
        // and an empty genre it is just "Release: ...". Runtime 120 with genre "Drama" gives the
        // duration text, " | Drama", a newline, then the release line.
        String runtimeText = mMovie.getRuntime() == 0 ? "" : DateUtil.minutesToDuration(mMovie.getRuntime());
        StringBuilder builder = new StringBuilder(runtimeText);
        if (mMovie.getRuntime() > 0 && mMovie.getMainGenre() != null && mMovie.getMainGenre().length() > 0) {
            builder.append(" | ");
        }
        if (mMovie.getMainGenre() != null && mMovie.getMainGenre().length() > 0) {
            builder.append(mMovie.getMainGenre());
        }
        if (builder.toString().length() > 0) {
            builder.append("\n");
        }
        builder.append("Release: " + mMovie.getFormattedReleaseDate());
        txtShortInfo.setText(builder.toString());

    }
    //endregion

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case (android.R.id.home):
                // Returning true consumes the up-arrow press once it has acted as back.
                onBackPressed();
                return true; // kill event
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //region Showtimes

    // Zeit für Datum ermitteln
    private void loadShowtimes(Date date) {
        // The progress bar is shown and old rows are removed before the request, so a new date
        // never shows the previous date's times.
        progressBarShowtimes.setVisibility(View.VISIBLE);
        containerShowtimes.removeAllViews();

        Movie movie = MovieManager.getInstance().getSelectedMovie();
        // The assignment happens while arguments are evaluated, before getShowtimes runs. So even
        // a callback invoked immediately matches the field.
        MovieManager.getShowtimes(movie, date, mShowtimesCallback = new MovieCallback() {
            @Override
            public void callback(Boolean result, List<ShowtimeSection> sections) {
                // The result flag is not checked; the list is iterated directly, so a null list
                // would throw. Only the last picked day's answer is shown.
                if (this == mShowtimesCallback) {
                    setupShowtimes(sections);
                }
            }
        }, this);
    }

    /**
     * Builds one ShowtimesLayout per section. Inside it, consecutive showtimes are grouped: a
     * theater header is added when the theater name changes, and a version header when the
     * language or subtitles change. All three comparisons ignore case.
     */
    private void setupShowtimes(List<ShowtimeSection> showtimesSections) {
        LayoutInflater layoutInflater = getLayoutInflater();

        for (ShowtimeSection section : showtimesSections) {
            ShowtimesLayout showtimesLayout = new ShowtimesLayout(this);
            containerShowtimes.addView(showtimesLayout);

            // The trackers reset for each section, so the first showtime of a section gets headers
            // unless its theater name or version fields are empty. Example: A/de, A/de, B/de gives
            // header A, version de, time, time, header B, time. No second version header appears,
            // because only the theater changed.
            String theaterName = "";
            String language = "";
            String subtitles = "";

            for (Showtime showtime : section.getShowtimes()) {
                View tagView = layoutInflater.inflate(R.layout.showtime_layout, null, false);

                if (!theaterName.equalsIgnoreCase(showtime.getTheater().getName())) {
                    View showtimeTheaterView = layoutInflater.inflate(R.layout.showtime_theater_layout, null, false);

                    TextView txtShowtimeTheaterTitle = (TextView) showtimeTheaterView.findViewById(R.id.txtShowtimeTheaterTitle);
                    txtShowtimeTheaterTitle.setText(showtime.getTheater().getName().toUpperCase());
                    showtimesLayout.addView(showtimeTheaterView);
                }

                if (!language.equalsIgnoreCase(showtime.getLanguage()) || !subtitles.equalsIgnoreCase(showtime.getSubtitles())) {
                    View showtimeVersionView = layoutInflater.inflate(R.layout.showtime_version_layout, null, false);

                    RelativeLayout showtimeVersionLanguageLayout = (RelativeLayout) showtimeVersionView.findViewById(R.id.showtimeVersionLanguageLayout);
                    // A label shows only for a value longer than one character. Shorter values
                    // hide it with INVISIBLE, which keeps its space so the row does not shift.
                    if (showtime.getLanguage().length() > 1) {
                        TextView txtShowtimeVersionLanguage = (TextView) showtimeVersionView.findViewById(R.id.txtShowtimeVersionLanguage);
                        txtShowtimeVersionLanguage.setText(showtime.getLanguage());
                        showtimeVersionLanguageLayout.setVisibility(View.VISIBLE);

                    } else {
                        showtimeVersionLanguageLayout.setVisibility(View.INVISIBLE);
                    }

                    RelativeLayout showtimeVersionSubtitleLayout = (RelativeLayout) showtimeVersionView.findViewById(R.id.showtimeVersionSubtitleLayout);
                    if (showtime.getSubtitles().length() > 1) {
                        TextView txtShowtimeVersionSubtitle = (TextView) showtimeVersionView.findViewById(R.id.txtShowtimeVersionSubtitle);
                        txtShowtimeVersionSubtitle.setText(showtime.getSubtitles());
                        showtimeVersionSubtitleLayout.setVisibility(View.VISIBLE);

                    } else {
                        showtimeVersionSubtitleLayout.setVisibility(View.INVISIBLE);
                    }

                    showtimesLayout.addView(showtimeVersionView);
                }

                RelativeLayout showTimeLayout = (RelativeLayout) tagView.findViewById(R.id.showTimeLayout);
                // Inactive showtimes stay in the list but are dimmed to 35% opacity.
                showTimeLayout.setAlpha(showtime.isActive() ? 1f : 0.35f);

                TextView tagTextView = (TextView) tagView.findViewById(R.id.tagTextView);
                tagTextView.setText(DateUtil.dateToHourMinuteFormat(showtime.getTimestamp()));

                TextView txt3D = (TextView) tagView.findViewById(R.id.txt3D);
                // Missing format badges use GONE, so they take up no space.
                txt3D.setVisibility(showtime.is3D() ? View.VISIBLE : View.GONE);

                TextView txtLSR = (TextView) tagView.findViewById(R.id.txtLSR);
                txtLSR.setVisibility(showtime.isLaser() ? View.VISIBLE : View.GONE);

                TextView txtHFR = (TextView) tagView.findViewById(R.id.txtHFR);
                txtHFR.setVisibility(showtime.isHFR() ? View.VISIBLE : View.GONE);

                showtimesLayout.addView(tagView);

                // The trackers update after each row, so the next showtime is compared with this
                // one.
                theaterName = showtime.getTheater().getName();
                language = showtime.getLanguage();
                subtitles = showtime.getSubtitles();
            }
        }

        // Hidden only after every section has been added.
        progressBarShowtimes.setVisibility(View.GONE);
    }
    //endregion
}
