package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hyphenate.easeui.adapter.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine images in a square: one fills it, two to four make a 2x2 grid, more a 3x3 grid.
 * A row that is not full is the top one and is centred.
 */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private final int mGap;
    private NineGridImageViewAdapter<T> mAdapter;
    private final List<ImageView> mImageViews = new ArrayList<>();
    private int mCount;
    private int mColumns;
    private int mCellSize;

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = Math.round(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setImagesData(List<T> data) {
        removeAllViews();
        mCount = data == null ? 0 : Math.min(data.size(), MAX_COUNT);
        mColumns = mCount <= 1 ? 1 : mCount <= 4 ? 2 : 3;
        for (int i = 0; i < mCount; i++) {
            if (i >= mImageViews.size()) {
                mImageViews.add(mAdapter.generateImageView(getContext()));
            }
            ImageView imageView = mImageViews.get(i);
            addView(imageView);
            mAdapter.onDisplayImage(getContext(), imageView, data.get(i));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        int side = Math.min(width, height) - Math.max(getPaddingLeft() + getPaddingRight(), getPaddingTop() + getPaddingBottom());
        mCellSize = mColumns == 0 ? 0 : Math.max(0, (side - mGap * (mColumns - 1)) / mColumns);
        int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mCount == 0) {
            return;
        }
        int rows = (mCount + mColumns - 1) / mColumns;
        int firstRow = mCount - (rows - 1) * mColumns;
        int step = mCellSize + mGap;
        int gridWidth = mColumns * step - mGap;
        int left = getPaddingLeft() + (r - l - getPaddingLeft() - getPaddingRight() - gridWidth) / 2;
        int top = getPaddingTop() + (b - t - getPaddingTop() - getPaddingBottom() - (rows * step - mGap)) / 2;
        for (int i = 0; i < mCount; i++) {
            int row = i < firstRow ? 0 : 1 + (i - firstRow) / mColumns;
            int col = i < firstRow ? i : (i - firstRow) % mColumns;
            int offset = row == 0 ? (mColumns - firstRow) * step / 2 : 0;
            int x = left + offset + col * step;
            int y = top + row * step;
            View child = getChildAt(i);
            child.layout(x, y, x + mCellSize, y + mCellSize);
        }
    }
}
