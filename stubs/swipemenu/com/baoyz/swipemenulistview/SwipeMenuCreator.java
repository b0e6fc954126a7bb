/*
 * Stand-in for baoyz swipemenulistview (not served by any registry here): fills the swipe menu of
 * each row. Written from the app's callers only.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
