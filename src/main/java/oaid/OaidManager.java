/*
 * Picks an IdSource from the device manufacturer and holds it with the application context and a
 * support flag that OaidFetchTask fills in. The constructor upper-cases Build.MANUFACTURER, maps
 * each listed name to a vendor code, then maps that code to a source; the code is a static field,
 * so it outlives each instance.
 */
package oaid;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.widget.l_2;

public final class OaidManager {
    // The vendor code picked from the manufacturer; -1 until a manufacturer matches.
    public static int vendorType = -1;
    public static OaidManager instance;
    public Context appContext;
    public final IdSource idSource;
    public boolean supported;

    public OaidManager() {
        // Matching is exact after upper-casing, so a mixed-case spelling of a listed name matches
        // while any difference in spacing or punctuation does not.
        String mamufacturer = Build.MANUFACTURER.toUpperCase();
        if (mamufacturer.equals("SAMSUNG")) {
            vendorType = 10;
        }
        if (mamufacturer.equals("XIAOMI")) {
            vendorType = 5;
        }
        if (mamufacturer.equals("BLACKSHARK")) {
            vendorType = 4;
        }
        if (mamufacturer.equals("IQOO")) {
            vendorType = 1;
        }
        if (mamufacturer.equals("OPPO")) {
            vendorType = 0;
        }
        if (mamufacturer.equals("VIVO")) {
            vendorType = 2;
        }
        if (mamufacturer.equals("HONOR")) {
            vendorType = 6;
        }
        if (mamufacturer.equals("MEIZU")) {
            vendorType = 9;
        }
        if (mamufacturer.equals("REDMI")) {
            vendorType = 3;
        }
        if (mamufacturer.equals("HUA_WEI")) {
            vendorType = 7;
        }
        if (mamufacturer.equals("HUAWEI")) {
            vendorType = 8;
        }

        // An unmatched manufacturer leaves vendorType unchanged, so its earlier
        // value decides here. Several codes share one source. A code outside 0 to 10 leaves
        // idSource null, and the fetch task then stores a null id.
        switch (vendorType) {
            case 0:
                this.idSource = new HuaweiOppoIdSource(1);
                break;
            case 1:
            case 2:
                this.idSource = new VivoIdProvider();
                break;
            case 3:
            case 4:
            case 5:
                this.idSource = new l_2(1);
                break;
            case 6:
            case 7:
            case 8:
                this.idSource = new HuaweiOppoIdSource(0);
                break;
            case 9:
                this.idSource = new MeizuIdProvider();
                break;
            case 10:
                this.idSource = new SamsungIdSource();
                break;
            default:
                this.idSource = null;
                break;
        }
        // Starts false and is changed only by OaidFetchTask after isSupported.
        this.supported = false;
    }
}
