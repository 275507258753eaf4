package app.theme;

import android.content.Context;

import app.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the shading schemes the settings offer. The chosen one is stored as "p_first_color" and
 * "p_second_color".
 */
public class ColorSchemeManager {
    public static final ColorSchemeManager INSTANCE = new ColorSchemeManager();
    public final List<ColorScheme> schemes = new ArrayList<>();

    public static ColorSchemeManager getInstance() {
        return INSTANCE;
    }

    /**
     * The stored pair when both colors were stored, otherwise the first scheme.
     */
    public ColorScheme getCurrentScheme(Context context) {
        String first = PrefUtils.getString(context, "p_first_color");
        String second = PrefUtils.getString(context, "p_second_color");
        if (first != null && second != null) {
            return new ColorScheme(first, second);
        }
        return schemes.get(0);
    }
}
