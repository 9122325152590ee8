/*
 * Wraps an ApplicationInfo with a lazily loaded label and icon, plus the NameHolder children shown
 * under the app in AppListAdapter. loadLabel and loadIcon both check that the APK file still
 * exists. When it does not, they fall back to the package name or the system default icon. They
 * share the iconLoaded flag, so the order of the two calls changes what a later loadIcon call
 * reloads.
 */
package metro.win.launcherplus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;

public class AppInfo {

    private Drawable icon;
    private String label;
    private String subtitle;
    private boolean selected;
    private boolean iconLoaded;
    /**
     * Null only when constructed with null; getPackageName and both load methods need it non-null.
     */
    private final ApplicationInfo appInfo;
    /**
     * File at sourceDir; whether it exists decides between the real and the fallback label and
     * icon.
     */
    private final File apkFile;
    private final Context context;

    ArrayList<NameHolder> shortcuts;


    public AppInfo(Context context, ApplicationInfo info) {
        this.context = context;
        if (info != null) {
            this.appInfo = info;
            this.apkFile = new File(info.sourceDir);
        } else {
            this.appInfo = null;
            this.apkFile = null;
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPackageName() {
        return getAppInfo().packageName;
    }

    public ArrayList<NameHolder> getShortcuts() {
        return shortcuts;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The first call loads the real icon if the APK exists, otherwise the default app icon. Later
     * calls reload only while iconLoaded is false and the APK exists, which replaces a fallback
     * icon once the file is present.
     */
    public void loadIcon() {
        if (icon == null) {
            if (apkFile.exists()) {
                icon = (appInfo.loadIcon(context.getPackageManager()));
            } else {
                iconLoaded = false;
                icon = context.getResources().getDrawable(
                        android.R.drawable.sym_def_app_icon);
            }
        } else if (!iconLoaded) {
            if (apkFile.exists()) {
                iconLoaded = true;
                icon = (appInfo.loadIcon(context.getPackageManager()));
            }
        }
    }

    public void loadLabel() {
        // && binds before ||, so this runs when both label and subtitle are null, or whenever
        // iconLoaded is false. With the APK missing, the label becomes the package name, such as
        // "com.example.app".
        if (label == null && subtitle == null || !iconLoaded) {
            if (!apkFile.exists()) {
                iconLoaded = false;
                label = appInfo.packageName;
            } else {
                iconLoaded = true;
                CharSequence appLabel = appInfo.loadLabel(context
                        .getPackageManager());
                // Uses the PackageManager label, or the package name when there is none.
                label = appLabel != null ? appLabel.toString()
                        : appInfo.packageName;
            }
        }
    }

    public void setShortcuts(ArrayList<NameHolder> shortcuts) {
        this.shortcuts = shortcuts;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

}
