/*
 * Keeps two separate stores. One is an in-memory cache of the theater list last fetched, held in a
 * singleton. The other is the user's selected theater ids, kept as a string set in a private
 * SharedPreferences file named after TAG. getTheaters fills the cache, which theaterForId searches
 * for Showtime. Adapters and the movie managers read the selected set to show toggles and build
 * request parameters.
 */
package com.beldero.cinemapp.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldero.cinemapp.api.CinemappAPI;
import com.beldero.cinemapp.interfaces.TheaterCallback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TheatersManager {

    private static final String TAG = "TheatersManager";
    private static TheatersManager ourInstance = new TheatersManager();
    private static final String SELECTED_THEATERS = "selected_theaters";


    private List<Theater> theaters;

    public static TheatersManager getInstance() {
        return ourInstance;
    }

    private TheatersManager() {
    }

    /**
     * Fetches up to 1000 active theaters. Only a successful response replaces the cache.
     */
    public static void getTheaters(final TheaterCallback callback) {
        CinemappAPI.getInstance().getTheaters(
                1000,
                true,
                "be_nl")
                .enqueue(new Callback<List<Theater>>() {

            @Override
            public void onResponse(Call<List<Theater>> call, Response<List<Theater>> response) {
                if (response.isSuccessful()) {
                    TheatersManager.getInstance().setTheaters(response.body());
                }
                // The body is null on an unsuccessful response and is passed on unchanged, just as
                // onFailure passes null.
                callback.callback(response.isSuccessful(), response.body());
            }

            @Override
            public void onFailure(Call<List<Theater>> call, Throwable t) {
                callback.callback(false, null);
            }
        });
    }

    /**
     * Read-modify-write of the whole set; adding an id that is already present leaves the set
     * unchanged, but it is still rewritten.
     */
    public static void addSelectedTheater(String theaterId, Context context){
        Set<String> selectedTheaters = getSelectedTheaters(context);
        selectedTheaters.add(theaterId);

        SharedPreferences pref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // clear removes every key in this preferences file, and within one editor it is applied
        // before the put, so only the updated set is left.
        editor.clear();
        editor.putStringSet(SELECTED_THEATERS, selectedTheaters);
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded.
        editor.commit(); // commit changes
    }

    public static void removeSelectedTheater(String theaterId, Context context){
        Set<String> selectedTheaters = getSelectedTheaters(context);
        // Removing an id that is not stored leaves the set unchanged, but the file is still
        // rewritten.
        selectedTheaters.remove(theaterId);

        SharedPreferences pref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.putStringSet(SELECTED_THEATERS, selectedTheaters);
        editor.commit(); // commit changes
    }

    public static Set<String> getSelectedTheaters(Context context){
        SharedPreferences pref = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        // Returns a new empty set when nothing has been stored yet.
        return pref.getStringSet(SELECTED_THEATERS, new HashSet<String>());
    }

    /**
     * Compares each stored id ignoring case, so "ABC" matches a stored "abc", which Set.contains
     * would not.
     */
    public static boolean isTheaterSelected(String theaterId, Context context){
        Set<String> theaters = getSelectedTheaters(context);
        for (String theater : theaters) {
            if (theater.equalsIgnoreCase(theaterId)){
                return true;
            }
        }
       return false;
    }

    public List<Theater> getTheaters() {
        return theaters;
    }

    public void setTheaters(List<Theater> theaters) {
        this.theaters = theaters;
    }

    /**
     * Returns the first cached theater whose id matches ignoring case, or null when the cache is
     * unset or has no match.
     */
    public Theater theaterForId(String id) {
        if (theaters != null) {
            for (Theater theater : theaters) {
                if (theater.getTheaterId().equalsIgnoreCase(id)) {
                    return theater;
                }
            }
        }
        return null;
    }
}
