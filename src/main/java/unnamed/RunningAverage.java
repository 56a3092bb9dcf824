package unnamed;

public class RunningAverage {

    private float sum;
    private int count;

    /**
     * Adds a value
     *
     * @param value add a new value
     */
    public void addValue(float value) {
        sum += value;
        count++;
        // Halve both so the counter cannot overflow; the average stays the same.
        if (count == Integer.MAX_VALUE) {
            sum = sum / 2f;
            count = count / 2;
        }
    }

    /**
     * Gets the current average value
     *
     * @return the current running average
     */
    public float getAverage() {
        return count == 0 ? 0 : sum / count;
    }
}
