// Stands in for an image loader's model-loader factory, as the registry hands it out.
package loader;

public interface LoaderFactory {
}
