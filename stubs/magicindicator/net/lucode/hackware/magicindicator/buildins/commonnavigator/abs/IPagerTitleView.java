/*
 * Stand-in for the MagicIndicator library's IPagerTitleView (no registry serves it): one title of
 * the tab strip, told when it becomes or stops being the selected one.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The pager moves towards this title; fraction runs from 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent);

    /** The pager moves away from this title; fraction runs from 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent);
}
