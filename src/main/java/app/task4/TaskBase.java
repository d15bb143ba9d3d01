/*
 * Empty generic marker interface; it declares no members for implementors.
 */
package app.task4;

public interface TaskBase<TResult> {
}
