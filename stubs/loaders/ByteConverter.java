// Stands in for Glide's ByteArrayLoader.Converter.
package loaders;

public interface ByteConverter {
    Object wrapBytes(byte[] bytes);

    Class<?> getDataClass();
}
