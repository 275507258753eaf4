/*
 * Maps the checked button of a nested radio group to a view pager page, switching pages without
 * animation.
 */
package app.painting;

import adult.coloring.paint.by.number.oil.painting.R;

import com.calvofen.jesus.Launcher;
import com.kyle.radiogrouplib.NestedRadioGroup;

public class TabSelectListener implements NestedRadioGroup.OnCheckedChangeListener {
    public final Launcher launcher;

    public TabSelectListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onCheckedChanged(NestedRadioGroup group, int checkID) {
        // Page order differs from button order: x5, x6 and x7 go to pages 1 to 3 and x8 to page 0.
        // Any other ID leaves the page unchanged.
        switch (checkID) {
            case R.id.x5:
                launcher.viewPager.setCurrentItem(1, false);
                break;
            case R.id.x6:
                launcher.viewPager.setCurrentItem(2, false);
                break;
            case R.id.x7:
                launcher.viewPager.setCurrentItem(3, false);
                break;
            case R.id.x8:
                launcher.viewPager.setCurrentItem(0, false);
                break;
        }
    }
}
