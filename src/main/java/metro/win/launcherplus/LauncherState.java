/*
 * Holds all shared launcher state in public static fields, so screens, listeners and AppSetup use
 * it without passing references to each other. AppSetup fills tileDataList, defaultTileSettings
 * and colorSettings from storage. Listeners such as PageStateListener and TileMenuClickListener
 * read and reset the pending tiles and the selection fields. The refresh flags start as false when
 * the class loads and return to false through resetRefreshFlags.
 */
package metro.win.launcherplus;

import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Static state shared by the launcher's screens: the tiles on the page, their stored data, the
 * settings loaded from storage, the flags that tell the tile page what to refresh on resume, and
 * the names of the preference keys.
 */
public class LauncherState {

    // Preference keys (prefs "metro.win.launcherplus").
    public static final String adsCountKey = "ADS_COUNT";
    public static final String appRaterRunningIndexKey = "APP_RATER_RUNNING_INDEX";
    public static final String appRaterTargetIndexKey = "APP_RATER_TARGET_INDEX";
    public static final String appVersionCodeKey = "APP_VERSION_CODE";
    public static final String firstTimeInitKey = "FIRST_TIME_INIT";
    public static final String ratingDoneKey = "RATING_DONE";
    public static final String weatherChangedKey = "WEATHER_CHANGED";
    /**
     * AppSetup.scheduleTasks reads the city under this key and falls back to defaultCity.
     */
    public static final String tempCityKey = "TEMP_CITY";
    public static final String tempConditionKey = "TEMP_CONDITION";
    public static final String tempCurrentKey = "TEMP_CURRENT";
    public static final String tempMinKey = "TEMP_MIN";
    public static final String tempMaxKey = "TEMP_MAX";
    public static final String tempUnitKey = "TEMP_UNIT";
    public static final String tempLastRefreshTimeKey = "TEMP_LAST_REFRESH_TIME";
    public static final String tempLastNetworkCallTimeKey = "TEMP_LAST_NETWORK_CALL_TIME";

    // Weather shown before the first fetch, in °C.
    public static final String defaultCity = "London";
    public static final String defaultCondition = "Clouds";
    public static final String defaultUnit = "C";
    public static final int defaultTempCurrent = 15;
    public static final int defaultTempMin = 10;
    public static final int defaultTempMax = 18;
    public static final String defaultRefreshTime = "-";

    // What the tile page refreshes on its next resume.
    public static final String firstLoadAction = "firstLoadAction";
    public static final String appsAddedInFolderAction = "appsAddedInFolderAction";
    public static final String backgroundColorChangeAction = "backgroundColorChangeAction";
    public static final String bindAppChangeAction = "bindAppChangeAction";
    public static final String changeAllTileColorAction = "changeAllTileColorAction";
    public static final String changeFolderNameAction = "changeFolderNameAction";
    public static final String folderBindAppChangeAction = "folderBindAppChangeAction";
    public static final String folderTileColorChangeAction = "folderTileColorChangeAction";
    public static final String gridSizeChangedAction = "gridSizeChangedAction";
    public static final String hasWeatherCityChangedAction = "hasWeatherCityChangedAction";
    public static final String refreshTileConfigAction = "refreshTileConfigAction";
    public static final String textAlignmentChangedAction = "textAlignmentChangedAction";
    public static final String tileColorChangeAction = "tileColorChangeAction";
    /**
     * Every action constant must be listed here; otherwise resetRefreshFlags never creates its
     * entry, and refreshFlags.get returns null for it.
     */
    private static final String[] ACTIONS = {firstLoadAction, appsAddedInFolderAction,
            backgroundColorChangeAction, bindAppChangeAction, changeAllTileColorAction,
            changeFolderNameAction, folderBindAppChangeAction, folderTileColorChangeAction,
            gridSizeChangedAction, hasWeatherCityChangedAction, refreshTileConfigAction,
            textAlignmentChangedAction, tileColorChangeAction};

    public static final Map<String, Boolean> refreshFlags = new HashMap<>();

    static {
        // Static initializers run in textual order, so this finds ACTIONS and refreshFlags already
        // set; moved above them, it would meet a null map.
        resetRefreshFlags();
    }

    /**
     * Tiles in grid order; DropTileTask reads this list with the same index as the fragment's
     * tileBounds.
     */
    public static LinkedList<TileViewModel> tiles = new LinkedList<>();
    public static LinkedList<TileViewModel> folderTiles = new LinkedList<>();
    /**
     * One map per top-level tile in POSITION order, filled by AppSetup.loadTiles; folder maps
     * carry their entries under the "folders" key.
     */
    public static List<Map<String, Object>> tileDataList = new ArrayList<>();
    /**
     * Tile maps waiting to be added; PageStateListener adds them and then clears the list when the
     * tile page is selected with hasPendingRearrange set.
     */
    public static List<Map<String, Object>> pendingTiles = new ArrayList<>();
    /**
     * GRID_SIZE and ALIGNMENT are held as Integer values and everything else as String, as
     * AppSetup.loadColors converts them.
     */
    public static Map<String, Object> defaultTileSettings = new HashMap<>();
    /**
     * Filled by AppSetup.reloadColorSettings with text values, for example
     * IS_FIRST_TIME_INITIALIZATION.
     */
    public static Map<String, String> colorSettings = new HashMap<>();
    /** Apps ticked in AddAppInFolder, added to the open folder on resume. */
    public static List<AppInfo> appsToAddInFolder = new ArrayList<>();
    /** Normalized app names whose icons fill their tile edge to edge. */
    public static final List<String> fullSizeIconNames = new ArrayList<>();

    /**
     * -1 is the resting value; TileMenuClickListener copies the fragment's selection here and sets
     * editTileIndex back to -1.
     */
    public static int selectedTileIndex = -1;
    public static int editTileIndex = -1;
    public static int gridColumns;
    public static int tileSize;
    public static int tileMargin;
    public static boolean isFolderOpen;
    /**
     * PageStateListener clears this flag together with pendingTiles, after adding them.
     */
    public static boolean hasPendingRearrange;
    public static boolean isDragEnabled;
    public static boolean hasThemeChanged;
    public static boolean hasAppListChanged;
    public static String newFolderName;
    public static String pictureFileName;
    public static RelativeLayout weatherDialogLayout;

    /**
     * Puts false for every action in ACTIONS; entries stored under any other key are left
     * unchanged.
     */
    public static void resetRefreshFlags() {
        for (String action : ACTIONS) {
            refreshFlags.put(action, false);
        }
    }
}
