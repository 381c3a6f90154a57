/*
 * Stand-in for indexablerv's EntityWrapper (not served by any registry): one row of an indexed
 * list, either the title of an index group or an entity with its index and its position in the
 * list that was handed in. Written from this project's callers.
 */
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    private final String index;
    private final T data;
    private final int originalPosition;

    EntityWrapper(String index, T data, int originalPosition) {
        this.index = index;
        this.data = data;
        this.originalPosition = originalPosition;
    }

    /** The index group (A to Z, or #). */
    public String getIndex() {
        return index;
    }

    /** The entity, or null for a title row. */
    public T getData() {
        return data;
    }

    public boolean isTitle() {
        return data == null;
    }

    /** The entity's position in the list handed to setDatas, or -1 for a title row. */
    public int getOriginalPosition() {
        return originalPosition;
    }
}
