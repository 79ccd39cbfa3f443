// Stands in for Glide's EngineJob (package-private there): the executors, listeners and pool a load runs with.
package engine;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

public class EngineJob {
    public final GlideExecutor diskCacheExecutor, sourceExecutor, sourceUnlimitedExecutor, animationExecutor;
    public final JobListener listener;
    public final ResourceListener resourceListener;
    public final Pools.Pool<?> pool;

    public EngineJob(GlideExecutor diskCache, GlideExecutor source, GlideExecutor sourceUnlimited, GlideExecutor animation,
                     JobListener listener, ResourceListener resourceListener, Pools.Pool<?> pool) {
        // Only keeps what it is given and has no start or cancel, unlike Glide's EngineJob, which
        // runs decode jobs on these executors.
        diskCacheExecutor = diskCache;
        sourceExecutor = source;
        sourceUnlimitedExecutor = sourceUnlimited;
        animationExecutor = animation;
        this.listener = listener;
        this.resourceListener = resourceListener;
        this.pool = pool;
    }
}
