/*
 * Replacement for EasyPermissions' PermissionRequest (that library needs AndroidX AARs that no
 * registry here serves): one request for a group of permissions.
 */
package pub.devrel.easypermissions;

import android.app.Activity;

public final class PermissionRequest {

    private final Activity activity;
    private final int requestCode;
    private final String[] perms;
    private final String rationale;
    private final int theme;

    private PermissionRequest(Builder builder) {
        activity = builder.activity;
        requestCode = builder.requestCode;
        perms = builder.perms.clone();
        rationale = builder.rationale;
        theme = builder.theme;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String[] getPerms() {
        return perms.clone();
    }

    public String getRationale() {
        return rationale;
    }

    public int getTheme() {
        return theme;
    }

    public static final class Builder {

        private final Activity activity;
        private final int requestCode;
        private final String[] perms;
        /**
         * The rationale defaults to an empty message in this stub, where EasyPermissions falls
         * back to a default text of its own.
         */
        private String rationale = "";
        private int theme;

        public Builder(Activity activity, int requestCode, String... perms) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.perms = perms;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
