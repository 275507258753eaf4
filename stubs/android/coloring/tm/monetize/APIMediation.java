package android.coloring.tm.monetize;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the ad mediation SDK: no network. Every load reports loaded a moment later, a shown
 * ad reports its impression and then its close with result 1 (watched). Callbacks always run later
 * on the main looper, never inside the call. A banner is a plain placeholder view saying "Ad".
 */
public class APIMediation {
    private static final String TAG = "APIMediation";
    /** Time a load takes, added to the caller's own delay. */
    static final int LOAD_MS = 200;
    /** Time from show to impression. */
    static final int SHOW_MS = 100;
    /** Time from show to close: the viewer watches the ad for a while before closing it. */
    static final int CLOSE_MS = 1500;

    private static final APIMediation INSTANCE = new APIMediation();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> interstitials = new HashSet<>();
    private final Set<String> rewards = new HashSet<>();
    /** The callback given with each interstitial placement's load; a show reports to it. */
    private final Map<String, MediationCaller> interstitialCallers = new HashMap<>();

    public static APIMediation getIns() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        Log.d(TAG, "init " + activity);
    }

    public boolean isInterstitialLoaded(String placement) {
        return interstitials.contains(placement);
    }

    public boolean isRewardedVideoAvailable(String placement) {
        return rewards.contains(placement);
    }

    public void loadInterstitial(Activity activity, int delayMs, final String placement, final MediationCaller caller) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitials.add(placement);
                interstitialCallers.put(placement, caller);
                if (caller != null) {
                    caller.onAdLoaded(placement);
                }
            }
        }, delayMs + LOAD_MS);
    }

    public void loadReward(final String placement, int delayMs, Activity activity, final MediationCaller caller) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rewards.add(placement);
                if (caller != null) {
                    caller.onAdLoaded(placement);
                }
            }
        }, delayMs + LOAD_MS);
    }

    /**
     * Reports to the callback of the placement's load; without a finished load that callback gets
     * an error.
     */
    public void showInterstitial(Activity activity, String placement) {
        MediationCaller caller = interstitialCallers.remove(placement);
        show(interstitials.remove(placement), placement, caller);
    }

    public void showReward(Activity activity, String placement, MediationCaller caller) {
        show(rewards.remove(placement), placement, caller);
    }

    private void show(boolean loaded, final String placement, final MediationCaller caller) {
        if (caller == null) {
            return;
        }
        if (!loaded) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    caller.onAdError(-1, "no ad loaded for " + placement);
                }
            });
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                caller.onAdImpression(placement);
            }
        }, SHOW_MS);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                caller.onAdClosed(placement, 1);
            }
        }, CLOSE_MS);
    }

    /**
     * Puts the placeholder into the container with id containerId (replacing what it held), then
     * reports loaded and impression. size is the banner size (0 standard, 1 leaderboard).
     */
    public void showBanner(Activity activity, int containerId, int size, final String placement, final MediationCaller caller) {
        View container = activity.findViewById(containerId);
        if (container instanceof ViewGroup) {
            TextView banner = new TextView(activity);
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.LTGRAY);
            ((ViewGroup) container).removeAllViews();
            ((ViewGroup) container).addView(banner, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (caller == null) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                caller.onAdLoaded(placement);
                caller.onAdImpression(placement);
            }
        }, LOAD_MS);
    }
}
