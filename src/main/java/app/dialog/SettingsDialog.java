/*
 * Full-screen settings dialog. onCreate binds six rows to click listeners, loads three switches
 * from boolean preferences, shows the version name, and adds a small preview of the current
 * shading scheme to container. Other classes use its public fields: ColorPickerDialog recolors
 * shadingView when a swatch is picked, and CacheClearCallback and ShowDialogClickListener read
 * activity. dismiss also unregisters this dialog from the default EventBus.
 */
package app.dialog;

import adult.coloring.paint.by.number.oil.painting.R;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import app.theme.ColorScheme;
import app.theme.ColorSchemeManager;
import app.util.AppUtils;
import app.util.DimensionUtils;
import app.util.PrefUtils;

import com.calvofen.jesus.Views.ShadingEffectView;
import org.greenrobot.eventbus.EventBus;

public class SettingsDialog extends BaseDialog {
    public Activity activity;
    public FrameLayout container;
    /**
     * Preview width in pixels, 35 dp; half of it is the preview's corner radius.
     */
    public int size;
    public ShadingEffectView shadingView;
    /**
     * Width unit in pixels, 4 dp, handed to the preview ShadingEffectView.
     */
    public int unitWidth;

    public SettingsDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.bh);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Unlike the other dialogs here, both width and height match the parent.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.unitWidth = AppUtils.dpToPx(this.activity, 4.0f);
        this.size = AppUtils.dpToPx(this.activity, 35.0f);
        AppUtils.dpToPx(this.activity, 7.0f);
        this.container = findViewById(R.id.mk);
        ColorSchemeManager.getInstance().getCurrentScheme(this.activity);
        findViewById(R.id.x3).setOnClickListener(new RateUsClickListener(this));
        findViewById(R.id.je).setOnClickListener(new PrivacyClickListener(this));
        findViewById(R.id.ws).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.lu).setOnClickListener(new ShowPromptClickListener(this));
        findViewById(R.id.yu).setOnClickListener(new ShowDialogClickListener(this));
        findViewById(R.id.gg).setOnClickListener(new ClearCacheClickListener(this));
        SwitchCompat vibratorSwitch = findViewById(R.id.a3n);
        SwitchCompat hideColoredSwitch = findViewById(R.id.ls);
        SwitchCompat autoColorSwitch = findViewById(R.id.gr);
        // Defaults apply when a key has never been stored: vibration on, hide-colored off, auto
        // switch on.
        vibratorSwitch.setChecked(PrefUtils.getBoolean(this.activity, "p_vibrator_open", true));
        hideColoredSwitch.setChecked(PrefUtils.getBoolean(this.activity, "p_hide_colored_open", false));
        autoColorSwitch.setChecked(PrefUtils.getBoolean(this.activity, "p_auto_switch_color", true));
        // Listeners are attached only after the initial setChecked calls, so loading the stored
        // values does not fire them.
        vibratorSwitch.setOnCheckedChangeListener(new VibratorCheckListener(this));
        hideColoredSwitch.setOnCheckedChangeListener(new HideColoredCheckListener(this));
        autoColorSwitch.setOnCheckedChangeListener(new AutoSwitchCheckListener(this));
        ((TextView) findViewById(R.id.yo)).setText(String.format("v%s", new Object[]{AppUtils.getVersionName(this.activity)}));
        // A click on this view dismisses the dialog.
        findViewById(R.id.fk).setOnClickListener(new SettingsDismissListener(this));
        // Looked up again here to supply the preview's two colors.
        ColorScheme scheme = ColorSchemeManager.getInstance().getCurrentScheme(getContext());
        this.shadingView = new ShadingEffectView(getContext(), null);
        // At density 2.0, size is 70 px, so the radius is 35 px.
        this.shadingView.setRadius(this.size / 2);
        this.shadingView.setUnitWidth(this.unitWidth);
        this.shadingView.setColors(Color.parseColor(scheme.firstColor), Color.parseColor(scheme.secondColor));
        // The preview is size wide and 16 dp tall; at density 2.0 that is 70 by 32 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.size, DimensionUtils.dp2px(getContext(), 16));
        this.shadingView.setLayoutParams(layoutParams);
        // shadingView stays referenced as a field, so a color picker can recolor it after this.
        this.container.addView(this.shadingView);
    }
}
