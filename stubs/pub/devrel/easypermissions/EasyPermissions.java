/*
 * Replacement for EasyPermissions (that library needs AndroidX AARs that no registry here serves):
 * asks the system for a group of permissions, with a rationale dialog where the system says that
 * one is due, and sorts the system's answer into granted and denied for the callbacks.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {

    public interface PermissionCallbacks {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static void requestPermissions(final PermissionRequest request) {
        final Activity activity = request.getActivity();
        final String[] perms = request.getPerms();
        final int[] results = new int[perms.length];
        boolean allGranted = true;
        boolean showRationale = false;
        for (int i = 0; i < perms.length; i++) {
            results[i] = activity.checkSelfPermission(perms[i]);
            allGranted &= results[i] == PackageManager.PERMISSION_GRANTED;
            showRationale |= activity.shouldShowRequestPermissionRationale(perms[i]);
        }
        if (allGranted) {
            onRequestPermissionsResult(request.getRequestCode(), perms, results, activity);
        } else if (showRationale) {
            // The buttons here are always the system's OK and Cancel, whereas EasyPermissions
            // takes their texts from the request.
            new AlertDialog.Builder(activity, request.getTheme())
                    .setMessage(request.getRationale())
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.requestPermissions(perms, request.getRequestCode());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int[] denied = new int[perms.length];
                            Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                            onRequestPermissionsResult(request.getRequestCode(), perms, denied, activity);
                        }
                    })
                    .show();
        } else {
            activity.requestPermissions(perms, request.getRequestCode());
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  Object... receivers) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
        }
    }
}
