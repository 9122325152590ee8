/*
 * Builds one launcher start page: a scrolling grid of square tiles (app icons, folders, clocks,
 * weather and photo tiles) with an edit mode for selecting, resizing, dragging, deleting and
 * merging tiles into folders. Stored tile records in LauncherState.tileDataList become views and
 * models through createTile, and the layout helpers placeTile, compactGrid, findFreeSpot and
 * refreshGrid all work from the tileBounds rectangles, so callers rebuild them with
 * snapshotTileBounds after moving views. A folder opens as an inline panel that pushes later tiles
 * down and fills LauncherState.folderTiles, and closeFolder undoes both. Other screens leave work
 * in LauncherState.refreshFlags, which onResume applies through applyPendingChanges, and layout
 * edits are saved with LauncherUtils.saveTileLayout. Drag events reach onDrag on the tile layer
 * and go to startDrag, onDragMove, handleDrop and finishDrag in that order.
 */
package metro.win.launcherplus;

import androidx.fragment.app.Fragment;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import metro.win.launcherplus.data.AppSetup;
import metro.win.launcherplus.otheractivity.BindAppActivity;
import metro.win.launcherplus.otheractivity.TileSettingsActivity;
import metro.win.launcherplus.tile.ClockTiles;
import metro.win.launcherplus.tile.PhotoTiles;
import metro.win.launcherplus.tile.WeatherTile;

/**
 * Start-screen page of tiles. Tile views live in LauncherState.tiles and their pixel rectangles in
 * tileBounds. The two lists are indexed the same way, so every add or remove in one is mirrored in
 * the other at the same index. Positions are pixels on a square grid of LauncherState.tileSize
 * cells, LauncherState.gridColumns cells across.
 */
public final class TileGridFragment extends Fragment implements View.OnTouchListener, View.OnDragListener, View.OnLongClickListener, View.OnClickListener {

