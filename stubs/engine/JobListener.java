// Stands in for Glide's EngineJobListener (package-private there; no members are called).
package engine;

public interface JobListener {
}
