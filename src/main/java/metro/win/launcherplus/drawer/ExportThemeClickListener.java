/*
 * Writes the launcher's tiles, default tile settings and colour settings as one JSON object to a
 * file in the app's external files directory, named by the user, and reports the outcome with a
 * toast. A blank name stops before any file is touched.
 */
package metro.win.launcherplus.drawer;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import metro.win.launcherplus.LauncherState;

class ExportThemeClickListener implements View.OnClickListener {
	final ExportActivity activity;

	ExportThemeClickListener(ExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Trimmed first, so a name made only of spaces counts as empty.
		String name = activity.exportNameField.getText().toString().trim();
		if (name.length() == 0) {
			Toast.makeText(activity, "Enter a name for the theme", Toast.LENGTH_SHORT).show();
			return;
		}
		// tileDataList holds the tiles as saveTileLayout last stored them.
		File file = new File(activity.getExternalFilesDir(null), name);
		try {
			JSONObject theme = new JSONObject();
			theme.put("tiles", new JSONArray(LauncherState.tileDataList));
			theme.put("defaultTileSettings", new JSONObject(LauncherState.defaultTileSettings));
			theme.put("colorSettings", new JSONObject(LauncherState.colorSettings));
			// A file that already has this name is overwritten.
			FileOutputStream out = new FileOutputStream(file);
			out.write(theme.toString().getBytes("UTF-8"));
			out.close();
			Toast.makeText(activity, "Theme exported to " + file.getPath(), Toast.LENGTH_LONG).show();
		} catch (JSONException | IOException e) {
			// On failure the exception is only logged, and the user sees a short toast.
			Log.e("ExportTheme", "Error while writing " + file.getPath(), e);
			Toast.makeText(activity, "Theme could not be exported", Toast.LENGTH_SHORT).show();
		}
	}
}
