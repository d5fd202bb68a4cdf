/*
 * Looks up the views of a MovieActivity layout by id, stores them in the activity's
 * package-visible fields, and clears those fields on unbind. ButterKnife.bind in
 * MovieActivity.onCreate invokes this binder right after setContentView. bind must run after the
 * layout is set, because every lookup is a required one. The quoted field names only label error
 * messages.
 */
package com.beldero.cinemapp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.beldero.cinemapp.R;

public class MovieActivity$$ViewBinder<T extends MovieActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is found as a required view and then cast to the declared type of its target field. A
   * missing id or a view of the wrong type makes binding fail partway, and the later fields stay
   * unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBackdrop, "field 'mImgBackdrop'");
    target.mImgBackdrop = finder.castView(view, R.id.imgBackdrop, "field 'mImgBackdrop'");
    view = finder.findRequiredView(source, R.id.imgPoster, "field 'mImgPoster'");
    target.mImgPoster = finder.castView(view, R.id.imgPoster, "field 'mImgPoster'");
    view = finder.findRequiredView(source, R.id.txtMovieTitle, "field 'txtMovieTitle'");
    target.txtMovieTitle = finder.castView(view, R.id.txtMovieTitle, "field 'txtMovieTitle'");
    view = finder.findRequiredView(source, R.id.txtShortInfo, "field 'txtShortInfo'");
    target.txtShortInfo = finder.castView(view, R.id.txtShortInfo, "field 'txtShortInfo'");
    view = finder.findRequiredView(source, R.id.containerShowtimes, "field 'containerShowtimes'");
    target.containerShowtimes = finder.castView(view, R.id.containerShowtimes, "field 'containerShowtimes'");
    view = finder.findRequiredView(source, R.id.progressBarShowtimes, "field 'progressBarShowtimes'");
    target.progressBarShowtimes = finder.castView(view, R.id.progressBarShowtimes, "field 'progressBarShowtimes'");
    view = finder.findRequiredView(source, R.id.spinnerShowtimes, "field 'mSpinnerShowtimes'");
    target.mSpinnerShowtimes = finder.castView(view, R.id.spinnerShowtimes, "field 'mSpinnerShowtimes'");
  }

  /**
   * Nulls every bound field, so the activity must not touch those views again until bind runs.
   */
  @Override public void unbind(T target) {
    target.mImgBackdrop = null;
    target.mImgPoster = null;
    target.txtMovieTitle = null;
    target.txtShortInfo = null;
    target.containerShowtimes = null;
    target.progressBarShowtimes = null;
    target.mSpinnerShowtimes = null;
  }
}