    /**
     * Registered by onResume and unregistered by onPause. When the device is unlocked it brings
     * the pager back to the start page and leaves edit mode, so the user never returns to a
     * half-finished edit.
     */
    public class UserPresentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also admits a second action string, but only USER_PRESENT does anything
            // here.
            if (intent.getAction().equals("android.intent.action.USER_PRESENT")) {
                if (MainActivity.pager.getCurrentItem() != 0)
                    MainActivity.pager.setCurrentItem(0);
                // As an inner class the receiver reaches the enclosing fragment's editMode flag
                // and exitEditMode directly, with no lookup.
                TileGridFragment fragment = TileGridFragment.this;
                if (fragment.editMode)
                    fragment.exitEditMode();
            }
        }
    }

    /**
     * The same action string onResume adds to its filter next to USER_PRESENT.
     */
    public final String presentAction = "android.intent.action.something";

    /**
     * Empty-cell background views currently added to tileLayer. Every redraw first removes each of
     * these views from tileLayer and then clears the list; clearing the list alone would leave
     * orphaned cells on screen.
     */
    ArrayList<LinearLayout> gridCells;

    LinearLayout allAppsButton;

    TextView allAppsLabel;

    ImageView arrowIcon;

    LinearLayout bottomBar;

    /**
     * DropTileTask posted 200 ms after the pointer starts a pause in onDragMove; any move on both
     * axes and every drop cancel it.
     */
    Runnable dragHoldRunnable;

    /**
     * Outline showing where a dragged tile would land. It is a child of tileLayer, so every
     * tileLayer.removeAllViews must be followed by adding it again.
     */
    RelativeLayout dropTarget;

    /**
     * Grey top bar holding the drawer, add and done buttons; visible only between onLongClick and
     * exitEditMode.
     */
    LinearLayout editBar;

    /**
     * True between a long press and exitEditMode. It changes what a tap does in onClick and lets
     * onTouch start drags.
     */
    boolean editMode = false;

    Bundle savedState;

    int pageIndex;

    /**
     * Static so that the static setWallpaper can set the page background. createRootView reassigns
     * it, so it always holds the root of the most recently built page.
     */
    static RelativeLayout rootLayout;

    ScrollView scrollView;

    LinearLayout contentLayout;

    /**
     * Holds tile views, empty-cell views, the drop outline and an open folder panel, all placed
     * with absolute setX/setY. Its drag listener is this fragment, so drag coordinates are
     * relative to it.
     */
    RelativeLayout tileLayer;

    /**
     * Entries can be out of step with the views for a while: computeDropRect removes the dragged
     * tile's entry during a drag, and moves update views before bounds. snapshotTileBounds
     * rebuilds every entry from the views.
     */
    ArrayList<TileBounds> tileBounds;

    /**
     * Layout params for tileLayer, chosen by updateContentParams so the layer is never shorter
     * than the visible area above the bottom bar.
     */
    ViewGroup.LayoutParams contentParams;

    /**
     * Pixel height that the empty-cell drawing covers: stored row count times tileSize plus two
     * spare rows, raised to the visible minimum by updateContentParams.
     */
    int contentHeight;

    /**
     * Height given to tileLayer; findFreeSpot grows it in two-row steps when no empty row exists
     * yet.
     */
    int scrollHeight;

    int screenHeight;

    int displayWidth;

    /**
     * Display width in pixels; tileSize, margins, button sizes and text padding are all fractions
     * of it.
     */
    int screenWidth;

    /**
     * Pointer distance to the dragged tile's left and top edges, measured on the first
     * computeDropRect call of a drag. Zero means not measured yet, which is why every drop resets
     * both.
     */
    int dragOffsetX;

    int dragOffsetY;

    /**
     * Pointer distance to the dragged tile's right and bottom edges, measured together with the
     * left and top offsets.
     */
    int dragRightGap;

    int dragBottomGap;

    /**
     * Border colour drawn around every tile: the theme colour at full alpha for a colour theme,
     * black otherwise.
     */
    int themeStrokeColor;

    /**
     * Holds -1 when the theme is not a # colour; createRootView tests for -1 to choose between a
     * plain colour and applyThemeBackground.
     */
    int themeBackgroundColor;

    /**
     * Index of the tile picked in edit mode, in LauncherState.tiles or, when a folder entry was
     * picked, in LauncherState.folderTiles; -1 when none.
     */
    int selectedIndex;

    /**
     * Direction of the next resize step: true shrinks the selected tile, false grows it. The
     * expand button's rotation mirrors it.
     */
    boolean shrinking;

    ImageView drawerButton;

    TileGridFragment.UserPresentReceiver presentReceiver;

    ImageView addButton;

    ImageView doneButton;

    int smallIconSize;

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructed
     * the fragment; only dragHoldRunnable is posted on it.
     */
    Handler handler;

    /**
     * Pointer position where the current pause began. The pair (0, 0) means no pause is being
     * timed, and onDragMove then starts a new one.
     */
    int dragStartX;

    int dragStartY;

    /**
     * Size of the dragged view, recorded when a pause starts.
     */
    int dragWidth;

    int dragHeight;

    /**
     * Index in LauncherState.tiles of the tile being dragged, set by startDrag and removed by
     * removeTile after a folder merge.
     */
    int dragSourceIndex;

    /**
     * Read by onDragMove and handleDrop. While true, folderTargetIndex must be a valid index into
     * both LauncherState.tiles and tileBounds.
     */
    boolean folderDragActive;

    /**
     * Tile that would receive the dragged tile as a folder entry; -1 when none.
     */
    int folderTargetIndex;

    /**
     * Panel view of the open folder, added to tileLayer by openFolder and removed by closeFolder.
     */
    LinearLayout folderPopup;

    /**
     * Scratch slot: createTile leaves the latest folder preview grid here, and onDragMove removes
     * this view from a plain target tile and then sets it to null.
     */
    LinearLayout folderGrid;

    LinearLayout iconRow;

    /**
     * Icon view that onDragMove puts back into a plain target tile when the pointer leaves it.
     */
    ImageView targetIcon;

    LinearLayout dragPlaceholder;

    RelativeLayout.LayoutParams innerParams;

    LinearLayout.LayoutParams rowParams;

    /**
     * Top of the band of tiles that openFolder pushes down, found by alignTileBelow; closeFolder
     * pulls tiles back up from this line plus folderHeight.
     */
    int insertionY;

    /**
     * Total downward shift applied when the folder opened; closeFolder shifts tiles back up by the
     * same amount.
     */
    int folderHeight;

    ImageView addInFolderIcon;

    /**
     * Index in LauncherState.tiles of the open folder, or -1. The folder-add and rename branches
     * of applyPendingChanges read it.
     */
    int openFolderIndex;

    /**
     * Folder panel height: half a tile of header, half a tile of footer, plus the rows from
     * computeFolderHeight.
     */
    int folderPopupHeight;

    /**
     * Inset of a folder tile's preview grid: twice tileMargin while the folder is selected in edit
     * mode, 0 otherwise.
     */
    int innerPadding;

    /**
     * Sets every index to -1 (nothing selected, dragged, targeted or open) and every offset to 0,
     * the value the drag code reads as not measured.
     */
    public TileGridFragment()
    {
        this.dragOffsetX = 0;
        this.dragOffsetY = 0;
        this.dragRightGap = 0;
        this.dragBottomGap = 0;
        this.selectedIndex = -1;
        this.shrinking = false;
        this.handler = new Handler();
        this.dragStartX = 0;
        this.dragStartY = 0;
        this.dragWidth = 0;
        this.dragHeight = 0;
        this.dragSourceIndex = -1;
        this.folderDragActive = false;
        this.folderTargetIndex = -1;
        this.insertionY = 0;
        this.openFolderIndex = -1;
        this.innerPadding = 0;
        this.gridCells = new ArrayList<>();
    }

    /**
     * Creates a view for each stored record and appends model and bounds in the same order, so
     * index i in tileDataList, tiles and tileBounds names one tile. Record fields are grid cells
     * multiplied by tileSize; with tileSize 180, XCORD 2 and WIDTH 2 give left 360 and right 720.
     * Callers clear tiles and tileBounds first, because entries are added from index 0 up.
     */
    private void loadTiles(Context context) {
        for (int i = 0; i < LauncherState.tileDataList.size(); i++) {
            Map<String, Object> map = LauncherState.tileDataList.get(i);
            LauncherState.tiles.add(createTile(MainActivity.appContext, Integer.parseInt(String.valueOf(map.get("WIDTH"))) * LauncherState.tileSize, Integer.parseInt(String.valueOf(map.get("HEIGHT"))) * LauncherState.tileSize, Integer.parseInt(String.valueOf(map.get("XCORD"))) * LauncherState.tileSize, Integer.parseInt(String.valueOf(map.get("YCORD"))) * LauncherState.tileSize, String.valueOf(map.get("COLOR")), map));
            TileBounds bounds = new TileBounds();
            bounds.setLeft(LauncherState.tileSize * Integer.parseInt(String.valueOf(map.get("XCORD"))));
            bounds.setTop(LauncherState.tileSize * Integer.parseInt(String.valueOf(map.get("YCORD"))));
            bounds.setRight(LauncherState.tileSize * Integer.parseInt(String.valueOf(map.get("XCORD"))) + LauncherState.tileSize * Integer.parseInt(String.valueOf(map.get("WIDTH"))));
            bounds.setBottom(LauncherState.tileSize * Integer.parseInt(String.valueOf(map.get("YCORD"))) + LauncherState.tileSize * Integer.parseInt(String.valueOf(map.get("HEIGHT"))));
            // Inserting at i equals appending here, because the list grows in step with the loop.
            this.tileBounds.add(i, bounds);
            // The fragment handles touch, long click and click for the tile and for its three edit
            // buttons; onClick tells them apart by comparing view identity.
            LauncherState.tiles.get(i).getTileLayout().setOnTouchListener(this);
            LauncherState.tiles.get(i).getTileLayout().setOnLongClickListener(this);
            LauncherState.tiles.get(i).getTileLayout().setOnClickListener(this);
            LauncherState.tiles.get(i).getExpandButton().setOnClickListener(this);
            LauncherState.tiles.get(i).getDeleteButton().setOnClickListener(this);
            LauncherState.tiles.get(i).getSettingButton().setOnClickListener(this);
            // Tiles go in before createRootView adds the drop outline and refreshGrid adds the
            // empty cells, so the child order in tileLayer is tiles, outline, cells.
            this.tileLayer.addView(LauncherState.tiles.get(i).getTileLayout());
        }
    }

    /**
     * The page index travels in the bundle under the key "val". onCreate reads it back.
     */
    static TileGridFragment newInstance(int pageIndex) {
        TileGridFragment tileGridFragment = new TileGridFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("val", pageIndex);
        tileGridFragment.setArguments(bundle);
        return tileGridFragment;
    }

    /**
     * inFolder 1 reads LauncherState.folderTiles and any other value reads LauncherState.tiles. A
     * button is shown only when its HAS_EXPAND, HAS_SETTING or HAS_DELETE flag is 1; a button
     * whose flag is not 1 keeps whatever visibility it had.
     */
    private void showInnerIcons(int index, int inFolder) {
        if (inFolder == 1) {
            if (LauncherState.folderTiles.get(index).getExpandFlag() == 1)
                LauncherState.folderTiles.get(index).getExpandButton().setVisibility(View.VISIBLE);
            if (LauncherState.folderTiles.get(index).getSettingFlag() == 1)
                LauncherState.folderTiles.get(index).getSettingButton().setVisibility(View.VISIBLE);
            if (LauncherState.folderTiles.get(index).getDeleteFlag() == 1)
                LauncherState.folderTiles.get(index).getDeleteButton().setVisibility(View.VISIBLE);
            return;
        }
        if (LauncherState.tiles.get(index).getExpandFlag() == 1)
            LauncherState.tiles.get(index).getExpandButton().setVisibility(View.VISIBLE);
        if (LauncherState.tiles.get(index).getSettingFlag() == 1)
            LauncherState.tiles.get(index).getSettingButton().setVisibility(View.VISIBLE);
        if (LauncherState.tiles.get(index).getDeleteFlag() == 1)
            LauncherState.tiles.get(index).getDeleteButton().setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three edit buttons whatever their flags, using the same inFolder switch as
     * showInnerIcons.
     */
    private void hideInnerIcons(int index, int inFolder) {
        if (inFolder == 1) {
            LauncherState.folderTiles.get(index).getSettingButton().setVisibility(View.GONE);
            LauncherState.folderTiles.get(index).getDeleteButton().setVisibility(View.GONE);
            LauncherState.folderTiles.get(index).getExpandButton().setVisibility(View.GONE);
            return;
        }
        LauncherState.tiles.get(index).getSettingButton().setVisibility(View.GONE);
        LauncherState.tiles.get(index).getDeleteButton().setVisibility(View.GONE);
        LauncherState.tiles.get(index).getExpandButton().setVisibility(View.GONE);
    }

    /**
     * Closes a different open folder before the tap is handled. A tap on the open folder itself
     * leaves it open so handleFolderTap can close it.
     */
    private void closeOpenFolder(int index) {
        int openIndex = this.openFolderIndex;
        if (openIndex != -1 && index != openIndex)
            closeFolder(openIndex);
    }

    /**
     * Rebuilds every top-level tile's background with a tileMargin stroke in themeStrokeColor over
     * the tile's own colour. Each background drawable is built once, so a change to either colour
     * shows only after this runs.
     */
    private void applyTileBorders() {
        for (int i = 0; i < LauncherState.tiles.size(); i++) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(LauncherState.tileMargin, this.themeStrokeColor);
            gradientDrawable.setColor(Color.parseColor(LauncherState.tiles.get(i).getColor()));
            LauncherState.tiles.get(i).getTileLayout().setBackgroundDrawable(gradientDrawable);
        }
    }

    /**
     * Opens folder tile index as a full-width panel directly below it. Tiles from the insertion
     * line down are pushed down by the panel's height, and the empty-cell backgrounds are redrawn
     * around the panel. isFolderOpen is set while it shows.
     */
    private void openFolder(int index) {
        // tileBounds is rebuilt from the views first, because the steps below measure against it.
        snapshotTileBounds();
        LauncherState.isFolderOpen = true;
        this.openFolderIndex = index;
        // The folder tile's label stays blank while the panel shows.
        LauncherState.tiles.get(index).getTitleView().setText("");
        int folderContentHeight = computeFolderHeight(index);
        // With tileSize 180 and four entries on a six-column grid, computeFolderHeight gives 720,
        // so the panel is 180 + 720 = 900 pixels tall.
        this.folderPopupHeight = LauncherState.tileSize + folderContentHeight;
        this.folderPopup = new LinearLayout(MainActivity.appContext);
        // The panel spans the full screen width whatever the folder's column.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.screenWidth, this.folderPopupHeight);
        this.folderPopup.setLayoutParams(layoutParams);
        this.folderPopup.setOrientation(LinearLayout.VERTICAL);
        this.folderPopup.setBackgroundColor(Color.BLACK);
        LinearLayout header = new LinearLayout(MainActivity.appContext);
        // Header is half a tile tall and holds, left to right, the folder name, a weighted
        // coloured line and the add icon.
        header.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, LauncherState.tileSize / 2));
        header.setGravity(Gravity.CENTER);
        header.setOrientation(LinearLayout.HORIZONTAL);
        this.folderPopup.addView(header);
        TextView textView = new TextView(MainActivity.appContext);
        int margin = LauncherState.tileMargin;
        textView.setPadding(margin, margin, margin * 2, margin);
        textView.setText(LauncherState.tiles.get(index).getIconName());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16.0F);
        header.addView(textView);
        // Tapping the folder name goes to OpenAddNameToFolderListener; a renamed folder is later
        // applied by the changeFolderNameAction branch of applyPendingChanges, which uses
        // openFolderIndex.
        textView.setOnClickListener(new OpenAddNameToFolderListener(this));
        LinearLayout headerLine = new LinearLayout(MainActivity.appContext);
        // A width of 1 with weight 1 makes the line take whatever header width the name and icon
        // leave free.
        LinearLayout.LayoutParams headerLineParams = new LinearLayout.LayoutParams(1, LauncherState.tileSize / 8);
        headerLine.setLayoutParams(headerLineParams);
        headerLineParams.weight = 1.0F;
        headerLine.setBackgroundColor(Color.parseColor((String) LauncherState.defaultTileSettings.get("DEFAULT_COLOR")));
        header.addView(headerLine);
        this.addInFolderIcon = new ImageView(MainActivity.appContext);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LauncherState.tileSize / 2, LauncherState.tileSize / 2);
        iconParams.setMargins(LauncherState.tileMargin * 2, 0, LauncherState.tileMargin, 0);
        this.addInFolderIcon.setLayoutParams(iconParams);
        this.addInFolderIcon.setPadding(margin, margin, margin, margin);
        this.addInFolderIcon.setImageResource(R.mipmap.add_apps_infolder);
        this.addInFolderIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        header.addView(this.addInFolderIcon);
        // New apps for the folder arrive through the appsAddedInFolderAction branch of
        // applyPendingChanges, which adds them to the folder at openFolderIndex.
        this.addInFolderIcon.setOnClickListener(new OpenAddAppInFolderListener(this));
        // The entries sit between header and footer in a container as tall as folderContentHeight.
        addFolderContents(index, this.folderPopup, folderContentHeight);
        LinearLayout footer = new LinearLayout(MainActivity.appContext);
        footer.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, LauncherState.tileSize / 2));
        footer.setGravity(Gravity.CENTER);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        this.folderPopup.addView(footer);
        LinearLayout footerLine = new LinearLayout(MainActivity.appContext);
        footerLine.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth - LauncherState.tileMargin * 2, LauncherState.tileSize / 8));
        footerLine.setBackgroundColor(Color.parseColor((String) LauncherState.defaultTileSettings.get("DEFAULT_COLOR")));
        footer.addView(footerLine);
        // The panel starts at the folder tile's bottom edge; a folder at y 360 with height 360
        // opens the panel at 720.
        int popupY = (int) LauncherState.tiles.get(index).getTileLayout().getY() + LauncherState.tiles.get(index).getTileLayout().getLayoutParams().height;
        this.folderPopup.setX(0.0F);
        this.folderPopup.setY(popupY);
        this.tileLayer.addView(this.folderPopup);
        // Bounds are read again after the panel view was added, before alignTileBelow probes them.
        snapshotTileBounds();
        // alignTileBelow treats 0 as "no insertion line found yet", so it must start from 0.
        this.insertionY = 0;
        alignTileBelow(popupY, index);
        // The push distance also covers the part of any straddling tile above the panel line.
        // Example: popupY 720, panel 900, a two-row tile beside the folder starting at 540 gives
        // insertionY 540 and folderHeight 900 + 180 = 1080; that tile then moves to 1620, directly
        // under the panel at 720 + 900.
        this.folderHeight = this.folderPopupHeight + (popupY - this.insertionY);
        // Every tile except the folder whose top is at or below insertionY moves down by
        // folderHeight.
        pushTilesDown(this.folderHeight, this.insertionY, index);
        // The folder's preview icons are blanked while the panel shows; closeFolder reloads them
        // with refreshFolderIcons.
        clearFolderIcons(index);
        snapshotTileBounds();
        // The tile area grows by the push distance, and the content below also reserves a quarter
        // screen width for the bottom bar.
        this.scrollHeight = this.tileLayer.getLayoutParams().height + this.folderHeight;
        this.scrollView.setFillViewport(true);
        this.contentLayout.getLayoutParams().height = this.scrollHeight + this.screenWidth / 4;
        this.tileLayer.getLayoutParams().height = this.scrollHeight;
        // Old cells are removed because tiles have moved; they are recomputed below around the
        // panel.
        for (LinearLayout linearLayout : this.gridCells)
            this.tileLayer.removeView(linearLayout);
        this.gridCells.clear();
        int popupLeft = (int) this.folderPopup.getX();
        int popupTop = (int) this.folderPopup.getY();
        int popupRight = this.folderPopup.getLayoutParams().width + popupLeft;
        int popupBottom = this.folderPopup.getLayoutParams().height + popupTop;
        // The cell drawing must reach the pushed rows, so contentHeight grows by the same amount
        // as the tiles moved.
        this.contentHeight += this.folderHeight;
        // Fill every empty grid cell that is neither under a tile nor under the open folder
        for (int y = 0; y < this.contentHeight; y += LauncherState.tileSize) {
            int x = 0;
            for (int column = 0; column < LauncherState.gridColumns; column++) {
                int centerX = LauncherState.tileSize / 2 + x;
                int centerY = LauncherState.tileSize / 2 + y;
                boolean free = true;
                for (int t = 0; t < this.tileBounds.size(); t++) {
                    int left = this.tileBounds.get(t).getLeft();
                    int top = this.tileBounds.get(t).getTop();
                    int right = this.tileBounds.get(t).getRight();
                    int bottom = this.tileBounds.get(t).getBottom();
                    // A cell counts as free when its centre lies strictly inside no tile and not
                    // inside the panel. Testing the centre keeps tiles that only touch the cell's
                    // edges from blocking it; with tileSize 180 the cell at x 360, y 0 tests the
                    // point (450, 90).
                    if ((centerX > left && centerX < right && centerY > top && centerY < bottom) || (LauncherState.isFolderOpen && centerX > popupLeft && centerX < popupRight && centerY > popupTop && centerY < popupBottom)) {
                        free = false;
                        break;
                    }
                }
                if (free) {
                    LinearLayout cell = new LinearLayout(MainActivity.appContext);
                    cell.setLayoutParams(new ViewGroup.LayoutParams(LauncherState.tileSize, LauncherState.tileSize));
                    cell.setX(x);
                    cell.setY(y);
                    // applyThemeBackground returns true for image themes, which get black cells;
                    // colour themes get cells in the theme colour. The call also sets rootLayout's
                    // background again each time.
                    if (applyThemeBackground()) {
                        cell.setBackgroundColor(Color.BLACK);
                    } else {
                        cell.setBackgroundColor(Color.parseColor((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")));
                    }
                    this.tileLayer.addView(cell);
                    this.gridCells.add(cell);
                }
                x += LauncherState.tileSize;
            }
        }
    }

    /**
     * Redraws the selected top-level tile's background after its colour changed; selectedIndex
     * must be a valid index into LauncherState.tiles.
     */
    private void updateDragBorder() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(LauncherState.tileMargin, this.themeStrokeColor);
        gradientDrawable.setColor(Color.parseColor(LauncherState.tiles.get(this.selectedIndex).getColor()));
        LauncherState.tiles.get(this.selectedIndex).getTileLayout().setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Folder entries are 2x2 tiles, gridColumns / 2 to a row. With density 6 (3 per row), 3
     * entries give 1 row and 7 entries give (7 - 1) / 3 + 1 = 3 rows. The result is therefore 3 *
     * 2 * tileSize. Subtracting one first keeps an exact multiple such as 6 from adding an empty
     * row.
     */
    private int computeFolderHeight(int index) {
        // An empty folder still gets one two-row band, because 0 is not above perRow and rows ends
        // at 1.
        int size = LauncherState.tiles.get(index).getFolders().size();
        int perRow = LauncherState.gridColumns / 2;
        int rows;
        if (size > perRow) {
            size--;
            rows = size / perRow;
        } else {
            rows = 0;
        }
        rows++;
        return LauncherState.tileSize * (rows * 2);
    }

    /**
     * Closes an open folder and always returns true, so it can stand first in the launch condition
     * in onClick without blocking the launch.
     */
    private boolean hideFolderIfOpen() {
        if (LauncherState.isFolderOpen)
            closeFolder(this.openFolderIndex);
        return true;
    }

    /**
     * Puts a tile that was not long-pressed back to the size and cell in its tileDataList record,
     * which assumes the record index matches the tile index. Edit buttons get screenWidth / 15
     * squares: setting top left, delete top right, expand bottom right.
     */
    private void layoutTile(int index) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LauncherState.tileSize * Integer.parseInt(String.valueOf(LauncherState.tileDataList.get(index).get("WIDTH"))), LauncherState.tileSize * Integer.parseInt(String.valueOf(LauncherState.tileDataList.get(index).get("HEIGHT"))));
        LauncherState.tiles.get(index).getTileLayout().setLayoutParams(layoutParams);
        LauncherState.tiles.get(index).getTileLayout().setX(LauncherState.tileSize * Integer.parseInt(String.valueOf(LauncherState.tileDataList.get(index).get("XCORD"))));
        LauncherState.tiles.get(index).getTileLayout().setY(LauncherState.tileSize * Integer.parseInt(String.valueOf(LauncherState.tileDataList.get(index).get("YCORD"))));
        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        LauncherState.tiles.get(index).getSettingButton().setLayoutParams(layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        LauncherState.tiles.get(index).getDeleteButton().setLayoutParams(layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        LauncherState.tiles.get(index).getExpandButton().setLayoutParams(layoutParams);
    }

    /**
     * Must run before createRootView. It sets gridColumns, tileSize and tileMargin, creates the
     * tile and bounds lists, and resets the refresh flags that applyPendingChanges reads.
     */
    private void initScreenMetrics() {
        // GRID_SIZE is stored as an Integer and is the number of columns across the screen.
        LauncherState.gridColumns = (Integer) LauncherState.defaultTileSettings.get("GRID_SIZE");
        // A theme value starting with # is a colour; anything else is an image resource name or a
        // file path, handled by applyThemeBackground.
        if (((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")).substring(0, 1).equals("#")) {
            // The stroke takes the theme colour at full alpha; a six-digit value such as #202020
            // becomes #FF202020.
            this.themeStrokeColor = Color.parseColor("#FF" + ((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")).substring(1));
            this.themeBackgroundColor = Color.parseColor((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND"));
        } else {
            this.themeStrokeColor = Color.parseColor("#FF000000");
            this.themeBackgroundColor = -1;
        }
        Display display = MainActivity.activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        this.screenWidth = point.x;
        // With a screen 1080 pixels wide and 6 columns, each tile cell is 180 pixels square.
        LauncherState.tileSize = this.screenWidth / LauncherState.gridColumns;
        this.displayWidth = this.screenWidth;
        this.screenHeight = this.scrollHeight = point.y;
        // Normal border width, 9 pixels on a 1080-pixel screen; onLongClick raises it to
        // screenWidth / 30 for edit mode and exitEditMode restores it.
        LauncherState.tileMargin = this.screenWidth / 120;
        this.smallIconSize = this.screenWidth / 12;
        // Needs tileSize from the lines above, because the stored row count is converted with it.
        computeContentHeight();
        // Fresh lists replace the shared static ones, so contents from an earlier page are dropped
        // before loadTiles fills them.
        LauncherState.tiles = new LinkedList<>();
        this.tileBounds = new ArrayList<>();
        LauncherState.folderTiles = new LinkedList<>();
        // A new page has no folder panel open, even when the last page was left with one.
        LauncherState.isFolderOpen = false;
        LauncherState.resetRefreshFlags();
    }

    /**
     * isFolderOpen is true exactly while a folder panel is open. This toggles the tapped
     * folder.
     */
    private void handleFolderTap(int index) {
        // If another folder was open, closeOpenFolder already closed it, so the flag is false and
        // the tapped folder opens.
        if (!LauncherState.isFolderOpen) {
            openFolder(index);
        } else {
            closeFolder(index);
        }
    }

    /**
     * Steps the selected tile through its sizes. From a growing state, 1x1 goes to 4x2 and sets
     * shrinking. In the shrinking state, 4 wide goes to 2 wide with the height kept, and 2 wide goes
     * to 1x1 and clears shrinking. So a small tile cycles small, wide, medium, small. The expand
     * button's rotation shows which way the next tap goes.
     */
    private void resizeSelectedTile() {
        // Uses measured sizes, so the tile must have been laid out. The branches below match only
        // exact multiples of tileSize.
        int width = LauncherState.tiles.get(this.selectedIndex).getTileLayout().getWidth();
        int height = LauncherState.tiles.get(this.selectedIndex).getTileLayout().getHeight();
        int x;
        int y;
        if (this.shrinking) {
            int size = LauncherState.tileSize;
            // A one-cell tile met while shrinking becomes 2x2 and shrinking stays set.
            if (width == size) {
                width = size * 2;
                height = size * 2;
            } else if (width == size * 2) {
                // A two-wide tile goes down to a single cell; the type 0 label hides there, since
                // a single cell has no room for it.
                LauncherState.tiles.get(this.selectedIndex).getExpandButton().setRotation(0.0F);
                this.shrinking = false;
                if (LauncherState.tiles.get(this.selectedIndex).getTileType() == 0)
                    LauncherState.tiles.get(this.selectedIndex).getTitleView().setVisibility(View.GONE);
                width = size;
                height = width;
            } else if (width == size * 4) {
                // A four-wide tile keeps its height: 4x2 becomes 2x2.
                width = size * 2;
                LauncherState.tiles.get(this.selectedIndex).getExpandButton().setRotation(180.0F);
            }
            // New params carry no position, so X and Y are read and set again; shrinking never
            // crosses the right edge, so no clamp is needed here.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            LauncherState.tiles.get(this.selectedIndex).getTileLayout().setLayoutParams(layoutParams);
            x = (int) LauncherState.tiles.get(this.selectedIndex).getTileLayout().getX();
            y = (int) LauncherState.tiles.get(this.selectedIndex).getTileLayout().getY();
            LauncherState.tiles.get(this.selectedIndex).getTileLayout().setX(x);
            LauncherState.tiles.get(this.selectedIndex).getTileLayout().setY(y);
        } else {
            int size = LauncherState.tileSize;
            // Growing a single cell goes straight to 4x2 and shows the type 0 label.
            if (width == size) {
                width = size * 4;
                height = size * 2;
                LauncherState.tiles.get(this.selectedIndex).getExpandButton().setRotation(135.0F);
                if (LauncherState.tiles.get(this.selectedIndex).getTileType() == 0)
                    LauncherState.tiles.get(this.selectedIndex).getTitleView().setVisibility(View.VISIBLE);
                this.shrinking = true;
            } else if (width == size * 2) {
                width = size * 4;
                LauncherState.tiles.get(this.selectedIndex).getExpandButton().setRotation(135.0F);
                this.shrinking = true;
            } else if (width == size * 4) {
                width = size * 2;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            LauncherState.tiles.get(this.selectedIndex).getTileLayout().setLayoutParams(layoutParams);
            x = (int) LauncherState.tiles.get(this.selectedIndex).getTileLayout().getX();
            y = (int) LauncherState.tiles.get(this.selectedIndex).getTileLayout().getY();
            // Growing can push the right edge off screen, so the tile shifts left. On a 1080
            // screen with tileSize 180, a single cell at x 900 growing to 720 wide reaches 1620,
            // so x becomes 900 − 540 = 360.
            int right = x + width;
            if (right > this.screenWidth)
                x += this.screenWidth - right;
            LauncherState.tiles.get(this.selectedIndex).getTileLayout().setX(x);
            LauncherState.tiles.get(this.selectedIndex).getTileLayout().setY(y);
        }
        // Icon padding follows the new height and the ICON_SIZE of the stored record.
        applyIconPadding(height, LauncherState.tileDataList.get(this.selectedIndex), LauncherState.tiles.get(this.selectedIndex).getIconView());
        // The bounds entry is replaced at the same index so tileBounds stays aligned with
        // LauncherState.tiles.
        this.tileBounds.remove(this.selectedIndex);
        TileBounds bounds = new TileBounds();
        bounds.setLeft(x);
        bounds.setTop(y);
        bounds.setRight(x + width);
        bounds.setBottom(y + height);
        this.tileBounds.add(this.selectedIndex, bounds);
        // placeTile pushes tiles that the resized tile now covers below it; compactGrid then
        // closes rows left empty, and findFreeSpot sizes the scroll content.
        placeTile(width, height, x, y, this.selectedIndex);
        compactGrid(0, 0);
        findFreeSpot(0, 0, true, false);
        LauncherUtils.saveTileLayout(MainActivity.appContext);
        refreshGrid(false);
    }

    /**
     * While a folder is open and LauncherState.editTileIndex names one of its entries, that entry
     * is removed from the folder list at LauncherState.selectedTileIndex instead, and the index
     * argument is not used. Otherwise the top-level tile is removed from its parent and from
     * LauncherState.tiles, and the rest of the grid is repacked, saved and repainted.
     */
    void removeTile(int index) {
        if (LauncherState.isFolderOpen) {
            LinkedList<TileViewModel> folderTiles = LauncherState.folderTiles;
            // editTileIndex must be a valid index into folderTiles on this path.
            if (folderTiles != null && folderTiles.get(LauncherState.editTileIndex).getTileType() != -1) {
                LauncherState.tiles.get(LauncherState.selectedTileIndex).getFolders().remove(LauncherState.editTileIndex);
                LauncherUtils.saveTileLayout(MainActivity.appContext);
                exitEditMode();
                return;
            }
        }
        ((ViewManager) LauncherState.tiles.get(index).getTileLayout().getParent()).removeView(LauncherState.tiles.get(index).getTileLayout());
        LauncherState.tiles.remove(index);
        compactGrid(0, 0);
        snapshotTileBounds();
        // Re-placing each remaining tile in turn pushes apart any tiles that now overlap.
        for (int i = 0; i < LauncherState.tiles.size(); i++)
            placeTile(LauncherState.tiles.get(i).getTileLayout().getWidth(), LauncherState.tiles.get(i).getTileLayout().getHeight(), (int) LauncherState.tiles.get(i).getTileLayout().getX(), (int) LauncherState.tiles.get(i).getTileLayout().getY(), i);
        compactGrid(0, 0);
        // The removed index no longer names a tile, so the selection is cleared.
        this.selectedIndex = -1;
        LauncherUtils.saveTileLayout(MainActivity.appContext);
        findFreeSpot(0, 0, false, false);
        refreshGrid(false);
        snapshotTileBounds();
    }

    /**
     * Reads the stored row count and converts it to pixels with two spare rows; 8 rows at tileSize
     * 180 give 8 × 180 + 360 = 1800. updateContentParams may then raise it to the visible minimum.
     * tileSize must already be set.
     */
    private void computeContentHeight() {
        AppSetup appSetup = new AppSetup(MainActivity.appContext);
        appSetup.open();
        this.contentHeight = appSetup.getRowCount();
        appSetup.close();
        this.contentHeight = this.contentHeight * LauncherState.tileSize + LauncherState.tileSize * 2;
        updateContentParams();
    }

    /**
     * Shows the long-pressed top-level tile as selected: edit buttons at screenWidth / 15, a fresh
     * border using the edit-mode tileMargin, padding by tile type, and the buttons whose flags
     * allow. It then sets selectedIndex and derives shrinking and the expand arrow from the
     * current width.
     */
    private void styleEditTile(int index) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        LauncherState.tiles.get(index).getSettingButton().setLayoutParams(layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        LauncherState.tiles.get(index).getDeleteButton().setLayoutParams(layoutParams);
        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        LauncherState.tiles.get(index).getExpandButton().setLayoutParams(layoutParams);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(LauncherState.tileMargin, this.themeStrokeColor);
        gradientDrawable.setColor(Color.parseColor(LauncherState.tiles.get(index).getColor()));
        LauncherState.tiles.get(index).getTileLayout().setBackgroundDrawable(gradientDrawable);
        applyIconPadding(LauncherState.tiles.get(index).getTileLayout().getHeight(), LauncherState.tileDataList.get(index), LauncherState.tiles.get(index).getIconView());
        // Tile types handled: 0 app icon, 1 folder, 2 analog clock, 3 digital clock, 4 weather, 6
        // people photo.
        if (LauncherState.tiles.get(index).getTileType() == 0) {
            // In edit mode a 1080 screen gives 1080 / 45 + 36 = 60 pixels of side padding and 60 −
            // 8 = 52 at the bottom.
            int padding = this.screenWidth / 45 + LauncherState.tileMargin;
            LauncherState.tiles.get(index).getTitleView().setPadding(padding, 0, padding, padding - this.screenWidth / 125);
            showInnerIcons(index, 0);
        } else if (LauncherState.tiles.get(index).getTileType() == 1) {
            // The folder preview is inset by twice the margin so the wider edit border does not
            // cover it.
            this.innerPadding = LauncherState.tileMargin * 2;
            resizeInnerIcons(index);
            showInnerIcons(index, 0);
        } else if (LauncherState.tiles.get(index).getTileType() == 2) {
            LinearLayout linearLayout = (LinearLayout) LauncherState.tiles.get(index).getTileLayout().findViewById(R.id.TILE_TYPE_ANALOG_CLOCK);
            int margin = LauncherState.tileMargin;
            linearLayout.setPadding(margin, margin, margin, margin);
            showInnerIcons(index, 0);
        } else if (LauncherState.tiles.get(index).getTileType() == 3) {
            LinearLayout linearLayout = (LinearLayout) LauncherState.tiles.get(index).getTileLayout().findViewById(R.id.TILE_TYPE_DIGITAL_CLOCK);
            int margin = LauncherState.tileMargin;
            linearLayout.setPadding(margin, margin, margin, margin);
            showInnerIcons(index, 0);
        } else if (LauncherState.tiles.get(index).getTileType() == 4) {
            LinearLayout linearLayout = (LinearLayout) LauncherState.tiles.get(index).getTileLayout().findViewById(R.id.TILE_TYPE_WEATHER);
            int margin = LauncherState.tileMargin;
            linearLayout.setPadding(margin, margin, margin, margin);
            showInnerIcons(index, 0);
        } else if (LauncherState.tiles.get(index).getTileType() == 6) {
            LinearLayout linearLayout = (LinearLayout) LauncherState.tiles.get(index).getTileLayout().findViewById(R.id.TILE_TYPE_PEOPLE);
            // A people tile can lack its content view when contact permissions were not granted in
            // createTile, so it is looked up with a null check.
            if (linearLayout != null) {
                int margin = LauncherState.tileMargin;
                linearLayout.setPadding(margin, margin, margin, margin);
                showInnerIcons(index, 0);
            }
        }
        this.selectedIndex = index;
        LauncherState.tiles.get(index).getExpandButton().setRotation(0.0F);
        // A two-wide tile grows next (arrow at 315 degrees), a four-wide tile shrinks next (135
        // degrees), and a single cell grows next (0 degrees).
        if (LauncherState.tiles.get(index).getTileLayout().getWidth() == LauncherState.tileSize) {
            LauncherState.tiles.get(this.selectedIndex).getExpandButton().setRotation(0.0F);
            this.shrinking = false;
        }
        if (LauncherState.tiles.get(this.selectedIndex).getTileLayout().getWidth() == LauncherState.tileSize * 2) {
            this.shrinking = false;
            LauncherState.tiles.get(this.selectedIndex).getExpandButton().setRotation(315.0F);
        } else if (LauncherState.tiles.get(this.selectedIndex).getTileLayout().getWidth() == LauncherState.tileSize * 4) {
            this.shrinking = true;
            LauncherState.tiles.get(this.selectedIndex).getExpandButton().setRotation(135.0F);
        }
    }

    /**
     * Keeps tileLayer at least as tall as the visible height less a quarter screen width for the
     * bottom bar. With scrollHeight 1920 and width 1080 the minimum is 1650: a contentHeight of
     * 1800 is kept, while 1260 is raised to 1650.
     */
    private void updateContentParams() {
        if (this.contentHeight > this.scrollHeight - this.screenWidth / 4) {
            this.contentParams = new RelativeLayout.LayoutParams(this.screenWidth, this.contentHeight);
            return;
        }
        this.contentParams = new RelativeLayout.LayoutParams(this.screenWidth, this.scrollHeight - this.screenWidth / 4);
        this.contentHeight = this.scrollHeight - this.screenWidth / 4;
    }

    /**
     * Reloads a folder tile's preview icons, for example after closeFolder. Index -1 and
     * out-of-range indexes return at once. A two-wide folder shows up to 9 icons, a four-wide one
     * up to 18, and any other width shows none.
     */
    private void refreshFolderIcons(int index) {
        if (index == -1)
            return;
        if (LauncherState.tiles.size() <= index)
            return;
        int width = LauncherState.tiles.get(index).getTileLayout().getLayoutParams().width;
        int maxIcons = 0;
        if (LauncherState.tileSize * 2 == width) {
            maxIcons = 9;
        } else if (LauncherState.tileSize * 4 == width) {
            maxIcons = 18;
        }
        List list = LauncherState.tiles.get(index).getFolderIcons();
        List<Map<String, Object>> folders = LauncherState.tiles.get(index).getFolders();
        // Tiles built by the non-folder branches of createTile have no preview icon list, so this
        // check returns early for them.
        if (list == null || folders == null)
            return;
        for (int i = 0; i < folders.size(); i++) {
            if (i < maxIcons && folders.size() > i && list.size() > i) {
                Map<String, Object> map = folders.get(i);
                Map<String, Object> iconData = new HashMap<>();
                iconData.put("ICON_NAME", (String) map.get("ICON_NAME"));
                iconData.put("PACK_NAME", (String) map.get("PACK_NAME"));
                // Only the name and package are copied; loadIcon needs nothing else.
                loadIcon(MainActivity.appContext, iconData, (ImageView) list.get(i));
            }
        }
    }

    /**
     * Runs on every resume and applies each change that another screen flagged in LauncherState,
     * clearing each flag after its branch runs. Branches run in the order written, and
     * firstLoadAction is cleared at the very end whatever happened.
     */
    private void applyPendingChanges() {
        // A theme change rebuilds the page from storage: every tile view, bounds entry and model
        // is dropped, data and colours are reloaded, and the tiles are built again.
        if (LauncherState.hasThemeChanged) {
            this.tileLayer.removeAllViews();
            this.tileBounds.clear();
            LauncherState.tiles.clear();
            AppSetup appSetup = new AppSetup(MainActivity.appContext);
            appSetup.open();
            LauncherUtils.addFullSizeIconNames();
            appSetup.loadTiles();
            appSetup.loadColors();
            appSetup.close();
            computeContentHeight();
            LauncherState.gridColumns = (Integer) LauncherState.defaultTileSettings.get("GRID_SIZE");
            // tileSize is recomputed because the reloaded settings may carry a different
            // GRID_SIZE.
            LauncherState.tileSize = this.screenWidth / LauncherState.gridColumns;
            loadTiles(MainActivity.appContext);
            // removeAllViews also took the drop outline; it goes back above the tiles.
            this.tileLayer.addView(this.dropTarget);
            refreshGrid(false);
            // For a colour theme the empty cells are removed so the root background colour shows
            // between tiles, and every tile border takes the theme colour at full alpha.
            if (((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")).substring(0, 1).equals("#")) {
                for (LinearLayout linearLayout : this.gridCells)
                    this.tileLayer.removeView(linearLayout);
                for (int j = 0; j < LauncherState.tiles.size(); j++) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    String strokeColor = "#FF" + ((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")).substring(1);
                    gradientDrawable.setStroke(LauncherState.tileMargin, Color.parseColor(strokeColor));
                    this.themeStrokeColor = Color.parseColor(strokeColor);
                    this.themeBackgroundColor = Color.parseColor((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND"));
                    gradientDrawable.setColor(Color.parseColor(LauncherState.tiles.get(j).getColor()));
                    rootLayout.setBackgroundColor(Color.parseColor((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")));
                    LauncherState.tiles.get(j).getTileLayout().setBackgroundDrawable(gradientDrawable);
                }
                updateBottomBarTheme();
            } else {
                // For an image theme the bottom bar and tile borders turn black and the wallpaper
                // or image is set on the root again.
                this.bottomBar.setBackgroundColor(Color.BLACK);
                updateBottomBarTheme();
                for (int i = 0; i < LauncherState.tiles.size(); i++) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(LauncherState.tileMargin, Color.parseColor("#000000"));
                    this.themeStrokeColor = Color.parseColor("#000000");
                    gradientDrawable.setColor(Color.parseColor(LauncherState.tiles.get(i).getColor()));
                    LauncherState.tiles.get(i).getTileLayout().setBackgroundDrawable(gradientDrawable);
                }
                applyThemeBackground();
            }
            LauncherState.hasThemeChanged = false;
            Toast.makeText(MainActivity.appContext, "Theme has been changed", Toast.LENGTH_SHORT).show();
        }
        // Gravity is re-applied to every label; the folder and app branches of createTile read
        // ALIGNMENT only once.
        if (LauncherState.refreshFlags.get(LauncherState.textAlignmentChangedAction).booleanValue()) {
            for (int j = 0; j < LauncherState.tiles.size(); j++)
                applyAlignment(LauncherState.tiles.get(j).getTitleView());
            LauncherState.refreshFlags.put(LauncherState.textAlignmentChangedAction, false);
        }
        // A background change repaints cells and borders the same way as a theme change, but keeps
        // the existing tile views.
        if (LauncherState.refreshFlags.get(LauncherState.backgroundColorChangeAction).booleanValue()) {
            refreshGrid(false);
            if (((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")).substring(0, 1).equals("#")) {
                for (LinearLayout linearLayout : this.gridCells)
                    this.tileLayer.removeView(linearLayout);
                for (int j = 0; j < LauncherState.tiles.size(); j++) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    String strokeColor = "#FF" + ((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")).substring(1);
                    gradientDrawable.setStroke(LauncherState.tileMargin, Color.parseColor(strokeColor));
                    this.themeStrokeColor = Color.parseColor(strokeColor);
                    this.themeBackgroundColor = Color.parseColor((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND"));
                    gradientDrawable.setColor(Color.parseColor(LauncherState.tiles.get(j).getColor()));
                    rootLayout.setBackgroundColor(Color.parseColor((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")));
                    LauncherState.tiles.get(j).getTileLayout().setBackgroundDrawable(gradientDrawable);
                }
                updateBottomBarTheme();
            } else {
                this.bottomBar.setBackgroundColor(Color.BLACK);
                this.themeStrokeColor = Color.BLACK;
                applyTileBorders();
                applyThemeBackground();
            }
            LauncherState.refreshFlags.put(LauncherState.backgroundColorChangeAction, false);
        }
        // A grid-size change rebuilds every tile, because tileSize depends on gridColumns.
        if (LauncherState.refreshFlags.get(LauncherState.gridSizeChangedAction).booleanValue()) {
            this.tileLayer.removeAllViews();
            this.tileBounds.clear();
            LauncherState.tiles.clear();
            computeContentHeight();
            LauncherState.gridColumns = (Integer) LauncherState.defaultTileSettings.get("GRID_SIZE");
            LauncherState.tileSize = this.screenWidth / LauncherState.gridColumns;
            loadTiles(MainActivity.appContext);
            // removeAllViews also took the drop outline; it goes back above the tiles.
            this.tileLayer.addView(this.dropTarget);
            // The content height and the empty cells follow the new tile size.
            refreshGrid(false);
            LauncherState.refreshFlags.put(LauncherState.gridSizeChangedAction, false);
        }
        if (LauncherState.refreshFlags.get(LauncherState.refreshTileConfigAction).booleanValue()) {
            refreshPendingTile();
            LauncherState.refreshFlags.put(LauncherState.refreshTileConfigAction, false);
        }
        // Uses this fragment's selectedIndex, not LauncherState.selectedTileIndex, to pick the
        // tile to redraw.
        if (LauncherState.refreshFlags.get(LauncherState.tileColorChangeAction).booleanValue()) {
            updateDragBorder();
            LauncherState.refreshFlags.put(LauncherState.tileColorChangeAction, false);
        }
        // A no-op unless a folder entry's colour was flagged as changed.
        applyPendingColor();
        if (LauncherState.refreshFlags.get(LauncherState.changeAllTileColorAction).booleanValue()) {
            applyTileBorders();
            LauncherState.refreshFlags.put(LauncherState.changeAllTileColorAction, false);
        }
        // Only type 0 tiles are rebound: the icon is reloaded from the model's name and package,
        // and padding and label are sized from the layout params.
        if (LauncherState.refreshFlags.get(LauncherState.bindAppChangeAction).booleanValue()) {
            if (LauncherState.tiles.get(LauncherState.selectedTileIndex).getTileType() == 0) {
                Map<String, Object> iconData = new HashMap<>();
                iconData.put("ICON_NAME", LauncherState.tiles.get(LauncherState.selectedTileIndex).getIconName());
                iconData.put("PACK_NAME", LauncherState.tiles.get(LauncherState.selectedTileIndex).getPackageName());
                iconData.put("ICON_SIZE", LauncherState.tiles.get(LauncherState.selectedTileIndex).getIconSize());
                loadIcon(MainActivity.appContext, iconData, LauncherState.tiles.get(LauncherState.selectedTileIndex).getIconView());
                int height = LauncherState.tiles.get(LauncherState.selectedTileIndex).getTileLayout().getLayoutParams().height;
                int width = LauncherState.tiles.get(LauncherState.selectedTileIndex).getTileLayout().getLayoutParams().width;
                applyIconPadding(height, iconData, LauncherState.tiles.get(LauncherState.selectedTileIndex).getIconView());
                setLabel(width, iconData, LauncherState.tiles.get(LauncherState.selectedTileIndex).getTitleView());
            }
            LauncherState.refreshFlags.put(LauncherState.bindAppChangeAction, false);
        }
        // Applies a rebound folder entry, if that was flagged.
        applyPendingTileEdit();
        // Adds every app in LauncherState.appsToAddInFolder to the open folder as a 2x2 entry.
        // openFolderIndex must still point at that folder here.
        if (LauncherState.refreshFlags.get(LauncherState.appsAddedInFolderAction).booleanValue()) {
            for (int j = 0; j < LauncherState.appsToAddInFolder.size(); j++) {
                // A nine-character #AARRGGBB default colour loses its alpha byte and becomes
                // #RRGGBB.
                String entryColor = (String) LauncherState.defaultTileSettings.get("DEFAULT_COLOR");
                if (entryColor.length() == 9)
                    entryColor = "#" + entryColor.substring(3);
                List<Map<String, Object>> list = LauncherState.tiles.get(this.openFolderIndex).getFolders();
                Map<String, Object> newEntry = new HashMap<>();
                newEntry.put("TILE_TYPE_ID", LauncherState.tiles.get(this.openFolderIndex).getTileTypeId());
                // INSIDE_APP_NO is the one-based position of the entry in the folder.
                newEntry.put("INSIDE_APP_NO", list.size() + 1);
                newEntry.put("WIDTH", 2);
                newEntry.put("HEIGHT", 2);
                // addFolderContents places entries by list order and ignores XCORD and YCORD, so a
                // fixed 1, 1 is enough here.
                newEntry.put("XCORD", 1);
                newEntry.put("YCORD", 1);
                newEntry.put("COLOR", entryColor);
                newEntry.put("ICON_NAME", LauncherState.appsToAddInFolder.get(j).getLabel());
                newEntry.put("PACK_NAME", LauncherState.appsToAddInFolder.get(j).getPackageName());
                newEntry.put("HAS_SETTING", 1);
                newEntry.put("HAS_DELETE", 1);
                newEntry.put("HAS_EXPAND", 0);
                String iconName = normalizeName(String.valueOf(LauncherState.appsToAddInFolder.get(j).getLabel()));
                // Apps with bundled art get ICON_SIZE 0 (padded). Apps without it, or whose name
                // is listed in LauncherState.fullSizeIconNames, get 1 (edge to edge); see applyIconPadding.
                if (MainActivity.appContext.getResources().getIdentifier(iconName, "mipmap", getActivity().getPackageName()) == 0) {
                    newEntry.put("ICON_SIZE", 1);
                } else if (LauncherState.fullSizeIconNames.contains(iconName)) {
                    newEntry.put("ICON_SIZE", 1);
                } else {
                    newEntry.put("ICON_SIZE", 0);
                }
                list.add(newEntry);
                LauncherState.tiles.get(this.openFolderIndex).setFolders(list);
                // Saved after each added app, not once after the loop.
                LauncherUtils.saveTileLayout(MainActivity.appContext);
            }
            // Cleared so the same apps are not added again on the next resume.
            LauncherState.appsToAddInFolder.clear();
            // Closing the panel makes the next open rebuild it with the new entries.
            if (LauncherState.isFolderOpen)
                closeFolder(this.openFolderIndex);
            Toast.makeText(MainActivity.appContext, "App added in folder", Toast.LENGTH_SHORT).show();
            LauncherState.refreshFlags.put(LauncherState.appsAddedInFolderAction, false);
        }
        if (LauncherState.refreshFlags.get(LauncherState.changeFolderNameAction).booleanValue()) {
            // The name is stored both as the icon name and the folder title. newFolderName is
            // cleared so it cannot be applied twice.
            LauncherState.tiles.get(this.openFolderIndex).setIconName(LauncherState.newFolderName);
            // openFolderIndex must still name the folder here, which holds only while the panel is
            // open.
            LauncherState.tiles.get(this.openFolderIndex).setFolderTitle(LauncherState.newFolderName);
            LauncherUtils.saveTileLayout(MainActivity.appContext);
            LauncherState.newFolderName = null;
            LauncherState.refreshFlags.put(LauncherState.changeFolderNameAction, false);
            // Closing the panel lets the next open show the new name in its header.
            if (LauncherState.isFolderOpen)
                closeFolder(this.openFolderIndex);
        }
        // Each weather tile's content is rebuilt at the tile's current size so it reads the new
        // city.
        if (LauncherState.refreshFlags.get(LauncherState.hasWeatherCityChangedAction).booleanValue()) {
            for (int j = 0; j < LauncherState.tiles.size(); j++) {
                if (LauncherState.tiles.get(j).getTileType() == 4) {
                    LinearLayout linearLayout = (LinearLayout) LauncherState.tiles.get(j).getTileLayout().findViewById(R.id.TILE_TYPE_WEATHER);
                    linearLayout.removeAllViews();
                    LauncherState.tiles.get(j).getTileLayout().removeView(linearLayout);
                    LauncherState.tiles.get(j).getTileLayout().addView(WeatherTile.weatherTile(MainActivity.appContext, LauncherState.tileMargin, LauncherState.tiles.get(j).getTileLayout().getLayoutParams().width, LauncherState.tiles.get(j).getTileLayout().getLayoutParams().height));
                }
            }
            LauncherState.refreshFlags.put(LauncherState.hasWeatherCityChangedAction, false);
        }
        // Cleared on every pass, so the first-load state lasts only until the first resume.
        LauncherState.refreshFlags.put(LauncherState.firstLoadAction, false);
    }

    /**
     * Blanks a folder tile's preview icons while its panel is open. Unlike refreshFolderIcons it
     * does not check the icon list for null, so index must name a folder tile.
     */
    private void clearFolderIcons(int index) {
        int width = LauncherState.tiles.get(index).getTileLayout().getLayoutParams().width;
        int maxIcons = 0;
        if (LauncherState.tileSize * 2 == width) {
            maxIcons = 9;
        } else if (LauncherState.tileSize * 4 == width) {
            maxIcons = 18;
        }
        List list = LauncherState.tiles.get(index).getFolderIcons();
        for (int i = 0; i < list.size(); i++) {
            if (i <= maxIcons)
                ((ImageView) list.get(i)).setImageDrawable(null);
        }
    }

    /**
     * Applies a rebound folder entry: the folder is found through LauncherState.selectedTileIndex
     * and the entry through editTileIndex. The entry's icon, name, package, padding and label are
     * refreshed from its stored record, and edit mode ends.
     */
    private void applyPendingTileEdit() {
        if (LauncherState.refreshFlags.get(LauncherState.folderBindAppChangeAction).booleanValue()) {
            List<Map<String, Object>> list = LauncherState.tiles.get(LauncherState.selectedTileIndex).getFolders();
            Map<String, Object> iconData = new HashMap<>();
            iconData.put("ICON_NAME", list.get(LauncherState.editTileIndex).get("ICON_NAME"));
            iconData.put("PACK_NAME", list.get(LauncherState.editTileIndex).get("PACK_NAME"));
            iconData.put("ICON_SIZE", list.get(LauncherState.editTileIndex).get("ICON_SIZE"));
            loadIcon(MainActivity.appContext, iconData, LauncherState.folderTiles.get(LauncherState.editTileIndex).getIconView());
            LauncherState.folderTiles.get(LauncherState.editTileIndex).setIconName((String) iconData.get("ICON_NAME"));
            LauncherState.folderTiles.get(LauncherState.editTileIndex).setPackageName((String) iconData.get("PACK_NAME"));
            int height = LauncherState.folderTiles.get(LauncherState.editTileIndex).getTileLayout().getLayoutParams().height;
            int width = LauncherState.folderTiles.get(LauncherState.editTileIndex).getTileLayout().getLayoutParams().width;
            applyIconPadding(height, iconData, LauncherState.folderTiles.get(LauncherState.editTileIndex).getIconView());
            setLabel(width, iconData, LauncherState.folderTiles.get(LauncherState.editTileIndex).getTitleView());
            // The flag is cleared before applyPendingColor, which calls back into this method;
            // clearing it first stops the two from calling each other again.
            LauncherState.refreshFlags.put(LauncherState.folderBindAppChangeAction, false);
            applyPendingColor();
            exitEditMode();
        }
    }

    /**
     * Redraws a folder entry's background from the COLOR in its stored record, then lets
     * applyPendingTileEdit handle any rebind flag and leaves edit mode.
     */
    private void applyPendingColor() {
        if (LauncherState.refreshFlags.get(LauncherState.folderTileColorChangeAction).booleanValue()) {
            List<Map<String, Object>> list = LauncherState.tiles.get(LauncherState.selectedTileIndex).getFolders();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(LauncherState.tileMargin, this.themeStrokeColor);
            gradientDrawable.setColor(Color.parseColor((String) list.get(LauncherState.editTileIndex).get("COLOR")));
            LauncherState.folderTiles.get(LauncherState.editTileIndex).getTileLayout().setBackgroundDrawable(gradientDrawable);
            LauncherState.refreshFlags.put(LauncherState.folderTileColorChangeAction, false);
            applyPendingTileEdit();
            exitEditMode();
        }
    }

    private void refreshPendingTile() {
        LauncherState.tiles.get(LauncherState.selectedTileIndex);
    }

    /**
     * A theme of exactly #FFFFFF gets black text, the back image turned 180 degrees and a white
     * bar. Every other theme gets white text and the right arrow; the bar takes the theme colour
     * only for # themes and keeps its colour otherwise.
     */
    private void updateBottomBarTheme() {
        if (LauncherState.defaultTileSettings.get("THEME_BACKGROUND").equals("#FFFFFF")) {
            this.allAppsLabel.setTextColor(Color.BLACK);
            this.arrowIcon.setImageResource(R.mipmap.back);
            this.arrowIcon.setRotation(180.0F);
            this.bottomBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            return;
        }
        this.allAppsLabel.setTextColor(Color.WHITE);
        this.arrowIcon.setImageResource(R.mipmap.rightarrow);
        this.arrowIcon.setRotation(0.0F);
        if (((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")).startsWith("#"))
            this.bottomBar.setBackgroundColor(Color.parseColor((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")));
    }

    /**
     * Returns false and changes nothing for a # colour theme. Otherwise it sets rootLayout's
     * background and returns true: values starting with "back" in any case name a mipmap resource,
     * and any other value goes to setWallpaper as an image file path. Callers use the result to
     * tell image themes from colour themes.
     */
    final boolean applyThemeBackground() {
        if (String.valueOf(LauncherState.defaultTileSettings.get("THEME_BACKGROUND")).toLowerCase().startsWith("#"))
            return false;
        if (String.valueOf(LauncherState.defaultTileSettings.get("THEME_BACKGROUND")).toLowerCase().startsWith("back")) {
            // An unknown name gives id 0, and setBackgroundResource(0) clears the background.
            int backgroundId = MainActivity.appContext.getResources().getIdentifier(String.valueOf(LauncherState.defaultTileSettings.get("THEME_BACKGROUND")).toLowerCase(), "mipmap", MainActivity.appContext.getPackageName());
            rootLayout.setBackgroundResource(backgroundId);
        } else {
            setWallpaper((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND"), MainActivity.appContext);
        }
        return true;
    }

    /**
     * DropTileTask receives this fragment; onDragMove posts it and handleDrop and onDragMove
     * cancel it.
     */
    private void initDragRunnable() {
        this.dragHoldRunnable = new DropTileTask(this);
    }

    /**
     * Unregisters the receiver registered in onResume(); each onResume() call registers a new one.
     */
    @Override
    public void onPause() {
        // Uses the same application context that onResume registered with, which unregistering
        // requires.
        MainActivity.appContext.unregisterReceiver(this.presentReceiver);
        super.onPause();
    }

    /**
     * Reloads weather views first if another screen flagged new weather data, then applies pending
     * changes, then registers a new unlock receiver and restarts the photo flip animation if one
     * exists and is stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.prefs.getBoolean(LauncherState.weatherChangedKey, false)) {
            // The flag is cleared before the reload so the reload runs only once per change.
            MainActivity.prefs.edit().putBoolean(LauncherState.weatherChangedKey, false).apply();
            loadWeatherPrefs(MainActivity.prefs);
        }
        applyPendingChanges();
        // The filter holds two actions; the receiver acts only on USER_PRESENT.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.something");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        this.presentReceiver = new UserPresentReceiver();
        MainActivity.appContext.registerReceiver(this.presentReceiver, intentFilter);
        // The animator stays null until a photo tile has been built, hence the check.
        ObjectAnimator animator = PhotoTiles.flipAnimator4;
        if (animator != null && !animator.isRunning())
            PhotoTiles.flipAnimator4.start();
    }

    /**
     * Does nothing outside edit mode. Otherwise it closes any folder, restores paging, the bottom
     * bar, the scroll view's place, the normal border width and each tile's stored size and cell,
     * then hides edit buttons and repacks the grid.
     */
    public void exitEditMode() {
        if (this.editMode) {
            if (LauncherState.isFolderOpen)
                closeFolder(this.openFolderIndex);
            MainActivity.pager.pagingEnabled = true;
            this.allAppsLabel.setVisibility(View.VISIBLE);
            this.arrowIcon.setVisibility(View.VISIBLE);
            // The loop below takes each tile's size and cell from tileDataList, so those records
            // must already hold the edited layout at this point.
            LauncherUtils.saveTileLayout(MainActivity.appContext);
            this.editBar.setVisibility(View.GONE);
            this.scrollView.setX(0.0F);
            this.scrollView.setY(0.0F);
            // tileSize does not depend on edit mode; only the border width changes back, from
            // screenWidth / 30 to screenWidth / 120.
            LauncherState.tileSize = this.screenWidth / LauncherState.gridColumns;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.scrollView.setLayoutParams(layoutParams);
            LauncherState.tileMargin = this.screenWidth / 120;
            snapshotTileBounds();
            for (int i = 0; i < LauncherState.tiles.size(); i++) {
                int width = LauncherState.tileSize * Integer.parseInt(String.valueOf(LauncherState.tileDataList.get(i).get("WIDTH")));
                int height = LauncherState.tileSize * Integer.parseInt(String.valueOf(LauncherState.tileDataList.get(i).get("HEIGHT")));
                layoutParams = new RelativeLayout.LayoutParams(width, height);
                LauncherState.tiles.get(i).getTileLayout().setLayoutParams(layoutParams);
                LauncherState.tiles.get(i).getTileLayout().setX(LauncherState.tileSize * Integer.parseInt(String.valueOf(LauncherState.tileDataList.get(i).get("XCORD"))));
                LauncherState.tiles.get(i).getTileLayout().setY(LauncherState.tileSize * Integer.parseInt(String.valueOf(LauncherState.tileDataList.get(i).get("YCORD"))));
                // Outside edit mode the hidden buttons get screenWidth / 12 squares, while edit
                // styling uses screenWidth / 15.
                layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 12, this.screenWidth / 12);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                LauncherState.tiles.get(i).getSettingButton().setLayoutParams(layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 12, this.screenWidth / 12);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                LauncherState.tiles.get(i).getDeleteButton().setLayoutParams(layoutParams);
                layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 12, this.screenWidth / 12);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                LauncherState.tiles.get(i).getExpandButton().setLayoutParams(layoutParams);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setStroke(LauncherState.tileMargin, this.themeStrokeColor);
                gradientDrawable.setColor(Color.parseColor(LauncherState.tiles.get(i).getColor()));
                LauncherState.tiles.get(i).getTileLayout().setBackgroundDrawable(gradientDrawable);
                LauncherState.tiles.get(i).getExpandButton().setRotation(0.0F);
                if (LauncherState.tiles.get(i).getTileType() == 0) {
                    // Normal label padding has no border term: on a 1080 screen 24 at the sides
                    // and 24 − 8 = 16 at the bottom.
                    int padding = this.screenWidth / 45;
                    LauncherState.tiles.get(i).getTitleView().setPadding(padding, 0, padding, padding - this.screenWidth / 125);
                    applyIconPadding(height, LauncherState.tileDataList.get(i), LauncherState.tiles.get(i).getIconView());
                    hideInnerIcons(i, 0);
                } else if (LauncherState.tiles.get(i).getTileType() == 1) {
                    // A zero inset lets the folder preview fill the tile again.
                    this.innerPadding = 0;
                    resizeInnerIcons(i);
                    hideInnerIcons(i, 0);
                } else if (LauncherState.tiles.get(i).getTileType() == 2) {
                    ((LinearLayout) LauncherState.tiles.get(i).getTileLayout().findViewById(R.id.TILE_TYPE_ANALOG_CLOCK)).setPadding(0, 0, 0, 0);
                    hideInnerIcons(i, 0);
                } else if (LauncherState.tiles.get(i).getTileType() == 3) {
                    ((LinearLayout) LauncherState.tiles.get(i).getTileLayout().findViewById(R.id.TILE_TYPE_DIGITAL_CLOCK)).setPadding(0, 0, 0, 0);
                    hideInnerIcons(i, 0);
                } else if (LauncherState.tiles.get(i).getTileType() == 4) {
                    ((LinearLayout) LauncherState.tiles.get(i).getTileLayout().findViewById(R.id.TILE_TYPE_WEATHER)).setPadding(0, 0, 0, 0);
                    hideInnerIcons(i, 0);
                } else if (LauncherState.tiles.get(i).getTileType() == 6) {
                    LinearLayout linearLayout = (LinearLayout) LauncherState.tiles.get(i).getTileLayout().findViewById(R.id.TILE_TYPE_PEOPLE);
                    if (linearLayout != null) {
                        linearLayout.setPadding(0, 0, 0, 0);
                        hideInnerIcons(i, 0);
                    }
                }
            }
            // editMode is cleared before repacking; compactGrid and findFreeSpot do not read it.
            this.editMode = false;
            compactGrid(0, 0);
            findFreeSpot(0, 0, false, false);
        }
    }

    /**
     * Shows the shared yes/no dialog; DialogOkListener handles yes and DialogDismissListener
     * handles no.
     */
    public void showDeleteDialog() {
        View view = LayoutInflater.from(MainActivity.appContext).inflate(R.layout.custom_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.appContext).create();
        dialog.setView(view);
        view.findViewById(R.id.yes).setOnClickListener(new DialogOkListener(this, dialog));
        view.findViewById(R.id.no).setOnClickListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Rebuilds every bounds entry from the view's X and Y and its layout-param size, not its
     * measured size, so the result is right straight after setLayoutParams, before any layout
     * pass. Entry i always matches LauncherState.tiles index i.
     */
    public void snapshotTileBounds() {
        this.tileBounds.clear();
        for (int i = 0; i < LauncherState.tiles.size(); i++) {
            TileBounds bounds = new TileBounds();
            bounds.setLeft((int) LauncherState.tiles.get(i).getTileLayout().getX());
            bounds.setTop((int) LauncherState.tiles.get(i).getTileLayout().getY());
            bounds.setRight((int) LauncherState.tiles.get(i).getTileLayout().getX() + LauncherState.tiles.get(i).getTileLayout().getLayoutParams().width);
            bounds.setBottom((int) LauncherState.tiles.get(i).getTileLayout().getY() + LauncherState.tiles.get(i).getTileLayout().getLayoutParams().height);
            this.tileBounds.add(i, bounds);
        }
    }

    /**
     * In edit mode the checks run in a fixed order. The selected tile's expand button resizes it,
     * its delete button asks to delete it, and its setting button opens the weather menu or the tile
     * settings. Then come the edit bar buttons and the open folder's entry overlays. Any other
     * view becomes the new selection. Outside edit mode a tap opens a folder, launches the tile's
     * app, or pages to the app list.
     */
    @Override
    public void onClick(View view) {
        if (this.editMode) {
            // Each button check first makes sure selectedIndex still names an existing tile, since
            // tiles may have been removed since it was set.
            int index = this.selectedIndex;
            if (index != -1) {
                LinkedList<TileViewModel> tiles = LauncherState.tiles;
                if (tiles != null && index < tiles.size() && view == LauncherState.tiles.get(this.selectedIndex).getExpandButton()) {
                    resizeSelectedTile();
                    return;
                }
            }
            int index1 = this.selectedIndex;
            if (index1 != -1) {
                LinkedList<TileViewModel> tiles = LauncherState.tiles;
                if (tiles != null && index1 < tiles.size() && view == LauncherState.tiles.get(this.selectedIndex).getDeleteButton()) {
                    showDeleteDialog();
                    return;
                }
            }
            int index2 = this.selectedIndex;
            if (index2 != -1) {
                LinkedList<TileViewModel> tiles = LauncherState.tiles;
                if (tiles != null && index2 < tiles.size() && view == LauncherState.tiles.get(this.selectedIndex).getSettingButton()) {
                    // Weather tiles (type 4) get a popup menu instead of the settings screen.
                    if (LauncherState.tiles.get(this.selectedIndex).getTileType() == 4) {
                        PopupMenu popupMenu = new PopupMenu(MainActivity.appContext, LauncherState.tiles.get(this.selectedIndex).getSettingButton());
                        popupMenu.getMenuInflater().inflate(R.menu.weather_popup_menu, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new TileMenuClickListener(this));
                        popupMenu.show();
                        return;
                    }
                    // TileSettingsActivity is told which tile to edit through LauncherState;
                    // editTileIndex -1 marks a top-level tile rather than a folder entry.
                    LauncherState.selectedTileIndex = this.selectedIndex;
                    LauncherState.editTileIndex = -1;
                    startActivity(new Intent(MainActivity.appContext, TileSettingsActivity.class));
                    return;
                }
            }
            if (view == this.doneButton) {
                exitEditMode();
            } else if (view == this.addButton) {
                // Action 0 only asks for confirmation; the tile itself is added later with action
                // 1.
                handleAddAction(0, null);
            } else if (view == this.drawerButton) {
                if (MainActivity.drawerLayout.isDrawerOpen(MainActivity.leftDrawer)) {
                    MainActivity.drawerLayout.closeDrawer(MainActivity.leftDrawer);
                } else {
                    MainActivity.drawerLayout.openDrawer(MainActivity.leftDrawer);
                }
            } else if (LauncherState.isFolderOpen && LauncherState.editTileIndex != -1 && view == LauncherState.folderTiles.get(LauncherState.editTileIndex).getSettingButton()) {
                LauncherState.selectedTileIndex = this.openFolderIndex;
                startActivity(new Intent(MainActivity.appContext, TileSettingsActivity.class));
            } else if (LauncherState.isFolderOpen && LauncherState.editTileIndex != -1 && view == LauncherState.folderTiles.get(LauncherState.editTileIndex).getDeleteButton()) {
                LauncherState.selectedTileIndex = this.openFolderIndex;
                showDeleteDialog();
            } else {
                // Any other view, including a tile's body, moves the selection there.
                selectTile(view);
            }
        } else {
            if (view != this.allAppsButton) {
                int i = 0;
                // Finds the tapped top-level tile by view identity.
                while (i < LauncherState.tiles.size()) {
                    if (LauncherState.tiles.get(i).getTileLayout() != view) {
                        i++;
                        continue;
                    }
                    // A folder tile (type 1) toggles its panel instead of launching anything.
                    if (LauncherState.tiles.get(i).getTileType() == 1) {
                        closeOpenFolder(i);
                        handleFolderTap(i);
                    } else if (hideFolderIfOpen() && !LauncherUtils.launchApp(MainActivity.appContext.getApplicationContext(), MainActivity.appContext.getPackageManager(), LauncherState.tiles.get(i).getPackageName())) {
                        MainActivity.activity.overridePendingTransition(0, 0);
                        LauncherState.selectedTileIndex = i;
                        String iconName = LauncherState.tiles.get(i).getIconName();
                        // Collects launchable package names that contain the tile's icon name as a
                        // case-sensitive substring.
                        ArrayList labels = LauncherUtils.getLaunchablePackageNames(MainActivity.appContext);
                        ArrayList matches = new ArrayList<>();
                        for (int j = 0; j < labels.size(); j++) {
                            if (((String) labels.get(j)).contains(iconName))
                                matches.add(labels.get(j));
                        }
                        // No match opens BindAppActivity in mode 0 to pick an app, one match
                        // launches it, and several matches open the picker in mode 2 with the
                        // candidates.
                        if (matches.size() == 0) {
                            Intent intent = new Intent(MainActivity.appContext, BindAppActivity.class);
                            intent.putExtra("IS_DEFAULT_APP_FOUND", 0);
                            startActivity(intent);
                        } else if (matches.size() == 1) {
                            Context context = MainActivity.appContext;
                            LauncherUtils.launchApp(context, context.getPackageManager(), (String) matches.get(0));
                        } else {
                            Toast.makeText(MainActivity.appContext, "More than 1 app found of same name", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(MainActivity.appContext, BindAppActivity.class);
                            intent.putStringArrayListExtra("MORE_APP_OF_SAMENAME", matches);
                            intent.putExtra("IS_DEFAULT_APP_FOUND", 2);
                            startActivity(intent);
                        }
                    }
                    break;
                }
                // Folder entries are checked after the top-level tiles; the same name lookup
                // applies, with picker modes 3 and 4 and editTileIndex set to the entry.
                for (int k = 0; k < LauncherState.folderTiles.size(); k++) {
                    if (LauncherState.folderTiles.get(k).getTileLayout() == view) {
                        if (!LauncherUtils.launchApp(MainActivity.appContext.getApplicationContext(), MainActivity.appContext.getPackageManager(), LauncherState.folderTiles.get(k).getPackageName())) {
                            MainActivity.activity.overridePendingTransition(0, 0);
                            LauncherState.selectedTileIndex = this.openFolderIndex;
                            LauncherState.editTileIndex = k;
                            String iconName = LauncherState.folderTiles.get(k).getIconName();
                            ArrayList labels = LauncherUtils.getLaunchablePackageNames(MainActivity.appContext);
                            ArrayList matches = new ArrayList<>();
                            for (int j = 0; j < labels.size(); j++) {
                                if (((String) labels.get(j)).contains(iconName))
                                    matches.add(labels.get(j));
                            }
                            if (matches.size() == 0) {
                                Intent intent = new Intent(MainActivity.appContext, BindAppActivity.class);
                                intent.putExtra("IS_DEFAULT_APP_FOUND", 3);
                                startActivity(intent);
                                return;
                            }
                            if (matches.size() == 1) {
                                Context context = MainActivity.appContext;
                                LauncherUtils.launchApp(context, context.getPackageManager(), (String) matches.get(0));
                                return;
                            }
                            Toast.makeText(MainActivity.appContext, "More than 1 app found of same name", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(MainActivity.appContext, BindAppActivity.class);
                            intent.putStringArrayListExtra("MORE_APP_OF_SAMENAME", matches);
                            intent.putExtra("IS_DEFAULT_APP_FOUND", 4);
                            startActivity(intent);
                        }
                        return;
                    }
                }
                return;
            }
            // The all-apps button pages to the app list.
            MainActivity.pager.setCurrentItem(1);
        }
    }

    /**
     * Registered on tileLayer. Returning true for every event, including ACTION_DRAG_STARTED,
     * keeps the platform delivering the later events of the drag here. The local state is the tile
     * view passed to startDrag in onTouch.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        int action = dragEvent.getAction();
        View localState = (View) dragEvent.getLocalState();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                startDrag(localState);
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                onDragMove(dragEvent, localState);
                break;
            case DragEvent.ACTION_DROP:
                handleDrop(dragEvent, localState);
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                finishDrag(localState);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Records the dragged tile and starts the drag from its grab point.
     */
    private void startDrag(View view) {
        // Clearing the pause start makes onDragMove time a fresh hold. The index search below
        // keeps its last match and leaves dragSourceIndex unchanged when no tile matches.
        this.dragStartX = 0;
        this.dragStartY = 0;
        for (int i = 0; i < LauncherState.tiles.size(); i++) {
            if (LauncherState.tiles.get(i).getTileLayout() == view)
                this.dragSourceIndex = i;
        }
    }

    /**
     * Enters edit mode: paging stops, the all-apps label hides, borders widen to screenWidth / 30
     * (36 on a 1080 screen) and the scroll view moves down below the edit bar. A long press on a
     * folder entry selects that entry; otherwise any open folder closes, the pressed tile gets
     * styleEditTile and every other tile is reset by layoutTile. Returns false, so the long press
     * is not reported as consumed.
     */
    @Override
    public boolean onLongClick(View view) {
        if (!this.editMode) {
            MainActivity.pager.pagingEnabled = false;
            this.allAppsLabel.setVisibility(View.GONE);
            this.arrowIcon.setVisibility(View.GONE);
            int width = this.screenWidth;
            LauncherState.tileMargin = width / 30;
            LauncherState.tileSize = width / LauncherState.gridColumns;
            this.editBar.setVisibility(View.VISIBLE);
            this.scrollView.setX(0.0F);
            // The offset equals the edit bar's height, screenWidth / 9, because displayWidth holds
            // the same value as screenWidth.
            this.scrollView.setY(this.displayWidth / 9);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.screenWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.scrollView.setLayoutParams(layoutParams);
            boolean found = false;
            if (LauncherState.isFolderOpen) {
                for (int i = 0; i < LauncherState.folderTiles.size(); i++) {
                    if (view == LauncherState.folderTiles.get(i).getTileLayout()) {
                        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                        LauncherState.folderTiles.get(i).getSettingButton().setLayoutParams(layoutParams);
                        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                        LauncherState.folderTiles.get(i).getDeleteButton().setLayoutParams(layoutParams);
                        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                        LauncherState.folderTiles.get(i).getExpandButton().setLayoutParams(layoutParams);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setStroke(LauncherState.tileMargin, this.themeStrokeColor);
                        gradientDrawable.setColor(Color.parseColor(LauncherState.folderTiles.get(i).getColor()));
                        LauncherState.folderTiles.get(i).getTileLayout().setBackgroundDrawable(gradientDrawable);
                        Map<String, Object> iconData = new HashMap<>();
                        iconData.put("ICON_SIZE", LauncherState.folderTiles.get(i).getIconSize());
                        applyIconPadding(LauncherState.folderTiles.get(i).getTileLayout().getHeight(), iconData, LauncherState.folderTiles.get(i).getIconView());
                        int padding = this.screenWidth / 45 + LauncherState.tileMargin;
                        LauncherState.folderTiles.get(i).getTitleView().setPadding(padding, 0, padding, padding - this.screenWidth / 125);
                        showInnerIcons(i, 1);
                        this.selectedIndex = i;
                        LauncherState.editTileIndex = i;
                        LauncherState.folderTiles.get(i).getExpandButton().setRotation(0.0F);
                        if (LauncherState.folderTiles.get(i).getTileLayout().getWidth() == LauncherState.tileSize) {
                            LauncherState.folderTiles.get(this.selectedIndex).getExpandButton().setRotation(0.0F);
                            this.shrinking = false;
                        }
                        if (LauncherState.folderTiles.get(this.selectedIndex).getTileLayout().getWidth() == LauncherState.tileSize * 2) {
                            this.shrinking = false;
                            LauncherState.folderTiles.get(this.selectedIndex).getExpandButton().setRotation(315.0F);
                        } else if (LauncherState.folderTiles.get(this.selectedIndex).getTileLayout().getWidth() == LauncherState.tileSize * 4) {
                            this.shrinking = true;
                            LauncherState.folderTiles.get(this.selectedIndex).getExpandButton().setRotation(135.0F);
                        }
                        found = true;
                    } else {
                        // Every other folder entry goes back to 2x2 with edit-size buttons.
                        layoutParams = new RelativeLayout.LayoutParams(LauncherState.tileSize * 2, LauncherState.tileSize * 2);
                        LauncherState.folderTiles.get(i).getTileLayout().setLayoutParams(layoutParams);
                        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                        LauncherState.folderTiles.get(i).getSettingButton().setLayoutParams(layoutParams);
                        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
                        LauncherState.folderTiles.get(i).getDeleteButton().setLayoutParams(layoutParams);
                        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                        LauncherState.folderTiles.get(i).getExpandButton().setLayoutParams(layoutParams);
                    }
                    // Subtitles of all folder entries hide in edit mode.
                    LauncherState.folderTiles.get(i).getSubtitleView().setVisibility(View.GONE);
                }
            }
            if (!found) {
                if (LauncherState.isFolderOpen)
                    closeFolder(this.openFolderIndex);
                for (int i = 0; i < LauncherState.tiles.size(); i++) {
                    if (view == LauncherState.tiles.get(i).getTileLayout()) {
                        styleEditTile(i);
                    } else {
                        layoutTile(i);
                    }
                    // Only tiles from the app-icon branch of createTile have a subtitle view.
                    if (LauncherState.tiles.get(i).getTileType() == 0)
                        LauncherState.tiles.get(i).getSubtitleView().setVisibility(View.GONE);
                }
            }
            this.editMode = true;
        }
        return false;
    }

    /**
     * In edit mode a finger down on the tile that is already selected starts a platform drag, with
     * the touch point as the shadow anchor and the view as local state for onDrag. Folder entries
     * never match, because the check reads LauncherState.tiles. Every other touch returns false so
     * clicks and long presses still fire.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.editMode) {
            int index = this.selectedIndex;
            if (index != -1 && index < LauncherState.tiles.size() && LauncherState.tiles.get(this.selectedIndex).getTileLayout() == view) {
                Point point = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                view.startDrag(null, new AppDragShadowBuilder(view, point), view, 0);
                return true;
            }
        }
        return false;
    }

    // Walks down one column of the grid and closes every empty row gap by moving the tiles below it up
    final void compactGrid(int x, int y) {
        // Empty rows add up in gap; at the next occupied row, tiles below the start of the gap
        // move up by the whole gap in one step.
        boolean gapOpen = false;
        int gap = 0;
        // Each step probes a one-pixel strip through the row centre, from column x to the right
        // edge; on a 1080 screen with 6 columns, row y 360 tests the strip from 90 to 990 at y
        // 450.
        for (; y < this.scrollHeight; y += this.screenWidth / LauncherState.gridColumns) {
            int width = this.screenWidth;
            int columns = LauncherState.gridColumns;
            int left = width / columns / 2 + x;
            int top = width / columns / 2 + y;
            int right = width - width / columns / 2;
            if (!intersectsAnyTile(new Rect(left, top, right, top + 1))) {
                gap += this.screenWidth / LauncherState.gridColumns;
                gapOpen = true;
            } else if (gapOpen) {
                // collapseGapAbove moves views and bounds together, so later probes in this loop
                // see the moved tiles.
                collapseGapAbove(y - gap, gap);
                gapOpen = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        this.savedState = bundle;
        super.onCreate(bundle);
        // The page index defaults to 1 when getArguments() returns null.
        this.pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
    }

    /**
     * Decodes an image file as the page background, first reading only its bounds and then halving
     * the sample until both sides are under 1024. A 3000x2000 image gives 1500x1000 at sample 2
     * and 750x500 at sample 4, which is used.
     */
    public static void setWallpaper(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        while (width >= 1024 || height >= 1024) {
            width /= 2;
            height /= 2;
            sampleSize *= 2;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        // Versions older than JELLY_BEAN get a black background instead of the image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootLayout.setBackgroundDrawable(bitmapDrawable);
        } else {
            rootLayout.setBackgroundColor(Color.parseColor("#FF000000"));
        }
    }

    /**
     * Resizes a folder tile's preview grid to the tile size less innerPadding, then each row and
     * icon so three rows and 3 or 6 columns fit. With tileSize 180, a 2x2 folder of 360 and an
     * edit inset of 72, shrink is 72 / 3 = 24, so each icon is (360 − 4) / 3 − 2 − 24 = 92 pixels.
     */
    private void resizeInnerIcons(int index) {
        int width = LauncherState.tiles.get(index).getTileLayout().getLayoutParams().width;
        int height = LauncherState.tiles.get(index).getTileLayout().getLayoutParams().height;
        // Uses the normal margin, screenWidth / 120, whatever mode is active.
        int margin = this.screenWidth / 120;
        this.innerParams = new RelativeLayout.LayoutParams(width - this.innerPadding, height - this.innerPadding);
        this.innerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        LauncherState.tiles.get(index).getFolderGrid().setLayoutParams(this.innerParams);
        int columns;
        if (LauncherState.tileSize * 2 == width) {
            columns = 3;
        } else if (LauncherState.tileSize * 4 == width) {
            columns = 6;
        } else {
            columns = 0;
        }
        int shrink = 0;
        int padding = this.innerPadding;
        // A folder of any other width, such as 1x1 after the resize cycle, has no preview columns:
        // nothing is shrunk and its icons get no size.
        if (padding != 0 && columns != 0)
            shrink = padding / columns;
        List rows = LauncherState.tiles.get(index).getFolderRows();
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                this.rowParams = new LinearLayout.LayoutParams(width - this.innerPadding, (height - margin / 2) / 3 - 2 - shrink);
                ((LinearLayout) rows.get(i)).setLayoutParams(this.rowParams);
            }
        }
        List icons = LauncherState.tiles.get(index).getFolderIcons();
        for (int i = 0; i < icons.size(); i++) {
            int size = columns == 0 ? 0 : (width - margin / 2) / columns - 2 - shrink;
            ((ImageView) icons.get(i)).setLayoutParams(new LinearLayout.LayoutParams(size, size));
        }
    }

    /**
     * Builds the page: a root holding the hidden edit bar and a scroll view, and inside that a
     * vertical layout with tileLayer and then the bottom bar with the all-apps button and a banner
     * ad. initScreenMetrics must have run, since sizes, theme colours and the shared lists come
     * from it. It ends by loading tiles, adding the drop outline and painting empty cells.
     */
    private RelativeLayout createRootView(Context context) {
        rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setLayoutParams(layoutParams);
        // -1 marks an image theme, which applyThemeBackground loads instead of a plain colour.
        if (this.themeBackgroundColor != -1) {
            rootLayout.setBackgroundColor(this.themeBackgroundColor);
        } else {
            applyThemeBackground();
        }
        this.editBar = new LinearLayout(context);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.screenWidth / 9);
        this.editBar.setLayoutParams(layoutParams);
        this.editBar.setBackgroundColor(Color.parseColor("#D0D0D0"));
        this.editBar.setVisibility(View.GONE);
        rootLayout.addView(this.editBar);
        this.editBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        int padding = this.displayWidth / 35;
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(this.screenWidth / 30, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.editBar.addView(textView);
        LinearLayout linearLayout = new LinearLayout(context);
        // The middle part takes what the two buttons and three spacers leave: on a 1080 screen
        // 1080 − 240 − 72 − 54 = 714.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth - this.screenWidth / 9 * 2 - this.screenWidth / 30 * 2 - this.screenWidth / 20, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.LEFT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.editBar.addView(linearLayout);
        this.drawerButton = new ImageView(context);
        layoutParams = new ViewGroup.LayoutParams(this.screenWidth / 9, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.drawerButton.setLayoutParams(layoutParams);
        this.drawerButton.setImageResource(R.mipmap.drawer);
        this.drawerButton.setPadding(padding, padding, padding, padding);
        this.drawerButton.setOnClickListener(this);
        linearLayout.addView(this.drawerButton);
        TextView textView2 = new TextView(context);
        textView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView2.setText(getResources().getString(R.string.edit_mode));
        textView2.setTextSize(15.0F);
        textView2.setTextColor(Color.BLACK);
        textView2.setGravity(Gravity.CENTER_VERTICAL);
        textView2.setTypeface(null, Typeface.BOLD);
        textView2.setPadding(padding, 0, 0, 0);
        linearLayout.addView(textView2);
        this.addButton = new ImageView(context);
        layoutParams = new ViewGroup.LayoutParams(this.screenWidth / 9, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addButton.setLayoutParams(layoutParams);
        this.addButton.setImageResource(R.mipmap.add);
        this.addButton.setPadding(padding, padding, padding, padding);
        this.addButton.setOnClickListener(this);
        this.editBar.addView(this.addButton);
        TextView textView1 = new TextView(context);
        textView1.setLayoutParams(new ViewGroup.LayoutParams(this.screenWidth / 20, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.editBar.addView(textView1);
        this.doneButton = new ImageView(context);
        // The done button shares the add button's layout params instance.
        this.doneButton.setLayoutParams(layoutParams);
        this.doneButton.setImageResource(R.mipmap.right);
        this.doneButton.setPadding(padding, padding, padding, padding);
        this.doneButton.setOnClickListener(this);
        this.editBar.addView(this.doneButton);
        TextView textView3 = new TextView(context);
        textView3.setLayoutParams(new ViewGroup.LayoutParams(this.screenWidth / 30, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.editBar.addView(textView3);
        this.scrollView = new ScrollView(context);
        layoutParams = new ViewGroup.LayoutParams(this.screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        this.scrollView.setLayoutParams(layoutParams);
        this.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rootLayout.addView(this.scrollView);
        this.scrollView.setVerticalScrollBarEnabled(false);
        this.scrollView.setBackgroundColor(Color.TRANSPARENT);
        this.contentLayout = new LinearLayout(context);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.contentLayout.setLayoutParams(layoutParams);
        this.contentLayout.setBackgroundColor(Color.TRANSPARENT);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.scrollView.addView(this.contentLayout);
        // contentParams must be set before tileLayer takes them below.
        updateContentParams();
        this.tileLayer = new RelativeLayout(context);
        this.tileLayer.setLayoutParams(this.contentParams);
        this.contentLayout.addView(this.tileLayer);
        // Drag events arrive in tileLayer's coordinates, the same space as tile X and Y.
        this.tileLayer.setOnDragListener(this);
        this.tileLayer.setBackgroundColor(Color.TRANSPARENT);
        this.bottomBar = new LinearLayout(context);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bottomBar.setOrientation(LinearLayout.VERTICAL);
        this.bottomBar.setLayoutParams(layoutParams);
        // Colour themes let the root colour show through the bar; image themes get a black bar.
        if (this.themeBackgroundColor != -1) {
            this.bottomBar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            this.bottomBar.setBackgroundColor(Color.BLACK);
        }
        this.bottomBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.contentLayout.addView(this.bottomBar);
        this.allAppsButton = new LinearLayout(context);
        this.allAppsButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.allAppsButton.setOrientation(LinearLayout.HORIZONTAL);
        this.bottomBar.addView(this.allAppsButton);
        this.allAppsButton.setOnClickListener(this);
        this.allAppsLabel = new TextView(context);
        this.allAppsLabel.setText(getResources().getString(R.string.all_apps));
        this.allAppsLabel.setTextSize(20.0F);
        this.allAppsLabel.setTextColor(Color.WHITE);
        this.allAppsLabel.setPadding(LauncherState.tileMargin, LauncherState.tileMargin * 2, LauncherState.tileMargin, LauncherState.tileMargin * 5);
        this.allAppsButton.addView(this.allAppsLabel);
        this.arrowIcon = new ImageView(context);
        layoutParams = new ViewGroup.LayoutParams(this.screenWidth / 12, this.screenWidth / 12);
        this.arrowIcon.setLayoutParams(layoutParams);
        this.arrowIcon.setImageResource(R.mipmap.rightarrow);
        this.arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        this.arrowIcon.setPadding(LauncherState.tileMargin, LauncherState.tileMargin, LauncherState.tileMargin, LauncherState.tileMargin);
        this.allAppsButton.addView(this.arrowIcon);
        // Banner ad from the Google Mobile Ads library, placed under the all-apps button.
        AdView adView = new AdView(context);
        adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.loadAd(new AdRequest.Builder().build());
        this.bottomBar.addView(adView);
        // Run after the label, arrow and bar exist, since it styles all three.
        updateBottomBarTheme();
        loadTiles(context);
        this.dropTarget = new RelativeLayout(context);
        // Starts as one cell; updateDropPreview resizes it to the dragged tile.
        layoutParams = new ViewGroup.LayoutParams(this.screenWidth / LauncherState.gridColumns, this.screenWidth / LauncherState.gridColumns);
        this.dropTarget.setLayoutParams(layoutParams);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(LauncherState.tileMargin, Color.WHITE);
        this.dropTarget.setBackgroundDrawable(gradientDrawable);
        this.tileLayer.addView(this.dropTarget);
        this.dropTarget.setX(0.0F);
        this.dropTarget.setY(0.0F);
        this.dropTarget.setVisibility(View.GONE);
        refreshGrid(false);
        return rootLayout;
    }

    /**
     * Removes the panel, clears the open state and both shared selection indexes, drops the entry
     * views, pulls back the tiles that openFolder pushed down, reloads the folder's previews and
     * repaints empty cells. It returns LauncherState.selectedTileIndex as it was before the reset.
     */
    public int closeFolder(int index) {
        this.tileLayer.removeView(this.folderPopup);
        LauncherState.isFolderOpen = false;
        this.openFolderIndex = -1;
        int previousIndex = LauncherState.selectedTileIndex;
        // openFolderIndex is already -1 here, so both shared indexes become -1.
        LauncherState.editTileIndex = LauncherState.selectedTileIndex = this.openFolderIndex;
        LauncherState.folderTiles.clear();
        int height = this.folderHeight;
        // Tiles pushed by openFolder now start at or below insertionY + folderHeight. In the
        // openFolder example, 540 + 1080 = 1620, so the straddling tile at 1620 returns to 540.
        pullTilesUp(height, this.insertionY + height, index);
        findFreeSpot(0, 0, false, false);
        refreshFolderIcons(index);
        snapshotTileBounds();
        for (LinearLayout linearLayout : this.gridCells)
            this.tileLayer.removeView(linearLayout);
        this.gridCells.clear();
        // The stored row count is read again, dropping the extra height added while the panel
        // showed.
        computeContentHeight();
        for (int y = 0; y < this.contentHeight; y += LauncherState.tileSize) {
            int x = 0;
            for (int column = 0; column < LauncherState.gridColumns; column++) {
                int centerX = LauncherState.tileSize / 2 + x;
                int centerY = LauncherState.tileSize / 2 + y;
                boolean free = true;
                for (int t = 0; t < this.tileBounds.size(); t++) {
                    int left = this.tileBounds.get(t).getLeft();
                    int top = this.tileBounds.get(t).getTop();
                    int right = this.tileBounds.get(t).getRight();
                    int bottom = this.tileBounds.get(t).getBottom();
                    if (centerX > left && centerX < right && centerY > top && centerY < bottom) {
                        free = false;
                        break;
                    }
                }
                if (free) {
                    LinearLayout cell = new LinearLayout(MainActivity.appContext);
                    cell.setLayoutParams(new ViewGroup.LayoutParams(LauncherState.tileSize, LauncherState.tileSize));
                    cell.setX(x);
                    cell.setY(y);
                    if (applyThemeBackground()) {
                        cell.setBackgroundColor(Color.BLACK);
                    } else {
                        cell.setBackgroundColor(Color.parseColor((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")));
                    }
                    this.tileLayer.addView(cell);
                    this.gridCells.add(cell);
                }
                x += LauncherState.tileSize;
            }
        }
        return previousIndex;
    }

    /**
     * Redraws the empty-cell backgrounds. grow adds two tile rows for a newly added 2x2 tile
     * instead of re-reading the row count. While a folder is open, cells under folderPopup are
     * also left empty.
     */
    public void refreshGrid(boolean grow) {
        // The scroll content is sized first, from the current bounds.
        findFreeSpot(0, 0, false, false);
        for (LinearLayout linearLayout : this.gridCells)
            this.tileLayer.removeView(linearLayout);
        this.gridCells.clear();
        if (grow) {
            // grow adds two rows for a newly added 2x2 tile instead of reading the stored row
            // count.
            this.contentHeight += LauncherState.tileSize * 2;
        } else {
            computeContentHeight();
        }
        int folderLeft;
        int folderTop;
        int folderRight;
        int folderBottom;
        if (LauncherState.isFolderOpen) {
            folderLeft = (int) this.folderPopup.getX();
            folderTop = (int) this.folderPopup.getY();
            folderRight = this.folderPopup.getLayoutParams().width + folderLeft;
            folderBottom = this.folderPopup.getLayoutParams().height + folderTop;
        } else {
            folderLeft = 0;
            folderTop = 0;
            folderRight = 0;
            folderBottom = 0;
        }
        for (int y = 0; y < this.contentHeight; y += LauncherState.tileSize) {
            int x = 0;
            for (int column = 0; column < LauncherState.gridColumns; column++) {
                int centerX = LauncherState.tileSize / 2 + x;
                int centerY = LauncherState.tileSize / 2 + y;
                boolean free = true;
                for (int t = 0; t < this.tileBounds.size(); t++) {
                    int left = this.tileBounds.get(t).getLeft();
                    int top = this.tileBounds.get(t).getTop();
                    int right = this.tileBounds.get(t).getRight();
                    int bottom = this.tileBounds.get(t).getBottom();
                    if ((centerX > left && centerX < right && centerY > top && centerY < bottom) || (centerX > folderLeft && centerX < folderRight && centerY > folderTop && centerY < folderBottom)) {
                        free = false;
                        break;
                    }
                }
                if (free) {
                    LinearLayout cell = new LinearLayout(MainActivity.appContext);
                    cell.setLayoutParams(new ViewGroup.LayoutParams(LauncherState.tileSize, LauncherState.tileSize));
                    cell.setX(x);
                    cell.setY(y);
                    if (applyThemeBackground()) {
                        cell.setBackgroundColor(Color.BLACK);
                    } else {
                        cell.setBackgroundColor(Color.parseColor((String) LauncherState.defaultTileSettings.get("THEME_BACKGROUND")));
                    }
                    this.tileLayer.addView(cell);
                    this.gridCells.add(cell);
                }
                x += LauncherState.tileSize;
            }
        }
        // The placeholder view is taken out of tileLayer after every repaint.
        this.tileLayer.removeView(this.dragPlaceholder);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Metrics must come first: the root view and every tile are sized from them.
        initScreenMetrics();
        initDragRunnable();
        // A new PageStateListener is added to the shared pager each time a view is created.
        MainActivity.pager.addOnPageChangeListener(new PageStateListener(this));
        return createRootView(MainActivity.appContext);
    }

    /**
     * Strips spaces and lowercases to match mipmap resource names; "My App" becomes "myapp".
     */
    public static String normalizeName(String name) {
        return name.replace(" ", "").toLowerCase();
    }

    /**
     * Builds one tile view and model at a pixel size and position. TILE_TYPE picks the content: 1
     * folder preview grid, 2 and 3 clocks, 4 weather, 6 photo, and any other or missing value an
     * app icon with label and subtitle. Every tile gets hidden setting, delete and expand buttons
     * and a stroked background. ICON_SIZE, HAS_SETTING, HAS_DELETE and HAS_EXPAND are parsed or
     * unboxed without null checks, so the record must carry them.
     */
    public TileViewModel createTile(Context context, int width, int height, int x, int y, String color, Map<String, Object> map) {
        TileViewModel tileViewModel = new TileViewModel();
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.width = width;
        relativeLayout.setLayoutParams(layoutParams);
        tileViewModel.setTileLayout(relativeLayout);
        if (map.get("TILE_TYPE") != null && ((Integer) map.get("TILE_TYPE")).intValue() == 1) {
            // Folder tile: a 3-row preview grid of its first entries plus an empty label.
            int tileWidth = relativeLayout.getLayoutParams().width;
            int tileHeight = relativeLayout.getLayoutParams().height;
            this.innerPadding = 0;
            this.innerParams = new RelativeLayout.LayoutParams(tileWidth - this.innerPadding, tileHeight - this.innerPadding);
            this.innerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            this.folderGrid = new LinearLayout(context);
            this.folderGrid.setLayoutParams(this.innerParams);
            this.folderGrid.setGravity(Gravity.CENTER);
            this.folderGrid.setOrientation(LinearLayout.VERTICAL);
            tileViewModel.setFolderGrid(this.folderGrid);
            int columns;
            int lastColumn;
            int maxIcons;
            // A two-wide folder shows 3 columns of 3 rows, 9 icons; a four-wide one shows 6
            // columns, 18 icons; any other width builds rows with no icons.
            if (LauncherState.tileSize * 2 == tileWidth) {
                columns = 3;
                lastColumn = 2;
                maxIcons = 9;
            } else if (LauncherState.tileSize * 4 == tileWidth) {
                columns = 6;
                lastColumn = 5;
                maxIcons = 18;
            } else {
                columns = 0;
                lastColumn = 0;
                maxIcons = 0;
            }
            ArrayList<ImageView> icons = new ArrayList<>();
            int iconPadding = this.screenWidth / 35;
            // innerPadding was set to 0 above, so shrink stays 0 here.
            int padding = this.innerPadding;
            int shrink = 0;
            if (padding != 0)
                shrink = padding / columns;
            ArrayList<LinearLayout> rows = new ArrayList<>();
            // Rows are followed by 2-pixel separators, so each row and icon gives up 2 pixels; the
            // last row has no separator and keeps them.
            for (int row = 0; row < 3; row++) {
                if (row != 2) {
                    this.iconRow = new LinearLayout(context);
                    this.rowParams = new LinearLayout.LayoutParams(tileWidth - this.innerPadding, (tileHeight - LauncherState.tileMargin / 2) / 3 - 2 - shrink);
                    this.iconRow.setLayoutParams(this.rowParams);
                    this.iconRow.setOrientation(LinearLayout.HORIZONTAL);
                    this.folderGrid.addView(this.iconRow);
                    rows.add(this.iconRow);
                } else {
                    this.iconRow = new LinearLayout(context);
                    LinearLayout.LayoutParams lastRowParams = new LinearLayout.LayoutParams(tileWidth - this.innerPadding, (tileHeight - LauncherState.tileMargin / 2) / 3 - shrink);
                    this.iconRow.setLayoutParams(lastRowParams);
                    this.iconRow.setOrientation(LinearLayout.HORIZONTAL);
                    this.folderGrid.addView(this.iconRow);
                    rows.add(this.iconRow);
                }
                for (int column = 0; column < columns; column++) {
                    ImageView imageView = new ImageView(context);
                    int margin = LauncherState.tileMargin;
                    // Icons are square and sized from the width: a 360-wide folder with tileMargin
                    // 9 gives (360 − 4) / 3 − 2 = 116 pixels.
                    imageView.setLayoutParams(new LinearLayout.LayoutParams((tileWidth - margin / 2) / columns - 2 - shrink, (tileWidth - margin / 2) / columns - 2 - shrink));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    this.iconRow.addView(imageView);
                    icons.add(imageView);
                    // White vertical separators go between columns, never after the last.
                    if (column != lastColumn) {
                        LinearLayout separator = new LinearLayout(context);
                        separator.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
                        separator.setBackgroundColor(Color.WHITE);
                        this.iconRow.addView(separator);
                    }
                }
                if (row != 2) {
                    LinearLayout separator = new LinearLayout(context);
                    separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                    separator.setOrientation(LinearLayout.HORIZONTAL);
                    separator.setBackgroundColor(Color.WHITE);
                    this.folderGrid.addView(separator);
                }
            }
            tileViewModel.setFolderIcons(icons);
            // A type 1 map must carry a non-null "folders" list.
            List folders = (List) map.get("folders");
            tileViewModel.setFolders(folders);
            // Only the first maxIcons entries get a preview icon.
            for (int i = 0; i < folders.size(); i++) {
                Map folder = (Map) folders.get(i);
                if (i < maxIcons)
                    loadIcon(context, folder, icons.get(i));
            }
            tileViewModel.setFolderRows(rows);
            int margin = LauncherState.tileMargin;
            relativeLayout.setPadding(margin, margin, margin, margin);
            relativeLayout.addView(this.folderGrid);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            int labelPadding = this.screenWidth / 45;
            textView.setPadding(labelPadding, 0, labelPadding, labelPadding - this.screenWidth / 125);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            textView.setLayoutParams(labelParams);
            relativeLayout.addView(textView);
            applyAlignment(textView);
            // Folder labels start empty.
            textView.setText("");
            tileViewModel.setTitleView(textView);
            if (map.get("TILE_TYPE_ID") != null)
                tileViewModel.setTileTypeId(String.valueOf(map.get("TILE_TYPE_ID")));
        } else if (map.get("TILE_TYPE") != null && ((Integer) map.get("TILE_TYPE")).intValue() == 2) {
            relativeLayout.addView(ClockTiles.analogClockTile(context, LauncherState.tileMargin, width, height));
        } else if (map.get("TILE_TYPE") != null && ((Integer) map.get("TILE_TYPE")).intValue() == 3) {
            relativeLayout.addView(ClockTiles.digitalClockTile(context, LauncherState.tileMargin, width, height));
        } else if (map.get("TILE_TYPE") != null && ((Integer) map.get("TILE_TYPE")).intValue() == 4) {
            relativeLayout.addView(WeatherTile.weatherTile(context, LauncherState.tileMargin, width, height));
        } else if (map.get("TILE_TYPE") != null && ((Integer) map.get("TILE_TYPE")).intValue() == 6) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without both permissions the tile is left empty and
                // permissions are requested with request code 3, which is why later lookups of
                // TILE_TYPE_PEOPLE check for null.
                int readPermission = getContext().checkCallingOrSelfPermission("android.permission.READ_CONTACTS");
                int writePermission = getContext().checkCallingOrSelfPermission("android.permission.WRITE_CONTACTS");
                if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) {
                    addPhotoTile(relativeLayout, PhotoTiles.createPhotoTile(context, LauncherState.tileMargin, width, height, true));
                } else {
                    // Request code 3 is what the activity receives with the permission result.
                    ActivityCompat.requestPermissions(MainActivity.activity, new String[] { "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS" }, 3);
                }
            } else {
                addPhotoTile(relativeLayout, PhotoTiles.createPhotoTile(context, LauncherState.tileMargin, width, height, true));
            }
        } else {
            // Default branch: a full-size icon with bottom label and a left subtitle.
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            loadIcon(context, map, imageView);
            applyIconPadding(relativeLayout.getLayoutParams().height, map, imageView);
            relativeLayout.addView(imageView);
            tileViewModel.setIconView(imageView);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            int labelPadding = this.screenWidth / 45;
            textView.setPadding(labelPadding, 0, labelPadding, labelPadding - this.screenWidth / 125);
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            textView.setLayoutParams(labelParams);
            relativeLayout.addView(textView);
            applyAlignment(textView);
            // A one-cell tile hides its label.
            setLabel(width, map, textView);
            tileViewModel.setTitleView(textView);
            TextView subtitleView = new TextView(context);
            subtitleView.setText("");
            subtitleView.setTextColor(Color.WHITE);
            subtitleView.setPadding(LauncherState.tileMargin, 0, 0, 0);
            // The subtitle takes 3/8 of the width: 360 / 4 + 360 / 8 = 135 for a two-wide tile at
            // tileSize 180.
            RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(width / 4 + width / 8, RelativeLayout.LayoutParams.MATCH_PARENT);
            subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
            subtitleView.setLayoutParams(subtitleParams);
            relativeLayout.addView(subtitleView);
            tileViewModel.setSubtitleView(subtitleView);
        }
        // Setting, delete and expand buttons start at screenWidth / 14, / 15 and / 12;
        // styleEditTile and layoutTile later set all three to / 15.
        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 14, this.screenWidth / 14);
        ImageView imageView = new ImageView(context);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        imageView.setLayoutParams(layoutParams);
        relativeLayout.addView(imageView);
        imageView.setImageResource(R.mipmap.setting);
        imageView.setVisibility(View.GONE);
        imageView.setX(0.0F);
        imageView.setY(0.0F);
        tileViewModel.setSettingButton(imageView);
        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
        imageView = new ImageView(context);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        imageView.setLayoutParams(layoutParams);
        relativeLayout.addView(imageView);
        imageView.setImageResource(R.mipmap.delete);
        imageView.setVisibility(View.GONE);
        tileViewModel.setDeleteButton(imageView);
        layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 12, this.screenWidth / 12);
        imageView = new ImageView(context);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        imageView.setLayoutParams(layoutParams);
        relativeLayout.addView(imageView);
        imageView.setImageResource(R.mipmap.expand);
        imageView.setVisibility(View.GONE);
        tileViewModel.setExpandButton(imageView);
        tileViewModel.setColor(color);
        relativeLayout.setX(x);
        relativeLayout.setY(y);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The fill uses the colour from normalizeColor, while the model keeps the raw colour
        // string.
        String fillColor = LauncherUtils.normalizeColor(color);
        gradientDrawable.setStroke(LauncherState.tileMargin, this.themeStrokeColor);
        gradientDrawable.setColor(Color.parseColor(fillColor));
        relativeLayout.setBackgroundDrawable(gradientDrawable);
        tileViewModel.setIconName(String.valueOf(map.get("ICON_NAME")));
        tileViewModel.setPackageName(String.valueOf(map.get("PACK_NAME")));
        tileViewModel.setIconSize(Integer.parseInt(String.valueOf(map.get("ICON_SIZE"))));
        // A missing TILE_TYPE leaves the model's own default type.
        if (map.get("TILE_TYPE") != null)
            tileViewModel.setTileType(((Integer) map.get("TILE_TYPE")).intValue());
        tileViewModel.setSettingFlag(((Integer) map.get("HAS_SETTING")).intValue());
        tileViewModel.setDeleteFlag(((Integer) map.get("HAS_DELETE")).intValue());
        tileViewModel.setExpandFlag(((Integer) map.get("HAS_EXPAND")).intValue());
        return tileViewModel;
    }

    /**
     * Adds a photo tile to its tile layout; createPhotoTile gives null when it fails, and the tile
     * then stays without it.
     */
    static void addPhotoTile(RelativeLayout tileLayout, LinearLayout photoTile) {
        if (photoTile != null)
            tileLayout.addView(photoTile);
    }

    /**
     * Runs on ACTION_DRAG_ENDED, whether or not the drop landed. It shows the outline's removal
     * and the tile again, repacks rows, rebuilds bounds, pushes apart any overlap one tile at a
     * time, saves and repaints.
     */
    private void finishDrag(View view) {
        this.dropTarget.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        compactGrid(0, 0);
        snapshotTileBounds();
        for (int i = 0; i < LauncherState.tiles.size(); i++) {
            placeTile(LauncherState.tiles.get(i).getTileLayout().getLayoutParams().width, LauncherState.tiles.get(i).getTileLayout().getLayoutParams().height, (int) LauncherState.tiles.get(i).getTileLayout().getX(), (int) LauncherState.tiles.get(i).getTileLayout().getY(), i);
        }
        LauncherUtils.saveTileLayout(MainActivity.appContext);
        refreshGrid(false);
    }

    /**
     * A drop either merges the dragged tile into the folder target or moves it to the snapped cell
     * under the pointer. Both paths cancel the hold timer and reset the drag start point and the
     * grab offsets.
     */
    private void handleDrop(DragEvent dragEvent, View view) {
        this.dragStartX = 0;
        this.dragStartY = 0;
        // A drop ends any pending hold, so the hold task cannot run afterwards.
        this.handler.removeCallbacks(this.dragHoldRunnable);
        int x = (int) dragEvent.getX();
        int y = (int) dragEvent.getY();
        // Folder path: the drop counts only when it lands strictly inside the target's bounds.
        if (this.folderDragActive) {
            int left = this.tileBounds.get(this.folderTargetIndex).getLeft();
            int top = this.tileBounds.get(this.folderTargetIndex).getTop();
            int right = this.tileBounds.get(this.folderTargetIndex).getRight();
            int bottom = this.tileBounds.get(this.folderTargetIndex).getBottom();
            if (x > left && x < right && y > top && y < bottom) {
                Toast.makeText(MainActivity.appContext, "Dropped in side", Toast.LENGTH_SHORT).show();
                // The highlight on the target's preview grid is cleared.
                LauncherState.tiles.get(this.folderTargetIndex).getFolderGrid().setBackgroundColor(Color.parseColor("#00FFFFFF"));
                // A folder target gets one more 2x2 entry built from the dragged tile.
                if (LauncherState.tiles.get(this.folderTargetIndex).getTileType() == 1) {
                    String sourceColor = LauncherState.tiles.get(this.dragSourceIndex).getColor();
                    // A nine-character #AARRGGBB colour loses its alpha byte.
                    String entryColor = LauncherState.tiles.get(this.dragSourceIndex).getColor().length() == 9 ? "#" + LauncherState.tiles.get(this.dragSourceIndex).getColor().substring(3) : sourceColor;
                    List<Map<String, Object>> list = LauncherState.tiles.get(this.folderTargetIndex).getFolders();
                    Map<String, Object> newEntry = new HashMap<>();
                    newEntry.put("TILE_TYPE_ID", LauncherState.tiles.get(this.folderTargetIndex).getTileTypeId());
                    newEntry.put("INSIDE_APP_NO", list.size() + 1);
                    newEntry.put("WIDTH", 2);
                    newEntry.put("HEIGHT", 2);
                    // XCORD and YCORD keep the dragged tile's old cell.
                    newEntry.put("XCORD", (int) LauncherState.tiles.get(this.dragSourceIndex).getTileLayout().getX() / LauncherState.tileSize);
                    newEntry.put("YCORD", (int) LauncherState.tiles.get(this.dragSourceIndex).getTileLayout().getY() / LauncherState.tileSize);
                    newEntry.put("COLOR", entryColor);
                    newEntry.put("ICON_NAME", LauncherState.tiles.get(this.dragSourceIndex).getIconName());
                    newEntry.put("PACK_NAME", LauncherState.tiles.get(this.dragSourceIndex).getPackageName());
                    newEntry.put("ICON_SIZE", LauncherState.tiles.get(this.dragSourceIndex).getIconSize());
                    newEntry.put("HAS_SETTING", 1);
                    newEntry.put("HAS_DELETE", 1);
                    newEntry.put("HAS_EXPAND", 0);
                    list.add(newEntry);
                    LauncherState.tiles.get(this.folderTargetIndex).setFolders(list);
                    LauncherState.tiles.get(this.folderTargetIndex).setTileType(1);
                } else {
                    // A plain target becomes a new folder holding two entries: the target itself
                    // as entry 1 and the dragged tile as entry 2, both under a new id from
                    // generateUuid.
                    String targetColor = LauncherState.tiles.get(this.folderTargetIndex).getColor();
                    String entryColor = LauncherState.tiles.get(this.folderTargetIndex).getColor().length() == 9 ? "#" + LauncherState.tiles.get(this.folderTargetIndex).getColor().substring(3) : targetColor;
                    String folderId = LauncherUtils.generateUuid(MainActivity.appContext);
                    List<Map<String, Object>> arrayList = new ArrayList<>();
                    Map<String, Object> targetEntry = new HashMap<>();
                    targetEntry.put("TILE_TYPE_ID", folderId);
                    targetEntry.put("INSIDE_APP_NO", 1);
                    targetEntry.put("WIDTH", 2);
                    targetEntry.put("HEIGHT", 2);
                    targetEntry.put("XCORD", (int) LauncherState.tiles.get(this.folderTargetIndex).getTileLayout().getX() / LauncherState.tileSize);
                    targetEntry.put("YCORD", (int) LauncherState.tiles.get(this.folderTargetIndex).getTileLayout().getY() / LauncherState.tileSize);
                    targetEntry.put("COLOR", entryColor);
                    targetEntry.put("ICON_NAME", LauncherState.tiles.get(this.folderTargetIndex).getIconName());
                    targetEntry.put("PACK_NAME", LauncherState.tiles.get(this.folderTargetIndex).getPackageName());
                    targetEntry.put("ICON_SIZE", LauncherState.tiles.get(this.folderTargetIndex).getIconSize());
                    targetEntry.put("HAS_SETTING", 1);
                    targetEntry.put("HAS_DELETE", 1);
                    targetEntry.put("HAS_EXPAND", 0);
                    arrayList.add(targetEntry);
                    String sourceColor = LauncherState.tiles.get(this.dragSourceIndex).getColor();
                    String sourceEntryColor = LauncherState.tiles.get(this.dragSourceIndex).getColor().length() == 9 ? "#" + LauncherState.tiles.get(this.dragSourceIndex).getColor().substring(3) : sourceColor;
                    Map<String, Object> sourceEntry = new HashMap<>();
                    sourceEntry.put("TILE_TYPE_ID", folderId);
                    sourceEntry.put("INSIDE_APP_NO", 2);
                    sourceEntry.put("WIDTH", 2);
                    sourceEntry.put("HEIGHT", 2);
                    sourceEntry.put("XCORD", (int) LauncherState.tiles.get(this.dragSourceIndex).getTileLayout().getX() / LauncherState.tileSize);
                    sourceEntry.put("YCORD", (int) LauncherState.tiles.get(this.dragSourceIndex).getTileLayout().getY() / LauncherState.tileSize);
                    sourceEntry.put("COLOR", sourceEntryColor);
                    sourceEntry.put("ICON_NAME", LauncherState.tiles.get(this.dragSourceIndex).getIconName());
                    sourceEntry.put("PACK_NAME", LauncherState.tiles.get(this.dragSourceIndex).getPackageName());
                    sourceEntry.put("ICON_SIZE", LauncherState.tiles.get(this.dragSourceIndex).getIconSize());
                    sourceEntry.put("HAS_SETTING", 1);
                    sourceEntry.put("HAS_DELETE", 1);
                    sourceEntry.put("HAS_EXPAND", 0);
                    arrayList.add(sourceEntry);
                    LauncherState.tiles.get(this.folderTargetIndex).setFolders(arrayList);
                    LauncherState.tiles.get(this.folderTargetIndex).setTileTypeId(folderId);
                    // A new folder is named "Folder" with a blank label.
                    LauncherState.tiles.get(this.folderTargetIndex).setIconName("Folder");
                    LauncherState.tiles.get(this.folderTargetIndex).getTitleView().setText("");
                    LauncherState.tiles.get(this.folderTargetIndex).setTileType(1);
                }
                this.folderTargetIndex = -1;
                this.folderDragActive = false;
                // The dragged tile leaves the grid; removeTile repacks and saves.
                removeTile(this.dragSourceIndex);
            }
            // As after a move, the next drag measures its grab point again.
            this.dragOffsetX = 0;
            this.dragOffsetY = 0;
        } else {
            // Move path: the outline is updated once more, then hidden.
            updateDropPreview(x, y, LauncherState.gridColumns, view.getLayoutParams().width, view.getLayoutParams().height);
            this.dropTarget.setVisibility(View.GONE);
            Map<String, Object> map = computeDropRect(x, y, view.getLayoutParams().width, view.getLayoutParams().height);
            // Snaps the landing rectangle's left and top to cells: X1 400 at tileSize 180 gives
            // column 2, so x 360.
            int column = ((Integer) map.get("X1")).intValue() / (this.screenWidth / LauncherState.gridColumns);
            int row = ((Integer) map.get("Y1")).intValue() / (this.screenWidth / LauncherState.gridColumns);
            int newX = this.screenWidth / LauncherState.gridColumns * column;
            int newY = this.screenWidth / LauncherState.gridColumns * row;
            // The tile moves only when the landing rectangle hits no tile; otherwise it stays at
            // its old place. computeDropRect removed the dragged tile's own bounds, so it cannot
            // block itself.
            if (!overlapsTileRect((Rect) map.get("RECT"), view.getLayoutParams().width, view.getLayoutParams().height)) {
                view.setX(newX);
                view.setY(newY);
            }
            this.dragOffsetX = 0;
            this.dragOffsetY = 0;
            view.setVisibility(View.VISIBLE);
            // Rebuilding from the views restores the entry that computeDropRect removed.
            snapshotTileBounds();
        }
    }

    /**
     * Moves the edit selection to view. With a folder open, a matching entry is selected and the
     * other entries reset; with no match the folder closes and top-level tiles are checked
     * instead. The selected tile gets edit padding and its allowed buttons; every other tile gets
     * the normal border, hidden buttons and normal padding. If view matches no tile, all tiles end
     * unselected but selectedIndex keeps its old value.
     */
    private void selectTile(View view) {
        boolean found = false;
        if (LauncherState.isFolderOpen) {
            for (int i = 0; i < LauncherState.folderTiles.size(); i++) {
                if (view == LauncherState.folderTiles.get(i).getTileLayout()) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(LauncherState.tileMargin, this.themeStrokeColor);
                    gradientDrawable.setColor(Color.parseColor(LauncherState.folderTiles.get(i).getColor()));
                    LauncherState.folderTiles.get(i).getTileLayout().setBackgroundDrawable(gradientDrawable);
                    this.selectedIndex = i;
                    LauncherState.editTileIndex = i;
                    showInnerIcons(i, 1);
                    Map<String, Object> iconData = new HashMap<>();
                    iconData.put("ICON_SIZE", LauncherState.folderTiles.get(i).getIconSize());
                    applyIconPadding(LauncherState.folderTiles.get(i).getTileLayout().getHeight(), iconData, LauncherState.folderTiles.get(i).getIconView());
                    LauncherState.folderTiles.get(i).getExpandButton().setRotation(0.0F);
                    if (LauncherState.folderTiles.get(i).getTileLayout().getWidth() == LauncherState.tileSize) {
                        LauncherState.folderTiles.get(this.selectedIndex).getExpandButton().setRotation(0.0F);
                        this.shrinking = false;
                    }
                    if (LauncherState.folderTiles.get(this.selectedIndex).getTileLayout().getWidth() == LauncherState.tileSize * 2) {
                        this.shrinking = false;
                        LauncherState.folderTiles.get(this.selectedIndex).getExpandButton().setRotation(315.0F);
                    } else if (LauncherState.folderTiles.get(this.selectedIndex).getTileLayout().getWidth() == LauncherState.tileSize * 4) {
                        this.shrinking = true;
                        LauncherState.folderTiles.get(this.selectedIndex).getExpandButton().setRotation(135.0F);
                    }
                    int padding = this.screenWidth / 45 + LauncherState.tileMargin;
                    LauncherState.folderTiles.get(i).getTitleView().setPadding(padding, 0, padding, padding - this.screenWidth / 125);
                    found = true;
                } else {
                    LauncherState.folderTiles.get(i).getExpandButton().setRotation(0.0F);
                    int stroke = this.screenWidth / 120;
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(stroke, this.themeStrokeColor);
                    gradientDrawable.setColor(Color.parseColor(LauncherState.folderTiles.get(i).getColor()));
                    LauncherState.folderTiles.get(i).getTileLayout().setBackgroundDrawable(gradientDrawable);
                    hideInnerIcons(i, 1);
                    // Full-size icons (ICON_SIZE 1) get the normal border width as padding.
                    if (LauncherState.folderTiles.get(i).getIconSize() == 1)
                        LauncherState.folderTiles.get(i).getIconView().setPadding(stroke, stroke, stroke, stroke);
                    int padding = this.screenWidth / 45;
                    LauncherState.folderTiles.get(i).getTitleView().setPadding(padding, 0, padding, padding - this.screenWidth / 125);
                }
            }
        }
        if (!found) {
            if (LauncherState.isFolderOpen)
                closeFolder(this.openFolderIndex);
            for (int i = 0; i < LauncherState.tiles.size(); i++) {
                if (view == LauncherState.tiles.get(i).getTileLayout()) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(LauncherState.tileMargin, this.themeStrokeColor);
                    gradientDrawable.setColor(Color.parseColor(LauncherState.tiles.get(i).getColor()));
                    LauncherState.tiles.get(i).getTileLayout().setBackgroundDrawable(gradientDrawable);
                    this.selectedIndex = i;
                    LauncherState.tiles.get(i).getExpandButton().setRotation(0.0F);
                    if (LauncherState.tiles.get(i).getTileLayout().getWidth() == LauncherState.tileSize) {
                        LauncherState.tiles.get(this.selectedIndex).getExpandButton().setRotation(0.0F);
                        this.shrinking = false;
                    }
                    if (LauncherState.tiles.get(this.selectedIndex).getTileLayout().getWidth() == LauncherState.tileSize * 2) {
                        this.shrinking = false;
                        LauncherState.tiles.get(this.selectedIndex).getExpandButton().setRotation(315.0F);
                    } else if (LauncherState.tiles.get(this.selectedIndex).getTileLayout().getWidth() == LauncherState.tileSize * 4) {
                        this.shrinking = true;
                        LauncherState.tiles.get(this.selectedIndex).getExpandButton().setRotation(135.0F);
                    }
                    if (LauncherState.tiles.get(i).getTileType() == 0) {
                        applyIconPadding(LauncherState.tiles.get(i).getTileLayout().getHeight(), LauncherState.tileDataList.get(i), LauncherState.tiles.get(i).getIconView());
                        showInnerIcons(i, 0);
                        int padding = this.screenWidth / 45 + LauncherState.tileMargin;
                        LauncherState.tiles.get(i).getTitleView().setPadding(padding, 0, padding, padding - this.screenWidth / 125);
                    } else if (LauncherState.tiles.get(i).getTileType() == 1) {
                        // Selecting a folder insets its preview so the wider edit border does not
                        // cover it.
                        this.innerPadding = LauncherState.tileMargin * 2;
                        resizeInnerIcons(i);
                        showInnerIcons(i, 0);
                    } else if (LauncherState.tiles.get(i).getTileType() == 2) {
                        LinearLayout linearLayout = (LinearLayout) LauncherState.tiles.get(i).getTileLayout().findViewById(R.id.TILE_TYPE_ANALOG_CLOCK);
                        int margin = LauncherState.tileMargin;
                        linearLayout.setPadding(margin, margin, margin, margin);
                        showInnerIcons(i, 0);
                    } else if (LauncherState.tiles.get(i).getTileType() == 3) {
                        LinearLayout linearLayout = (LinearLayout) LauncherState.tiles.get(i).getTileLayout().findViewById(R.id.TILE_TYPE_DIGITAL_CLOCK);
                        int margin = LauncherState.tileMargin;
                        linearLayout.setPadding(margin, margin, margin, margin);
                        showInnerIcons(i, 0);
                    } else if (LauncherState.tiles.get(i).getTileType() == 4) {
                        LinearLayout linearLayout = (LinearLayout) LauncherState.tiles.get(i).getTileLayout().findViewById(R.id.TILE_TYPE_WEATHER);
                        int margin = LauncherState.tileMargin;
                        linearLayout.setPadding(margin, margin, margin, margin);
                        showInnerIcons(i, 0);
                    } else if (LauncherState.tiles.get(i).getTileType() == 6) {
                        LinearLayout linearLayout = (LinearLayout) LauncherState.tiles.get(i).getTileLayout().findViewById(R.id.TILE_TYPE_PEOPLE);
                        if (linearLayout != null) {
                            int margin = LauncherState.tileMargin;
                            linearLayout.setPadding(margin, margin, margin, margin);
                            showInnerIcons(i, 0);
                        }
                    }
                } else {
                    LauncherState.tiles.get(i).getExpandButton().setRotation(0.0F);
                    int stroke = this.screenWidth / 120;
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(stroke, this.themeStrokeColor);
                    gradientDrawable.setColor(Color.parseColor(LauncherState.tiles.get(i).getColor()));
                    LauncherState.tiles.get(i).getTileLayout().setBackgroundDrawable(gradientDrawable);
                    if (LauncherState.tiles.get(i).getTileType() == 0) {
                        // Only full-size icons get the normal border as padding; other sizes keep
                        // the padding set earlier.
                        if (((Integer) LauncherState.tileDataList.get(i).get("ICON_SIZE")).intValue() == 1 && LauncherState.tiles.get(i).getIconView() != null)
                            LauncherState.tiles.get(i).getIconView().setPadding(stroke, stroke, stroke, stroke);
                        int padding = this.screenWidth / 45;
                        LauncherState.tiles.get(i).getTitleView().setPadding(padding, 0, padding, padding - this.screenWidth / 125);
                        hideInnerIcons(i, 0);
                    } else if (LauncherState.tiles.get(i).getTileType() == 1) {
                        this.innerPadding = 0;
                        resizeInnerIcons(i);
                        hideInnerIcons(i, 0);
                    } else if (LauncherState.tiles.get(i).getTileType() == 2) {
                        ((LinearLayout) LauncherState.tiles.get(i).getTileLayout().findViewById(R.id.TILE_TYPE_ANALOG_CLOCK)).setPadding(0, 0, 0, 0);
                        hideInnerIcons(i, 0);
                    } else if (LauncherState.tiles.get(i).getTileType() == 3) {
                        ((LinearLayout) LauncherState.tiles.get(i).getTileLayout().findViewById(R.id.TILE_TYPE_DIGITAL_CLOCK)).setPadding(0, 0, 0, 0);
                        hideInnerIcons(i, 0);
                    } else if (LauncherState.tiles.get(i).getTileType() == 4) {
                        ((LinearLayout) LauncherState.tiles.get(i).getTileLayout().findViewById(R.id.TILE_TYPE_WEATHER)).setPadding(0, 0, 0, 0);
                        hideInnerIcons(i, 0);
                    } else if (LauncherState.tiles.get(i).getTileType() == 6) {
                        LinearLayout linearLayout = (LinearLayout) LauncherState.tiles.get(i).getTileLayout().findViewById(R.id.TILE_TYPE_PEOPLE);
                        if (linearLayout != null) {
                            linearLayout.setPadding(0, 0, 0, 0);
                            hideInnerIcons(i, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves every tile whose stored top is below gapTop up by gap, in both bounds and view. Views
     * are matched to bounds by exact X and Y, so bounds must match the views or the tile stays
     * put. With gapTop 360 and gap 360, a tile at 900 moves to 540.
     */
    private void collapseGapAbove(int gapTop, int gap) {
        for (int i = 0; i < this.tileBounds.size(); i++) {
            if (gapTop < this.tileBounds.get(i).top) {
                int top = this.tileBounds.get(i).top;
                int bottom = this.tileBounds.get(i).bottom;
                for (int m = 0; m < LauncherState.tiles.size(); m++) {
                    if ((int) LauncherState.tiles.get(m).getTileLayout().getX() == this.tileBounds.get(i).left && (int) LauncherState.tiles.get(m).getTileLayout().getY() == this.tileBounds.get(i).top) {
                        TileBounds bounds = this.tileBounds.get(i);
                        int newTop = top - gap;
                        bounds.setTop(newTop);
                        this.tileBounds.get(i).setBottom(bottom - gap);
                        LauncherState.tiles.get(m).getTileLayout().setY(newTop);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows the outline, sized to the dragged tile, at the snapped landing cell when the landing
     * rectangle overlaps no tile; hides it otherwise.
     */
    private void updateDropPreview(int x, int y, int columns, int width, int height) {
        Map<String, Object> map = computeDropRect(x, y, width, height);
        if (overlapsTileRect((Rect) map.get("RECT"), width, height)) {
            this.dropTarget.setVisibility(View.GONE);
        } else {
            int column = ((Integer) map.get("X1")).intValue() / (this.screenWidth / LauncherState.gridColumns);
            int row = ((Integer) map.get("Y1")).intValue() / (this.screenWidth / LauncherState.gridColumns);
            int newX = this.screenWidth / LauncherState.gridColumns * column;
            int newY = this.screenWidth / LauncherState.gridColumns * row;
            this.dropTarget.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            this.dropTarget.setLayoutParams(layoutParams);
            this.dropTarget.setX(newX);
            this.dropTarget.setY(newY);
        }
    }

    /**
     * Finds where the push for an opening folder must start. It probes a 5-pixel strip across the
     * grid at y; if a tile other than the folder crosses it and starts above y, it recurses from
     * that tile's top, so tiles crossing the line move as a whole. insertionY ends as y when
     * nothing crosses.
     */
    private void alignTileBelow(int y, int index) {
        Rect rect = new Rect(0, y, LauncherState.gridColumns * LauncherState.tileSize, y + 5);
        List<Integer> list = findOverlappingTiles(rect, index);
        for (int i = 0; i < list.size(); i++) {
            if (this.tileBounds.get(list.get(i).intValue()).getTop() < y) {
                this.insertionY = this.tileBounds.get(list.get(i).intValue()).getTop();
                alignTileBelow(this.insertionY, index);
                break;
            }
        }
        if (this.insertionY == 0)
            this.insertionY = y;
    }

    /**
     * Bounds are tested strictly, so a pointer exactly on a tile edge finds no tile; returns -1
     * when none matches.
     */
    private int findTileAt(int x, int y) {
        for (int i = 0; i < this.tileBounds.size(); i++) {
            if (x > this.tileBounds.get(i).left && x < this.tileBounds.get(i).right && y > this.tileBounds.get(i).top && y < this.tileBounds.get(i).bottom)
                return i;
        }
        return -1;
    }

    /**
     * A one-cell size hides the label; any other size sets its text from ICON_NAME but does not
     * make it visible again.
     */
    private void setLabel(int size, Map<String, Object> map, TextView textView) {
        if (size == LauncherState.tileSize) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(String.valueOf(map.get("ICON_NAME")));
        }
    }

    /**
     * ALIGNMENT 1 is left, 2 is centred and 3 is right. Other values leave
     * the gravity unchanged.
     */
    private void applyAlignment(TextView textView) {
        // ALIGNMENT is read as an Integer each time, so a non-Integer value fails here.
        if (textView != null)
            if (((Integer) LauncherState.defaultTileSettings.get("ALIGNMENT")).intValue() == 1) {
                textView.setGravity(Gravity.LEFT);
            } else if (((Integer) LauncherState.defaultTileSettings.get("ALIGNMENT")).intValue() == 2) {
                textView.setGravity(Gravity.CENTER);
            } else if (((Integer) LauncherState.defaultTileSettings.get("ALIGNMENT")).intValue() == 3) {
                textView.setGravity(Gravity.RIGHT);
            }
    }

    /**
     * Prefers a bundled mipmap named after the normalized icon name; otherwise uses the installed
     * app's icon for PACK_NAME. If that package cannot be found, the exception is swallowed and
     * the image is left as it was.
     */
    public void loadIcon(Context context, Map<String, Object> map, ImageView imageView) {
        String iconName = normalizeName(String.valueOf(map.get("ICON_NAME")));
        int identifier = context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName());
        if (identifier == 0) {
            try {
                imageView.setImageDrawable(context.getPackageManager().getApplicationIcon(String.valueOf(map.get("PACK_NAME"))));
            } catch (Exception exception) {}
        } else {
            imageView.setImageResource(identifier);
        }
    }

    /**
     * ICON_SIZE 0 pads by a third of size on each side, leaving the middle third for the icon: a
     * 360 tile gets 120 pixels of padding and a 120-pixel icon. ICON_SIZE 1 pads only by
     * tileMargin; other values leave padding unchanged.
     */
    public void applyIconPadding(int size, Map<String, Object> map, ImageView imageView) {
        if (imageView != null)
            if (((Integer) map.get("ICON_SIZE")).intValue() == 0) {
                int padding = size / 3;
                imageView.setPadding(padding, padding, padding, padding);
            } else if (((Integer) map.get("ICON_SIZE")).intValue() == 1) {
                int padding = LauncherState.tileMargin;
                imageView.setPadding(padding, padding, padding, padding);
            }
    }

    /**
     * The dragged view is hidden so only the shadow and outline show. When no pause is being
     * timed, the position is recorded and the hold task is posted for 200 ms later. If the pointer
     * has left an active folder target, that target's preview is undone. The outline follows every
     * move.
     */
    private void onDragMove(DragEvent dragEvent, View view) {
        view.setVisibility(View.GONE);
        int x = (int) dragEvent.getX();
        int y = (int) dragEvent.getY();
        if (this.dragStartX == 0 && this.dragStartY == 0) {
            this.dragStartX = x;
            this.dragStartY = y;
            this.dragWidth = view.getWidth();
            this.dragHeight = view.getHeight();
            this.handler.postDelayed(this.dragHoldRunnable, 200L);
        }
        if (this.folderDragActive) {
            int left = this.tileBounds.get(this.folderTargetIndex).getLeft();
            int top = this.tileBounds.get(this.folderTargetIndex).getTop();
            int right = this.tileBounds.get(this.folderTargetIndex).getRight();
            int bottom = this.tileBounds.get(this.folderTargetIndex).getBottom();
            if (x <= left || x >= right || y <= top || y >= bottom) {
                int targetIndex = this.folderTargetIndex;
                if (targetIndex != -1)
                    LauncherState.tiles.get(targetIndex).getFolderGrid().setBackgroundColor(Color.parseColor((String) LauncherState.defaultTileSettings.get("DEFAULT_COLOR")));
                // For a folder target the preview sits in the slot after the last entry, at index
                // folders.size(). For a plain target the preview row is swapped back for the
                // target's own icon.
                if (LauncherState.tiles.get(this.folderTargetIndex).getTileType() == 1) {
                    // For a folder target the preview sits in the slot after the last entry, at
                    // index folders.size().
                    List<Map<String, Object>> folders = LauncherState.tiles.get(this.folderTargetIndex).getFolders();
                    ((ImageView) LauncherState.tiles.get(this.folderTargetIndex).getFolderIcons().get(folders.size())).setImageDrawable(null);
                } else {
                    LauncherState.tiles.get(this.folderTargetIndex).getTileLayout().removeView(this.folderGrid);
                    LauncherState.tiles.get(this.folderTargetIndex).getTileLayout().setPadding(0, 0, 0, 0);
                    LauncherState.tiles.get(this.folderTargetIndex).getTileLayout().addView(this.targetIcon);
                }
                this.folderGrid = null;
                this.targetIcon = null;
                this.folderTargetIndex = -1;
                this.folderDragActive = false;
            }
        }
        // Only a move on both axes cancels the hold; moving along a single axis keeps the timer
        // running.
        if (this.dragStartX != x && this.dragStartY != y) {
            this.dragStartX = 0;
            this.dragStartY = 0;
            this.handler.removeCallbacks(this.dragHoldRunnable);
        }
        updateDropPreview(x, y, LauncherState.gridColumns, view.getWidth(), view.getHeight());
    }

    /**
     * Rect.intersect shrinks rect to the overlap when it returns true, but the method returns at
     * that point.
     */
    private boolean overlapsTileRect(Rect rect, int width, int height) {
        for (int i = 0; i < this.tileBounds.size(); i++) {
            if (rect.intersect(new Rect(this.tileBounds.get(i).left, this.tileBounds.get(i).top, this.tileBounds.get(i).right, this.tileBounds.get(i).bottom)))
                return true;
        }
        return false;
    }

    /**
     * Builds the landing rectangle for pointer (x, y). On the first call of a drag over a tile, it
     * records the grab offsets and removes that tile's bounds entry so the tile cannot collide
     * with itself. Each side is pulled in by a tenth of the size. A 360 tile grabbed 100 and 50
     * from its corner, with the pointer at (700, 400), gives left 636, top 386, right 924 and
     * bottom 674, which snap to column 3, row 2.
     */
    public Map<String, Object> computeDropRect(int x, int y, int width, int height) {
        Map<String, Object> dropRect = new HashMap<>();
        int insetX = width / 10;
        int insetY = height / 10;
        int index = findTileAt(x, y);
        if (index != -1 && this.dragOffsetX == 0 && this.dragOffsetY == 0) {
            this.dragOffsetX = x - this.tileBounds.get(index).getLeft();
            this.dragOffsetY = y - this.tileBounds.get(index).getTop();
            this.dragRightGap = this.tileBounds.get(index).getRight() - x;
            this.dragBottomGap = this.tileBounds.get(index).getBottom() - y;
            this.tileBounds.remove(index);
        }
        int left = x - this.dragOffsetX + insetX;
        int top = y - this.dragOffsetY + insetY;
        int right = x + this.dragRightGap - insetX;
        int bottom = y + this.dragBottomGap - insetY;
        int screen = this.screenWidth;
        // Past the right edge the rectangle sits flush with it, without the inset.
        if (right > screen) {
            left = screen - width;
            right = screen;
        }
        int clampedTop = 0;
        if (left < 0) {
            right = width;
            left = 0;
        }
        // Above the top the rectangle starts at 0 and spans the full height.
        if (top < 0) {
            bottom = height;
        } else {
            clampedTop = top;
        }
        dropRect.put("RECT", new Rect(left, clampedTop, right, bottom));
        dropRect.put("X1", left);
        dropRect.put("Y1", clampedTop);
        return dropRect;
    }

    /**
     * Moves every tile except skipIndex whose top is at or below fromY down by offset; bounds are
     * rebuilt before and after so callers see the moved tiles.
     */
    private void pushTilesDown(int offset, int fromY, int skipIndex) {
        snapshotTileBounds();
        for (int i = 0; i < this.tileBounds.size(); i++) {
            if (i != skipIndex && this.tileBounds.get(i).getTop() >= fromY) {
                int newY = (int) LauncherState.tiles.get(i).getTileLayout().getY() + offset;
                int newX = (int) LauncherState.tiles.get(i).getTileLayout().getX();
                LauncherState.tiles.get(i).getTileLayout().setY(newY);
                LauncherState.tiles.get(i).getTileLayout().setX(newX);
            }
        }
        snapshotTileBounds();
    }

    /**
     * Mirrors pushTilesDown, moving the same tiles up by offset.
     */
    private void pullTilesUp(int offset, int fromY, int skipIndex) {
        snapshotTileBounds();
        for (int i = 0; i < this.tileBounds.size(); i++) {
            if (i != skipIndex && this.tileBounds.get(i).getTop() >= fromY) {
                int newY = (int) LauncherState.tiles.get(i).getTileLayout().getY() - offset;
                int newX = (int) LauncherState.tiles.get(i).getTileLayout().getX();
                LauncherState.tiles.get(i).getTileLayout().setY(newY);
                LauncherState.tiles.get(i).getTileLayout().setX(newX);
            }
        }
        snapshotTileBounds();
    }

    /**
     * Lays the folder's entries out as 2x2 tiles, gridColumns / 2 to a row. With density 6,
     * entries 0 to 2 land at columns 0, 2 and 4 of row 0, and entry 3 starts row 2. The entries
     * are also added to LauncherState.folderTiles, whose indexes follow the folder list.
     */
    private void addFolderContents(int index, LinearLayout parent, int height) {
        // The container is as tall as the rows from computeFolderHeight and as wide as the screen.
        RelativeLayout relativeLayout = new RelativeLayout(MainActivity.appContext);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(this.screenWidth, height));
        parent.addView(relativeLayout);
        List<Map<String, Object>> list = LauncherState.tiles.get(index).getFolders();
        int perRow = LauncherState.gridColumns / 2;
        boolean first = true;
        int nextRowStart = perRow;
        int column = 0;
        int row = 0;
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = list.get(i);
            if (!first) {
                if (i == nextRowStart) {
                    row += 2;
                    nextRowStart += perRow;
                    column = 0;
                } else {
                    column += 2;
                }
            } else {
                first = false;
            }
            int size = LauncherState.tileSize;
            // Entry coordinates are relative to the container, not to tileLayer.
            LauncherState.folderTiles.add(createTile(MainActivity.appContext, size * 2, size * 2, size * column, size * row, String.valueOf(map.get("COLOR")), map));
            LauncherState.folderTiles.get(i).getTileLayout().setOnTouchListener(this);
            LauncherState.folderTiles.get(i).getTileLayout().setOnLongClickListener(this);
            LauncherState.folderTiles.get(i).getTileLayout().setOnClickListener(this);
            LauncherState.folderTiles.get(i).getExpandButton().setOnClickListener(this);
            LauncherState.folderTiles.get(i).getDeleteButton().setOnClickListener(this);
            LauncherState.folderTiles.get(i).getSettingButton().setOnClickListener(this);
            relativeLayout.addView(LauncherState.folderTiles.get(i).getTileLayout());
        }
    }

    /**
     * Action 0 asks for confirmation, with AddContactTileListener handling yes. Action 1 builds a
     * 2x2 tile from map at the first empty row, appends its model and bounds, selects it, saves
     * and repaints with two extra rows. For action 1, map must meet createTile's requirements; any
     * other action does nothing.
     */
    public void handleAddAction(int action, Map<String, Object> map) {
        if (action == 0) {
            View view = LayoutInflater.from(MainActivity.appContext).inflate(R.layout.custom_dialog, null);
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.appContext).create();
            ((TextView) view.findViewById(R.id.dialog_message)).setText(getResources().getString(R.string.a_new_tile_will_be_added_in_bottom));
            ((Button) view.findViewById(R.id.yes)).setText(getResources().getString(R.string.add_tile));
            alertDialog.setView(view);
            view.findViewById(R.id.yes).setOnClickListener(new AddContactTileListener(this, alertDialog));
            view.findViewById(R.id.no).setOnClickListener(new DialogDismissListener(this, alertDialog));
            alertDialog.show();
        } else if (action == 1) {
            compactGrid(0, 0);
            snapshotTileBounds();
            // The grid is repacked and bounds rebuilt first, so the empty row is found at the true
            // bottom; the scroll view jumps to the end.
            int[] spot = findFreeSpot(0, 0, true, true);
            int size = LauncherState.tileSize;
            int width = size * 2;
            int height = size * 2;
            String color;
            if (LauncherState.defaultTileSettings.get("DEFAULT_COLOR") != null) {
                color = (String) LauncherState.defaultTileSettings.get("DEFAULT_COLOR");
            } else {
                color = "#FF0000";
            }
            // Image themes get a translucent tile: any existing alpha is replaced with 26 hex, so
            // #112233 becomes #26112233.
            if (applyThemeBackground()) {
                if (color.startsWith("#") && color.length() == 7) {
                    color = "#26" + color.substring(1);
                } else if (color.startsWith("#") && color.length() == 9) {
                    color = "#26" + color.substring(3);
                }
            }
            TileViewModel tile = createTile(MainActivity.appContext, width, height, spot[0], spot[1], color, map);
            LauncherState.tiles.add(tile);
            // The new tile was appended, so the search finds the last index; the fallback of 0 is
            // used only if it is missing.
            int index = 0;
            while (true) {
                if (index >= LauncherState.tiles.size()) {
                    index = 0;
                    break;
                }
                if (LauncherState.tiles.get(index).getTileLayout() == tile.getTileLayout()) {
                    LauncherState.selectedTileIndex = index;
                    break;
                }
                index++;
            }
            this.tileLayer.addView(LauncherState.tiles.get(index).getTileLayout());
            TileBounds bounds = new TileBounds();
            bounds.setLeft(spot[0]);
            bounds.setTop(spot[1]);
            bounds.setRight(spot[0] + width);
            bounds.setBottom(spot[1] + height);
            // Inserting at the same index keeps tileBounds aligned with LauncherState.tiles.
            this.tileBounds.add(index, bounds);
            LauncherState.tiles.get(index).getTileLayout().setOnTouchListener(this);
            LauncherState.tiles.get(index).getTileLayout().setOnLongClickListener(this);
            LauncherState.tiles.get(index).getTileLayout().setOnClickListener(this);
            LauncherState.tiles.get(index).getExpandButton().setOnClickListener(this);
            LauncherState.tiles.get(index).getDeleteButton().setOnClickListener(this);
            LauncherState.tiles.get(index).getSettingButton().setOnClickListener(this);
            LauncherUtils.saveTileLayout(MainActivity.appContext);
            selectTile(LauncherState.tiles.get(index).getTileLayout());
            LauncherState.selectedTileIndex = index;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            LauncherState.tiles.get(index).getTileLayout().setLayoutParams(layoutParams);
            LauncherState.tiles.get(index).getTileLayout().setX(spot[0]);
            LauncherState.tiles.get(index).getTileLayout().setY(spot[1]);
            layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            LauncherState.tiles.get(index).getSettingButton().setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            LauncherState.tiles.get(index).getDeleteButton().setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(this.screenWidth / 15, this.screenWidth / 15);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            LauncherState.tiles.get(index).getExpandButton().setLayoutParams(layoutParams);
            // Outside edit mode the buttons that selectTile showed are hidden again.
            if (!this.editMode) {
                LauncherState.tiles.get(index).getSettingButton().setVisibility(View.GONE);
                LauncherState.tiles.get(index).getDeleteButton().setVisibility(View.GONE);
                LauncherState.tiles.get(index).getExpandButton().setVisibility(View.GONE);
            } else {
                LauncherState.tiles.get(index).getExpandButton().setRotation(0.0F);
                this.shrinking = false;
                LauncherState.tiles.get(index).getExpandButton().setRotation(315.0F);
            }
            refreshGrid(true);
        }
    }

    // Finds the first fully free grid row and resizes the scroll content to fit it
    private int[] findFreeSpot(int x, int y, boolean growForNewTile, boolean scrollToEnd) {
        while (true) {
            int limit = this.scrollHeight;
            if (y < limit) {
                int width = this.screenWidth;
                int columns = LauncherState.gridColumns;
                int left = width / columns / 2 + x;
                int top = width / columns / 2 + y;
                int right = width - width / columns / 2;
                if (!intersectsAnyTile(new Rect(left, top, right, top + 1))) {
                    int[] spot = { 0, y };
                    if (growForNewTile) {
                        // With tileSize 180, width 1080, scrollHeight 1920 and an empty row at
                        // 1620: 360 + 1620 = 1980 > 1650, so scrollHeight becomes 1980 and the
                        // content 2250.
                        if (this.screenWidth / LauncherState.gridColumns * 2 + y > this.scrollHeight - this.screenWidth / 4) {
                            this.scrollHeight = y + this.screenWidth / LauncherState.gridColumns * 2;
                            this.scrollView.setFillViewport(true);
                            this.contentLayout.getLayoutParams().height = this.scrollHeight + this.screenWidth / 4;
                            this.tileLayer.getLayoutParams().height = this.scrollHeight;
                            if (scrollToEnd)
                                this.scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    } else {
                        int screen = this.screenHeight;
                        // With screenHeight 1920 and width 1080 the limit is 1650: an empty row at
                        // 1800 sets scrollHeight to 1800, while one at 900 keeps 1920 with a 1650
                        // tile layer.
                        if (y > screen - this.screenWidth / 4) {
                            this.scrollHeight = y;
                            this.scrollView.setFillViewport(true);
                            this.contentLayout.getLayoutParams().height = this.scrollHeight + this.screenWidth / 4;
                            this.tileLayer.getLayoutParams().height = this.scrollHeight;
                            if (scrollToEnd)
                                this.scrollView.fullScroll(View.FOCUS_DOWN);
                        } else {
                            this.scrollHeight = screen;
                            this.scrollView.setFillViewport(true);
                            this.contentLayout.getLayoutParams().height = this.scrollHeight;
                            this.tileLayer.getLayoutParams().height = this.scrollHeight - this.screenWidth / 4;
                            if (scrollToEnd)
                                this.scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }
                    return spot;
                }
                y += this.screenWidth / LauncherState.gridColumns;
                continue;
            }
            this.scrollHeight = limit + this.screenWidth / LauncherState.gridColumns * 2;
        }
    }

    /**
     * Calls intersect on a fresh copy of each tile's bounds, so the probe rectangle is not changed
     * between tiles.
     */
    private boolean intersectsAnyTile(Rect rect) {
        for (int i = 0; i < this.tileBounds.size(); i++) {
            if (new Rect(this.tileBounds.get(i).left, this.tileBounds.get(i).top, this.tileBounds.get(i).right, this.tileBounds.get(i).bottom).intersect(rect))
                return true;
        }
        return false;
    }

    /**
     * Pushes each tile that overlaps the rectangle straight down to its bottom edge, then repeats
     * for every moved tile, so a chain of tiles moves down in turn. A 2x2 at y 0 over a tile at y
     * 180 moves that tile to 360.
     */
    public void placeTile(int width, int height, int x, int y, int index) {
        int bottom;
        Rect rect = new Rect(x, y, width + x, bottom = height + y);
        List<Integer> list = findOverlappingTiles(rect, index);
        for (int i = 0; i < list.size(); i++) {
            int tileX = (int) LauncherState.tiles.get(list.get(i).intValue()).getTileLayout().getX();
            LauncherState.tiles.get(list.get(i).intValue()).getTileLayout().setY(bottom);
            // Removing and re-adding at the same index keeps bounds aligned with tiles.
            this.tileBounds.remove(list.get(i).intValue());
            TileBounds bounds = new TileBounds();
            bounds.setLeft(tileX);
            bounds.setTop(bottom);
            bounds.setRight(LauncherState.tiles.get(list.get(i).intValue()).getTileLayout().getWidth() + tileX);
            bounds.setBottom(LauncherState.tiles.get(list.get(i).intValue()).getTileLayout().getHeight() + bottom);
            this.tileBounds.add(list.get(i).intValue(), bounds);
            int movedIndex = list.get(i).intValue();
            placeTile(LauncherState.tiles.get(list.get(i).intValue()).getTileLayout().getLayoutParams().width, LauncherState.tiles.get(list.get(i).intValue()).getTileLayout().getLayoutParams().height, tileX, bottom, movedIndex);
        }
    }

    /**
     * Rect.intersect needs strict overlap, so tiles that only share an edge are not returned; the
     * copy is what gets shrunk, not the stored bounds.
     */
    private List<Integer> findOverlappingTiles(Rect rect, int skipIndex) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < this.tileBounds.size(); i++) {
            Rect bounds = new Rect(this.tileBounds.get(i).left, this.tileBounds.get(i).top, this.tileBounds.get(i).right, this.tileBounds.get(i).bottom);
            if (skipIndex != i && bounds.intersect(rect))
                list.add(Integer.valueOf(i));
        }
        return list;
    }

    /**
     * Copies stored weather values into the static WeatherTile views, which must already exist:
     * city, condition and the next three day names, the current temperature, and for each day a
     * range from randomizeDown of the minimum to randomizeUp of the maximum. Unit "C" in any case
     * shows stored values as they are; any other unit converts each with celsiusToFahrenheit
     * first, so stored values are Celsius.
     */
    public static void loadWeatherPrefs(SharedPreferences preferences) {
        String unit = preferences.getString(LauncherState.tempUnitKey, LauncherState.defaultUnit);
        String city = preferences.getString(LauncherState.tempCityKey, LauncherState.defaultCity);
        String condition = preferences.getString(LauncherState.tempConditionKey, LauncherState.defaultCondition);
        int currentTemp = preferences.getInt(LauncherState.tempCurrentKey, LauncherState.defaultTempCurrent);
        int minTemp = preferences.getInt(LauncherState.tempMinKey, LauncherState.defaultTempMin);
        int maxTemp = preferences.getInt(LauncherState.tempMaxKey, LauncherState.defaultTempMax);
        WeatherTile.footerText.setText(city);
        WeatherTile.descriptionText.setText(condition);
        WeatherTile.forecastLabel1.setText(LauncherUtils.getDayName(1));
        WeatherTile.forecastLabel2.setText(LauncherUtils.getDayName(2));
        WeatherTile.forecastLabel3.setText(LauncherUtils.getDayName(3));
        if ("C".equalsIgnoreCase(unit)) {
            WeatherTile.temperatureText.setText(currentTemp + "°" + unit);
            WeatherTile.forecastTemp1.setText(LauncherUtils.randomizeDown(minTemp) + "-" + LauncherUtils.randomizeUp(maxTemp) + "°" + unit);
            WeatherTile.forecastTemp2.setText(LauncherUtils.randomizeDown(minTemp) + "-" + LauncherUtils.randomizeUp(maxTemp) + "°" + unit);
            WeatherTile.forecastTemp3.setText(LauncherUtils.randomizeDown(minTemp) + "-" + LauncherUtils.randomizeUp(maxTemp) + "°" + unit);
        } else {
            WeatherTile.temperatureText.setText(LauncherUtils.celsiusToFahrenheit(currentTemp) + "°" + unit);
            WeatherTile.forecastTemp1.setText(LauncherUtils.randomizeDown(LauncherUtils.celsiusToFahrenheit(minTemp)) + "-" + LauncherUtils.randomizeUp(LauncherUtils.celsiusToFahrenheit(maxTemp)) + "°" + unit);
            WeatherTile.forecastTemp2.setText(LauncherUtils.randomizeDown(LauncherUtils.celsiusToFahrenheit(minTemp)) + "-" + LauncherUtils.randomizeUp(LauncherUtils.celsiusToFahrenheit(maxTemp)) + "°" + unit);
            WeatherTile.forecastTemp3.setText(LauncherUtils.randomizeDown(LauncherUtils.celsiusToFahrenheit(minTemp)) + "-" + LauncherUtils.randomizeUp(LauncherUtils.celsiusToFahrenheit(maxTemp)) + "°" + unit);
        }
    }
}
