/*
 * Keeps the five collaborators of this Scheduler, an executor, a backend registry, a work
 * scheduler, an event store and a synchronization guard, in public final fields set once by the
 * constructor, so none of these references can be replaced after construction.
 */
package app.scheduling;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class BackendScheduler implements Scheduler
{
    /**
     * Named after TransportRuntime, not this class, so records appear under that logger's name.
     */
    public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

    @NonNull
    public final SynchronizationGuard guard;

    @NonNull
    public final EventStore eventStore;

    @NonNull
    public final WorkScheduler workScheduler;

    @NonNull
    public final Executor executor;

    @NonNull
    public final BackendRegistry backendRegistry;

    public BackendScheduler(@NonNull Executor executor, @NonNull BackendRegistry backendRegistry, @NonNull WorkScheduler workScheduler, @NonNull EventStore eventStore, @NonNull SynchronizationGuard guard)
    {
        // These assignments can run in any order, because none of them reads another field.
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
