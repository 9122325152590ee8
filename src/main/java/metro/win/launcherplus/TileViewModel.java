/*
 * Holds one tile's views and the data that LauncherUtils.saveTileLayout writes out for it. Each
 * setter stores the given reference as is, with no check or copy, and each getter returns that
 * same reference, so a list or view shared with the caller stays shared. Unset object fields are
 * null and unset int fields are 0.
 */
package metro.win.launcherplus;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the views and the saved data of one tile.
 */
public class TileViewModel {
	
	// Variables declaration
	ImageView settingButton;
	/**
	 * Must be set before saveTileLayout runs: it derives WIDTH and HEIGHT from this layout's
	 * params, and XCORD and YCORD by dividing its position by LauncherState.tileSize, so x 250
	 * with tileSize 100 is saved as 2.
	 */
	RelativeLayout tileLayout;
	TextView titleView;
	TextView subtitleView;
	ImageView deleteButton;
	ImageView expandButton;
	ImageView iconView;
	
	//app data
    String color;
    String packageName;
    String iconName;
    String tileTypeId;
    /**
     * Saved as ICON_SIZE; stays 0 unless setIconSize is called.
     */
    int iconSize;
    /**
     * Saved as TILE_TYPE, alongside tileTypeId saved as TILE_TYPE_ID.
     */
    int tileType;

    /**
     * Saved under the key folders exactly as held here; saveTileLayout does not copy it.
     */
    List<Map<String, Object>> folders;
    String tag;
    String folderTitle;
    LinearLayout folderGrid;
    ArrayList<ImageView> folderIcons;
    ArrayList<LinearLayout> folderRows;
	
    /**
     * The three flags are plain ints saved as HAS_SETTING, HAS_DELETE and HAS_EXPAND; nothing in
     * this class limits their values.
     */
    int settingFlag; //  Whether a tile has settings
    int deleteFlag;
    int expandFlag;

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setExpandFlag(int expandFlag) {
        this.expandFlag = expandFlag;
    }

    public void setSettingFlag(int settingFlag) {
        this.settingFlag = settingFlag;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setTileType(int tileType) {
        this.tileType = tileType;
    }

    public ArrayList<ImageView> getFolderIcons() {
        return folderIcons;
    }

    /**
     * Returns the stored list itself, or null if setFolders was never called.
     */
    public List<Map<String, Object>> getFolders() {
        return folders;
    }

    public ArrayList<LinearLayout> getFolderRows() {
        return folderRows;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public int getExpandFlag() {
        return expandFlag;
    }

    public int getSettingFlag() {
        return settingFlag;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public String getIconName() {
        return iconName;
    }

    public int getIconSize() {
        return iconSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public ImageView getSettingButton() {
        return settingButton;
    }

    public RelativeLayout getTileLayout() {
        return tileLayout;
    }

    public String getColor() {
        return color;
    }

    public int getTileType() {
        return tileType;
    }

    public String getTileTypeId() {
        return tileTypeId;
    }

    public void setFolderGrid(LinearLayout folderGrid) {
        this.folderGrid = folderGrid;
    }

    /**
     * Stores the caller's list, so rows added to it later also appear through getFolderRows.
     */
    public void setFolderRows(ArrayList<LinearLayout> folderRows) {
        this.folderRows = folderRows;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSettingButton(ImageView settingButton) {
        this.settingButton = settingButton;
    }

    public void setTileTypeId(String tileTypeId) {
        this.tileTypeId = tileTypeId;
    }

    public void setFolderIcons(ArrayList<ImageView> folderIcons) {
        this.folderIcons = folderIcons;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setIconView(ImageView iconView) {
        this.iconView = iconView;
    }

    public ImageView getExpandButton() {
        return expandButton;
    }

    public LinearLayout getFolderGrid() {
        return folderGrid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public ImageView getDeleteButton() {
        return deleteButton;
    }

    /**
     * Stored verbatim; saveTileLayout writes this string as COLOR.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public void setFolders(List<Map<String, Object>> folders) {
        this.folders = folders;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public void setExpandButton(ImageView expandButton) {
        this.expandButton = expandButton;
    }

    public void setSubtitleView(TextView subtitleView) {
        this.subtitleView = subtitleView;
    }

    /**
     * Replacing the layout changes what the next saveTileLayout measures for this tile.
     */
    public void setTileLayout(RelativeLayout tileLayout) {
        this.tileLayout = tileLayout;
    }

    public void setDeleteButton(ImageView deleteButton) {
        this.deleteButton = deleteButton;
    }

    public void setFolderTitle(String folderTitle) {
        this.folderTitle = folderTitle;
    }
}
