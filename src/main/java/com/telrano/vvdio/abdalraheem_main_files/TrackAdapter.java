/*
 * Binds the shared clip list to RecyclerView rows and routes each row's taps. The adapter keeps
 * the list it was given, so changes to it show only after refresh or an item notification.
 * Favourite and share taps go to the IndexedCallback with the row's adapter position. A tap on the
 * row itself records the position in TrackStore and starts the full-screen player directly.
 */
package com.telrano.vvdio.abdalraheem_main_files;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.media.R;
import com.app.media.data.Track;
import com.app.media.data.TrackStore;

import java.util.List;

/**
 * Rows of the clip list: logo, title, duration and favourite mark, and the share targets 0-7.
 * The favourite control calls addFavorite for a clip that is not a favourite and removeFavorite
 * for one that is; a share target calls shareTrack(position, target); a tap on the row opens the
 * clip full screen.
 */
public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.Holder> {
    /**
     * Holds the same list object the caller passed in, not a copy, so replacing TrackStore.tracks
     * with a new list later does not reach this adapter.
     */
    private final List<Track> tracks;
    private final IndexedCallback callback;

    public TrackAdapter(Context context, List<Track> tracks, IndexedCallback callback) {
        this.tracks = tracks;
        this.callback = callback;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // the row's context is the activity's: the one handed in is the base context, which
        // cannot start an activity outside a task
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.abdalraheem_track_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Track track = tracks.get(position);
        holder.logo.setImageResource(track.getImageRes());
        holder.title.setText(track.getTitle());
        // Seconds are shown as a plain number; for example, 7 becomes "7 s".
        holder.duration.setText(track.getSeconds() + " s");
        holder.favorite.setText(track.isFavorite() ? R.string.favorit : R.string.add_favorite);
        // The label and the background colour are both chosen from the flag, so a rebind after the
        // flag changes updates both.
        holder.favorite.setBackgroundColor(track.isFavorite() ? 0xFFC62828 : 0xFF616161);
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView title;
        final TextView duration;
        final TextView favorite;

        Holder(View row) {
            super(row);
            logo = row.findViewById(R.id.track_logo);
            title = row.findViewById(R.id.track_title);
            duration = row.findViewById(R.id.track_duration);
            favorite = row.findViewById(R.id.track_favorite);
            // The flag is read before the callback runs, which decides between add and remove.
            // notifyItemChanged afterwards rebinds the row so its label follows the new flag.
            favorite.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (tracks.get(position).isFavorite()) {
                    callback.removeFavorite(position);
                } else {
                    callback.addFavorite(position);
                }
                notifyItemChanged(position);
            });
            ViewGroup shares = row.findViewById(R.id.track_shares);
            // Each child's index becomes its target number, so the order of children in the
            // track_shares layout fixes which target a button means.
            for (int i = 0; i < shares.getChildCount(); i++) {
                final int target = i;
                shares.getChildAt(i).setOnClickListener(v -> callback.shareTrack(getAdapterPosition(), target));
            }
            row.setOnClickListener(v -> {
                // The position is stored before the intent is built. The extra carries the asset
                // path from getName, such as gallary_file/test_pattern.mp4, not the title shown in
                // the row.
                TrackStore.selectedPosition = getAdapterPosition();
                Intent intent = new Intent(v.getContext(), abdalraheem_ful_screen.class);
                intent.putExtra("vedio_url", tracks.get(TrackStore.selectedPosition).getName());
                v.getContext().startActivity(intent);
            });
        }
    }
}
