/*
 * Holds one clip's fixed details for the list and player screens; the favourite flag is its only
 * state that can change.
 */
package com.app.media.data;

/**
 * One clip of the gallery: its id, logo, asset path (name), file name (title) and length in
 * seconds, and whether it is saved as a favourite.
 */
public class Track {
    private final int id;
    private final int imageRes;
    private final String name;
    private final String title;
    private final int seconds;
    /**
     * Starts false for every new Track because the constructor never sets it, so favourite marks
     * must be applied after the list is built.
     */
    private boolean favorite;

    public Track(int id, int imageRes, String name, String title, int seconds) {
        this.id = id;
        this.imageRes = imageRes;
        this.name = name;
        this.title = title;
        this.seconds = seconds;
    }

    public int getId() {
        return id;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getSeconds() {
        return seconds;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
