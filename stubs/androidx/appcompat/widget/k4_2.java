// Stands in for Glide's engine-job factory: four executors, the job and resource listeners, the pool.
package androidx.appcompat.widget;

public class k4_2 {
    public Object a, b, c, d, e, f, g;
}
