package com.telrano.vvdio.abdalraheem_main_files;

/**
 * What a row of the clip list asks of its screen, keyed by the row's position: add or remove the
 * clip as a favourite, or share it to a target.
 */
public interface IndexedCallback {
    void addFavorite(int position);

    void removeFavorite(int position);

    void shareTrack(int position, int target);
}
