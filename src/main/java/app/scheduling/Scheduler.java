package app.scheduling;

/** Schedules the transport's events; BackendScheduler is the one in use. */
public interface Scheduler {
}
