/*
 * Looks up the OAID provider class by reflection in isInstalled and keeps its instance and getOAID
 * method. isSupported and fetchOaid rely on those two fields, so isInstalled must run first.
 */
package androidx.appcompat.widget;

import android.content.Context;

import java.lang.reflect.Method;

import oaid.IdSource;

/**
 * The device id of Xiaomi, Redmi and Black Shark phones, read through the system's
 * com.android.id.impl.IdProviderImpl. kind 1 asks for the OAID.
 */
public final class l_2 implements IdSource {
    public final int kind;
    public Object provider;
    public Method getOaid;

    public l_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean isInstalled(Context context) {
        try {
            Class<?> cls = Class.forName("com.android.id.impl.IdProviderImpl");
            provider = cls.newInstance();
            getOaid = cls.getMethod("getOAID", Context.class);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public final boolean isSupported(Context context) {
        // False until isInstalled has found the method, and always false for any kind but 1.
        return kind == 1 && getOaid != null;
    }

    @Override
    public final String fetchOaid(Context context) {
        try {
            return (String) getOaid.invoke(provider, context);
        } catch (Throwable e) {
            // Any failure yields null instead of an exception, including a call made while getOaid
            // is still null because isInstalled never succeeded.
            return null;
        }
    }
}
