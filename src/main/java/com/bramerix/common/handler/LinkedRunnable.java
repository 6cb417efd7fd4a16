/*
 * A node of a doubly linked list of callbacks, whose links are guarded by one lock shared with its
 * owner. The node holds the strong reference to the callback. Its WeakRunnable wrapper holds the
 * callback and this node only weakly, so the callback stays alive only while the node is
 * reachable.
 */
package com.bramerix.common.handler;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;

class LinkedRunnable {
    final Runnable callback;
    final WeakRunnable wrapper;
    LinkedRunnable prev, next;
    Lock lock;
    public LinkedRunnable(Lock lk,Runnable r) {
        callback = r;
        lock = lk;
        wrapper = new WeakRunnable(new WeakReference<>(r),new WeakReference<>(this));
    }
    /**
     * Splices the node out of the list and clears its links, so a second call changes nothing.
     */
    public WeakRunnable unlink() {
        lock.lock();
        try {
            if (next != null) {
                next.prev = prev;
            }
            if (prev != null) {
                prev.next = next;
            }
            next = prev = null;
        } finally {
            lock.unlock();
        }
        return wrapper;
    }
}
