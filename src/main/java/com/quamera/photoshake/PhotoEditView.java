/*
 * Shows the document being edited and redraws only what changed. Offscreen layers are composed
 * into two bitmaps, and the result is drawn through the gesture handler's matrix with the
 * selection frame or vertex editor on top. Touches reach ImageTouchListener, which passes them to
 * PhotoEditTouchHandler. Edits call requestRedraw, which records a RedrawMode and any dirty images
 * and then invalidates. onDraw does just that recompose, then resets the mode to Redraw and
 * empties the dirty list. setPhotoshakeData must come before updateState, onSizeChanged or any
 * drawing, because all of them read photoshakeData or renderer.
 */
package com.quamera.photoshake;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.quamera.common.ImageTouchListener;
import com.quamera.photoshake.data.OverlayCache;
import com.quamera.photoshake.data.OverlayItem;
import com.quamera.photoshake.data.OverlayType;
import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.data.StickerLibrary;
import com.quamera.photoshake.data.StickerType;
import com.quamera.photoshake.data.StickerView;
import com.quamera.photoshake.data.TransformableItem;
import com.quamera.photoshake.util.DisplayUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * 要素のタッチイベントを受け取り、ドラッグと、ドラッグ中の要素の表示を担当する。
 */
public class PhotoEditView extends View {
    /** 要素のタッチイベントを受け取り、ドラッグ状態と選択状態を追跡する。 */
    ImageTouchListener gestureHandler;

    /**
     * プロジェクトを実際の画像にレンダリングする。
     */
    Renderer renderer;
    /**
     * The document's photos.
     */
    OverlayCache photos;
    /**
     * 選択されている要素。
     */
    TransformableItem selectedItem;
    /**
     * PSデータ。
     */
    PsDocument photoshakeData;
    /**
     * コールバック。
     */
    MenuController callback;

    /** ジェスチャーイベントを受け取るコントローラ。 */
    PhotoEditActions gestureController;
    /** 頂点操作オブジェクト。 */
    VertexEditor vertexEditor;
    /**
     * Pending recompose kind, consumed and reset by onDraw. It starts null, which matches none of
     * onDraw's image branches, so such a frame only re-blits objectBitmap and redraws the pasted
     * items.
     */
    private RedrawMode redrawMode;
    /**
     * objectBitmap holds the renderer's output for the images, and canvasBitmap is objectBitmap
     * plus the pasted items, which is what gets shown. Both are document-sized, are created by
     * updateState(Init) and are recycled by release.
     */
    private Bitmap objectBitmap, canvasBitmap;
    /**
     * Images to re-render when the mode is SpecifiedImages. The indexOf checks keep it free of
     * duplicates, and onDraw clears it after every frame.
     */
    private Vector dirtyItems = new Vector(); // StickerView
    /**
     * 投影行列
     */
    Matrix viewMatrix = new Matrix();
    Paint paint = new Paint();

    /**
     * View コンストラクタ。
     */
    public PhotoEditView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    	{
    		// On API 11 and above the view is set to use no separate layer.
    		setLayerType(LAYER_TYPE_NONE, null); 
    	}
    	
        // タッチリスナーの登録
        gestureHandler = new ImageTouchListener(context, this);
        // Gestures are interpreted by PhotoEditTouchHandler, which is given this view so it can
        // change selection and request redraws.
        gestureHandler.setListener(new PhotoEditTouchHandler(this));

        gestureController = new PhotoEditActions(this);

