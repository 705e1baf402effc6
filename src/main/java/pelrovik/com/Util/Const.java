package pelrovik.com.Util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Pickup and drop points shared between the screens. "0.0" in tolat means no drop point is chosen;
 * fromlat/fromlag hold "0.0" until a screen stores the first fix.
 */
public class Const {

    public static String fromlat = "0.0", fromlag = "0.0";
    public static String tolat = "0.0", tolag = "0.0", tolocation = "";

    /** Opens the phone maker's auto-start settings, on phones that have them, so pushes still arrive. */
    public void startPowerSaverIntent(Context context) {
        Intent[] intents = {
                new Intent().setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")),
                new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")),
                new Intent().setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity")),
                new Intent().setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")),
                new Intent().setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")),
                new Intent().setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity"))
        };
        for (Intent intent : intents) {
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                context.startActivity(intent);
                return;
            }
        }
    }
}
