package stark.common.basic.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's permission helper (not served): maps the maker's permission names to
 * Android's, checks them on the top activity and asks for the missing ones, then calls back.
 */
public class StkPermissionHelper {
    private final List<String> mPermissions = new ArrayList<>();
    private String mDesc;
    private ACallback mCallback;

    public static StkPermissionHelper permission(String... permissions) {
        StkPermissionHelper helper = new StkPermissionHelper();
        boolean media = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        for (String permission : permissions) {
            if ("stark.permission.ACCESS_AUDIO".equals(permission)) {
                helper.mPermissions.add(media ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE);
            } else if ("stark.permission.ACCESS_IMAGE_VIDEO".equals(permission)) {
                if (media) {
                    helper.mPermissions.add(Manifest.permission.READ_MEDIA_IMAGES);
                    helper.mPermissions.add(Manifest.permission.READ_MEDIA_VIDEO);
                } else {
                    helper.mPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            } else {
                helper.mPermissions.add(permission);
            }
        }
        return helper;
    }

    /** The reason for asking, as the maker's helper would show it. */
    public StkPermissionHelper reqPermissionDesc(String desc) {
        mDesc = desc;
        return this;
    }

    public StkPermissionHelper callback(ACallback callback) {
        mCallback = callback;
        return this;
    }

    public void request() {
        Activity activity = ActivityUtils.getTopActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            mCallback.onGranted();
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("stk_permission",
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    for (String permission : missing) {
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            mCallback.onDenied(!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission));
                            return;
                        }
                    }
                    mCallback.onGranted();
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    public abstract static class ACallback {
        public void onGranted() {
        }

        public void onDenied(boolean isPermanent) {
        }
    }
}
