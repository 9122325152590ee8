/*
 * FragmentActivity base that calls LocaleUtils.applyLocaleOverride on itself during construction.
 */
package metro.win.launcherplus.drawer;

import androidx.fragment.app.FragmentActivity;

public class BaseFragment extends FragmentActivity{
	public BaseFragment(){
		LocaleUtils.applyLocaleOverride(this);
	}
}
