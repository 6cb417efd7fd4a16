/*
 * Runs a weakly held callback and removes its list node first. If the node was collected,
 * unlinking is skipped. If the callback was collected, nothing runs.
 */
package com.bramerix.common.handler;

import java.lang.ref.WeakReference;

class WeakRunnable implements Runnable {

    private final WeakReference<Runnable> runnableRef;
    private final WeakReference<LinkedRunnable> nodeRef;

    WeakRunnable(WeakReference<Runnable> runnableRef,WeakReference<LinkedRunnable> nodeRef) {
        this.runnableRef = runnableRef;
        this.nodeRef = nodeRef;
    }

    @Override
    public void run() {
        // The callback is fetched before unlinking, so it stays strongly held even after unlinking
        // leaves the node unreachable.
        Runnable runnable = runnableRef.get();
        LinkedRunnable node = nodeRef.get();
        if (node != null) {
            node.unlink();
        }
        if (runnable != null) {
            runnable.run();
        }
    }
}
