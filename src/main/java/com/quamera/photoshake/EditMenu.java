/*
 * Builds the nested editing menu: a top bar (editMenuView) is added to the host's container, and
 * four level-2 panels (frame, photo, balloon, sticker) plus their level-3 sub-panels are inflated
 * detached, ready to be inserted later. Each tab or option button gets a listener that is handed
 * this menu, and option listeners reach the editor through the shared listener field. togglePanel
 * is the one place that inserts panels, keeping at most one panel and one sub-panel in the
 * container, each placed just before its parent and faded in. setListener must run before any
 * option click or closeOpenPanel, since both dereference listener.
 */
package com.quamera.photoshake;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import com.quamera.common.Toaster;
import com.quamera.common.ViewStyler;
import com.quamera.photoshake.data.AppPreferences;
import com.quamera.photoshake.data.BubbleType;
import com.quamera.photoshake.data.DisplayMode;
import com.quamera.photoshake.data.EffectType;
import com.quamera.photoshake.data.ShadowStyle;
import com.quamera.photoshake.layout.CellStyle;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.InterceptableLinearLayout;

public final class EditMenu implements MenuController {

	/**
	 * Read only by showMessage, for the guide-message preference.
	 */
	private AppPreferences dataManager;
	/**
	 * Supplies the activity (inflater, resources, toasts), and its view becomes the container.
	 */
	ActivityView host;
	/**
	 * Holds the edit bar and whichever panel and sub-panel are open; togglePanel also changes its
	 * background color.
	 */
	ViewGroup container;
	/**
	 * Null until setListener is called; closeOpenPanel and the button listeners call into it.
	 */
	EditActionHandler listener;
	/**
	 * One alpha animation shared by every panel and restarted each time a panel is opened.
	 */
	Animation fadeAnimation;
	Toaster messenger;
	int lastMenuSlot;
	/**
	 * Panel that last received fadeAnimation; its animation is cleared before the next toggle so
	 * the shared animation is not left attached to a panel that has been hidden.
	 */
	View lastAnimatedView;
	/**
	 * Open level-2 panel, or null; togglePanel compares it by identity to decide between opening
	 * and closing.
	 */
	View selectedPanel;
	/**
	 * Open level-3 panel, or null; it is removed whenever its level-2 panel changes or closes.
	 */
	View selectedSubPanel;
	View editMenuView;
	private View frameMenuView;
	private View photoMenuView;
	private View balloonMenuView;
	private View stickerMenuView;

