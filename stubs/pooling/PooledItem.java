// Stands in for a pooled Glide item: the data and key it drops when released.
package pooling;

public class PooledItem {
    public Object data;
    public Object key;
}
