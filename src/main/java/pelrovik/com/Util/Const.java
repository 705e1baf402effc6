/*
 * Holds the pickup and drop coordinates as static Strings shared across screens, and offers a
 * one-time prompt that opens a settings screen. The coordinates live only in memory, so they
 * return to their initial values when the process restarts. The prompt checks a fixed list of
 * screens in order, shows a dialog for the first one installed, and records the answer in default
 * SharedPreferences. The context must be able to show a dialog, such as an Activity.
 */
package pelrovik.com.Util;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * Pickup and drop points shared between the screens. "0.0" in tolat means no drop point is chosen;
 * fromlat/fromlag hold "0.0" until a screen stores the first fix.
 */
public class Const {

    /**
     * Every caller shares these static values; they are stored as text, so a reader parses them
     * before using them as numbers.
     */
    public static String fromlat = "0.0", fromlag = "0.0";
    /**
     * tolat, tolag and tolocation should be updated together, or readers see a drop point whose
     * parts do not match.
     */
    public static String tolat = "0.0", tolag = "0.0", tolocation = "";

    /**
     * On phones whose maker stops apps in the background, asks once whether to open the maker's
     * auto-start settings, so pushes still arrive. Elsewhere nothing happens.
     */
    public void startPowerSaverIntent(final Context context) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Once the flag is true, every later call returns at once, from any screen.
        if (sp.getBoolean("skipProtectedAppCheck", false)) {
            return;
        }
        Intent[] intents = {
                new Intent().setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")),
                new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")),
                new Intent().setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity")),
                new Intent().setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")),
                new Intent().setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")),
                new Intent().setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity"))
        };
        for (final Intent intent : intents) {
            // With an explicit component, this is non-null only when that screen exists on the
            // phone. If none match, no flag is written and the whole list is checked again on the
            // next call.
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                new AlertDialog.Builder(context)
                        .setTitle("Enable AutoStart")
                        .setMessage("Allow this app to start in the background so booking updates reach you.")
                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // commit() writes synchronously, so the flag is stored before the
                                // settings screen opens.
                                sp.edit().putBoolean("skipProtectedAppCheck", true).commit();
                                context.startActivity(intent);
                            }
                        })
                        .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining also sets the flag, so either answer stops the dialog
                                // from returning.
                                sp.edit().putBoolean("skipProtectedAppCheck", true).commit();
                            }
                        })
                        .show();
                // Stops at the first match, so at most one dialog appears per call.
                break;
            }
        }
    }
}
