// Stand-in for the AutoSize library (not served by any registry): it keeps the settings DebugApp makes and
// adapts the subunits it is given. With Subunits.PT, a point is made the screen width over the design
// width (the manifest's meta-data design_width_in_dp) in every activity and in the application, so
// text sized in pt scales with the screen as the layouts were drawn for.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.unit.Subunits;

public final class AutoSizeConfig implements Application.ActivityLifecycleCallbacks {
    private static AutoSizeConfig instance;
    private final UnitsManager unitsManager = new UnitsManager();
    private final Application application;
    private final float designWidthInDp;
    private boolean customFragment;
    private boolean excludeFontScale;

    private AutoSizeConfig(Application application) throws PackageManager.NameNotFoundException {
        this.application = application;
        Bundle meta = application.getPackageManager()
                .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        designWidthInDp = meta.getInt("design_width_in_dp");
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The library starts with the application; this is the first call the app makes. */
    public static synchronized AutoSizeConfig getInstance() {
        if (instance == null) {
            try {
                Application application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new AutoSizeConfig(application);
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException("AutoSize needs the application and design_width_in_dp", e);
            }
        }
        return instance;
    }

    /**
     * Only stored, never read here, unlike AutoSize, which acts on it when adapting fragments.
     */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    /**
     * Also only stored; AutoSize uses it to keep the system font scale out of sp sizes.
     */
    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    /**
     * Sets only xdpi for pt and leaves density and scaledDensity alone, unlike AutoSize, which
     * also scales dp and sp.
     */
    private void adapt(DisplayMetrics metrics) {
        if (unitsManager.supportSubunits == Subunits.PT) {
            metrics.xdpi = metrics.widthPixels * 72f / designWidthInDp;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        adapt(activity.getResources().getDisplayMetrics());
        adapt(application.getResources().getDisplayMetrics());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        adapt(activity.getResources().getDisplayMetrics());
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
