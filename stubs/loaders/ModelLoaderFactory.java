// Stands in for Glide's ModelLoaderFactory for asset URIs (build only).
package loaders;

import android.net.Uri;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public interface ModelLoaderFactory {
    ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry);
}
