/*
 * Five redraw modes; the constants carry no fields or behaviour.
 */
package com.quamera.photoshake;

enum RedrawMode {
	Redraw,
	All,
	SelectedImage,
	SpecifiedImages,
	FloatingObjs
}