	public EditMenu(ActivityView host, PhotoType photoType) {
		this.messenger = new Toaster(host.getActivity());
		// Fades from transparent to opaque over 300 ms; with fill enabled but neither fill before
		// nor after, the alpha applies only while the animation runs, so each panel ends fully
		// opaque.
		this.fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
		this.fadeAnimation.setFillEnabled(true);
		this.fadeAnimation.setFillBefore(false);
		this.fadeAnimation.setFillAfter(false);
		this.fadeAnimation.setDuration(300);

		this.host = host;
		// The host's view must be a ViewGroup, or this cast throws ClassCastException.
		container = (ViewGroup) host.getView();
		// The cast requires the application object to be a PhotoshakeApp.
		dataManager = ((PhotoshakeApp) host.getActivity().getApplication())
				.getDataManager();

		// edit menu

		editMenuView = inflateMenu(container, R.layout.edit_menu);
		// The bar is added first; level-2 panels are later inserted at its index, so they sit
		// before it in child order.
		container.addView(editMenuView);

		ViewGroup layout = (ViewGroup) editMenuView;
		// The touch hook is found either on the inflated root itself or on its first child; with
		// neither, interceptLayout is null and no hook is installed.
		InterceptableLinearLayout interceptLayout = (layout instanceof InterceptableLinearLayout) ? (InterceptableLinearLayout) layout
				: (layout.getChildAt(0) instanceof InterceptableLinearLayout) ? (InterceptableLinearLayout) layout
						.getChildAt(0)
						: null;
		if (null != interceptLayout)
			interceptLayout.setOnInterceptTouchEventListener(new MenuTouchListener(
					this));

		// frame menu

		frameMenuView = inflateMenu(editMenuView, R.layout.menu2_frame);
		// The vertex editor's button is shown only for Multi, Wide and Wallpaper and hidden for the
		// other types.
		if (photoType == PhotoType.Multi || photoType == PhotoType.Wide
				|| photoType == PhotoType.Wallpaper)
			frameMenuView.findViewById(R.id.handler).setOnClickListener(
					new VertexEditorClickListener(this));
		else {
			// Every other photo type hides the vertex editor button instead of wiring it.
			frameMenuView.findViewById(R.id.handler).setVisibility(View.GONE);
		}

		// Sub-panels are inflated against frameMenuView only for layout parameters; none of them
		// is in the view tree until togglePanel adds it.
		View pinkingsMenu = inflateMenu(frameMenuView,
				R.layout.menu31_pinkings);
		// Single and Instant get the smaller corner layout, which must match the three-button
		// table in setupCornerButtons.
		View cornersMenu = (photoType == PhotoType.Single || photoType == PhotoType.Instant) ? inflateMenu(
				frameMenuView, R.layout.menu31_corners_s) : inflateMenu(
				frameMenuView, R.layout.menu31_corners_m);
		View paddingsMenu = inflateMenu(frameMenuView, R.layout.menu31_paddings);
		View borderColorMenu = inflateMenu(frameMenuView,
				R.layout.menu3x_bg_color);

		ViewStyler.styleView(frameMenuView);
		ViewStyler.styleView(pinkingsMenu);
		ViewStyler.styleView(cornersMenu);
		ViewStyler.styleView(paddingsMenu);
		ViewStyler.styleView(borderColorMenu);

		// Tabs on the edit bar open level 2 panels; tabs inside a panel open level 3 sub-panels.
		setupTabClick(editMenuView, R.id.edit_frame, frameMenuView, 2,
				R.string.help_frame);
		setupTabClick(frameMenuView, R.id.pinkings, pinkingsMenu, 3,
				R.string.help_frame_pinking);
		setupPinkingButtons(pinkingsMenu);
		setupTabClick(frameMenuView, R.id.corners, cornersMenu, 3,
				R.string.help_frame_corner);
		setupCornerButtons(cornersMenu, photoType);
		setupTabClick(frameMenuView, R.id.paddings, paddingsMenu, 3,
				R.string.help_frame_border);
		View borderPadding = paddingsMenu.findViewById(R.id.border_padding);
		View cellPadding = paddingsMenu.findViewById(R.id.cell_padding);
		// Border padding starts selected, and both inc/dec listeners receive borderPadding rather
		// than the button that was pressed.
		borderPadding.setSelected(true);
		borderPadding.setOnClickListener(new SelectExclusiveClickListener(this,
				cellPadding));
		cellPadding.setOnClickListener(new ToggleSelectClickListener(this,
				borderPadding));
		ViewStyler.attachClickListener(
				paddingsMenu.findViewById(R.id.inc_padding), new IncreasePaddingClickListener(this, borderPadding));
		ViewStyler.attachClickListener(
				paddingsMenu.findViewById(R.id.dec_padding), new DecreasePaddingClickListener(this, borderPadding));
		setupTabClick(frameMenuView, R.id.border_color, borderColorMenu, 3,
				R.string.help_frame_border_color);
		// The same color setup serves two panels; true here targets the frame, false at the cell
		// background color menu targets cells.
		setupColorButtons(borderColorMenu, true);
		frameMenuView.findViewById(R.id.pattern).setOnClickListener(
				new PatternClickListener(this));

		// photo menu

		photoMenuView = inflateMenu(editMenuView, R.layout.menu2_photo);
		// Single and Instant hide the all-photo effects and visibility tabs; only Instant keeps
		// the vignet tab.
		if (photoType == PhotoType.Single || photoType == PhotoType.Instant) {
			photoMenuView.findViewById(R.id.all_photo_effects).setVisibility(
					View.GONE);
			photoMenuView.findViewById(R.id.set_photo_visibility)
					.setVisibility(View.GONE);
		}
		if (photoType != PhotoType.Instant) {
			photoMenuView.findViewById(R.id.vignet).setVisibility(View.GONE);
		}

		// Every photo sub-panel is inflated and wired even when its tab is hidden, so the
		// listeners exist but cannot be reached.
		View changePhotoMenu = inflateMenu(photoMenuView,
				R.layout.menu32_change_photo);
		View adjustPhotoMenu = inflateMenu(photoMenuView,
				R.layout.menu32_photo_adjust);
		View photoVisibilitiesMenu = inflateMenu(photoMenuView,
				R.layout.menu32_photo_visibilities);
		View vignetMenu = inflateMenu(photoMenuView, R.layout.menu32_vignet);
		View cellBgColorMenu = inflateMenu(photoMenuView,
				R.layout.menu3x_bg_color);
		View photoEffectsMenu = inflateMenu(photoMenuView,
				R.layout.menu32_photo_effects);
		// The effects layout is inflated twice because a View can have only one parent; each copy
		// gets its own listeners with a different applyToAll flag.
		View allPhotoEffectsMenu = inflateMenu(photoMenuView,
				R.layout.menu32_photo_effects);

		ViewStyler.styleView(photoMenuView);
		ViewStyler.styleView(changePhotoMenu);
		ViewStyler.styleView(adjustPhotoMenu);
		ViewStyler.styleView(photoVisibilitiesMenu);
		ViewStyler.styleView(vignetMenu);
		ViewStyler.styleView(cellBgColorMenu);
		ViewStyler.styleView(photoEffectsMenu);
		ViewStyler.styleView(allPhotoEffectsMenu);

		setupTabClick(editMenuView, R.id.edit_photo, photoMenuView, 2,
				R.string.help_photo);
		setupTabClick(photoMenuView, R.id.change_photo, changePhotoMenu, 3,
				R.string.help_photo_change);
		setupFromAlbumButton(changePhotoMenu);

		setupTabClick(photoMenuView, R.id.adjust_photo, adjustPhotoMenu, 3,
				R.string.help_photo_adjust);
		adjustPhotoMenu.findViewById(R.id.revert).setOnClickListener(
				new RevertClickListener(this));
		setupFlipButtons(adjustPhotoMenu);
		setupRotateButtons(adjustPhotoMenu);
		setupZoomButtons(adjustPhotoMenu);
		setupMoveButtons(adjustPhotoMenu);

		setupTabClick(photoMenuView, R.id.set_photo_visibility,
				photoVisibilitiesMenu, 3, R.string.help_photo_visibility);
		setupVisibilityButtons(photoVisibilitiesMenu);

		setupTabClick(photoMenuView, R.id.vignet, vignetMenu, 3,
				R.string.help_vignet);
		setupVignetButtons(vignetMenu);

		setupTabClick(photoMenuView, R.id.cell_bg_color, cellBgColorMenu, 3,
				R.string.help_photo_cell_color);
		setupColorButtons(cellBgColorMenu, false);
		setupTabClick(photoMenuView, R.id.photo_effects, photoEffectsMenu, 3,
				R.string.help_photo_effect);
		setupEffectButtons(photoEffectsMenu, false);
		setupTabClick(photoMenuView, R.id.all_photo_effects,
				allPhotoEffectsMenu, 3, R.string.help_photo_effect_all);
		setupEffectButtons(allPhotoEffectsMenu, true);

		// balloon menu

		balloonMenuView = inflateMenu(editMenuView, R.layout.menu2_balloon);
		View addBalloonMenu = inflateMenu(balloonMenuView,
				R.layout.menu33_add_balloon);
		inflateMenu(balloonMenuView, R.layout.menu3x_inc_dec);
		View balloonShadowMenu = inflateMenu(balloonMenuView,
				R.layout.menu33_balloon_shadow);
		View balloonColorMenu = inflateMenu(balloonMenuView,
				R.layout.menu3x_balloon_color);
		View textShadowMenu = inflateMenu(balloonMenuView,
				R.layout.menu33_text_shadow);
		View textSizeMenu = inflateMenu(balloonMenuView,
				R.layout.menu3x_inc_dec);
		setupTabClick(editMenuView, R.id.edit_balloon, balloonMenuView, 2,
				R.string.help_balloon);
		setupTabClick(balloonMenuView, R.id.add_balloon, addBalloonMenu, 3,
				R.string.help_balloon_add);
		setupAddBalloonButtons(addBalloonMenu);
		setupTabClick(balloonMenuView, R.id.balloon_shadow, balloonShadowMenu,
				3, R.string.help_balloon_shadow);
		setupBalloonShadowButtons(balloonShadowMenu);
		setupTabClick(balloonMenuView, R.id.balloon_color, balloonColorMenu, 3,
				R.string.help_balloon_color);
		setupBalloonColorButtons(balloonColorMenu);
		setupTabClick(balloonMenuView, R.id.text_shadow, textShadowMenu, 3,
				R.string.help_balloon_shadow);
		setupTextShadowButtons(textShadowMenu);
		setupTabClick(balloonMenuView, R.id.text_size, textSizeMenu, 3,
				R.string.help_balloon_text_size);
		ViewStyler.attachClickListener(
				textSizeMenu.findViewById(R.id.increse),
                new TextSizeUpClickListener(
						this));
		ViewStyler.attachClickListener(
				textSizeMenu.findViewById(R.id.decrese),
                new TextSizeDownClickListener(
						this));
		balloonMenuView.findViewById(R.id.balloon_text).setOnClickListener(
				new TextEditClickListener(this));

		// sticker menu

		stickerMenuView = inflateMenu(editMenuView, R.layout.menu2_sticker);
		// Reuses the increase/decrease layout through a separate inflation, so its buttons are
		// distinct from the balloon text-size ones.
		View stickerOpacityMenu = inflateMenu(stickerMenuView,
				R.layout.menu3x_inc_dec);
		View stickerShadowMenu = inflateMenu(stickerMenuView,
				R.layout.menu33_sticker_shadow);
		View stickerColorMenu = inflateMenu(stickerMenuView,
				R.layout.menu3x_balloon_color);
		setupTabClick(editMenuView, R.id.edit_sticker, stickerMenuView, 2,
				R.string.help_sticker);
		stickerMenuView.findViewById(R.id.add_sticker).setOnClickListener(
				new AddStickerClickListener(this));
		setupTabClick(stickerMenuView, R.id.sticker_opacity,
				stickerOpacityMenu, 3,	R.string.help_sticker_opacity);
		stickerOpacityMenu.findViewById(R.id.increse).setOnClickListener(
				new IncreaseOpacityClickListener(this));
		stickerOpacityMenu.findViewById(R.id.decrese).setOnClickListener(
				new DecreaseOpacityClickListener(this));
		setupTabClick(stickerMenuView, R.id.sticker_shadow, stickerShadowMenu,
				3,	R.string.help_sticker_shadow);
		// The sticker shadow and color panels reuse the balloon setups, so their layouts must
		// contain the balloon button ids; findViewById would otherwise return null and the
		// setOnClickListener call would throw.
		setupBalloonShadowButtons(stickerShadowMenu);
		setupTabClick(stickerMenuView, R.id.sticker_color, stickerColorMenu, 3,
				R.string.help_sticker_color);
		setupBalloonColorButtons(stickerColorMenu);
	}

