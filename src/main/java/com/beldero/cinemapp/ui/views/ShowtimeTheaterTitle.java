/*
 * A plain View with only the Context-and-AttributeSet constructor, which is the one layout
 * inflation uses.
 */
package com.beldero.cinemapp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ShowtimeTheaterTitle extends View {
    public ShowtimeTheaterTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
