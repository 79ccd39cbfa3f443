// Stands in for work-runtime's NetworkNotRoamingController.
package controllers;

import trackers.Tracker;

public final class NetworkRoamingController extends ConstraintController {
    public NetworkRoamingController(Tracker tracker) {
        super(tracker, 5);
    }
}
