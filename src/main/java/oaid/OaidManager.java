package oaid;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.widget.l_2;

import util.EventBusHelper;

/**
 * Chooses one IdSource for the device manufacturer, once, at construction.
 */
public final class OaidManager {
    public static OaidManager instance;
    public Context appContext;
    public final IdSource idSource;
    public boolean supported;

    public OaidManager() {
        // Upper-casing makes the comparison ignore case. Only exact names match, and each name is
        // different, so at most one branch sets the code.
        String mamufacturer = Build.MANUFACTURER.toUpperCase();
        if (mamufacturer.equals("SAMSUNG")) {
            EventBusHelper.vendorType = 10;
        }
        if (mamufacturer.equals("XIAOMI")) {
            EventBusHelper.vendorType = 5;
        }
        if (mamufacturer.equals("BLACKSHARK")) {
            EventBusHelper.vendorType = 4;
        }
        if (mamufacturer.equals("IQOO")) {
            EventBusHelper.vendorType = 1;
        }
        if (mamufacturer.equals("OPPO")) {
            EventBusHelper.vendorType = 0;
        }
        if (mamufacturer.equals("VIVO")) {
            EventBusHelper.vendorType = 2;
        }
        if (mamufacturer.equals("HONOR")) {
            EventBusHelper.vendorType = 6;
        }
        if (mamufacturer.equals("MEIZU")) {
            EventBusHelper.vendorType = 9;
        }
        if (mamufacturer.equals("REDMI")) {
            EventBusHelper.vendorType = 3;
        }
        if (mamufacturer.equals("HUA_WEI")) {
            EventBusHelper.vendorType = 7;
        }
        if (mamufacturer.equals("HUAWEI")) {
            EventBusHelper.vendorType = 8;
        }

        // An unmatched manufacturer leaves EventBusHelper.vendorType unchanged, so its earlier
        // value decides here. Several codes share one source. A code outside 0 to 10 leaves
        // idSource null, and the fetch task then stores a null id.
        switch (EventBusHelper.vendorType) {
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
        this.supported = false;
    }
}
