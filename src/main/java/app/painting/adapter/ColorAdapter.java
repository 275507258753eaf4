/*
 * Binds each ColorItem to a palette cell with a colored dot and its number. A tap moves the single
 * selection to that item, asks scrollHandler to scroll the painting to that color and redraws the
 * list. Each bind reads the item's selected and finished flags, so later changes to those flags
 * show only after a notify.
 */
package app.painting.adapter;

import adult.coloring.paint.by.number.oil.painting.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.painting.ColorScrollHandler;
import app.painting.model.color.ColorItem;

import com.calvofen.jesus.Views.ColorPickView;

import java.util.ArrayList;
import java.util.List;

/**
 * The palette: a numbered dot per color. A tap on a color that is not finished selects it.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {
    public final Context context;
    public final List<ColorItem> items = new ArrayList<>();
    /**
     * This must be set before any cell is tapped, because the click handler calls it without a
     * null check.
     */
    public ColorScrollHandler scrollHandler;

    public ColorAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(context).inflate(R.layout.play_area_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
        ColorItem item = items.get(position);
        // colorKey must be a string that Color.parseColor accepts, such as "#RRGGBB"; any other
        // value throws while the cell is bound.
        int color = Color.parseColor(item.colorKey);
        holder.dot.setColor(color);
        holder.dot.animationProgress = item.selected ? 1f : 0.8f;
        holder.itemView.setAlpha(item.finished ? 0.3f : 1f);
        // The number's color below comes from the weighted sum 299R+587G+114B compared with
        // 128000. For #FF0000 the sum is 76245, which is below the limit, so the number is white.
        // For #FFFF00 it is 225930, which is above, so the number is black.
        holder.number.setText(item.finished ? "" : String.valueOf(item.number));
        // Dark colors get a white number, light ones a black number.
        holder.number.setTextColor(Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000 ? Color.WHITE : Color.BLACK);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because the position given at bind time can
                // go stale. It is negative while the holder is detached or the data is being
                // updated.
                int pos = holder.getAdapterPosition();
                if (pos < 0 || items.get(pos).finished || items.get(pos).selected) {
                    return;
                }
                // Every flag is cleared first, so after the tap only the tapped item is selected.
                for (ColorItem other : items) {
                    other.selected = false;
                }
                items.get(pos).selected = true;
                scrollHandler.scrollToColor(items.get(pos).colorKey, pos, true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ColorHolder extends RecyclerView.ViewHolder {
        public final ColorPickView dot;
        public final TextView number;

        public ColorHolder(View itemView) {
            super(itemView);
            dot = itemView.findViewById(R.id.pa_color_dot);
            number = itemView.findViewById(R.id.pa_color_number);
        }
    }
}
