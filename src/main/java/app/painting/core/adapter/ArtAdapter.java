/*
 * Shows one square thumbnail for each MyArt record in items and opens a detail dialog when a cell
 * is tapped. The dialog's delete callback removes that record from items and refreshes the grid.
 * Each thumbnail loads the saved file from AppUtils.getArtPath and, when that fails, falls back to
 * the URL from AppUtils.getArtUrl. inProgress is passed inverted to the dialog.
 */
package app.painting.core.adapter;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DeleteListener;
import app.util.AppUtils;

import c.f.b.detail.ArtDetailDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvofen.jesus.orm.MyArt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * My Art grid: the stored picture of each painting record; a tap opens ArtDetailDialog with save
 * and share for completed paintings and with continue for paintings in progress.
 */
public class ArtAdapter extends RecyclerView.Adapter<ArtAdapter.Holder> {
    public final Activity activity;
    public final int itemWidth;
    public final boolean inProgress;
    /**
     * The owner fills this list; the adapter itself only removes a record from it when that record
     * is deleted.
     */
    public final List<MyArt> items = new ArrayList<>();

    public ArtAdapter(Activity activity, int itemWidth, boolean inProgress) {
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.inProgress = inProgress;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.cell_art, parent, false);
        return new Holder(view, itemWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MyArt art = items.get(position);
        // The stored picture is rewritten when the painting is replayed, so it is never taken
        // from a cache. Without one (a painting in progress) the picture's thumbnail shows.
        Glide.with(activity).load(new File(AppUtils.getArtPath(activity, art.getItemId())))
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(Glide.with(activity).load(AppUtils.getArtUrl(activity, art.getItemId())))
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is captured as an object rather than as a position, so the removal
                // still finds it after the list has shifted. remove relies on MyArt.equals to
                // match the record.
                new ArtDetailDialog(activity, art.getItemId(), !inProgress, new DeleteListener() {
                    @Override
                    public void onDelete() {
                        items.remove(art);
                        // A full refresh rebinds every cell, and with caching turned off this
                        // reloads each thumbnail.
                        notifyDataSetChanged();
                    }
                }).show();
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view, int width) {
            super(view);
            image = view.findViewById(R.id.cell_image);
            // Setting both width and height to the given width makes every image a square of the
            // size the caller passed.
            image.getLayoutParams().width = width;
            image.getLayoutParams().height = width;
        }
    }
}
