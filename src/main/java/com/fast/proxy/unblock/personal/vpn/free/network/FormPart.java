/*
 * Holds one named form field with its value, plus content type, file name, file and stream slots
 * for file uploads.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.io.File;
import java.io.InputStream;

public final class FormPart
{
    File file;
    InputStream stream;
    String contentType;
    String fileName;
    String name;
    String value;

    /**
     * Name and value are taken as passed, so null arguments stay null; the other text fields start
     * empty.
     */
    public FormPart(String parName, String parValue)
    {
        name = "";
        value = "";
        contentType = "";
        fileName = "";
        stream = null;
        name = parName;
        value = parValue;
    }
}
