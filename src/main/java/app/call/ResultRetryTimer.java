/*
 * Waits once for 1.5 seconds and then decides whether CallEndFragment shows its settlement result
 * or waits again. A single tick equal to the duration makes the wait one-shot, so onTick has
 * nothing to do.
 */
package app.call;

import android.os.CountDownTimer;

public final class ResultRetryTimer extends CountDownTimer {
    public final CallEndFragment owner;

    public ResultRetryTimer(CallEndFragment owner) {
        super(1500, 1500);

        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        CallEndFragment fragment = this.owner;
        if (fragment.callManager.settled) {
            fragment.showSettlementResult();
        } else {
            // A null record shows the result at once. Otherwise retryCount, which is 1 after
            // onViewCreated, rises to 2 and then 3 with new timers, and at 4 the result is forced:
            // about 4.5 seconds at most.
            if (fragment.callRecord == null || fragment.callManager.settled) {
                fragment.showSettlementResult();
            } else if (++fragment.retryCount > 3) {
                fragment.showSettlementResult();
            } else {
                new ResultRetryTimer(fragment).start();
            }
        }
    }
}
