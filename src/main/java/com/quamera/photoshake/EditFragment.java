/*
 * Hosts the photo editing screen. createView inflates the edit layout, connects an EditMenu and
 * the PhotoEditView to each other, and loads the activity's document into the view. Results from
 * the pattern, sticker, text, photo and camera screens come back through onActivityResult and are
 * applied to the view. getTitle is the selected index as text, and onTextChanged parses such text
 * back into a selection. Methods that touch editView work only between createView and destroyView.
 */
package com.quamera.photoshake;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quamera.common.ImageDecoder;
import com.quamera.photoshake.data.StickerType;
import com.quamera.photoshake_pro.R;
import com.quamera.ui.DialogButtons;
import com.quamera.ui.Dialogs;

import java.io.File;

public final class EditFragment extends ActivityView {

    private PhotoEditView editView;

    private EditMenu editMenu;

    public EditFragment(MainActivity activity) {
        super(activity);
    }

    /**
     * Only RESULT_OK is handled. Every branch except 1005 reads data, so data must be
     * non-null. 1005 reads the last camera file instead.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1014) {
                String patternPath = data.getStringExtra("pattern_file_path");
                editView.setPattern(patternPath);
            } else if (requestCode == 1015) {
                // valueOf throws on a missing or unknown sticker name. A missing is_fill_type
                // extra defaults to true.
                StickerType stickerType = StickerType.valueOf(data.getStringExtra("sticker"));
                boolean isFillType = data.getBooleanExtra("is_fill_type", true);
                editView.addSticker(stickerType, isFillType);
            } else if (requestCode == 1016) {
                String text = data.getStringExtra("text");
                String align = data.getStringExtra("alignment");
                String path = data.getStringExtra("font_path");
                editView.setSelectedText(text, align, activity.getAssets(), path);
            } else if (requestCode == 1004) {
                String[] images = data.getStringArrayExtra("photos");
                // Only the first returned photo replaces the selected one; an empty array changes
                // nothing.
                if (images.length > 0) {
                    editView.replaceSelectedPhoto(images[0]);
                }
            } else if (requestCode == 1005) {
                File file = ((PhotoshakeApp) getActivity().getApplication()).getDataManager()
                        .getLastCameraFile();
                editView.replaceSelectedPhoto(file.getAbsolutePath());
            } else if (requestCode == 1006) {
                Uri uri = data.getData();
                // The content URI is resolved to a file path. When that fails, an error dialog is
                // shown and the current photo is kept.
                String currentPhotoPath = ImageDecoder.getFilePath(activity, uri);
                if (currentPhotoPath != null) {
                    editView.replaceSelectedPhoto(currentPhotoPath);
                } else {
                    Dialogs.showDialog(activity,
                            -1,
                            R.string.cannot_load_image,
                            DialogButtons.Close,
                            null);
                }
            }
        }
    }

    public final void onTextChanged(String text) {
        try {
            // Any exception, from parsing or from selectItemAt, is swallowed, so text like "abc"
            // has no effect.
            int index = Integer.parseInt(text);
            editView.selectItemAt(index);
        } catch (Exception exception) {
        }
    }

    public final boolean closePanel() {
        return editMenu.closeOpenPanel();
    }

    public final void createView() {
        setLayout(R.layout.edit);
        editMenu = new EditMenu(this, activity.getDocument().getPhotoType());
        editView = (PhotoEditView) getView().findViewById(R.id.edit_view);
        // The wiring runs both ways: the menu listens to the view's gesture controller, and the
        // view calls back into the menu.
        editMenu.setListener(editView.getGestureController());
        editView.setCallback(editMenu);
        editView.setPhotoshakeData(activity.getDocument());
        editView.updateState(StateUpdate.Init);
        editView.setBackgroundColor(activity.getDocument().getWorkspaceColor());
    }

    public final void destroyView() {
        super.destroyView();
        editMenu = null;
        // The view is released after the base teardown, and both references are dropped, so
        // getTitle and refreshFrame must not run afterwards.
        editView.release();
        editView = null;
    }

    public final String getTitle() {
        return Integer.toString(editView.getSelectedIndex());
    }

    public final void refreshFrame() {
        // The workspace colour is reapplied and the frame path rebuilt before invalidate, so the
        // next draw uses both.
        editView.setBackgroundColor(activity.getDocument().getWorkspaceColor());
        editView.updateState(StateUpdate.BuildFramePath);
        editView.invalidate();
    }
}
