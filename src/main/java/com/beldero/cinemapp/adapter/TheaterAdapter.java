/*
 * Lists theaters in RecyclerView rows where the user marks each one as selected or not. The
 * selection is persisted as a set of theater ids through TheatersManager's SharedPreferences
 * helpers. On each bind, the toggle reads its state from that stored set. A click on the row and a
 * click on the toggle both lead to saveTheater, which updates the Theater's in-memory flag and
 * adds or removes its id in storage.
 */
package com.beldero.cinemapp.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldero.cinemapp.R;
import com.beldero.cinemapp.data.Theater;
import com.beldero.cinemapp.data.TheatersManager;
import com.beldero.cinemapp.util.ImageService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TheaterAdapter  extends RecyclerView.Adapter<TheaterAdapter.SimpleViewHolder> {

    private static final String TAG = "TheaterAdapter";
    private final Context mContext;
    /**
     * A copy of the constructor's list; a null argument becomes an empty list.
     */
    private List<Theater> mData;

    public TheaterAdapter(Context context, List<Theater> data) {
        mContext = context;
        if (data != null) {
            mData = new ArrayList<>(data);
        } else {
            mData = new ArrayList<Theater>();
        }
    }
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_select_theaters, parent, false);
        return new SimpleViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        final Theater theater = mData.get(position);

        holder.title.setText(theater.getName());
        holder.state.setText(theater.getState());
        String posterURL = ImageService.getTheaterImageUrl(theater);
        if (posterURL != null) {
            Uri uri = Uri.parse(posterURL);
            // The placeholder shows the default icon while the remote image loads; a null URL
            // loads that icon directly.
            Picasso.with(mContext).load(uri).placeholder(R.drawable.defaulttheatericon).into(holder.theaterImage);
        } else {
            Picasso.with(mContext).load(R.drawable.defaulttheatericon).into(holder.theaterImage);
        }
        // The checked state comes from the persisted id set, compared ignoring case, and not from
        // the Theater object's own selected flag.
        holder.imageToggle.setChecked(TheatersManager.isTheaterSelected(theater.getTheaterId(), mContext));
        // A click on the row flips the toggle by hand and then saves. Both listeners are replaced
        // on every bind, so each one captures the theater currently shown in the recycled holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = !holder.imageToggle.isChecked();
                holder.imageToggle.setChecked(isChecked);
                saveTheater(isChecked, theater);
            }
        });
        // A ToggleButton has already flipped its own state by the time onClick runs, so isChecked
        // here is the new value; flipping it again, as the row listener does, would undo the
        // click.
        holder.imageToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToggleButton button = (ToggleButton) v;
                boolean isChecked = button.isChecked();
                saveTheater(isChecked, theater);
            }
        });
    }
    /**
     * Sets the in-memory flag first, then rewrites the stored id set; each call commits
     * SharedPreferences synchronously on the calling thread.
     */
    private void saveTheater(Boolean selected, Theater theater){
        theater.setSelected(selected);
        if(selected)
            TheatersManager.addSelectedTheater(theater.getTheaterId(), mContext);
        else
            TheatersManager.removeSelectedTheater(theater.getTheaterId(), mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView state;
        public final ImageView theaterImage;
        public final ToggleButton imageToggle;
        public SimpleViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.txtTheaterName);
            state = (TextView) view.findViewById(R.id.txtTheaterState);
            theaterImage = (ImageView) view.findViewById(R.id.theaterImage);
            imageToggle = (ToggleButton) view.findViewById(R.id.theaterToggleImage);
        }
    }
}
