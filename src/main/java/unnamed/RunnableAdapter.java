/*
 * Adapts a plain Runnable to the callback type by running it when execute is called.
 */
package unnamed;

final class RunnableAdapter extends Callbacks.EmptyCallback {

    final Runnable runnable;

    RunnableAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void execute() {
        runnable.run();
    }
}
