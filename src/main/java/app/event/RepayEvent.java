package app.event;

/**
 * Posted once a repayment is done and the balances are reloaded: the debt lists, the debt total
 * and the repay dialog refresh.
 */
public final class RepayEvent {
}
