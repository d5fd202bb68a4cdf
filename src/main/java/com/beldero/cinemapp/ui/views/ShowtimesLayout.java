/*
 * Wraps its children onto lines. onMeasure and onLayout make the same walk over the visible
 * children: widths add up along a line, and a child starts a new line when it would overflow a
 * line that already holds something. Each line is as tall as its tallest child. onMeasure reports
 * the widest line and the summed line heights plus padding, and onLayout places the children at
 * the matching spots. The two passes must wrap alike, or children fall outside the measured size.
 */
package com.beldero.cinemapp.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places its children in order, left to right, and starts a new line when the next child does not
 * fit. Header rows measure to the full width, so they take a line of their own.
 */
public class ShowtimesLayout extends ViewGroup {

    public ShowtimesLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED counts as unlimited width, so all children stay on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and play no part in wrapping; INVISIBLE children do.
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Testing x > 0 puts a child wider than the line on a line of its own rather than
            // leaving an empty line before it. Example: maxWidth 300 and three children 120 wide
            // give a line of 240, then a line of 120; the width is 240 and the height is two
            // lines.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            width = Math.max(width, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // resolveSize caps the wanted size at an AT_MOST limit and takes an EXACTLY size as given.
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge of the content area, in the view's own coordinates.
        int maxX = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The same wrap test as in onMeasure, shifted by the left padding.
            if (x > getPaddingLeft() && x + w > maxX) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
