/** Stand-in for SmartTable's TitleImageDrawFormat (the library is not served by any registry): only what this app calls. */
package com.bin.david.form.data.format.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.bin.david.form.data.column.Column;

/**
 * Draws an image (a drawable resource, 0 for none) beside each column title.
 */
public abstract class TitleImageDrawFormat {

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int BOTTOM = 2;
    public static final int RIGHT = 3;

    private int imageWidth;
    private int imageHeight;
    private int direction;
    private int drawPadding;

    /**
     * @param imageWidth  image width in px
     * @param imageHeight image height in px
     * @param direction   where the image sits: LEFT, TOP, BOTTOM or RIGHT of the title
     * @param drawPadding gap between image and title in px
     */
    public TitleImageDrawFormat(int imageWidth, int imageHeight, int direction, int drawPadding) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.direction = direction;
        this.drawPadding = drawPadding;
    }

    protected abstract Context getContext();

    /** The drawable shown beside this column's title; 0 shows none. */
    protected abstract int getResourceID(Column column);

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /** Width of title text and image together. */
    public int measureWidth(Column column, int textWidth) {
        if (getResourceID(column) == 0) {
            return textWidth;
        }
        if (direction == LEFT || direction == RIGHT) {
            return textWidth + drawPadding + imageWidth;
        }
        return Math.max(textWidth, imageWidth);
    }

    /** Height of title text and image together. */
    public int measureHeight(Column column, int textHeight) {
        if (getResourceID(column) == 0) {
            return textHeight;
        }
        if (direction == TOP || direction == BOTTOM) {
            return textHeight + drawPadding + imageHeight;
        }
        return Math.max(textHeight, imageHeight);
    }

    /**
     * Draws the image of a title cell, the image and text centred together in rect, and puts
     * where the text goes into textRect.
     */
    public void draw(Canvas canvas, Column column, Rect rect, int textWidth, int textHeight, Rect textRect) {
        int resId = getResourceID(column);
        int w = measureWidth(column, textWidth);
        int h = measureHeight(column, textHeight);
        int left = rect.centerX() - w / 2;
        int top = rect.centerY() - h / 2;
        if (resId == 0) {
            textRect.set(left, top, left + w, top + h);
            return;
        }
        Rect imageRect = new Rect();
        switch (direction) {
            case LEFT:
                imageRect.set(left, rect.centerY() - imageHeight / 2, left + imageWidth, rect.centerY() - imageHeight / 2 + imageHeight);
                textRect.set(imageRect.right + drawPadding, top, left + w, top + h);
                break;
            case TOP:
                imageRect.set(rect.centerX() - imageWidth / 2, top, rect.centerX() - imageWidth / 2 + imageWidth, top + imageHeight);
                textRect.set(left, imageRect.bottom + drawPadding, left + w, top + h);
                break;
            case BOTTOM:
                textRect.set(left, top, left + w, top + textHeight);
                imageRect.set(rect.centerX() - imageWidth / 2, textRect.bottom + drawPadding, rect.centerX() - imageWidth / 2 + imageWidth, textRect.bottom + drawPadding + imageHeight);
                break;
            default:
                textRect.set(left, top, left + textWidth, top + h);
                imageRect.set(textRect.right + drawPadding, rect.centerY() - imageHeight / 2, textRect.right + drawPadding + imageWidth, rect.centerY() - imageHeight / 2 + imageHeight);
                break;
        }
        Context context = getContext();
        Drawable drawable = context == null ? null : context.getResources().getDrawable(resId, null);
        if (drawable != null) {
            drawable.setBounds(imageRect);
            drawable.draw(canvas);
        }
    }
}
