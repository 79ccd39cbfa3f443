// Stands in for Glide's EngineResource.ResourceListener (package-private there; no members are called).
package engine;

public interface ResourceListener {
}
