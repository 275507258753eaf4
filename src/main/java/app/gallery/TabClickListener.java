/*
 * Moves the gallery pager to this tab's fixed index when its title is clicked, reaching the pager
 * through the adapter's fragment.
 */
package app.gallery;

import android.view.View;

public class TabClickListener implements View.OnClickListener {

   public final int index;
   public final GalleryTabAdapter tabAdapter;

   public TabClickListener(GalleryTabAdapter adapter, int index) {
      this.tabAdapter = adapter;
      this.index = index;
   }

   @Override
   public void onClick(View view) {
      tabAdapter.fragment.viewPager.setCurrentItem(index);
   }
}
