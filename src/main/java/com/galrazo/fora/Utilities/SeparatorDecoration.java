/*
 * RecyclerView decoration that leaves a gap below each item and draws a coloured line in it. The
 * constructor converts the width from dp to pixels and stores it as the paint's stroke width.
 * getItemOffsets and onDraw both read that stroke width, so the gap height and the line thickness
 * stay equal.
 */
package com.galrazo.fora.Utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint;

    public SeparatorDecoration(@NonNull Context context, @ColorInt int color,
                               @FloatRange(from=0.0, fromInclusive=false) float width) {
        mPaint = new Paint();
        mPaint.setColor(color);
        // For example, 1.5 dp at a density of 2.0 gives a 3 px stroke.
        float strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());
        mPaint.setStrokeWidth(strokeWidth);
    }

    @Override public void getItemOffsets(Rect rect, View view, RecyclerView parent,
                                         RecyclerView.State state) {
        // An adapter position below the item count gets the gap, and any other position gets none.
        // The gap is cut to whole pixels, so 2.6 px becomes 2.
        if (((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition()
                < state.getItemCount()) {
            rect.set(0, 0, 0, (int) mPaint.getStrokeWidth()); // left, top, right, bottom
        } else {
            rect.setEmpty();
        }
    }

    @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Uses the same truncated height as getItemOffsets, so the line is centred in the gap that
        // was actually reserved.
        int mDividerHeight = (int) mPaint.getStrokeWidth();

        int childCount = parent.getChildCount();
        for (int i = 0; i <childCount; i++) {
            View child = parent.getChildAt(i);
            if (((RecyclerView.LayoutParams) child.getLayoutParams()).getViewAdapterPosition()
                    < state.getItemCount()) {
                // The stroke is centred in the gap below the child. For example, bottom 100 with a
                // 3 px stroke draws at y = 101.5, covering 100 to 103.
                c.drawLine(
                        child.getLeft(), child.getBottom() + mDividerHeight / 2f,
                        child.getRight(), child.getBottom() + mDividerHeight / 2f, mPaint);
            }
        }
    }
}
