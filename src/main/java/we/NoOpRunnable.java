/*
 * Runnable whose run does nothing, for callers that require one.
 */
package we;

/**
 * 空操作 Runnable，不执行任何行为
 */
public final class NoOpRunnable implements Runnable{

    @Override
    public void run() {

    }
}