        // While this is null, onDraw draws the selected item's frame instead of vertex handles.
        vertexEditor = null;
    }

    final void requestRedraw(RedrawMode mode) {
        requestRedraw(mode, null);
    }

    /**
     * items is read only for SpecifiedImages and must then be a StickerView[]. For every other
     * mode it may be null.
     */
    void requestRedraw(RedrawMode mode, Object items) {
        // A pending All already recomposes everything and has an invalidate queued, so every later
        // request until the next onDraw is absorbed.
        if (redrawMode == RedrawMode.All) {
            // 全描画が予定済みなので何もしない
        } else if (mode == RedrawMode.All) {
            redrawMode = RedrawMode.All;
            invalidate();
        } else if (mode == RedrawMode.SelectedImage) {
            // SelectedImage is stored as SpecifiedImages with the selection added to the dirty
            // list, so it merges with other dirty images. This requires the selection to be a
            // StickerView.
            redrawMode = RedrawMode.SpecifiedImages;
            if (dirtyItems.indexOf(selectedItem) == -1)
                dirtyItems.add((StickerView) selectedItem);
            invalidate();
        } else {
            // A pending kind is not narrowed before it is drawn: a Redraw (finger up) would skip
            // the recompose, and FloatingObjs would skip the dirty images that SpecifiedImages
            // repaints along with the floating objects.
            if (mode != RedrawMode.Redraw && redrawMode != RedrawMode.SpecifiedImages)
                redrawMode = mode;
            // Worked case: with FloatingObjs pending, a call with [a, b] switches the mode to
            // SpecifiedImages and adds a and b. A following call with [b, c] adds only c.
            if (mode == RedrawMode.SpecifiedImages) {
                StickerView[] images = (StickerView[]) items;
                for (int i = 0; i < images.length; i++) {
                	StickerView image = images[i];
                    if (dirtyItems.indexOf(image) == -1)
                        dirtyItems.add(image);
                }
            }
            invalidate();
        }
    }

    /**
     * 開放処理。
     */
    public final void release() {
        gestureHandler = null;
        // Renderer.release is a static call, so it acts on the Renderer class rather than only
        // this view's renderer.
        Renderer.release();
        renderer = null;
        // After this, canvasBitmap is null, so onDraw returns at once instead of drawing a
        // recycled bitmap.
        if (objectBitmap != null) {
            objectBitmap.recycle();
            objectBitmap = null;
        }
        if (canvasBitmap != null) {
            canvasBitmap.recycle();
            canvasBitmap = null;
        }
    }

    /**
     * インデックスで要素を選択する。
     * @param index インデックス
     */
    public final void selectItemAt(int index) {
        // Only the selection changes here. The caller must request a redraw for the frame to move.
        selectedItem = photoshakeData.getImages().getItem(index);
    }

    /**
     * 要素の追加。
     * @param type タイプ
     * @param line ペンスタイル
     */
    public final void addSticker(StickerType type, boolean line) {
    	OverlayItem item = new OverlayItem(OverlayType.Sticker, type,
                line, false);
        PointF stickerSize = StickerLibrary.getStickerSize(type);
        // Scales the sticker to a width of 200 while keeping its aspect ratio. For example, a
        // 50x25 sticker gets scale 4 and the rect (80, 80)-(280, 180).
        final float scale = 200 / stickerSize.x;
        item.setRect(new RectF(80, 80, 80 + scale * stickerSize.x, 80 + scale * stickerSize.y));
        photoshakeData.addItem(item);

        // The new sticker becomes the selection, and a full recompose follows because the document
        // gained an item.
        selectedItem = item;
        requestRedraw(RedrawMode.All, null);
    }

    /**
     * 描画状態を更新する。
     * @param mode 更新の種別
     */
    public final void updateState(StateUpdate mode) {
        if (mode == StateUpdate.Init) {
            int h = photoshakeData.getHeight();
            // The bitmaps are reallocated only when they are missing or the document height
            // differs from theirs.
            if (canvasBitmap == null || canvasBitmap.getHeight() != h) {
                int w = photoshakeData.getWidth();

                // The old bitmaps are recycled before being replaced, which frees their pixel
                // memory immediately rather than at garbage collection.
                if (objectBitmap != null)
                	objectBitmap.recycle();
                if (canvasBitmap != null)
                	canvasBitmap.recycle();

                // With lowMemory set, RGB_565 uses 2 bytes per pixel instead of the 4 that
                // ARGB_8888 needs, at the cost of alpha.
                objectBitmap = Bitmap.createBitmap(w, h, DisplayUtil.lowMemory ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                // With DENSITY_NONE, drawing these bitmaps applies no density scaling.
                objectBitmap.setDensity(Bitmap.DENSITY_NONE);
                canvasBitmap = Bitmap.createBitmap(w, h, DisplayUtil.lowMemory ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
                canvasBitmap.setDensity(Bitmap.DENSITY_NONE);
            }

        }
        // Only BuildFramePath and Init switch the renderer to ForEdit. Other modes leave its
        // render mode as it is.
        if (mode == StateUpdate.BuildFramePath
                || mode == StateUpdate.Init)
            // 編集用の描画モードにする。
            renderer.setMode(RenderMode.ForEdit);

        // Every state update ends in a full recompose.
        requestRedraw(RedrawMode.All, null);
    }

    /**
     * コールバック。
     * @param controller コールバックコントローラ
     */
    final void setCallback(MenuController controller) {
        callback = controller;
    }

    /**
     * Replaces the selected photo's image with another image file.
     * @param path path of the image file
     */
    public final void replaceSelectedPhoto(String path) {
    	// A null selection does nothing. A selection that is not a StickerView fails at this cast.
    	StickerView photo = (StickerView) selectedItem;
        if (photo != null) {
            // The new image is loaded at the size taken from the document's image collection.
            photo.setSticker(path, photoshakeData.getImages().getImageSize());
            requestRedraw(RedrawMode.All, null);
        }
    }

    /**
     * 選択中のオーバーレイにテキストとフォントを設定する。
     */
    public final void setSelectedText(String text, String textAlign, AssetManager assetManager, String fontName) {
        // Selections that are not an OverlayItem are ignored.
        if (selectedItem instanceof OverlayItem) {
        	OverlayItem item = (OverlayItem) selectedItem;
            item.setText(text);
            item.setTextAlign(textAlign);
            item.setFont(assetManager, fontName);
            // Ends any drag in progress, so onDraw passes a non-dragging state to drawFrame.
            gestureHandler.resetDragging();

            // FloatingObjs matches none of onDraw's image branches, so objectBitmap is reused and
            // only the pasted items, including this text, are redrawn over it.
            requestRedraw(RedrawMode.FloatingObjs, null);
        }
    }

    /**
     * The controller proxy to give to menu dialog boxes.
     *
     * @return Menu controller.
     */
    final EditActionHandler getGestureController() {
        return gestureController;
    }

    /**
     * Gets the index of the selected item.
     *
     * @return Index
     */
    public final int getSelectedIndex() {
    	// The match is by identity against the image collection. The result is -1 when nothing is
    	// selected or when the selection is a pasted item rather than an image.
    	int count = photoshakeData.getImages().size();
        for (int i = 0; i < count; i++) {
            if (selectedItem == photoshakeData.getImages().getItem(i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean isInEditMode() {
        // Always reports false, so any check of View.isInEditMode treats this view as running on a
        // device.
        return false;
    }

    /**
     * Draw して表示
     */ 
    @Override
    protected void onDraw(Canvas c) {
        // Nothing can be shown until updateState(Init) has created the bitmaps.
        if (canvasBitmap == null)
        {
            return;
        }

        // 対象オブジェクトまたは全オブジェクトのみキャンバスに対して再描画する。
        if (redrawMode != RedrawMode.Redraw) {
            // Both wrappers are rebuilt each frame and write straight into the offscreen bitmaps.
            Canvas toolCanvas = new Canvas(canvasBitmap);
            Canvas objectToolCanvas = new Canvas(objectBitmap);

            if (redrawMode == RedrawMode.All) {
                // オブジェクトすべてを再描画
                renderer.draw(objectToolCanvas);
            } else if (redrawMode == RedrawMode.SelectedImage) {
                // 選択オブジェクトのみを再描画
                renderer.drawItem(objectToolCanvas, (StickerView) selectedItem, null);
            } else if (redrawMode == RedrawMode.SpecifiedImages) {
                // 任意のオブジェクトを再描画
                Enumeration dirty = dirtyItems.elements();
                while (dirty.hasMoreElements()) {
                	StickerView image = (StickerView) dirty.nextElement();
                    renderer.drawItem(objectToolCanvas, image, null);
                }
            }

            // canvasBitmap is overwritten with objectBitmap on each recompose, so the pasted items
            // are drawn fresh and earlier positions never linger.
            toolCanvas.drawBitmap(objectBitmap, 0, 0, paint);
            // 貼り付け要素の描画。
            for (int i = 0; i < photoshakeData.getItemCount(); i++) {
            	photoshakeData.getItem(i).draw(toolCanvas);
            }
        }

        // The pan and zoom matrix applies to both the composed bitmap and the frame drawn after
        // it, so frames use document coordinates.
        c.concat(gestureHandler.getMatrix());
        c.drawBitmap(canvasBitmap, 0, 0, paint);

        // When the vertex editor is active, it replaces the selection frame.
        if (vertexEditor != null) {
            // 頂点操作オブジェクト
            vertexEditor.draw(c, gestureHandler.isDragging());
        } else if (selectedItem != null) {
            // 選択枠を描画。
            selectedItem.drawFrame(c, gestureHandler.isDragging());
        }

        // Once reset, a frame caused by any other invalidate just re-blits canvasBitmap without
        // recomposing.
        redrawMode = RedrawMode.Redraw;
        dirtyItems.clear();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);

        // The sizes are taken from the specs whatever the mode, so the view fills the space its
        // parent offers.
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // 最初にサイズが決まった時のみ設定する
        if (ow == 0 && oh == 0) {
            gestureHandler.setViewSize(photoshakeData.getWidth(), photoshakeData.getHeight());
            gestureHandler.setScreenSize(w, h);
        }
    }

    /**
     * パターンを適用する。
     *
     * @param path パターンファイルのパス。
     */
    public void setPattern(String path) {
        // A null path is ignored.
        if (path != null) {
            photoshakeData.setPatternFile(getContext(), path);
            // DrawOnly neither reallocates the bitmaps nor changes the render mode. It only
            // schedules a full recompose.
            updateState(StateUpdate.DrawOnly);
            invalidate();
        }
    }

    public void setPhotoshakeData(PsDocument photoshakeData) {
        this.photoshakeData = photoshakeData;
        // Each document gets its own Renderer, and photos is taken from the same document so both
        // stay consistent.
        renderer = new Renderer(this.photoshakeData);
        photos = this.photoshakeData.getImages();
    }
}
