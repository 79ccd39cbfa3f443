// Stands in for Glide's FactoryPools.Factory.
package factories;

public interface PoolFactory {
    Object buildComponent();
}
