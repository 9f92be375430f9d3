/*
 * Finds an AI module and turns a class inside it into an IInterface delegate. Call initial first
 * to store the application context, and call setModelPath before the first context lookup.
 * getDynamicContext looks for a module bundled in the app by reading a descriptor class by
 * reflection. If one is found it uses the application context; otherwise it asks DynamicLoader for
 * a module context built from modelPath. getDynamicDelegate loads the subclass-named creator class
 * through that context's class loader, casts a new instance to IBinder and hands it to the
 * subclass bridge. Both the loaded context and the delegate are cached in volatile fields until
 * release clears them.
 */
package com.huawei.hms.videoeditor.ai;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.loader.DynamicLoader;

import java.lang.reflect.Field;

/**
 * Abstract IInitializer.
 *
 */
public abstract class AbstractInitializer implements IInitializer {
    private static final String TAG = "AbstractInitializer";

    /**
     * Module names that are empty or longer than this are rejected by getLocalVersion before any
     * class name is built.
     */
    private static final int MAX_MODULE_NAME_LEN = 256;

    protected abstract String getModuleName();

    protected abstract String getCreatorClass();

    /**
     * Subclasses wrap the binder made from getCreatorClass. If this throws, getDynamicDelegate
     * logs the exception and returns null.
     */
    protected abstract IInterface generateDynamicDelegateBridge(final IBinder binder)
       throws RemoteException;

    protected abstract int getMinApkVersion();

    /**
     * Used only when no bundled module is found. Because the loaded context is cached, setting
     * this after the first getDynamicContext call has no effect until release.
     */
    private String modelPath;

    private Context mApplicationContext;

    private volatile IInterface mDynamicDelegate;

    private volatile Context mDynamicContext;

    public void setModelPath(String path) {
        modelPath = path;
    }

    @Override
    public void initial(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("applicationContext can't be null");
        }
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        mApplicationContext = (applicationContext != null) ? applicationContext : context;
    }

    @Override
    public void release() {
        releaseDynamicContext();
        releaseDynamicDelegate();
    }

    @Override
    public Context getDynamicContext() {
        if (mDynamicContext != null) {
            return mDynamicContext;
        }
        // A bundled module returns the application context without caching it, so this reflection
        // lookup runs again on every call.
        int version = getLocalVersion(mApplicationContext, getModuleName());
        if (version > 0) {
            return mApplicationContext;
        }
        mDynamicContext = DynamicLoader.getInstance()
                .createModuleContext(mApplicationContext,modelPath);
        return mDynamicContext;
    }

    @Override
    public IInterface getDynamicDelegate() {
        if (mDynamicDelegate != null) {
            return mDynamicDelegate;
        }
        Context context = getDynamicContext();
        if (context == null) {
            return null;
        }
        try {
            ClassLoader classLoader = context.getClassLoader();
            // The creator class must have a no-argument constructor and be an IBinder. Otherwise
            // the exception is logged and the delegate stays null.
            Class<?> clazz = classLoader.loadClass(getCreatorClass());
            Object target = clazz.newInstance();
            mDynamicDelegate = generateDynamicDelegateBridge((IBinder) target);
        } catch (Exception e) {
            SmartLog.e(TAG, "getDynamicDelegate Exception e: " + e);
        }
        return mDynamicDelegate;
    }

    protected void releaseDynamicContext() {
        this.mDynamicContext = null;
    }

    protected void releaseDynamicDelegate() {
        mDynamicDelegate = null;
    }

    public int getLocalVersion(Context context, String moduleName) {
        // Any result of 0 means no bundled module. For example, moduleName "abc" looks up the
        // class "com.huawei.hms.feature.dynamic.descriptors.abc.ModuleDescriptor".
        if (context == null || moduleName.length() == 0 || moduleName.length() > MAX_MODULE_NAME_LEN) {
            SmartLog.e(TAG, "Invalid context or moduleName.");
            return 0;
        }
        try {
            final String MODULE_DESCRIPTOR_CLASS =
                    "com.huawei.hms.feature.dynamic.descriptors." + moduleName + ".ModuleDescriptor";
            Context appContext = context.getApplicationContext();
            ClassLoader classLoader = (appContext != null ? appContext : context).getClassLoader();
            Class<?> aClass = classLoader.loadClass(MODULE_DESCRIPTOR_CLASS);
            Field declaredField = aClass.getDeclaredField("MODULE_VERSION");
            // MODULE_VERSION is read as a static field, so no instance is passed.
            return declaredField.getInt(null);
        } catch (ClassNotFoundException e) {
            SmartLog.w(TAG, "Cannot find the class of module descriptor for " + moduleName);
        } catch (Exception e2) {
            SmartLog.w(TAG, "Get local module info failed.", e2);
        }
        return 0;
    }
}