	/**
	 * Inflates with the parent only for layout parameters and attachToRoot false, leaving the
	 * caller to decide when the view is added; scroll views have their horizontal scroll bar
	 * hidden.
	 */
	private View inflateMenu(View parent, int layoutResId) {
		View menu = host.getActivity().getLayoutInflater()
				.inflate(layoutResId, (ViewGroup) parent, false);
		ViewStyler.styleView(menu);

		if (menu instanceof HorizontalScrollView)
			((HorizontalScrollView) menu).setHorizontalScrollBarEnabled(false);

		return menu;
	}

	private void setupPinkingButtons(View parent) {
		// The position in this array is the value handed to EnumClickListener, so pinking_0 maps
		// to 0 and pinking_9 to 9.
		int[] enumIds = { R.id.pinking_0, R.id.pinking_1, R.id.pinking_2,
				R.id.pinking_3, R.id.pinking_4, R.id.pinking_5, R.id.pinking_6,
				R.id.pinking_7, R.id.pinking_8, R.id.pinking_9 };
		for (int i = 0; i < enumIds.length; i++)
			parent.findViewById(enumIds[i]).setOnClickListener(
					new EnumClickListener(this, i));
	}

	/**
	 * Binds a tab button to the panel it opens, the panel's level (2 or 3) and the help text shown
	 * when it opens.
	 */
	private void setupTabClick(View parent, int buttonId, View panel,
			int panelIndex, int helpMessageId) {
		parent.findViewById(buttonId).setOnClickListener(
				new TagClickListener(this, panel, panelIndex,
						helpMessageId));
	}

