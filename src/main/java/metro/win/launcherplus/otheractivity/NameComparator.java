/*
 * Orders AppInfo entries by label with the default-locale Collator, so the order follows the
 * locale's rules rather than raw character codes.
 */
package metro.win.launcherplus.otheractivity;

import java.text.Collator;
import java.util.Comparator;

import metro.win.launcherplus.AppInfo;

//-------------Sorts apps by their label---------------//
class NameComparator implements Comparator<AppInfo>
{
    private final Collator collator = Collator.getInstance();
    @Override
    public int compare(AppInfo object1, AppInfo object2) 
    {
    	if((object1.getLabel()!=null)&&(object2.getLabel()!=null))
    	{
    	  return collator.compare(object1.getLabel(), object2.getLabel());
    	}
    	
        // Comparing a string with itself yields 0, so any pair where either label is null counts
        // as equal.
        return collator.compare("Dialer","Dialer");
    }

}
