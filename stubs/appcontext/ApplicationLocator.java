// Stand-in for FaceUnity's render kit (FURenderKit internals, not served): where the kit keeps the Application it found.
package appcontext;

import android.app.Application;

public final class ApplicationLocator {
    public static Application application;
    public static final Object locator = new Object();
}
