package android.coloring.tm.monetize;

/**
 * Stand-in for the ad mediation SDK's callback: every event has an empty default, so callers
 * override only the ones they need.
 */
public class MediationCaller {

    public void onAdLoaded(String adPlacement) {
    }

    public void onAdError(int error, String message) {
    }

    public void onAdImpression(String adPlacement) {
    }

    /**
     * result is 1 when the ad was watched to the end.
     */
    public void onAdClosed(String adPlacement, int result) {
    }
}
