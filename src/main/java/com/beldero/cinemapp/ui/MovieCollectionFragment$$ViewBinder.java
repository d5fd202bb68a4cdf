/*
 * Finds the recycler view and progress view in a MovieCollectionFragment's inflated layout,
 * assigns them to its fields, and clears both on unbind. The progress view is stored as a plain
 * View with no cast, which matches its field type.
 */
package com.beldero.cinemapp.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.beldero.cinemapp.R;

public class MovieCollectionFragment$$ViewBinder<T extends MovieCollectionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.home_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progressBarMoviesSearch, "field 'progressBar'");
    target.progressBar = view;
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.progressBar = null;
  }
}
