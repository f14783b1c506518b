/*
 * Holds the data for one timeline row; TimelineViewAdapter sorts rows by id and reads the rest to
 * draw icon, connecting line and text. Sizes are in dp and are converted with the screen density
 * when drawn.
 */
package com.dorleren.baseandroiddevlibrary.TimelineView;

import android.graphics.Bitmap;

/**
 * 时间轴的一行：节点图标、下方连线、标题与描述
 */
public class TimelineRow {
    /**
     * Sort key when the adapter is asked to order the list; fixed at construction.
     */
    private int id;
    private Bitmap image;
    private int imageSize = 25; // dp
    /**
     * A color value passed straight to setBackgroundColor, not a resource id; left at 0 it is
     * fully transparent.
     */
    private int bellowLineColor;
    private int bellowLineSize = 2; // dp
    private String title;
    private String description;
    /**
     * 0, the default, leaves the layout's own color; the adapter only resolves non-zero ids.
     */
    private int titleColor; // 颜色资源 id
    private int descriptionColor; // 颜色资源 id

    public TimelineRow(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getBellowLineColor() {
        return bellowLineColor;
    }

    public void setBellowLineColor(int bellowLineColor) {
        this.bellowLineColor = bellowLineColor;
    }

    public int getBellowLineSize() {
        return bellowLineSize;
    }

    public void setBellowLineSize(int bellowLineSize) {
        this.bellowLineSize = bellowLineSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getDescriptionColor() {
        return descriptionColor;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }
}
