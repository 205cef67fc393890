// Shared by the library stand-ins that stand in for a camera (the Baidu OCR ID-card camera, the ZXing scan
// screen): with no camera here, they offer the device's pictures instead (MediaStore, or the Pictures and DCIM
// folders when MediaStore has none), as a list of file names.
package stub;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DevicePictures {

    private DevicePictures() {
    }

    /** The device's pictures, from MediaStore, else from the Pictures and DCIM folders. */
    public static List<String> load(Context context) {
        List<String> paths = new ArrayList<String>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    paths.add(cursor.getString(0));
                }
            }
        } catch (RuntimeException e) {
            android.util.Log.w("DevicePictures", "MediaStore query failed: " + e);
        }
        if (paths.isEmpty()) {
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), paths, 3);
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), paths, 3);
        }
        return paths;
    }

    /** A list showing the pictures' file names, in the order of paths. */
    public static ListView list(Context context, List<String> paths) {
        List<String> names = new ArrayList<String>();
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        return list;
    }

    private static void scan(File dir, List<String> paths, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory() && depth > 0) {
                scan(f, paths, depth - 1);
            } else if (f.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|bmp|gif)")) {
                paths.add(f.getAbsolutePath());
            }
        }
    }
}
