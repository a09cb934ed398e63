/*
 * A five-star rating view built from a layout of five star views stored at positions 0 to 4.
 * Clicking star i sets the selected index to i, marks stars 0 to i as selected and passes i to the
 * listener. The score is the index plus one, so it is 0 before any click and 5 after the last star
 * is clicked.
 */
package com.prinevo.customer.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.prinevo.customer.R;

/**
 * 描述:自定义RatingBar
 */

public class RatingBar extends FrameLayout {

    /**
     * Keys 0 to 4 map to the five stars in order; a star missing from the layout is stored as
     * null.
     */
    private SparseArray<View> starViews;
    private int selectedIndex;

    private OnRatingChangedListener ratingListener;

    public RatingBar(@NonNull Context context) {
        this(context, null);
    }

    public RatingBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        starViews = new SparseArray<>();
        // -1 means nothing is chosen yet, so getScore returns 0.
        selectedIndex = -1;
        initStars(context);
    }

    private void initStars(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the stars to it, and the returned view is
        // this layout.
        View view = inflater.inflate(R.layout.view_rating_bar, this);
        starViews.put(0, view.findViewById(R.id.iv_star1));
        starViews.put(1, view.findViewById(R.id.iv_star2));
        starViews.put(2, view.findViewById(R.id.iv_star3));
        starViews.put(3, view.findViewById(R.id.iv_star4));
        starViews.put(4, view.findViewById(R.id.iv_star5));
        // size() also counts null entries, so missing stars keep their positions and are skipped
        // below.
        for (int i = 0; i < starViews.size(); i++) {
            View starView = starViews.get(i);
            if (starView == null)
                continue;
            // The tag holds the star's position, which the click handler reads back.
            starView.setTag(i);
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the zero-based index and not the score.
                    selectedIndex = (int) v.getTag();
                    setSelectedStars(selectedIndex);
                    if (ratingListener != null) {
                        ratingListener.onRatingChanged(selectedIndex);
                    }
                }
            });
        }
    }

    /**
     * Only changes the selected look; for pos 2, stars 0 to 2 are selected and 3 and 4 are
     * cleared, and pos -1 clears all. The stored index is not changed.
     */
    public void setSelectedStars(int pos) {
        for (int i = 0; i < starViews.size(); i++) {
            View v = starViews.get(i);
            if (v == null)
                continue;
            v.setSelected(i <= pos);
        }
    }

    /**
     * Example: a click on the third star sets the index to 2, and the score becomes 3.
     */
    public long getScore() {
        return selectedIndex + 1;
    }

    public int getIndex() {
        return selectedIndex;
    }

    public void setOnRatingBarChangeListener(OnRatingChangedListener ratingListener) {
        this.ratingListener = ratingListener;
    }

    public interface OnRatingChangedListener {
        void onRatingChanged(int rating);
    }
}
