/*
 * Obtains the id by binding to a service in another package and calling it over a binder.
 * isInstalled checks the target package through PackageManager; isSupported builds the intent,
 * binds, blocks until the connection's latch opens and wraps the binder in an OaidServiceProxy;
 * fetchOaid then calls that proxy with this app's package name and the SHA1 hash of its signing
 * certificate. The cached id, the install result and the latch are static, so all instances share
 * them.
 */
package oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

public class BoundServiceIdSource implements IdSource {
    /**
     * Once non-empty, fetchOaid returns this without calling the service again.
     */
    public static String oaid;
    public static boolean installed;
    public static boolean installCheckDone;
    /**
     * Counted down by the connection's onServiceConnected; a latch of one stays open after that,
     * so every later await returns at once.
     */
    public static final CountDownLatch serviceReady = new CountDownLatch(1);
    /**
     * Created lazily in isSupported and reused; fetchOaid does nothing until it exists.
     */
    public IdServiceConnection connection;
    public String packageName;
    public String signatureHash;
    public final String targetPackage;
    public final String targetComponent;
    public final String targetAction;
    public final String interfaceDescriptor;

    public BoundServiceIdSource(String targetPackage, String targetComponent, String targetAction, String interfaceDescriptor) {
        this.targetPackage = targetPackage;
        this.targetComponent = targetComponent;
        this.targetAction = targetAction;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    @Override
    public boolean isSupported(Context context) {
        boolean result = false;
        // With a null context or empty package nothing is bound and the result stays false.
        if (context != null && !TextUtils.isEmpty(this.targetPackage)) {
            if (this.connection == null) {
                this.connection = new IdServiceConnection(this.interfaceDescriptor, serviceReady);
            }
            Intent intent = new Intent();
            // An empty component name targets the package only; otherwise the intent names the
            // exact component.
            if (TextUtils.isEmpty(this.targetComponent)) {
                intent.setPackage(this.targetPackage);
            } else {
                intent.setComponent(new ComponentName(this.targetPackage, this.targetComponent));
            }
            if (!TextUtils.isEmpty(this.targetAction)) {
                intent.setAction(this.targetAction);
            }
            IdServiceConnection connection = this.connection;
            // A proxy left from an earlier call means the service is already bound, so no new bind
            // is made.
            if (connection.proxy != null) {
                result = true;
            } else {
                try {
                    // When bindService returns false the await is skipped, the binder stays null
                    // and the proxy is cleared, so the result is false.
                    boolean success = context.bindService(intent, connection, 1);
                    if (success) {
                        // Waits with no timeout for onServiceConnected, which the platform
                        // delivers on the main thread, so a call made on that thread would wait on
                        // itself.
                        connection.connected.await();
                    }
                    IBinder binder = connection.binder;
                    String descriptor = connection.descriptor;
                    if (binder == null) {
                        connection.proxy = null;
                    } else {
                        // queryLocalInterface returns an object only when the service lives in
                        // this process; otherwise a new proxy wraps the remote binder with the
                        // same descriptor.
                        IInterface localInterface = binder.queryLocalInterface(descriptor);
                        connection.proxy = localInterface instanceof OaidServiceProxy
                                ? (OaidServiceProxy) localInterface
                                : new OaidServiceProxy(binder, descriptor);
                    }
                    result = success;
                } catch (Throwable ignored) {
                }
            }
        }
        return result;
    }

    @Override
    public final String fetchOaid(Context context) {
        String idFromService;
        // The service is asked only while no id is cached and isSupported has created a
        // connection.
        if (TextUtils.isEmpty(oaid) && this.connection != null) {
            OaidServiceProxy proxy = this.connection.proxy;
            if (proxy != null) {
                try {
                    if (TextUtils.isEmpty(this.packageName)) {
                        this.packageName = context.getPackageName();
                    }
                    idFromService = proxy.queryIdFromService(this.packageName,
                            this.getSignatureHash(context));
                    oaid = idFromService;
                    // The binding is released only after a non-empty id; an empty result keeps it
                    // for a later attempt.
                    if (!TextUtils.isEmpty(idFromService)) {
                        context.unbindService(this.connection);
                    }
                }
                catch (Throwable any)
                {
                }
                return oaid;
            }
        }
        return oaid;
    }

    @Override
    public boolean isInstalled(Context context) {
        // After the first completed check the cached result is returned without asking
        // PackageManager again.
        if (installCheckDone) {
            return installed;
        }

        if (context != null && !TextUtils.isEmpty(this.targetPackage)) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(this.targetPackage, 0);
                // API 28 and later read the long version code, earlier releases the int
                // versionCode; in both cases a version of at least 1 counts as installed.
                if (Build.VERSION.SDK_INT >= 28) {
                    return info != null && info.getLongVersionCode() >= 1L;
                }
                installed = info != null && info.versionCode >= 1;
            } catch (Throwable e) {
                return false;
            }
        } else {
            installed = false;
        }
        installCheckDone = true;
        return installed;
    }

    public final String getSignatureHash(Context context) {
        // Computed once and kept; it stays null when the package has no signatures or the lookup
        // throws.
        if (TextUtils.isEmpty(signatureHash)) {
            try {
                if (TextUtils.isEmpty(this.packageName)) {
                    this.packageName = context.getPackageName();
                }
                this.packageName = this.packageName;

                Signature[] signatures = context.getPackageManager().getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES).signatures;
                if (signatures != null && signatures.length > 0) {
                    // SHA1 of the first signing certificate as lowercase hex
                    byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
                    StringBuilder builder = new StringBuilder();
                    for (byte b : digest) {
                        // OR-ing 0x100 forces three hex digits and substring(1, 3) keeps the last
                        // two, so each byte gives two digits with a leading zero, e.g. 0x0a
                        // becomes "10a" then "0a".
                        builder.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
                    }
                    this.signatureHash = builder.toString();
                }
            } catch (Throwable th) {
            }
        }
        return this.signatureHash;
    }
}
