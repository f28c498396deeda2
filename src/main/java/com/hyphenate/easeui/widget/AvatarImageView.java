package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows either its image or a short text on a filled circle. Setting an image
 * ends text mode and setTextAndColor ends image mode, so recycled rows can switch between the two.
 */
public class AvatarImageView extends ImageView {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextAndColor(String text, @ColorInt int bgColor) {
        super.setImageDrawable(null);
        mText = text;
        mBgPaint.setColor(bgColor);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mText = null;
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        mText = null;
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(Uri uri) {
        mText = null;
        super.setImageURI(uri);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText == null) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, mBgPaint);
        mTextPaint.setTextSize(radius * 0.7f);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
