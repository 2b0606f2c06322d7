/*
 * Holds one process-wide instance that carries the pending-exit flag cleared by ExitFlagResetTask,
 * and binds long-press actions to views. bindHold wraps a task in a listener that runs it on each
 * long press, and canClick passes the double-tap check on to SessionManager.
 */
package com.evmeria.android.ihome;

import android.view.View;

/**
 * Press-and-hold entries of the kid desk and the "press Back twice to leave" state.
 */
public final class ExitHandler {
    private static ExitHandler instance;

    /**
     * True between the first Back press and the reset a moment later.
     */
    public boolean pendingExit = false;

    /**
     * Created on first use under the class lock, so callers on different threads get the same
     * instance.
     */
    public static synchronized ExitHandler getInstance() {
        if (instance == null) {
            instance = new ExitHandler();
        }
        return instance;
    }

    /**
     * Holding the view runs the task.
     */
    public final void bindHold(View view, Runnable task) {
        // Replaces any long-click listener already set on the view.
        view.setOnLongClickListener(new HoldListener(task));
    }

    public final void bindLongPress(View view, Runnable task) {
        bindHold(view, task);
    }

    /**
     * The double-tap guard shared with the other click handlers.
     */
    public final boolean canClick() {
        return SessionManager.getInstance().isClickAllowed();
    }

    private static final class HoldListener implements View.OnLongClickListener {
        final Runnable task;

        HoldListener(Runnable task) {
            this.task = task;
        }

        @Override
        public boolean onLongClick(View v) {
            task.run();
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
