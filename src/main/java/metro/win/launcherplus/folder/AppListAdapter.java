/*
 * Binds the AppInfo list to rows showing a label, an icon and a checkbox, and reuses recycled row
 * views through a ViewHolder. AppCheckChangeListener reads the apps and context fields directly.
 */
package metro.win.launcherplus.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import metro.win.launcherplus.AppInfo;
import metro.win.launcherplus.R;

@SuppressLint({ "DefaultLocale", "InflateParams" })
public class AppListAdapter extends BaseAdapter {

	ArrayList<AppInfo> apps;
	Context context;
	
	public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
		this.apps = apps;
		this.context = context;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item id is 0, so rows are identified only by their position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// A row is inflated only when there is no recycled view, so each row view gets one holder
		// and one checkbox listener.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.addappinfolder_list_item, null);
			holder = new ViewHolder();

			holder.nameText = (TextView) convertView
					.findViewById(R.id.addappinfolderAppName);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.addappinfoldericon);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.addappinfolderCheckBox);
			holder.checkBox.setOnCheckedChangeListener(new AppCheckChangeListener(this));
			convertView.setTag(holder);
			convertView.setTag(R.id.addappinfolderAppName, holder.nameText);
			convertView.setTag(R.id.addappinfoldericon, holder.icon);
			convertView.setTag(R.id.addappinfolderCheckBox, holder.checkBox);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag is set before setChecked, so a listener call fired by setChecked finds this
		// row's position and not the one the recycled view last showed.
		holder.checkBox.setTag(position);
		
		AppInfo app = apps.get(position);
		holder.nameText.setText(app.getLabel());
		holder.icon.setImageDrawable(app.getIcon());
		holder.checkBox.setChecked(app.isSelected());
		return convertView;
	}

	public class ViewHolder {
		TextView nameText;
		ImageView icon;
		CheckBox checkBox;
	}
}