	// Opens or closes a panel; level 2 is a main menu panel, level 3 a sub-panel.
	void togglePanel(View button, View panel, int level, int helpMessageId) {
		// Stays 0 when the level is neither 2 nor 3, which would put the panel first among the
		// container's children.
		int insertIndex = 0;
		// Any visible help toast and any previous fade are cancelled before the layout changes.
		messenger.cancel();
		if (lastAnimatedView != null)
			lastAnimatedView.clearAnimation();
		if (level == 2) {
			// Opening or closing a main panel always drops the open sub-panel first.
			if (selectedSubPanel != null) {
				container.removeView(selectedSubPanel);
				selectedSubPanel = null;
			}
			if (selectedPanel != null)
				container.removeView(selectedPanel);
			// Tapping the tab of the panel already open closes it: it was just removed, the button
			// is deselected and the method returns without re-adding anything.
			if (selectedPanel == panel) {
				button.setSelected(false);
				selectedPanel = null;
				return;
			}
			if (helpMessageId != -1)
				showMessage(helpMessageId, false);
			selectedPanel = panel;
			// Every direct child of the bar is deselected before the new tab is marked selected.
			clearMenuSelection();
			button.setSelected(true);
			// Main panels go just before the bar; with the bar at index 1, the panel is added at 1
			// and the bar moves to 2.
			insertIndex = container.indexOfChild(editMenuView);
		} else if (level == 3) {
			// Switching sub-panels leaves the open main panel and tab selection as they are.
			if (selectedSubPanel != null)
				container.removeView(selectedSubPanel);
			if (selectedSubPanel == panel) {
				selectedSubPanel = null;
				return;
			}
			if (helpMessageId != -1)
				showMessage(helpMessageId, false);
			selectedSubPanel = panel;
			// Sub-panels go just before the open main panel; if no main panel is open,
			// indexOfChild returns -1 and addView appends the sub-panel at the end.
			insertIndex = container.indexOfChild(selectedPanel);
		}
		// Dark grey behind main panels, white behind sub-panels; neither close path returns above
		// changes it back.
		container.setBackgroundColor(level == 2 ? 0xFF404040 : Color.WHITE);
		lastAnimatedView = panel;
		panel.startAnimation(fadeAnimation);
		container.addView(panel, insertIndex);
	}

