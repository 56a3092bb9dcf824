/*
 * Callbacks for list items being swiped or moved, with separate methods for a gesture in progress
 * and one that has finished.
 */
package unnamed;

public interface ScrollListener {
    void onItemSwiped(int position, int direction);
    void onItemSwiping(int position, int dx, float canDropOver, boolean currentIsSelected);
    void onItemMoved(int fromPosition, int toPosition);
    void onItemMoving(int fromPosition, int toPosition, float deltaX, boolean isCurrent);
}
