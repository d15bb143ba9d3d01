// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): the monitor taken while the Application is looked up.
package appcontext;

public final class LocatorLock {
    public final Object locator;

    public LocatorLock(Object locator) {
        this.locator = locator;
    }
}