	private void setupVignetButtons(View parent) {
		// All six buttons share one listener, which can tell them apart only through the clicked
		// view.
		int[] buttonIds = { R.id.black_vignet, R.id.white_vignet,
				R.id.no_vignet, R.id.vignet_color, R.id.inc_vignet,
				R.id.dec_vignet };
		VignetClickListener listener = new VignetClickListener(this);
		for (int i = 0; i < buttonIds.length; i++)
			parent.findViewById(buttonIds[i]).setOnClickListener(listener);
	}

	private void setupFlipButtons(View parent) {
		// Index 0 is the horizontal flip and index 1 the vertical flip, matching the index == 0
		// test in FlipClickListener.
		int[] buttonIds = { R.id.horz_flip, R.id.vert_flip };
		for (int i = 0; i < buttonIds.length; i++)
			parent.findViewById(buttonIds[i]).setOnClickListener(
					new FlipClickListener(this, i));
	}

	private void setupCornerButtons(View cornersMenu, PhotoType photoType) {
		int[] buttonIdsMS = { R.id.corner_1, R.id.corner_2, R.id.corner_3,
				R.id.corner_4, R.id.corner_5 };
		// Ids and styles are parallel arrays; corner_2 means Round in the five-button layout but
		// RoundCell in the three-button layout used by Single and Instant.
		CellStyle[] cellStylesMS = { CellStyle.None, CellStyle.Round,
				CellStyle.RoundCell, CellStyle.Cutted, CellStyle.CuttedCell };
		int[] buttonIdsSI = { R.id.corner_1, R.id.corner_2, R.id.corner_3 };
		CellStyle[] cellStylesSI = { CellStyle.None, CellStyle.RoundCell,
				CellStyle.CuttedCell };
		boolean small = photoType == PhotoType.Single
				|| photoType == PhotoType.Instant;
		int[] buttonIds = small ? buttonIdsSI : buttonIdsMS;
		CellStyle[] cellStyles = small ? cellStylesSI : cellStylesMS;
		for (int i = 0; i < buttonIds.length; i++)
			cornersMenu.findViewById(buttonIds[i]).setOnClickListener(
					new CellStyleClickListener(this, cellStyles, i));
	}

	private void setupRotateButtons(View parent) {
		int[] buttonIds = { R.id.rotate_cw_90, R.id.rotate_cw_10,
				R.id.rotate_ccw_10 };
		// Steps pair with the ids by position, so rotate_ccw_10 at index 2 uses -10.
		int[] steps = { 90, 10, -10 };
		for (int i = 0; i < buttonIds.length; i++) {
			IntOptionClickListener listener = new IntOptionClickListener(this,
					steps, i);
			View button = parent.findViewById(buttonIds[i]);
			// Only the 90-degree button uses a plain click listener; the 10-degree buttons go
			// through ViewStyler.attachClickListener like the zoom and move buttons.
			if (steps[i] == 90)
				button.setOnClickListener(listener);
			else
				ViewStyler.attachClickListener(button, listener);
		}
	}

