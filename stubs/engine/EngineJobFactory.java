// Stands in for Glide's engine-job factory (package-private there): four executors, the job and resource listeners, the pool.
package engine;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.executor.GlideExecutor;

public class EngineJobFactory {
    public GlideExecutor diskCacheExecutor, sourceExecutor, sourceUnlimitedExecutor, animationExecutor;
    public JobListener listener;
    public ResourceListener resourceListener;
    public Pools.Pool<?> pool;
}
