package app.listeners;

import k4.b_2;

/**
 * Keeps the task and a mode: 0 for night-mode loads and 1 otherwise.
 */
public final class PdfLoadListener implements b_2 {
    public final int mode;
    public final PdfLoadTask task;

    public PdfLoadListener(PdfLoadTask task, int mode) {
        super();
        this.mode = mode;
        this.task = task;
    }
}