	private void setupZoomButtons(View parent) {
		// Index 0 is zoom in and index 1 zoom out for ZoomClickListener.
		int[] buttonIds = { R.id.zoom_in, R.id.zoom_out };
		for (int i = 0; i < buttonIds.length; i++)
			ViewStyler.attachClickListener(parent.findViewById(buttonIds[i]),
					new ZoomClickListener(this, i));
	}

	/**
	 * Clears selection only on the bar's direct children, not on deeper descendants.
	 */
	final void clearMenuSelection() {
		ViewGroup menuBar = (ViewGroup) editMenuView;
		int n = menuBar.getChildCount();

		for (int i = 0; i < n; i++)
			menuBar.getChildAt(i).setSelected(false);
	}

	private void setupMoveButtons(View parent) {
		int[] buttonIds = { R.id.move_left, R.id.move_right, R.id.move_up,
				R.id.move_down };
		// Directions pair with ids by position, so move_up at index 2 gives MoveDirection.Up.
		MoveDirection[] directions = { MoveDirection.Left, MoveDirection.Right,
				MoveDirection.Up, MoveDirection.Down };
		for (int i = 0; i < buttonIds.length; i++)
			ViewStyler.attachClickListener(parent.findViewById(buttonIds[i]),
					new MoveDirectionClickListener(this, directions, i));
	}

	private void setupVisibilityButtons(View parent) {
		int[] buttonIds = { R.id.show_photo, R.id.hide_photo, R.id.remove_photo };
		// remove_photo maps to HideCell, while hide_photo maps to Hide.
		DisplayMode[] displayModes = { DisplayMode.Show, DisplayMode.Hide,
				DisplayMode.HideCell };
		for (int i = 0; i < buttonIds.length; i++)
			parent.findViewById(buttonIds[i]).setOnClickListener(
					new DisplayModeClickListener(this, displayModes, i));
	}

	private void setupAddBalloonButtons(View parent) {
		int[] buttonIds = { R.id.add_text, R.id.add_balloon1,
				R.id.add_balloon2, R.id.add_balloon3, R.id.add_balloon4,
				R.id.add_balloon5, R.id.add_balloon6, R.id.add_balloon7 };
		// Eight ids map by position to eight bubble types; add_text is TextOnly and add_balloon7
		// is Sentence.
		BubbleType[] bubbleStyles = { BubbleType.TextOnly, BubbleType.Speech,
				BubbleType.Shout, BubbleType.Thought, BubbleType.Whisper,
				BubbleType.Exclaim, BubbleType.Media, BubbleType.Sentence };
		for (int i = 0; i < buttonIds.length; i++)
			parent.findViewById(buttonIds[i]).setOnClickListener(
					new BubbleTypeClickListener(this, bubbleStyles, i));
	}

	private void setupBalloonShadowButtons(View parent) {
		int[] buttonIds = { R.id.balloon_shadow_none, R.id.balloon_shadow_1,
				R.id.balloon_shadow_2 };
		ShadowStyle[] shadowStyles = { ShadowStyle.None, ShadowStyle.RightDown,
				ShadowStyle.Ambient };
		for (int i = 0; i < buttonIds.length; i++)
			parent.findViewById(buttonIds[i]).setOnClickListener(
					new ShadowStyleClickListener(this, shadowStyles, i));
	}

