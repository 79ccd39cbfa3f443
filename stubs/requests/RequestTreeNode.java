// Stands in for Glide's RequestCoordinator role marker (no members are called).
package requests;

public interface RequestTreeNode {
}
