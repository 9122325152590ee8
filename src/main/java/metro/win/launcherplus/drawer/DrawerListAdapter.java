/*
 * Supplies the left drawer's rows and the Intent each row opens. Labels are read once from string
 * resources; getView draws a new white TextView per row, and getIntent maps the same position onto
 * the screens array, adding the colour picker's mode when that row opens ChangeColor.
 */
package metro.win.launcherplus.drawer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import metro.win.launcherplus.MainActivity;
import metro.win.launcherplus.R;
import metro.win.launcherplus.otheractivity.ChangeColor;

/**
 * Rows of the launcher's left drawer, one per settings screen. Row positions index both labels and
 * screens, so the two must keep the same order and length.
 */
public class DrawerListAdapter extends BaseAdapter {

	final MainActivity activity;
	final String[] labels;
	/**
	 * Entry i is opened by the row showing labels[i], so the row with the background_color label
	 * at position 2 opens ChangeColor.
	 */
	final Class<?>[] screens = {
		ThemesInbuilt.class,
		BackgroundPicture.class,
		ChangeColor.class,
		ChangeAllTileColor.class,
		GridSize.class,
		TextAlignment.class,
		Change_language.class,
		ExportActivity.class,
		FeedBack.class
	};

	public DrawerListAdapter(MainActivity activity) {
		this.activity = activity;
		// Read once from the activity's resources, so the labels keep the language those resources
		// were loaded with.
		labels = new String[] {
			activity.getResources().getString(R.string.themes),
			activity.getResources().getString(R.string.background_Picture),
			activity.getResources().getString(R.string.background_color),
			activity.getResources().getString(R.string.all_tiles_color),
			activity.getResources().getString(R.string.change_grid_size),
			activity.getResources().getString(R.string.text_Alignment),
			activity.getResources().getString(R.string.change_language),
			activity.getResources().getString(R.string.export_theme),
			activity.getResources().getString(R.string.feedback)
		};
	}

	/**
	 * The Intent that starts the screen of row position.
	 */
	public Intent getIntent(int position) {
		// A position outside 0 to 8 throws ArrayIndexOutOfBoundsException.
		Intent intent = new Intent(activity, screens[position]);
		// The colour picker sets the background colour in mode 2.
		if (screens[position] == ChangeColor.class) {
			Bundle bundle = new Bundle();
			bundle.putInt("changeColorCallFromBackground", 2);
			intent.putExtras(bundle);
		}
		return intent;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused; every call builds a fresh row.
		TextView row = new TextView(activity);
		// Side padding is a 32nd of the screen width, and top and bottom get half as much again:
		// on a 720 px wide screen that is 22 px at the sides and 33 px above and below.
		int padding = activity.getResources().getDisplayMetrics().widthPixels / 32;
		row.setPadding(padding, padding + padding / 2, padding, padding + padding / 2);
		row.setTextColor(Color.WHITE);
		row.setText(labels[position]);
		return row;
	}
}
