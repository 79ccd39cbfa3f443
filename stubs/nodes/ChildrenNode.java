// Stands in for the Realtime Database's node with children, in key order; empty when nothing is there.
package nodes;

import java.util.Map;
import java.util.TreeMap;

public class ChildrenNode {
    /**
     * Plain string order puts "10" before "2", unlike Firebase, which sorts integer-like keys
     * numerically first.
     */
    public final Map<String, Object> children = new TreeMap<>();
}
