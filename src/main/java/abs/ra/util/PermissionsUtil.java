/*
 * Runs a storage-dependent action on a fragment: if WRITE_EXTERNAL_STORAGE is already held, the
 * fragment's callback fires at once; otherwise the system is asked, and the callback fires later
 * from actionOnPermissionGranted once the result arrives with the matching request code and a
 * granted first entry.
 */
package abs.ra.util;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;

public class PermissionsUtil {
    public static final int REQUEST_STORAGE = 1;
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public interface PermissionListener {
        void onPermissionGranted(PermissionsUtil permissionsUtil);
    }

    public static void checkPermissionAndDoAction(Fragment fragment, int requestCode) {
        // The fragment must implement PermissionListener, or this cast throws ClassCastException.
        if (fragment.getActivity().checkSelfPermission(STORAGE[0]) == PackageManager.PERMISSION_GRANTED) {
            ((PermissionListener) fragment).onPermissionGranted(new PermissionsUtil());
        } else {
            fragment.requestPermissions(STORAGE, requestCode);
        }
    }

    public static void actionOnPermissionGranted(int requestCode, int[] grantResults, PermissionListener listener,
            int expectedRequestCode) {
        if (requestCode == expectedRequestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionGranted(new PermissionsUtil());
        }
    }
}
