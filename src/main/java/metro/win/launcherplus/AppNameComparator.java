/*
 * Orders apps by label using the default-locale Collator; if either label is null, the pair
 * compares as equal.
 */
package metro.win.launcherplus;

import java.text.Collator;
import java.util.Comparator;

class AppNameComparator implements Comparator<AppInfo> {
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(AppInfo lhs, AppInfo rhs) {
        if (lhs.getLabel() != null && rhs.getLabel() != null) {
            return collator.compare(lhs.getLabel(), rhs.getLabel());
        } else {
            return 0;
        }
    }
}
