package metro.win.launcherplus.drawer;

public class BaseFragment extends a.f.a.j{
	/**
	 * The locale override runs in the constructor, before any fragment lifecycle callback.
	 */
	public BaseFragment(){
		LocaleUtils.applyLocaleOverride(this);
	}
}
