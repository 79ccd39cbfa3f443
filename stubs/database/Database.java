// Stands in for the Firebase Realtime Database client: an in-memory tree, a path into it and its queries.
package database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.DataSnapshot;
import nodes.ChildrenNode;

public class Database {
    private static final Database INSTANCE = new Database(new ChildrenNode(), new ArrayList<>(), null, null);
    private final ChildrenNode root;
    private final List<String> path;
    private final String orderKey;
    private final Object equalValue;

    private Database(ChildrenNode root, List<String> path, String orderKey, Object equalValue) {
        this.root = root;
        this.path = path;
        this.orderKey = orderKey;
        this.equalValue = equalValue;
    }

    public static Database getInstance() {
        return INSTANCE;
    }

    public Database getReference(String p) {
        return child(p);
    }

    public Database child(String p) {
        List<String> next = new ArrayList<>(path);
        for (String key : p.split("/")) {
            if (!key.isEmpty()) next.add(key);
        }
        return new Database(root, next, null, null);
    }

    public Database orderByChild(String key) {
        return new Database(root, path, key, null);
    }

    public Database equalTo(Object value) {
        return new Database(root, path, orderKey, value);
    }

    public Task<Void> setValue(Object value) {
        synchronized (root) {
            ChildrenNode node = root;
            for (String key : path.subList(0, path.size() - 1)) {
                Object next = node.children.get(key);
                if (!(next instanceof ChildrenNode)) node.children.put(key, next = new ChildrenNode());
                node = (ChildrenNode) next;
            }
            String last = path.get(path.size() - 1);
            if (value == null) node.children.remove(last);
            else node.children.put(last, toNode(value));
        }
        return Tasks.forResult(null);
    }

    // reads the value at the path once; an ordered query keeps only the children whose key child equals the value
    public void addListenerForSingleValueEvent(ValueListener listener) {
        Object node;
        synchronized (root) {
            node = root;
            for (String key : path) {
                node = node instanceof ChildrenNode ? ((ChildrenNode) node).children.get(key) : null;
            }
            if (orderKey != null) {
                ChildrenNode found = new ChildrenNode();
                if (node instanceof ChildrenNode) {
                    for (Map.Entry<String, Object> e : ((ChildrenNode) node).children.entrySet()) {
                        Object v = e.getValue() instanceof ChildrenNode ? ((ChildrenNode) e.getValue()).children.get(orderKey) : null;
                        if (equalValue == null || equalValue.equals(v)) found.children.put(e.getKey(), e.getValue());
                    }
                }
                node = found;
            }
        }
        // The listener runs at once on the calling thread; Firebase delivers the snapshot later on
        // the main thread.
        listener.onSubmit(new DataSnapshot(node == null ? new ChildrenNode() : node));
    }

    private static Object toNode(Object value) {
        // Only maps become child nodes; any other object, a bean included, is kept as that same
        // object, whereas Firebase turns a bean into fields and reads whole numbers back as Long.
        if (!(value instanceof Map)) return value;
        ChildrenNode node = new ChildrenNode();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            if (e.getValue() != null) node.children.put(String.valueOf(e.getKey()), toNode(e.getValue()));
        }
        return node;
    }
}
