/*
 * Reacts to one color being finished on the painting screen. onColorFinished moves that color's
 * palette entry to the end of the adapter list, marked finished. With the auto-switch preference
 * on, it selects the next unfinished color and scrolls to it through the adapter's scroll handler.
 * It then logs a progress milestone from the screen's pendingPrompts set. When no colors remain
 * unpainted, it stores the picture as completed and saves it on a background thread. At 80 percent
 * or more it asks the screen for a reward prompt.
 */
package app.painting;

import app.painting.adapter.ColorAdapter;
import app.painting.adapter.TopSpaceDecoration;
import app.painting.model.color.ColorItem;
import app.util.AppUtils;
import app.util.DimensionUtils;
import app.util.PrefUtils;

import com.calvofen.jesus.PlayArea;
import com.calvofen.jesus.orm.ObjectBoxUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ColorSelectionHandler {

    public final PlayArea playArea;
    public ColorSelectionHandler(PlayArea playArea) {
        this.playArea = playArea;
    }

    /**
     * Moves the finished color to the end of the palette and, with auto-switch on, selects the next.
     */
    public final void onColorFinished(String finishedColor) {
        // Refreshes the whole palette before the list changes; when the color is found, another
        // full refresh follows in both auto-switch branches.
        playArea.colorAdapter.notifyDataSetChanged();
        if (playArea.recyclerView.getItemDecorationCount() > 0) {
            // Removing the first decoration before adding one keeps decorations from piling up
            // across calls.
            playArea.recyclerView.removeItemDecorationAt(0);
        }
        HashMap<String, Integer> attrs = new HashMap<>();
        attrs.put("top_decoration", 4);
        playArea.recyclerView.addItemDecoration(new TopSpaceDecoration(attrs));

        ColorAdapter colorAdapter = playArea.colorAdapter;

        // A copy is built because the original entry is removed from the list; the copy is what
        // gets appended.
        ColorItem target = new ColorItem();
        int index = -1;
        for (int i = 0; i < colorAdapter.items.size(); i++) {
            ColorItem item = colorAdapter.items.get(i);
            if (item.colorKey.equalsIgnoreCase(finishedColor)) {
                target.colorKey = item.colorKey;
                target.number = item.number;
                target.selected = item.selected;
                target.finished = item.finished;
                index = i;
                // The loop breaks right after removing, so it never walks the shifted list; index
                // keeps the old position for the notify calls below.
                colorAdapter.items.remove(i);
                break;
            }
        }
        //从列表中移动到列表尾部
        if (index >= 0) {
            //Completed section
            target.finished = true;
            // A finished color is never left selected.
            target.selected = false;
            colorAdapter.items.add(target);
            colorAdapter.notifyItemRemoved(index);
            // After the append, the entry sits at size minus one, which is the position the range
            // insert reports.
            colorAdapter.notifyItemRangeInserted(colorAdapter.items.size() - 1, 1);
            // Auto-switch defaults to on when the preference was never stored.
            boolean autoSwitch = PrefUtils.getBoolean(colorAdapter.context, "p_auto_switch_color", true);
            if (!autoSwitch) {
                colorAdapter.notifyDataSetChanged();
            } else {
                // Counts colors still in progress, which is every item not finished.
                int notCompleteCount = 0;
                for (int i = 0; i < colorAdapter.items.size(); i++) {
                    boolean finished = colorAdapter.items.get(i).finished;
                    if (!finished) {
                        notCompleteCount++;
                    }
                }

                // If unfinished entries come first, index equal to the count means the last
                // unfinished color was finished, so the entry before it is picked. Example: 5
                // unfinished of 8, finishing index 4 leaves 4 unfinished, so index 4 equals 4 and
                // entry 3 is selected. If index exceeds the count, nothing is selected.
                if (index == notCompleteCount) {
                    int targetPos = index - 1;
                    if (targetPos >= 0 && targetPos < notCompleteCount) {
                        colorAdapter.scrollHandler.scrollToColor(colorAdapter.items.get(targetPos).colorKey, targetPos, false);
                        colorAdapter.items.get(targetPos).selected = true;
                        colorAdapter.items.get(targetPos).finished = false;
                    }
                } else if (index < notCompleteCount) {
                    // The entry that slid into the removed slot is selected next. Example:
                    // finishing index 1 of 5 unfinished leaves 4, and entry 1 is now the old entry
                    // 2.
                    colorAdapter.scrollHandler.scrollToColor(colorAdapter.items.get(index).colorKey, index, true);
                    colorAdapter.items.get(index).selected = true;
                    colorAdapter.items.get(index).finished = false;
                }
                colorAdapter.notifyDataSetChanged();
            }
        }

        //painting percent
        int percent = playArea.paintView.getColorPercent();
        // Bands are half-open, so only the band holding the current percent is checked. Each name
        // is removed after logging, so it is logged at most once. A jump from 10 to 50 percent
        // logs only the 40 event.
        if (percent >= 20 && percent < 40) {
            if (playArea.pendingPrompts.contains("pic_painting_20")) {
                playArea.getApplicationContext();
                AppUtils.logEvent("pic_painting_20", playArea.pictureName);
                playArea.pendingPrompts.remove("pic_painting_20");
            }
        } else if (percent >= 40 && percent < 60) {
            if (playArea.pendingPrompts.contains("pic_painting_40")) {
                playArea.getApplicationContext();
                AppUtils.logEvent("pic_painting_40", playArea.pictureName);
                playArea.pendingPrompts.remove("pic_painting_40");
            }
        } else if (percent >= 60 && percent < 80) {
            if (playArea.pendingPrompts.contains("pic_painting_60")) {
                playArea.getApplicationContext();
                AppUtils.logEvent("pic_painting_60", playArea.pictureName);
                playArea.pendingPrompts.remove("pic_painting_60");
            }
        } else if (percent >= 80 && percent < 100) {
            if (playArea.pendingPrompts.contains("pic_painting_80")) {
                playArea.getApplicationContext();
                AppUtils.logEvent("pic_painting_80", playArea.pictureName);
                playArea.pendingPrompts.remove("pic_painting_80");
            }
        }


        // Zero or fewer unpainted colors means the picture is complete: the event is logged and
        // the picture is stored as completed at 100 with its fill state and color order.
        int notPaintCount = playArea.paintView.getColorsNotPaint();
        if (notPaintCount <= 0) {
            playArea.getApplicationContext();
            AppUtils.logEvent("pic_painting_100", playArea.pictureName);
            DimensionUtils.runDelayed(playArea, 400L);
            ObjectBoxUtils.updatePaintingItem("completed",
                    playArea.pictureName,
                    playArea.paintView.getFilledIds(),
                    playArea.paintView.getPickColor(),
                    playArea.paintView.getAllSortColor(), 100);
            // A one-thread pool runs the SaveTask off the caller's thread; shutdown lets the
            // submitted task finish but takes no new ones.
            ExecutorService executorService = Executors.newFixedThreadPool(1);
            SaveTask exportAnswerTask = new SaveTask(playArea, false, true);
            executorService.submit(exportAnswerTask);
            executorService.shutdown();
        }
        // This check is separate from the bands above, so it also runs at 100 percent and on every
        // call at 80 or more.
        if (percent >= 80) {
            playArea.showRewardPrompt();
        }
    }


}
