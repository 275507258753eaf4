/*
 * Reads the "top_decoration" entry from the shared attrs map each time an offset is requested, so
 * a later change to the map applies at the next layout. When the entry is missing, the top offset
 * keeps the zero that RecyclerView resets it to.
 */
package app.painting.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Adds the "top_decoration" value, in pixels, above every palette item.
 */
public class TopSpaceDecoration extends RecyclerView.ItemDecoration {
    public final HashMap<String, Integer> attrs;

    public TopSpaceDecoration(HashMap<String, Integer> attrs) {
        this.attrs = attrs;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Integer top = attrs.get("top_decoration");
        if (top != null) {
            outRect.top = top;
        }
    }
}
