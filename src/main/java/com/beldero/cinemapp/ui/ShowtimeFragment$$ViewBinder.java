/*
 * Fills ShowtimeFragment's two @Bind fields. bind() looks each view up by id in the source and
 * casts it into the matching field. unbind() sets both fields back to null.
 */
package com.beldero.cinemapp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.beldero.cinemapp.R;

public class ShowtimeFragment$$ViewBinder<T extends ShowtimeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the string names the field in that error.
    view = finder.findRequiredView(source, R.id.containerShowtimes, "field 'containerShowtimes'");
    target.containerShowtimes = finder.castView(view, R.id.containerShowtimes, "field 'containerShowtimes'");
    view = finder.findRequiredView(source, R.id.progressBarShowtimes, "field 'progressBarShowtimes'");
    target.progressBarShowtimes = finder.castView(view, R.id.progressBarShowtimes, "field 'progressBarShowtimes'");
  }

  @Override public void unbind(T target) {
    target.containerShowtimes = null;
    target.progressBarShowtimes = null;
  }
}
