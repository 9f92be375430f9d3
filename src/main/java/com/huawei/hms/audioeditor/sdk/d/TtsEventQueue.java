/*
 * FIFO of pending TtsEvents backed by a LinkedBlockingQueue, so single add, peek and poll calls
 * are thread-safe; peek and poll return null when empty.
 */
package com.huawei.hms.audioeditor.sdk.d;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class TtsEventQueue {
    private volatile Queue<TtsEvent> queue = new LinkedBlockingQueue();

    /**
     * Returns the size right after adding, e.g. 1 for the first event; a null event makes add
     * throw NullPointerException.
     */
    public int enqueue(TtsEvent reqEvent) {
        this.queue.add(reqEvent);
        return this.queue.size();
    }

    public TtsEvent peek() {
        return this.queue.isEmpty() ? null : this.queue.peek();
    }

    public int size() {
        return this.queue.size();
    }

    public TtsEvent poll() {
        return this.queue.isEmpty() ? null : this.queue.poll();
    }

    public boolean hasEvents() {
        return !this.queue.isEmpty();
    }

    public int clearAndCount() {
        int size = this.queue.size();
        this.queue.clear();
        return size;
    }
}
