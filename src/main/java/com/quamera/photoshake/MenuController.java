package com.quamera.photoshake;

/**
 * What the edit view tells the edit menu: open the menu of the item just selected, show or clear
 * a hint.
 */
public interface MenuController {

    void selectPhotoMenu();

    void showMessage(int messageId, boolean forNewUser);

    void clearMessage();

    void selectBalloonMenu();

    void selectStickerMenu();
}
