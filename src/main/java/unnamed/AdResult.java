package unnamed;

/** What one ad event reports. */
public class AdResult {
}
