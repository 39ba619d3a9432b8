package com.telrano.vvdio.abdalraheem_main_files;

/**
 * Callbacks for item removal, selection and range changes, all keyed by position.
 */
public interface IndexedCallback {
    void onItemRemoved(int position);

    void onItemSelected(int position);

    void onRangeChanged(int currentPosition,  int mMaxRange);
}
