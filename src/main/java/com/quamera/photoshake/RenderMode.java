/*
 * Selects Renderer's frame inset and whether items are drawn scaled for export.
 */
package com.quamera.photoshake;

public enum RenderMode {
    ForEdit, ForExport;
}
