/*
 * Draws one anti-aliased filled circle centered in the view. Its radius is half the smaller side
 * scaled by animationProgress, and setColor changes the paint and redraws. For example, a 40 by 60
 * view at progress 0.5 gets a radius of 10.
 */
package com.calvofen.jesus.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A color dot that grows with animationProgress (0 to 1) while a color is picked.
 */
public class ColorPickView extends View {
  public float animationProgress = 1f;
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public ColorPickView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setColor(int color) {
    paint.setColor(color);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float radius = Math.min(getWidth(), getHeight()) / 2f * animationProgress;
    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
  }
}
