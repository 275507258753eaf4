package app.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * An ImageView that draws a picture of numbered regions over its image: filled regions in their
 * color, the others light with an outline and their color's number. Until a picture is loaded it
 * draws like a plain ImageView.
 */
public class PaintRenderer extends ImageView {

    /** One filled region of the picture. */
    public static class Region {
        public String id;
        public String colorKey;
        public int color;
        public Path path;
        public List<float[]> polygons;
        public RectF bounds;
        public float labelX;
        public float labelY;

        /** Even-odd point test on the flattened outlines. */
        public boolean contains(float x, float y) {
            if (!bounds.contains(x, y)) {
                return false;
            }
            boolean inside = false;
            for (float[] polygon : polygons) {
                for (int i = 0, j = polygon.length - 2; i < polygon.length; j = i, i += 2) {
                    if ((polygon[i + 1] > y) != (polygon[j + 1] > y)
                            && x < (polygon[j] - polygon[i]) * (y - polygon[i + 1]) / (polygon[j + 1] - polygon[i + 1]) + polygon[i]) {
                        inside = !inside;
                    }
                }
            }
            return inside;
        }
    }

    public LoadSession session;
    public List<Region> regions;
    /** Distinct colors in first-appearance order; a color's number is its index + 1. */
    public final List<String> palette = new ArrayList<>();
    public float pictureWidth;
    public float pictureHeight;
    /** Filled region ids in fill order. */
    public Set<String> targetData = new LinkedHashSet<>();
    public String pickColor = "";
    /** Shows the picture as finished art: no outlines and no numbers. */
    public boolean cleanMode;
    /** Shading of the selected color's unfilled regions. */
    public Shader shading;
    public final Matrix drawMatrix = new Matrix();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFFB0B0B0);
        textPaint.setColor(0xFF808080);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the parsed picture. Main thread. */
    public void setPicture(LoadSession loaded) {
        regions = loaded.regions;
        pictureWidth = loaded.width;
        pictureHeight = loaded.height;
        palette.clear();
        for (Region region : regions) {
            if (!palette.contains(region.colorKey)) {
                palette.add(region.colorKey);
            }
        }
        invalidate();
    }

    /** Fits the picture into the view, centred. */
    public Matrix updateMatrix() {
        float scale = Math.min(getWidth() / pictureWidth, getHeight() / pictureHeight);
        drawMatrix.setScale(scale, scale);
        drawMatrix.postTranslate((getWidth() - pictureWidth * scale) / 2f,
                (getHeight() - pictureHeight * scale) / 2f);
        return drawMatrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (regions == null || getWidth() == 0) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.concat(updateMatrix());
        drawPicture(canvas, cleanMode, 1f / drawMatrix.mapRadius(1f));
        canvas.restore();
    }

    /**
     * Draws the picture in picture units. px is one screen pixel in picture units.
     */
    public void drawPicture(Canvas canvas, boolean clean, float px) {
        canvas.drawColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(px);
        for (Region region : regions) {
            fillPaint.setShader(null);
            if (targetData.contains(region.id)) {
                fillPaint.setColor(region.color);
            } else if (!clean && shading != null && region.colorKey.equals(pickColor)) {
                fillPaint.setShader(shading);
            } else {
                fillPaint.setColor(Color.WHITE);
            }
            canvas.drawPath(region.path, fillPaint);
        }
        fillPaint.setShader(null);
        if (clean) {
            return;
        }
        for (Region region : regions) {
            if (targetData.contains(region.id)) {
                continue;
            }
            canvas.drawPath(region.path, linePaint);
            float size = Math.min(region.bounds.width(), region.bounds.height()) * 0.5f;
            // Numbers smaller than 6 px on screen are left out.
            if (size > 6 * px) {
                textPaint.setTextSize(Math.min(size, 24 * px));
                canvas.drawText(String.valueOf(palette.indexOf(region.colorKey) + 1),
                        region.labelX, region.labelY + textPaint.getTextSize() / 3f, textPaint);
            }
        }
    }
}
