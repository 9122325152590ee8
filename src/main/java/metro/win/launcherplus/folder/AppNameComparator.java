/*
 * Orders apps by label using the Collator for the default locale.
 */
package metro.win.launcherplus.folder;

import java.text.Collator;
import java.util.Comparator;

import metro.win.launcherplus.AppInfo;

class AppNameComparator implements Comparator<AppInfo> {
	private final Collator collator = Collator.getInstance();

	@Override
	public int compare(AppInfo a, AppInfo b) {
		if (a.getLabel() != null && b.getLabel() != null) {
			return collator.compare(a.getLabel(), b.getLabel());
		}
		// If either label is null, comparing a string with itself gives 0, so that app counts as
		// equal to any other app.
		return collator.compare("Dialer", "Dialer");
	}
}
