// Stands in for work-runtime's NetworkMeteredController.
package controllers;

import trackers.Tracker;

public final class NetworkMeteredController extends ConstraintController {
    public NetworkMeteredController(Tracker tracker) {
        super(tracker, 6);
    }
}