	private void setupBalloonColorButtons(View parent) {
		int[] buttonIds = { R.id.balloon_bg_color, R.id.balloon_stroke_color,
				R.id.balloon_text_color, R.id.balloon_preset_color_1,
				R.id.balloon_preset_color_2, R.id.balloon_preset_color_3,
				R.id.balloon_preset_color_4, R.id.balloon_preset_color_5,
				R.id.balloon_preset_color_6, R.id.balloon_preset_color_7,
				R.id.balloon_preset_color_8, R.id.balloon_preset_color_9,
				R.id.balloon_preset_color_10 };
		// The three color tables are parallel to buttonIds, 13 entries each. Each of the first
		// three buttons holds Integer.MIN_VALUE in the table matching its name: fill for
		// balloon_bg_color, stroke for balloon_stroke_color, text for balloon_text_color. Presets
		// carry full triples; balloon_preset_color_2 at index 4 is black fill, transparent stroke
		// and white text.
		int[] fillColors = { Integer.MIN_VALUE, Color.WHITE, Color.WHITE,
				Color.rgb(0xff, 0xff, 0xff), Color.rgb(0, 0, 0),
				Color.rgb(0xff, 0xff, 0xff), Color.rgb(0, 0, 0),
				Color.rgb(152, 152, 152), Color.rgb(102, 204, 51),
				Color.rgb(0xff, 102, 0), Color.rgb(0xff, 0, 0),
				Color.rgb(102, 0, 0xff), Color.rgb(102, 0, 0xff), };
		int[] strokeColors = { Color.WHITE, Integer.MIN_VALUE, Color.WHITE,
				Color.TRANSPARENT, Color.TRANSPARENT,
				Color.rgb(0, 0, 0), Color.rgb(0xff, 0xff, 0xff),
				Color.rgb(0xff, 0xff, 0xff), Color.rgb(0xff, 0xff, 0xff),
				Color.rgb(0xff, 0xff, 0xff), Color.rgb(0, 0, 0),
				Color.rgb(0xff, 0xff, 0), Color.rgb(0xff, 0, 0), };
		int[] textColors = { Color.WHITE, Color.WHITE, Integer.MIN_VALUE,
				Color.rgb(0, 0, 0), Color.rgb(0xff, 0xff, 0xff),
				Color.rgb(0, 0, 0), Color.rgb(0xff, 0xff, 0xff),
				Color.rgb(0xff, 0xff, 0xff), Color.rgb(0xff, 0xff, 0xff),
				Color.rgb(0xff, 0xff, 0xff), Color.rgb(0, 0, 0),
				Color.rgb(0xff, 0xff, 0), Color.rgb(0xff, 0, 0), };
		for (int i = 0; i < buttonIds.length; i++)
			parent.findViewById(buttonIds[i]).setOnClickListener(
					new ObjectColorClickListener(this, fillColors, i,
							strokeColors, textColors));
	}

	private void setupTextShadowButtons(View parent) {
		int[] buttonIds = { R.id.text_shadow_none, R.id.text_shadow_1,
				R.id.text_shadow_2 };
		// Same style table as the balloon shadows, but routed to TextShadowClickListener.
		ShadowStyle[] shadowStyles = { ShadowStyle.None, ShadowStyle.RightDown,
				ShadowStyle.Ambient };
		for (int i = 0; i < buttonIds.length; i++)
			parent.findViewById(buttonIds[i]).setOnClickListener(
					new TextShadowClickListener(this, shadowStyles, i));
	}

