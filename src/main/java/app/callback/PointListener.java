/*
 * Callback that receives an Android PointF through its single method, onPointSelected.
 */
package app.callback;

import android.graphics.PointF;

public interface PointListener {
    void onPointSelected(PointF pointF);
}
