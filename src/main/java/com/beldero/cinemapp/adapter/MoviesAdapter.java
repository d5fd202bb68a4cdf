/*
 * Shows a list of movies in RecyclerView rows, each with a title, a poster loaded through Picasso
 * and an optional release-date block. The adapter keeps its own copy of the list.
 * onCreateViewHolder inflates item_movie, and SimpleViewHolder looks up the child views once.
 * onBindViewHolder then fills those views for each position, and getItemCount reports the size of
 * the copy.
 */
package com.beldero.cinemapp.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldero.cinemapp.R;
import com.beldero.cinemapp.data.Movie;
import com.beldero.cinemapp.util.ImageService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.SimpleViewHolder> {

    private static final String TAG = "MoviesAdapter";
    private final Context mContext;
    /**
     * A private copy made in the constructor, so later changes to the caller's list do not reach
     * the adapter; a null argument becomes an empty list, so this is never null.
     */
    private List<Movie> mData;
    /**
     * Fixed at construction and applied to every row alike: it decides whether the release-date
     * layout is shown.
     */
    private boolean mShowReleaseDate;

    public MoviesAdapter(Context context, List<Movie> data, boolean showReleaseDate) {
        mContext = context;
        if (data != null) {
            mData = new ArrayList<>(data);
        } else {
            mData = new ArrayList<Movie>();
        }
        mShowReleaseDate = showReleaseDate;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_movie, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        // The root view's tag records the position it is bound to, so code holding only the view
        // can find its item; it is set on every bind because holders are recycled across
        // positions.
        holder.mView.setTag(position);
        Movie movie = mData.get(position);

        holder.txtMovieTitle.setText(movie.getTitle());

        String posterURL = ImageService.getMovieImageUrl(movie, ImageService.MovieImageType.Poster);
        // A null poster URL loads the bundled default poster drawable instead of leaving the image
        // empty.
        if (posterURL != null) {
            Uri uri = Uri.parse(posterURL);
            Picasso.with(mContext).load(uri).into(holder.imgMoviePoster);
        } else {
            Picasso.with(mContext).load(R.drawable.defaultposter).into(holder.imgMoviePoster);
        }

        // Both branches set the visibility explicitly because a recycled holder keeps whatever
        // visibility its previous item left behind.
        if (mShowReleaseDate) {
            holder.layoutReleaseDate.setVisibility(View.VISIBLE);
            holder.txtReleaseDate.setText(movie.getFormattedReleaseDate());
        } else {
            holder.layoutReleaseDate.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding only assigns
     * values and never searches the view tree.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {

        public final View mView;

        public final TextView txtMovieTitle;
        public final ImageView imgMoviePoster;
        public final RelativeLayout layoutReleaseDate;
        public final TextView txtReleaseDate;

        public SimpleViewHolder(View view) {
            super(view);

            mView = view;
            txtMovieTitle = (TextView) view.findViewById(R.id.textViewMovieTitle);
            imgMoviePoster = (ImageView) view.findViewById(R.id.imageViewMoviePoster);
            layoutReleaseDate = (RelativeLayout) view.findViewById(R.id.layoutReleaseDate);
            txtReleaseDate = (TextView) view.findViewById(R.id.txtReleaseDate);
        }
    }
}
