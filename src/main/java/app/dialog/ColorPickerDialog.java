/*
 * Lets the user pick a two-color shading scheme from a row of swatches. onCreate builds one
 * ShadingEffectView per scheme held by ColorSchemeManager, lays them out in a FrameLayout by left
 * margin, and marks the one matching the current scheme. A swatch click moves the selection mark
 * and copies its colors into the preview shadingView. It also saves both color strings to
 * preferences, passes them to the settings dialog's preview when a listener is set, and sends an
 * analytics event.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsManager;

import app.theme.ColorScheme;
import app.theme.ColorSchemeManager;
import app.util.AppUtils;
import app.util.DimensionUtils;
import app.util.PrefUtils;

import app.common.CommonUtils;

import com.calvofen.jesus.Views.ShadingEffectView;

import java.util.List;

public class ColorPickerDialog extends Dialog {
    public Activity activity;
    public FrameLayout container;
    /**
     * Side of each square swatch in pixels, 50 dp.
     */
    public int itemSize;
    /**
     * Optional; while it is null, a pick changes only this dialog's preview and the stored
     * preferences.
     */
    public ColorChangeListener listener;
    public ShadingEffectView shadingView;
    /**
     * Width unit in pixels, 4 dp, handed to every ShadingEffectView built here.
     */
    public int unitWidth;

    /**
     * Declares no methods; the swatch click handler reaches the settings dialog by casting the
     * listener to ConfirmCallback.
     */
    public interface ColorChangeListener {
    }

    /**
     * Click handler bound to one swatch and to the two color strings it was built from.
     */
    public class ColorSwatchClickListener implements View.OnClickListener {
        public String firstColor;
        public String secondColor;
        public ShadingEffectView swatch;

        public ColorSwatchClickListener(ShadingEffectView swatch, String firstColor, String secondColor) {
            this.swatch = swatch;
            this.firstColor = firstColor;
            this.secondColor = secondColor;
        }

        @Override
        public void onClick(View view) {
            // Every child of container is cast to ShadingEffectView, so container must hold
            // nothing else; only swatches that were marked are cleared and redrawn.
            for (int i = 0; i < ColorPickerDialog.this.container.getChildCount(); i++) {
                ShadingEffectView shadingEffectView = (ShadingEffectView) ColorPickerDialog.this.container.getChildAt(i);
                if (shadingEffectView.showSelected) {
                    shadingEffectView.setIsShowSelected(false);
                    shadingEffectView.invalidate();
                }
            }
            this.swatch.setIsShowSelected(true);
            // The preview takes the swatch's own int colors at index 0 and 1, while preferences
            // get the original color strings.
            int[] color = this.swatch.getColor();
            ColorPickerDialog.this.shadingView.setColors(color[0], color[1]);
            ColorPickerDialog.this.shadingView.invalidate();
            this.swatch.invalidate();
            Context context = ColorPickerDialog.this.getContext();
            // Both keys are written on every click, even when the same swatch is clicked again.
            PrefUtils.putString(context, "p_first_color", this.firstColor);
            PrefUtils.putString(context, "p_second_color", this.secondColor);
            // A listener that is set must be a ConfirmCallback. Its settings preview gets
            // the same colors.
            if (ColorPickerDialog.this.listener != null) {
                SettingsDialog settingsDialog = ((ConfirmCallback) ColorPickerDialog.this.listener).owner;
                CommonUtils.log("showSettingShadingEffectDialog:" + this.firstColor + "," + this.secondColor);
                // Color.parseColor throws IllegalArgumentException on a malformed string; these
                // same strings already parsed in onCreate, so they parse here as well.
                settingsDialog.shadingView.setColors(Color.parseColor(this.firstColor), Color.parseColor(this.secondColor));
            }
            AnalyticsManager.instance.sendEvent("game_mosic_change");
        }
    }

    public ColorPickerDialog(@NonNull Activity activity) {
        super(activity, R.style.yo);
        this.activity = activity;
        // The content view is set here, before onCreate, so the lookups in onCreate find their
        // views.
        setContentView(R.layout.bi);
        getWindow().setGravity(Gravity.CENTER);
        // The back key may close this dialog; taps outside are turned off at the end of onCreate.
        setCancelable(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // At a density of 2.0, 4 dp gives 8 px and 50 dp gives 100 px.
        this.unitWidth = AppUtils.dpToPx(this.activity, 4.0f);
        this.itemSize = AppUtils.dpToPx(this.activity, 50.0f);
        this.container = findViewById(R.id.mk);
        this.shadingView = findViewById(R.id.yr);
        // A click here dismisses the dialog without touching the selection.
        findViewById(R.id.ms).setOnClickListener(new ColorPickerDismissListener(this));
        // Used only to decide which swatch starts out marked.
        ColorScheme current = ColorSchemeManager.getInstance().getCurrentScheme(getContext());
        List<ColorScheme> list = ColorSchemeManager.getInstance().schemes;
        int leftMargin = 0;
        boolean foundCurrent = false;
        // Swatches share one row: index i sits i * (20 dp + itemSize) from the left. At density
        // 2.0 that is 0, 140 and 280 px for the first three.
        for (int index = 0; index < list.size(); index++) {
            if (index == 0) {
                leftMargin = AppUtils.dpToPx(this.activity, 0.0f);
            } else {
                leftMargin = (AppUtils.dpToPx(this.activity, 20.0f) + this.itemSize) * index;
            }
            // Every swatch gets the same 10 dp top margin, so they line up.
            int topMargin = AppUtils.dpToPx(this.activity, 10.0f);
            String firstColor = ColorSchemeManager.getInstance().schemes.get(index).firstColor;
            String secondColor = ColorSchemeManager.getInstance().schemes.get(index).secondColor;
            ShadingEffectView shadingEffectView = new ShadingEffectView(getContext(), null);
            shadingEffectView.setRadius(DimensionUtils.dp2px(this.activity, 8));
            shadingEffectView.setUnitWidth(this.unitWidth);
            shadingEffectView.setColors(Color.parseColor(firstColor), Color.parseColor(secondColor));
            // Matched case-insensitively on both colors; each swatch that matches is marked.
            if (firstColor.equalsIgnoreCase(current.firstColor) && secondColor.equalsIgnoreCase(current.secondColor)) {
                shadingEffectView.setIsShowSelected(true);
                foundCurrent = true;
            }
            // addView must come first: it gives the child default FrameLayout.LayoutParams, which
            // getLayoutParams then returns for the cast and resize.
            this.container.addView(shadingEffectView);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shadingEffectView.getLayoutParams();
            layoutParams.height = this.itemSize;
            layoutParams.width = this.itemSize;
            layoutParams.setMargins(leftMargin, topMargin, 0, 0);
            shadingEffectView.setLayoutParams(layoutParams);
            shadingEffectView.setOnClickListener(new ColorSwatchClickListener(shadingEffectView, firstColor, secondColor));
        }
        // With no match, the first swatch is marked on screen only; preferences are not written
        // until a click.
        if (!foundCurrent) {
            ShadingEffectView firstSwatch = (ShadingEffectView) this.container.getChildAt(0);
            firstSwatch.setIsShowSelected(true);
            firstSwatch.invalidate();
        }
        this.container.invalidate();
        // A tap outside the window does not close it, while the back key still does.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
    }
}
