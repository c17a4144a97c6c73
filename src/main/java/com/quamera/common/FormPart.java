/*
 * Describes one part of a form body for HttpSender. Data parts send value as text, and File parts
 * stream the file at path value; fileName and contentDisposition, when set, override what goes
 * into the generated part header.
 */
package com.quamera.common;

public final class FormPart {
    PartType type = PartType.Data;
    String name;
    String value;
    String fileName; 
    String contentDisposition;

    public FormPart() {
    }
    
    public FormPart(PartType type, String name, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public FormPart(PartType type, String name, String value, String fileName) {
        this(type, name, value);
        this.fileName = fileName;
    }
    
    
    /**
     * The byte is never read; it only gives this overload a signature distinct from the
     * four-argument one. Here name stays null.
     */
    public FormPart(PartType type, String value, String fileName, String disposition, byte dummy) {
        this(type, null, value, fileName);
        contentDisposition = disposition;
    }
}
