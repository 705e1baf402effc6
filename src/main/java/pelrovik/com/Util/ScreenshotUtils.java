package pelrovik.com.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws a laid-out view into a bitmap and saves it as JPEG under the app's external files, in
 * "screenshots/" (shared through the FileProvider).
 */
public class ScreenshotUtils {

    /** Returns null while the view has no size yet. */
    public static Bitmap getScreenShot(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static File getMainDirectoryName(Context context) {
        File mainDir = new File(context.getExternalFilesDir(null), "screenshots");
        if (!mainDir.exists()) {
            mainDir.mkdirs();
        }
        return mainDir;
    }

    public static File store(Bitmap bm, String fileName, File saveFilePath) {
        if (!saveFilePath.exists()) {
            saveFilePath.mkdirs();
        }
        File file = new File(saveFilePath, fileName);
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
