package cn.zensaro.common.collection;

import java.util.LinkedList;

/** Items held in arrival order until they can be handled; {@code size} is how many wait. */
public class PendingQueue {
    private final LinkedList<Object> items = new LinkedList<>();
    public volatile int size;

    public synchronized void add(Object item) {
        items.add(item);
        size = items.size();
    }

    public synchronized boolean hasNext() {
        return !items.isEmpty();
    }

    public synchronized Object take() {
        Object item = items.poll();
        size = items.size();
        return item;
    }

    public synchronized void clear() {
        items.clear();
        size = 0;
    }
}
