// Stands in for the Realtime Database's DataSnapshot: a node, its value mapped onto a class.
package model;

import java.lang.reflect.Field;
import java.util.Map;

import nodes.ChildrenNode;

public class DataSnapshot {
    public final Object node;

    public DataSnapshot(Object node) {
        this.node = node;
    }

    // a record fills the public fields named by its keys; a plain value is returned as it is
    public <T> T getValue(Class<T> type) {
        if (!(node instanceof ChildrenNode)) return type.cast(node);
        Map<String, Object> children = ((ChildrenNode) node).children;
        if (children.isEmpty()) return null;
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            // Only public fields are set, with no setters or number conversion, unlike Firebase,
            // which also uses setters and converts numbers.
            for (Field field : type.getFields()) {
                Object value = children.get(field.getName());
                if (value != null) field.set(bean, value);
            }
            return bean;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new IllegalStateException("Can't map the record onto " + type.getName(), e);
        }
    }
}
