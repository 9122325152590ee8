/*
 * Activity base that calls LocaleUtils.applyLocaleOverride on itself during construction.
 */
package metro.win.launcherplus.drawer;

import android.app.Activity;

public class BaseActivity extends Activity{


	public BaseActivity(){
		LocaleUtils.applyLocaleOverride(this);
	}

}
