/*
 * Keeps the launcher layout and settings in one SQLite database and copies them into
 * LauncherState's static collections. The tiles table holds top-level tiles keyed by POSITION.
 * Folder entries live in the folders table, joined to their folder by TILE_TYPE_ID and ordered by
 * INSIDE_APP_NO. Settings are stored as name-value text pairs, so readers convert numbers back. A
 * typical start is createDefaults on empty storage, then restoreState, then applyStartupSettings,
 * which reads the colour settings that restoreState loaded.
 */
package metro.win.launcherplus.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import metro.win.launcherplus.LauncherState;
import metro.win.launcherplus.LauncherUtils;
import metro.win.launcherplus.demoactivity.DemoActivity;
import metro.win.launcherplus.weatheractivity.WeatherCache;

/**
 * The launcher's storage: the tile layout with its folder entries, the tile and colour settings
 * and the built-in themes, in one SQLite database. Every method opens the database itself when
 * open() was not called.
 */
public class AppSetup extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "launcher.db";
    private static final int DATABASE_VERSION = 1;
    /** Columns stored as integers; every other column is text. */
    private static final List<String> INT_COLUMNS = Arrays.asList("WIDTH", "HEIGHT", "XCORD", "YCORD",
            "ICON_SIZE", "TILE_TYPE", "HAS_SETTING", "HAS_DELETE", "HAS_EXPAND", "INSIDE_APP_NO");
    /**
     * The columns saveTiles writes for each tile; POSITION is added separately, and "folders" is
     * not a column, so toValues skips it.
     */
    private static final List<String> TILE_COLUMNS = Arrays.asList("WIDTH", "HEIGHT", "XCORD", "YCORD",
            "COLOR", "ICON_NAME", "PACK_NAME", "ICON_SIZE", "TILE_TYPE", "TILE_TYPE_ID", "HAS_SETTING",
            "HAS_DELETE", "HAS_EXPAND");
    /**
     * There is no TILE_TYPE column here, so a folder entry's type is never stored, and readRow
     * never returns one for entries.
     */
    private static final List<String> FOLDER_COLUMNS = Arrays.asList("TILE_TYPE_ID", "INSIDE_APP_NO",
            "WIDTH", "HEIGHT", "XCORD", "YCORD", "COLOR", "ICON_NAME", "PACK_NAME", "ICON_SIZE",
            "HAS_SETTING", "HAS_DELETE", "HAS_EXPAND");

    private final Context context;
    /**
     * Null until open() runs; close() resets it, so the next db() call reopens the database.
     */
    private SQLiteDatabase db;

    public AppSetup(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // POSITION is the primary key, and saveTiles fills it with the list index.
        db.execSQL("CREATE TABLE tiles (POSITION INTEGER PRIMARY KEY, WIDTH INTEGER, HEIGHT INTEGER, XCORD INTEGER, YCORD INTEGER, COLOR TEXT, ICON_NAME TEXT, PACK_NAME TEXT, ICON_SIZE INTEGER, TILE_TYPE INTEGER, TILE_TYPE_ID TEXT, HAS_SETTING INTEGER, HAS_DELETE INTEGER, HAS_EXPAND INTEGER)");
        db.execSQL("CREATE TABLE folders (TILE_TYPE_ID TEXT, INSIDE_APP_NO INTEGER, WIDTH INTEGER, HEIGHT INTEGER, XCORD INTEGER, YCORD INTEGER, COLOR TEXT, ICON_NAME TEXT, PACK_NAME TEXT, ICON_SIZE INTEGER, HAS_SETTING INTEGER, HAS_DELETE INTEGER, HAS_EXPAND INTEGER)");
        // NAME is the primary key in both settings tables, which lets writeSetting overwrite an
        // existing setting by name.
        db.execSQL("CREATE TABLE tile_settings (NAME TEXT PRIMARY KEY, VALUE TEXT)");
        db.execSQL("CREATE TABLE color_settings (NAME TEXT PRIMARY KEY, VALUE TEXT)");
        db.execSQL("CREATE TABLE themes (THEME_NO INTEGER PRIMARY KEY, NAME TEXT, THEME_BACKGROUND TEXT, TILE_COLOR TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        // Reopens after close(), or when the handle was closed elsewhere; otherwise the open
        // handle is reused.
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
    }

    public void initialize() {
        open();
    }

    public void prepareStorage() {
        open();
    }

    public void close() {
        super.close();
        db = null;
    }

    public void finishSetup() {
        close();
    }

    /**
     * Every query goes through here, so no public method needs open() to be called first.
     */
    private SQLiteDatabase db() {
        open();
        return db;
    }

    /**
     * Seeds empty storage with a layout that shows every tile type, the settings and the themes.
     */
    public void createDefaults() {
        SQLiteDatabase database = db();
        // Any stored tile setting counts as seeded, so nothing is redone; the tiles table is not
        // checked, and saveTiles below replaces whatever layout is stored.
        if (count("tile_settings") > 0) {
            return;
        }
        List<Map<String, Object>> layout = new ArrayList<>();
        // tile() takes type, x, y, width and height: Time sits at column 2, row 0, and spans 4 by
        // 2, to the right of the 2x2 Clock at (0, 0).
        layout.add(tile(2, 0, 0, 2, 2, "Clock", ""));
        layout.add(tile(3, 2, 0, 4, 2, "Time", ""));
        layout.add(tile(0, 0, 2, 2, 2, "Phone", "com.android.dialer"));
        layout.add(tile(0, 2, 2, 2, 2, "Messages", "com.android.messaging"));
        Map<String, Object> folder = tile(1, 4, 2, 2, 2, "Folder", "");
        // This id links the folder to its entries; saveTiles copies it onto each entry's
        // TILE_TYPE_ID.
        folder.put("TILE_TYPE_ID", "default-folder");
        List<Map<String, Object>> entries = new ArrayList<>();
        entries.add(entry("Camera", "com.android.camera2", 1));
        entries.add(entry("Gallery", "com.android.gallery3d", 2));
        entries.add(entry("Calendar", "com.android.calendar", 3));
        folder.put("folders", entries);
        layout.add(folder);
        layout.add(tile(4, 0, 4, 4, 2, "Weather", ""));
        layout.add(tile(0, 4, 4, 1, 1, "Settings", "com.android.settings"));
        layout.add(tile(0, 5, 4, 1, 1, "Browser", "com.android.browser"));
        layout.add(tile(0, 4, 5, 1, 1, "Music", "com.android.music"));
        layout.add(tile(0, 5, 5, 1, 1, "Email", "com.android.email"));
        layout.add(tile(6, 0, 6, 2, 2, "People", ""));
        saveTiles(layout);

        Map<String, Object> settings = new HashMap<>();
        // Six columns match the layout: Time ends at 2 + 4 = 6, and Browser and Email sit in
        // column 5.
        settings.put("GRID_SIZE", 6);
        settings.put("THEME_BACKGROUND", "#000000");
        settings.put("DEFAULT_COLOR", "#1BA1E2");
        settings.put("ALIGNMENT", 1);
        saveTileSettings(settings);

        // Stored as "0", so applyStartupSettings opens the tutorial until the value "1" is stored.
        setPreference("IS_FIRST_TIME_INITIALIZATION", "0");
        // loadTheme puts this prefix before a tile colour's hex digits when the theme background
        // is a picture.
        setPreference("COLOR_TRANSPARENCY", "#26");
        setPreference("APP_NAME", "LauncherPlus");
        setPreference("CURRENT_THEME_NO", "1");

        // Each pair is a background and a tile colour; a background without a leading # is treated
        // as a picture in loadTheme, as with themes 2 and 3.
        String[][] themes = {{"#000000", "#1BA1E2"}, {"back1", "#1BA1E2"}, {"back2", "#E51400"}};
        for (int i = 0; i < themes.length; i++) {
            ContentValues values = new ContentValues();
            // Theme numbers count from 1, so index i in getThemeList holds theme number i + 1.
            values.put("THEME_NO", i + 1);
            values.put("NAME", "Theme " + (i + 1));
            values.put("THEME_BACKGROUND", themes[i][0]);
            values.put("TILE_COLOR", themes[i][1]);
            database.insert("themes", null, values);
        }
    }

    /**
     * Every seeded tile starts with the same colour, icon size 1 and all three HAS flags set.
     */
    private static Map<String, Object> tile(int type, int x, int y, int width, int height, String name, String packageName) {
        Map<String, Object> map = new HashMap<>();
        map.put("TILE_TYPE", type);
        map.put("XCORD", x);
        map.put("YCORD", y);
        map.put("WIDTH", width);
        map.put("HEIGHT", height);
        map.put("COLOR", "#1BA1E2");
        map.put("ICON_NAME", name);
        map.put("PACK_NAME", packageName);
        map.put("ICON_SIZE", 1);
        map.put("HAS_SETTING", 1);
        map.put("HAS_DELETE", 1);
        map.put("HAS_EXPAND", 1);
        return map;
    }

    private static Map<String, Object> entry(String name, String packageName, int number) {
        // Starts from a tile map for the shared defaults, then drops TILE_TYPE, which the folders
        // table has no column for.
        Map<String, Object> map = tile(0, 1, 1, 2, 2, name, packageName);
        map.remove("TILE_TYPE");
        map.put("TILE_TYPE_ID", "default-folder");
        // loadFolder sorts by this number, so Camera 1, Gallery 2 and Calendar 3 come back in that
        // order.
        map.put("INSIDE_APP_NO", number);
        map.put("HAS_EXPAND", 0);
        return map;
    }

    private int count(String table) {
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + table, null);
        try {
            // COUNT(*) always returns one row, so moveToFirst succeeds and an empty table gives 0.
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs the weather refresh for the stored city when one is due and a network is there.
     */
    public void scheduleTasks() {
        SharedPreferences prefs = context.getSharedPreferences("metro.win.launcherplus", Context.MODE_PRIVATE);
        // The && means the network is checked only when the cache says a refresh is due.
        if (WeatherCache.needsRefresh(prefs) && LauncherUtils.isNetworkAvailable(context)) {
            // Uses the stored city, or the default city before any city has been stored.
            new WeatherCache.CityWeatherTask(context, prefs, true, false)
                    .execute(prefs.getString(LauncherState.tempCityKey, LauncherState.defaultCity));
        }
    }

    /**
     * Fills the tile list and both settings maps from storage.
     */
    public void restoreState() {
        loadTiles();
        loadDefaults();
    }

    /**
     * Opens the tutorial until it was seen, read from the colour settings restoreState loaded.
     */
    public void applyStartupSettings() {
        // Comparing against "1" means a missing key and the seeded "0" both open the tutorial.
        if (!"1".equals(LauncherState.colorSettings.get("IS_FIRST_TIME_INITIALIZATION"))) {
            context.startActivity(new Intent(context, DemoActivity.class));
        }
    }

    public void loadDefaults() {
        loadColors();
        reloadColorSettings();
    }

    /**
     * Refills tileDataList: one map per top-level tile in order, folder tiles with their entries.
     */
    public void loadTiles() {
        // The list is cleared first, so repeated calls replace the tiles instead of appending
        // them.
        LauncherState.tileDataList.clear();
        Cursor cursor = db().query("tiles", null, null, null, null, null, "POSITION");
        try {
            while (cursor.moveToNext()) {
                Map<String, Object> map = readRow(cursor);
                // readRow boxes TILE_TYPE as an Integer, so this test works; a NULL type leaves
                // the key out, and the row is not treated as a folder.
                if (Integer.valueOf(1).equals(map.get("TILE_TYPE"))) {
                    // Entries are matched by the folder's id text, so two folder tiles that share
                    // an id would both receive all of that id's entries.
                    map.put("folders", loadFolder(String.valueOf(map.get("TILE_TYPE_ID"))));
                }
                LauncherState.tileDataList.add(map);
            }
        } finally {
            cursor.close();
        }
    }

    private List<Map<String, Object>> loadFolder(String tileTypeId) {
        List<Map<String, Object>> entries = new ArrayList<>();
        Cursor cursor = db().query("folders", null, "TILE_TYPE_ID = ?", new String[]{tileTypeId}, null, null, "INSIDE_APP_NO");
        try {
            while (cursor.moveToNext()) {
                entries.add(readRow(cursor));
            }
        } finally {
            cursor.close();
        }
        return entries;
    }

    /**
     * POSITION is dropped because list order already carries it, and NULL cells are left out, so
     * an absent value shows as a missing key rather than a null value.
     */
    private static Map<String, Object> readRow(Cursor cursor) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String column = cursor.getColumnName(i);
            if (column.equals("POSITION") || cursor.isNull(i)) {
                continue;
            }
            // Integer columns come back as Integer and all others as String, so COLOR and
            // TILE_TYPE_ID are text even when they look numeric.
            map.put(column, INT_COLUMNS.contains(column) ? (Object) cursor.getInt(i) : cursor.getString(i));
        }
        return map;
    }

    /**
     * Keys outside the column list are ignored, which keeps "folders" out of the tiles row; null
     * values are skipped, so the column stays NULL.
     */
    private static ContentValues toValues(Map<String, Object> map, List<String> columns) {
        ContentValues values = new ContentValues();
        for (String column : columns) {
            Object value = map.get(column);
            if (value == null) {
                continue;
            }
            if (INT_COLUMNS.contains(column)) {
                // Going through String.valueOf accepts both 2 and "2"; any non-numeric text throws
                // NumberFormatException, which aborts the saveTiles transaction.
                values.put(column, Integer.parseInt(String.valueOf(value)));
            } else {
                values.put(column, String.valueOf(value));
            }
        }
        return values;
    }

    /** Refills defaultTileSettings. */
    public void loadColors() {
        LauncherState.defaultTileSettings.clear();
        for (Map.Entry<String, String> setting : readSettings("tile_settings").entrySet()) {
            String name = setting.getKey();
            // Values come back as text, so the two integer settings are parsed: GRID_SIZE "6"
            // becomes Integer 6, while THEME_BACKGROUND stays a String.
            LauncherState.defaultTileSettings.put(name, name.equals("GRID_SIZE") || name.equals("ALIGNMENT")
                    ? (Object) Integer.valueOf(setting.getValue()) : setting.getValue());
        }
    }

    /** Refills colorSettings. */
    public void reloadColorSettings() {
        LauncherState.colorSettings.clear();
        LauncherState.colorSettings.putAll(readSettings("color_settings"));
    }

    private Map<String, String> readSettings(String table) {
        Map<String, String> settings = new HashMap<>();
        Cursor cursor = db().query(table, new String[]{"NAME", "VALUE"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                settings.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return settings;
    }

    private void writeSetting(String table, String name, Object value) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("VALUE", String.valueOf(value));
        // Rewriting an existing name replaces its row instead of adding a second one; every value
        // is stored as its String.valueOf text.
        db().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Replaces the stored layout and folder entries with the list.
     */
    public void saveTiles(List<Map<String, Object>> tiles) {
        SQLiteDatabase database = db();
        // All the deletes and inserts form one transaction: if anything throws, endTransaction
        // runs without setTransactionSuccessful, and the old layout stays.
        database.beginTransaction();
        try {
            database.delete("tiles", null, null);
            database.delete("folders", null, null);
            for (int i = 0; i < tiles.size(); i++) {
                Map<String, Object> tile = tiles.get(i);
                ContentValues values = toValues(tile, TILE_COLUMNS);
                // The list index becomes the primary key, so loadTiles returns the tiles in this
                // same order.
                values.put("POSITION", i);
                database.insert("tiles", null, values);
                Object folders = tile.get("folders");
                // Entries are written only for a folder with an Integer type of 1 and a List under
                // "folders"; a String "1" type or a missing list stores the folder with no
                // entries.
                if (folders instanceof List && Integer.valueOf(1).equals(tile.get("TILE_TYPE"))) {
                    for (Object entry : (List<?>) folders) {
                        ContentValues entryValues = toValues((Map<String, Object>) entry, FOLDER_COLUMNS);
                        // Overrides any id the entry carries, so each entry joins the folder that
                        // holds it in the list.
                        entryValues.put("TILE_TYPE_ID", String.valueOf(tile.get("TILE_TYPE_ID")));
                        database.insert("folders", null, entryValues);
                    }
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Stores the tile settings map. */
    public void saveTileSettings(Map<String, Object> settings) {
        // Each setting is written on its own with no transaction, so a failure partway leaves the
        // earlier settings stored.
        for (Map.Entry<String, Object> setting : settings.entrySet()) {
            writeSetting("tile_settings", setting.getKey(), setting.getValue());
        }
    }

    public void updateColorSetting(String key, String value) {
        writeSetting("color_settings", key, value);
    }

    /**
     * Writes to the same table in the same way as updateColorSetting.
     */
    public void setPreference(String key, String value) {
        writeSetting("color_settings", key, value);
    }

    public ArrayList<String> getThemeList() {
        ArrayList<String> themes = new ArrayList<>();
        Cursor cursor = db().query("themes", new String[]{"NAME"}, null, null, null, null, "THEME_NO");
        try {
            while (cursor.moveToNext()) {
                themes.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return themes;
    }

    /**
     * Makes theme n current: its background and tile colour become the stored settings and every
     * stored tile and folder entry takes the tile colour, made transparent over a picture.
     */
    public void loadTheme(int themeNo) {
        Cursor cursor = db().query("themes", new String[]{"THEME_BACKGROUND", "TILE_COLOR"}, "THEME_NO = ?",
                new String[]{String.valueOf(themeNo)}, null, null, null);
        try {
            // An unknown theme number changes nothing.
            if (!cursor.moveToFirst()) {
                return;
            }
            String background = cursor.getString(0);
            String color = cursor.getString(1);
            // For theme 2, background "back1" with colour "#1BA1E2" and the seeded "#26" gives
            // "#26" + "1BA1E2" = "#261BA1E2".
            if (!background.startsWith("#")) {
                color = readSettings("color_settings").get("COLOR_TRANSPARENCY") + color.substring(1);
            }
            writeSetting("tile_settings", "THEME_BACKGROUND", background);
            // Stores the theme's raw colour, so DEFAULT_COLOR keeps the six-digit form while the
            // tiles get the prefixed one.
            writeSetting("tile_settings", "DEFAULT_COLOR", cursor.getString(1));
            ContentValues values = new ContentValues();
            values.put("COLOR", color);
            // With no where clause, every tile and folder entry is recoloured; these updates and
            // the settings writes above run as separate statements.
            db().update("tiles", values, null, null);
            db().update("folders", values, null, null);
        } finally {
            cursor.close();
        }
    }

    /** The rows the stored layout uses. */
    public int getRowCount() {
        // Gives the bottom edge of the lowest tile: in the seeded layout, People at row 6 with
        // height 2 gives 8; an empty table makes MAX return NULL.
        Cursor cursor = db().rawQuery("SELECT MAX(YCORD + HEIGHT) FROM tiles", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
