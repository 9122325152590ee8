/*
 * Holds a single mutable package name as the child data under an app row in the expandable app
 * lists.
 */
package metro.win.launcherplus;

/**
 * The one child row of an app in the expandable app lists: the app's package name.
 */
public class NameHolder {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
