package app.gallery;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.callback.ActionListener;
import app.dialog.ItemDialog;
import app.painting.core.adapter.MoreDataAdapter;

import com.calvofen.jesus.item.MoreData;

/**
 * Holds the fragment that created it. A tapped app is shown in an ItemDialog, whose button opens
 * the app's store page.
 */
public class MoreDataListener implements MoreDataAdapter.Listener {
    public final MoreAppsFragment fragment;

    public MoreDataListener(MoreAppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final MoreData data) {
        ItemDialog dialog = new ItemDialog(fragment.getActivity(), data.getName(), data);
        dialog.callback = new ActionListener() {
            @Override
            public void onConfirm() {
                // A null package name concatenates as the text "null" in the link.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + data.getPackageName()));
                // The intent is started with FLAG_ACTIVITY_NEW_TASK added.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    fragment.getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }
        };
        dialog.show();
    }

}
