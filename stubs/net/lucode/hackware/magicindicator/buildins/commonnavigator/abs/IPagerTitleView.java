package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's title type: a View told about selection and scrolling.
 */
public interface IPagerTitleView {
    /** This title (index of total) is no longer selected. */
    void onDeselected(int index, int total);

    /** The pager is leaving this title's page; leavePercent runs from 0 to 1. */
    void onLeave(int index, int total, float leavePercent, boolean leftToRight);

    /** This title is now selected. */
    void onSelected(int index, int total);

    /** The pager is entering this title's page; enterPercent runs from 0 to 1. */
    void onEnter(int index, int total, float enterPercent, boolean leftToRight);
}
