/*
 * Holds a copied list of RequestItem together with a priority and an enabled flag. Equality and
 * hashing use the items and the flag but not the priority. So two batches that differ only in
 * priority count as equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

final class RequestBatch {
  private final List<RequestItem> items;
  private final int priority;
  private final boolean enabled;

  RequestBatch(List<RequestItem> list, int priority, boolean enabled) {
    // The copy means later changes to the caller's list do not change this batch.
    this.items = new ArrayList<>(list);
    this.priority = priority;
    this.enabled = enabled;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof RequestBatch)) {
      return false;
    }

    RequestBatch otherBatch = (RequestBatch) other;
    return items.equals(otherBatch.getItems()) && enabled == otherBatch.enabled;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal batches get equal hashes.
    return items.hashCode() ^ Boolean.valueOf(enabled).hashCode();
  }

  @Override
  public String toString() {
    return "{ " + items + " }";
  }

  List<RequestItem> getItems() {
    return items;
  }

  int getPriority() {
    return priority;
  }

  /**
   * Compares only the items and ignores both the priority and the flag.
   */
  boolean matches(List<RequestItem> other) {
    return items.equals(other);
  }

  boolean isEnabled() {
    return enabled;
  }
}
