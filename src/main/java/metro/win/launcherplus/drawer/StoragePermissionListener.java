/*
 * Click listener that starts image picking on BackgroundPicture once storage write access is
 * available. On Android 6.0 (API 23) and later it checks WRITE_EXTERNAL_STORAGE and, if it is
 * missing, requests it with request code 1 instead of picking. Earlier versions grant permissions
 * at install time, so pickImage is called directly.
 */
package metro.win.launcherplus.drawer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

class StoragePermissionListener implements View.OnClickListener {
	final BackgroundPicture activity;
	
	StoragePermissionListener(BackgroundPicture activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if(activity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				activity.pickImage();
			} else {
				ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
			}
		}else{
			activity.pickImage();
		}
	}
}
