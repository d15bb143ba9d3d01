/*
 * Declares an empty final subclass of ObservableViewModel that adds no members.
 */
package app.dialog;

import app.base2.ObservableViewModel;

public final class AppDialog extends ObservableViewModel {}
