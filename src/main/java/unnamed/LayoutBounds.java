/*
 * Mutable integer box with four start/end ranges; each size is end minus start, and each center
 * adds half the size with integer division, so left 10, right 15 gives 12.
 */
package unnamed;

public class LayoutBounds {

    public int left;
    public int top;

    public int right;
    public int bottom;

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    public int wStart;
    public int wEnd;

    public int zStart;
    public int zEnd;

    public int getDepth() {
        return zEnd - zStart;
    }

    public int getWCenter() {
        return wStart + getWExtent() / 2;
    }

    public int getWExtent() {
        return wEnd - wStart;
    }

    public int getCenterX() {
        return left + getWidth() / 2;
    }

}
