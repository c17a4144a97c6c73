/*
 * Tells postMultipart whether a form part carries inline text or a file.
 */
package com.quamera.common;

public enum PartType {
    Data,
    File
}
