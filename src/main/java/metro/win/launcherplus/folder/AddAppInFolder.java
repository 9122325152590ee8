/*
 * Lists the installed apps that have a launch intent, each with a checkbox, so the user can pick
 * apps for a folder. onCreate sets the layout, starts LoadAppsTask and attaches the row and
 * done-button listeners. LoadAppsTask fills the shared apps field off the UI thread and then hands
 * it to the adapter. Ticking rows changes the selected flags on those same AppInfo objects, and
 * FolderDoneClickListener reads them back through apps. The apps field stays null until the
 * background load has assigned it.
 */
package metro.win.launcherplus.folder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import metro.win.launcherplus.AppInfo;
import metro.win.launcherplus.NameHolder;
import metro.win.launcherplus.R;

public class AddAppInFolder extends Activity {

	ListView listView;
	AppListAdapter adapter = null;
	ArrayList<AppInfo> apps = null;

	/**
	 * Runs on the LoadAppsTask background thread. Each app that has a launch intent gets its label
	 * and icon loaded and a single-entry shortcut list holding its package name.
	 */
	public ArrayList<AppInfo> loadApps(Context context) {
		List<ApplicationInfo> list = context.getPackageManager()
				.getInstalledApplications(0);

		// A null result is treated as no installed apps, so the method returns an empty list.
		if (list == null) {
			list = new ArrayList<ApplicationInfo>();
		}

		// The capacity matches every installed app, but the list only holds the launchable ones,
		// so it can end up smaller.
		ArrayList<AppInfo> applist = new ArrayList<AppInfo>(list.size());

		for (ApplicationInfo info : list) {
			if (context.getPackageManager().getLaunchIntentForPackage(
					info.packageName) != null) {
				AppInfo info1 = new AppInfo(context, info);
				info1.loadLabel();
				info1.loadIcon();
				ArrayList<NameHolder> compositeName = new ArrayList<NameHolder>();
				NameHolder name1 = new NameHolder();
				name1.setName(info1.getPackageName());
				compositeName.add(name1); 
				info1.setShortcuts(compositeName);
				// Every row starts unticked; AppCheckChangeListener and FolderDoneClickListener
				// both read this flag.
				info1.setSelected(false);
				applist.add(info1);
			}
		}

		Collections.sort(applist, nameComparator);
		return applist;
	}

	// create a compare object to sort arraylist
	public static final Comparator<AppInfo> nameComparator = new AppNameComparator();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_app_in_folder_list_activity);

		listView = (ListView) findViewById(R.id.addappinfolderlistview);
		new LoadAppsTask(this).execute();
		listView.setOnItemClickListener(new FolderItemClickListener(this));
		LinearLayout addappinfolderDoneButton =  (LinearLayout) findViewById(R.id.addappinfolderDoneButton);
		addappinfolderDoneButton.setOnClickListener(new FolderDoneClickListener(this));
	}

	/**
	 * onPreExecute shows the dialog on the UI thread, doInBackground assigns apps, and
	 * onPostExecute builds the adapter and closes the dialog.
	 */
	class LoadAppsTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog progressDialog = new ProgressDialog(AddAppInFolder.this);
		Context context;

		public LoadAppsTask(Context cont) {
			context = cont;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			apps = loadApps(context);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setTitle("Loading..");
			progressDialog.setMessage("Please wait apps loading...");
			progressDialog.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			// The adapter wraps this same list object, so checkbox changes made through it are
			// visible to the done listener through activity.apps.
			adapter = new AppListAdapter(context, apps);
			listView.setAdapter(adapter);
			super.onPostExecute(result);
			progressDialog.dismiss();
		}
	}
}
