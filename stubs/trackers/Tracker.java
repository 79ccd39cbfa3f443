// Stands in for work-runtime's constraint tracker: reads the device state now.
package trackers;

public interface Tracker {
    Object readState();
}
