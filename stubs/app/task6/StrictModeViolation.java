// Stand-in for androidx.fragment's strictmode Violation (fragment 1.4 and later; the build uses fragment 1.3.6, which has none): a policy breach that a PENALTY_DEATH policy rethrows.
package app.task6;

public class StrictModeViolation extends RuntimeException {
}
