/*
 * Binds a list of CommonData items to a grid of square picture cells. The owner fills datas and
 * then notifies the adapter. Each bind loads the picture's art url with Glide and sets a click
 * handler that logs the item, turns off the ad switch and opens PlayArea for a result, passing the
 * item id.
 */
package app.adapter;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.bumptech.glide.Glide;
import com.calvofen.jesus.PlayArea;
import com.calvofen.jesus.item.CommonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery grid: one square thumbnail per picture; a tap opens the picture in PlayArea.
 */
public class GalleryGridAdapter extends RecyclerView.Adapter<GalleryGridAdapter.Holder> {
    public final Activity activity;
    public final Context context;
    public final int itemWidth;
    /**
     * Filled by the adapter's owner. getItemCount follows its size, so a change only shows after a
     * notify call.
     */
    public final List<CommonData> datas = new ArrayList<>();

    public GalleryGridAdapter(Activity activity, int itemWidth) {
        this.activity = activity;
        this.context = activity;
        this.itemWidth = itemWidth;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_gallery, parent, false);
        // The cell is sized once, when the holder is created, because every cell has the same
        // width.
        return new Holder(view, itemWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Read at bind time and captured by the listener, so a recycled holder gets a new listener
        // on each bind and opens its current item.
        final String itemId = datas.get(position).getItemId();
        Glide.with(context).load(AppUtils.getArtUrl(context, itemId)).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.logEvent("pic_click", itemId);
                // Turned off before leaving, so AppSwitchManager does not show its timed dialog
                // when PlayArea starts.
                AdRunEnvironment.setAdSwitchEnable(false);
                Intent intent = new Intent(activity, PlayArea.class);
                intent.putExtra("itemId", itemId);
                // The result comes back to the activity's onActivityResult with request code 1111.
                activity.startActivityForResult(intent, 1111);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public Holder(View view, int width) {
            super(view);
            image = view.findViewById(R.id.cell_image);
            // Setting both width and height to the given width keeps the thumbnail square.
            image.getLayoutParams().width = width;
            image.getLayoutParams().height = width;
        }
    }
}
