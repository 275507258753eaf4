package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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

/**
 * Cancelable picker that lists every color scheme as a swatch. Picking one saves it and updates
 * the previews.
 */
public class ColorPickerDialog extends Dialog {
    public Activity activity;
    public FrameLayout container;
    public int itemSize;
    public ColorChangeListener listener;
    public ShadingEffectView shadingView;
    public int unitWidth;

    public interface ColorChangeListener {
    }

    /**
     * Keeps the swatch and its raw color strings, which are what gets saved.
     */
    public class ColorSwatchClickListener implements View.OnClickListener {
        public String firstColor;
        public String secondColor;
        public ShadingEffectView swatch;

        public ColorSwatchClickListener(ShadingEffectView shadingEffectView, String str, String str2) {
            this.swatch = shadingEffectView;
            this.firstColor = str;
            this.secondColor = str2;
        }

        @Override
        public void onClick(View view) {
            // Clears the mark on every child. Each child must be a ShadingEffectView, or the cast
            // throws.
            for (int i = 0; i < ColorPickerDialog.this.container.getChildCount(); i++) {
                ShadingEffectView shadingEffectView = (ShadingEffectView) ColorPickerDialog.this.container.getChildAt(i);
                if (shadingEffectView.showSelected) {
                    shadingEffectView.setIsShowSelected(false);
                    shadingEffectView.invalidate();
                }
            }
            this.swatch.setIsShowSelected(true);
            int[] color = this.swatch.getColor();
            ColorPickerDialog.this.shadingView.setColors(color[0], color[1]);
            ColorPickerDialog.this.shadingView.invalidate();
            this.swatch.invalidate();
            Context context = ColorPickerDialog.this.getContext();
            // Stored as the given strings, not the parsed ints.
            PrefUtils.putString(context, "p_first_color", this.firstColor);
            PrefUtils.putString(context, "p_second_color", this.secondColor);
            // A listener that is set must be a ConfirmCallback. Its settings preview gets
            // the same colors.
            if (ColorPickerDialog.this.listener != null) {
                SettingsDialog settingsDialog = ((ConfirmCallback) ColorPickerDialog.this.listener).owner;
                String str = this.firstColor;
                String str2 = this.secondColor;
                CommonUtils.log("showSettingShadingEffectDialog:" + str + "," + str2);
                settingsDialog.shadingView.setColors(Color.parseColor(str), Color.parseColor(str2));
            }
            AnalyticsManager.instance.sendEvent("game_mosic_change");
        }
    }

    public ColorPickerDialog(@NonNull Activity activity) {
        super(activity, R.style.yo);
        this.activity = activity;
        setContentView(R.layout.bi);
        getWindow().setGravity(17);
        // The back key closes it. Outside taps don't, as set at the end of onCreate.
        setCancelable(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean z;
        getWindow().setLayout(-1, -2);
        this.unitWidth = AppUtils.dpToPx(this.activity, 4.0f);
        this.itemSize = AppUtils.dpToPx(this.activity, 50.0f);
        this.container = (FrameLayout) findViewById(R.id.mk);
        this.shadingView = (ShadingEffectView) findViewById(R.id.yr);
        findViewById(R.id.ms).setOnClickListener(new ColorPickerDismissListener(this));
        ColorScheme current = ColorSchemeManager.getInstance().getCurrentScheme(getContext());
        List<ColorScheme> list = ColorSchemeManager.getInstance().schemes;
        int i = 0;
        boolean z2 = false;
        // The swatches sit in one row. Index 0 is at 0, and the others at (20 dp + item size)
        // times the index; for example, index 2 is at 140 dp.
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (i2 == 0) {
                i = AppUtils.dpToPx(this.activity, 0.0f);
            } else {
                i = (AppUtils.dpToPx(this.activity, 20.0f) + this.itemSize) * i2;
            }
            // Every swatch has a 10 dp top margin.
            int d = AppUtils.dpToPx(this.activity, 10.0f);
            String str = ColorSchemeManager.getInstance().schemes.get(i2).firstColor;
            String str2 = ColorSchemeManager.getInstance().schemes.get(i2).secondColor;
            ShadingEffectView shadingEffectView = new ShadingEffectView(getContext(), null);
            shadingEffectView.setRadius(DimensionUtils.dp2px(this.activity, 8));
            shadingEffectView.setUnitWidth(this.unitWidth);
            shadingEffectView.setColors(Color.parseColor(str), Color.parseColor(str2));
            // The match ignores case, and every matching swatch is marked.
            if (str.equalsIgnoreCase(current.firstColor) && str2.equalsIgnoreCase(current.secondColor)) {
                shadingEffectView.setIsShowSelected(true);
                z = true;
                z2 = z;
            }
            // The view is added before its layout params are read. addView gives it default
            // FrameLayout params, which are null before that.
            this.container.addView(shadingEffectView);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shadingEffectView.getLayoutParams();
            FrameLayout.LayoutParams layoutParams2 = layoutParams;
            layoutParams.height = this.itemSize;
            layoutParams2.width = this.itemSize;
            layoutParams2.setMargins(i, d, 0, 0);
            shadingEffectView.setLayoutParams(layoutParams2);
            shadingEffectView.setOnClickListener(new ColorSwatchClickListener(shadingEffectView, str, str2));
        }
        // With no match, the first swatch is marked instead. This needs at least one scheme, or
        // getChildAt(0) is null and this throws.
        if (!z2) {
            ShadingEffectView shadingEffectView2 = (ShadingEffectView) this.container.getChildAt(0);
            shadingEffectView2.setIsShowSelected(true);
            shadingEffectView2.invalidate();
        }
        this.container.invalidate();
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
    }
}
