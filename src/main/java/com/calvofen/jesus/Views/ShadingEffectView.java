/*
 * Paints a rounded rectangle filled by a tiled, rotated BitmapShader that is rebuilt from the two
 * colors on every draw. When selected, the rectangle is inset by a stroke width and outlined in
 * secondColor with the same paint.
 */
package com.calvofen.jesus.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A swatch of a color scheme: diagonal stripes of its two colors in a rounded rectangle, with a
 * border when selected.
 */
public class ShadingEffectView extends View {
  public int firstColor = Color.parseColor("#BBFB9C");
  public int secondColor = Color.parseColor("#3AB83A");
  public int radius;
  /**
   * Stripe width in pixels, passed to createShader; when selected it also sets the border width.
   */
  public int unitWidth = 8;
  public boolean showSelected;
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final RectF rect = new RectF();

  public ShadingEffectView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Stripes of the two colors, each unit wide, repeating at 45 degrees.
   */
  public static Shader createShader(int first, int second, float unit) {
    // The tile is two stripes wide; the floor of 2 keeps createBitmap from getting a zero size
    // when unit rounds to 0.
    int size = Math.max(2, Math.round(unit) * 2);
    Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(first);
    Paint paint = new Paint();
    paint.setColor(second);
    canvas.drawRect(size / 2f, 0, size, size, paint);
    Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    Matrix matrix = new Matrix();
    // Scaling undoes the rounding: unit 8.4 gives size 16 and scale 16.8 / 16 = 1.05, so each
    // stripe is 8.4 pixels wide; unit 8 gives scale 1.
    matrix.setScale(unit * 2 / size, unit * 2 / size);
    matrix.postRotate(45);
    shader.setLocalMatrix(matrix);
    return shader;
  }

  public void setColors(int first, int second) {
    firstColor = first;
    secondColor = second;
    invalidate();
  }

  public int[] getColor() {
    return new int[]{firstColor, secondColor};
  }

  public void setRadius(int radius) {
    this.radius = radius;
  }

  public void setUnitWidth(int unitWidth) {
    this.unitWidth = unitWidth;
  }

  public void setIsShowSelected(boolean selected) {
    showSelected = selected;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // unitWidth 8 gives a 4 px border, and small units still get 2 px.
    float stroke = showSelected ? Math.max(2, unitWidth / 2f) : 0;
    // Insetting by the full stroke keeps the outline, which is centred on the rect edge, inside
    // the view.
    rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(createShader(firstColor, secondColor, unitWidth));
    canvas.drawRoundRect(rect, radius, radius, paint);
    // Cleared so the outline is drawn in plain secondColor rather than in the stripe pattern.
    paint.setShader(null);
    if (showSelected) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(stroke);
      paint.setColor(secondColor);
      canvas.drawRoundRect(rect, radius, radius, paint);
    }
  }
}
