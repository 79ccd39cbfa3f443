// Stands in for work-runtime's battery, storage and network controllers: kind 0 charging, 1 battery not low, 2 connected, 3 unmetered, 4 storage not low.
package controllers;

import trackers.Tracker;

public final class TrackerController extends ConstraintController {
    public TrackerController(Tracker tracker, int kind) {
        super(tracker, kind);
    }

    public TrackerController(Tracker tracker) {
        super(tracker, 1);
    }
}
