// Stands in for an image loader's registry entry: a data class and the factory for it.
package registry;

import loader.LoaderFactory;

public final class FactoryEntry {
    public final Class<?> dataClass;
    public final LoaderFactory factory;

    public FactoryEntry(Class<?> dataClass, LoaderFactory factory) {
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
