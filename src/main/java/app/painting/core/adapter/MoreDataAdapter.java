/*
 * Lists MoreData entries as cells, each with a square icon and the app name. The icon URL is built
 * from the name by RequestClient.buildIconUrl, and the fe drawable shows while the icon loads and
 * when the load fails. Taps go to listener, which is read at click time.
 */
package app.painting.core.adapter;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.calvofen.config.RequestClient;
import com.calvofen.jesus.item.MoreData;

import java.util.ArrayList;
import java.util.List;

/**
 * More-apps grid: each app's icon and name; a tap goes to listener.
 */
public class MoreDataAdapter extends RecyclerView.Adapter<MoreDataAdapter.Holder> {

    /**
     * Told of the app whose cell was tapped.
     */
    public interface Listener {
        /**
         * Receives the MoreData instance that was bound to the tapped cell.
         */
        void onItemClick(MoreData data);
    }

    public final Activity activity;
    public final int itemWidth;
    /**
     * A value of zero or less leaves the corners square; a positive value is the corner radius in
     * pixels.
     */
    public final int cornerRadius;
    public final List<MoreData> items = new ArrayList<>();
    /**
     * Because it is read on each click, replacing it takes effect without a rebind, and while it
     * is null taps do nothing.
     */
    public Listener listener;

    public MoreDataAdapter(Activity activity, int itemWidth, int cornerRadius) {
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.cornerRadius = cornerRadius;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.cell_more, parent, false);
        return new Holder(view, itemWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MoreData data = items.get(position);
        holder.name.setText(data.getName());
        // The icon URL is keyed by the name, not by an id, so entries with the same name show the
        // same icon.
        RequestBuilder<Drawable> request = Glide.with(activity).load(RequestClient.buildIconUrl(data.getName()))
                .placeholder(R.drawable.fe).error(R.drawable.fe);
        // RoundedCorners takes only a positive radius.
        if (cornerRadius > 0) {
            request = request.transform(new RoundedCorners(cornerRadius));
        }
        // into clears any earlier request on a recycled icon view before it starts the new load.
        request.into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public Holder(View view, int width) {
            super(view);
            icon = view.findViewById(R.id.cell_image);
            name = view.findViewById(R.id.cell_name);
            // Only the icon is sized, as a square of the given width; the name keeps its size from
            // the layout.
            icon.getLayoutParams().width = width;
            icon.getLayoutParams().height = width;
        }
    }
}
