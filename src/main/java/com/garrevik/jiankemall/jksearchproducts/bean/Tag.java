/*
 * Carries the view state of one tag word: an index, its text, a checked flag and three drawable
 * resource ids that a tag view reads to style itself. The class has only plain getters and
 * setters, so every int starts at 0, the flag at false and the title at null until set.
 */
package com.garrevik.jiankemall.jksearchproducts.bean;

import java.io.Serializable;

/**
 * One word shown as a tag (search history, hot words, voice words): its index, its text, whether it
 * is checked, and the background and side drawables its view takes (0 for none).
 */
public class Tag implements Serializable {

    /**
     * The tag's index as set by whoever builds the list; nothing here checks that it is unique.
     */
    private int id;
    private String title;
    /**
     * Starts false, so a new tag shows unchecked until setChecked(true) is called.
     */
    private boolean checked;
    /**
     * An Android drawable resource id, where 0 means no background; the two side drawables below
     * follow the same rule.
     */
    private int backgroundResId;
    private int leftDrawableResId;
    private int rightDrawableResId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }
}
