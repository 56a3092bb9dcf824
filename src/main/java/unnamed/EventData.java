/*
 * An event's data; the class declares no members of its own.
 */
package unnamed;

public class EventData {
}
