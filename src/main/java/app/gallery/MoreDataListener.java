package app.gallery;

import app.painting.core.adapter.MoreDataAdapter;

/**
 * Holds the fragment that created it. It declares no callback methods of its own.
 */
public class MoreDataListener implements MoreDataAdapter.Listener {
    public final MoreAppsFragment fragment;

    public MoreDataListener(MoreAppsFragment fragment) {
        this.fragment = fragment;
    }


}
