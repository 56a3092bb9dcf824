/*
 * Callback for a page selected by index, or a reset.
 */
package unnamed;

public interface PageSelectionListener {

    void onPageSelected(int pageIndex);

    void onPageReset();
}
