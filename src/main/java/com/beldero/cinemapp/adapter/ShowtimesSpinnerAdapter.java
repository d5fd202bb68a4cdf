/*
 * Shows a list of date strings in a spinner, using the platform's standard layouts for the closed
 * spinner and for its drop-down rows.
 */
package com.beldero.cinemapp.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The date labels of the showtimes spinner.
 */
public class ShowtimesSpinnerAdapter extends ArrayAdapter<String> {

    public ShowtimesSpinnerAdapter(List<String> items, Context context) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