	private void setupColorButtons(View parent, boolean isFrame) {
		int[] buttonIds = { R.id.sel_color, R.id.color_1, R.id.color_2,
				R.id.color_3, R.id.color_4, R.id.color_5, R.id.color_6,
				R.id.color_7, R.id.color_8, R.id.color_9, R.id.color_10, };
		// Parallel to buttonIds: sel_color at index 0 holds Integer.MIN_VALUE, and the ten presets
		// hold fixed colors, for example color_5 at index 5 is red.
		int[] colors = { Integer.MIN_VALUE, Color.rgb(0, 0, 0),
				Color.rgb(0xff, 0xff, 0xff), Color.rgb(0xf2, 0xf2, 0xf2),
				Color.rgb(80, 80, 80), Color.rgb(0xff, 0, 0),
				Color.rgb(201, 216, 117), Color.rgb(0xff, 240, 118),
				Color.rgb(102, 204, 0xff), Color.rgb(0xff, 107, 166),
				Color.rgb(148, 144, 237), };
		Resources resources = host.getActivity().getResources();
		for (int i = 0; i < buttonIds.length; i++) {
			// Each of these ids must be an ImageButton, or the cast throws ClassCastException.
			ImageButton button = (ImageButton) parent.findViewById(buttonIds[i]);
			// The first button gets a fixed frame or cell icon instead of a generated swatch.
			if (i == 0) {
				button.setImageResource(isFrame ? R.drawable.bi_color_frame
						: R.drawable.bi_color_cell);
			} else {
				Drawable drawable = resources
						.getDrawable(R.drawable.bi_color_template);
				// The swatch matches the template's intrinsic size; RGB_565 has no alpha, so the
				// swatch is opaque.
				Bitmap bitmap = Bitmap
						.createBitmap(drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight(),
								Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(bitmap);
				// The color is filled first and the template drawn over it, so the template's
				// opaque parts mask the color.
				canvas.drawColor(colors[i]);
				drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
				drawable.draw(canvas);
				button.setImageBitmap(bitmap);
			}
			// Every button, including the first, passes its index and the same colors array.
			button.setOnClickListener(new ColorClickListener(this,
					colors, i, isFrame));
		}
	}

	private void setupEffectButtons(View parent, boolean applyToAll) {
		int[] buttonIds = { R.id.no_effect, R.id.random_effect,
				R.id.auto_effect, R.id.bw_effect, R.id.sepia_effect,
				R.id.cross_process_effect, R.id.vintage_effect,
				R.id.calm_effect, R.id.color_filter_effect, R.id.poster_effect };
		EffectType[] options = { EffectType.None,
				EffectType.Random,
				EffectType.AutoColor,
				EffectType.Grayscale,
				EffectType.Sepia,
				EffectType.CrossProcess,
				EffectType.Vintage,
				EffectType.Antique,
				EffectType.Tint,
				EffectType.Poster };
		// counts, options and effectHints are parallel to buttonIds; color_filter_effect at index
		// 8 gives Tint with count 4 and the effect_tint hint, and poster_effect at index 9 gives
		// count 16.
		int[] counts = { 1, 1, 1, 2, 2, 1, 1, 1, 4, 16 };
		int[] effectHints = { R.string.effect_org,
				R.string.effect_random,
				R.string.effect_auto_color,
				R.string.effect_bw,
				R.string.effect_sepia,
				R.string.effect_cross_process,
				R.string.effect_vintage,
				R.string.effect_antique,
				R.string.effect_tint,
				R.string.effect_poster };
		for (int i = 0; i < buttonIds.length; i++)
			parent.findViewById(buttonIds[i]).setOnClickListener(
					new CyclingClickListener(this, counts, i,
							options, applyToAll, effectHints));
	}

	private void setupFromAlbumButton(View parent) {
		int[] buttonIds = { R.id.from_album };
		// Only from_album is wired here, so FromAlbumClickListener passes false to changePhoto
		// from this button.
		for (int i = 0; i < buttonIds.length; i++)
			parent.findViewById(buttonIds[i]).setOnClickListener(
					new FromAlbumClickListener(this));
	}

	@Override
	public final void selectPhotoMenu() {
		// The guard matters because clicking the tab of an open panel would close it; when the
		// photo panel is already open nothing happens.
		if (selectedPanel != photoMenuView) {
			View button = editMenuView.findViewById(R.id.edit_photo);
			// A fresh Object is set as the tab's tag, then performClick runs the tab's listener as
			// if the user had tapped it.
			button.setTag(new Object());
			button.performClick();
		}
	}

	@Override
	public final void showMessage(int messageId, boolean forNewUser) {
		// forNewUser shows the text regardless of the guide-message preference; other messages
		// need it enabled.
		if (forNewUser || dataManager.isGuideMessageShown()) {
			String message = host.getActivity().getResources()
					.getString(messageId);
			messenger.show(message);
		}
	}

	@Override
	public final void clearMessage() {
		messenger.cancel();
	}

	public final void setListener(EditActionHandler listener) {
		this.listener = listener;
	}

	@Override
	public final void selectBalloonMenu() {
		if (selectedPanel != balloonMenuView) {
			View button = editMenuView.findViewById(R.id.edit_balloon);
			button.setTag(new Object());
			button.performClick();
		}
	}

	@Override
	public final void selectStickerMenu() {
		if (selectedPanel != stickerMenuView) {
			View button = editMenuView.findViewById(R.id.edit_sticker);
			button.setTag(new Object());
			button.performClick();
		}
	}

	public final boolean closeOpenPanel() {
		// Closes one level per call: with a panel and sub-panel open, the first call removes the
		// sub-panel, the second removes the panel and clears bar selection, and a third returns
		// false.
		boolean closed = true;
		// The vertex editor is hidden on every call, even when nothing is open and false is
		// returned.
		listener.hideVertexEditor();
		if (selectedSubPanel != null) {
			container.removeView(selectedSubPanel);
			selectedSubPanel = null;
		} else if (selectedPanel != null) {
			clearMenuSelection();
			container.removeView(selectedPanel);
			selectedPanel = null;
		} else {
			closed = false;
		}
		return closed;
	}
}
