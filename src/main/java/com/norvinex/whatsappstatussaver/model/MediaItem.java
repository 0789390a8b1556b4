/*
 * Plain holder of four values set separately; nothing links them, so callers must keep path, name
 * and Uri naming the same file.
 */
package com.norvinex.whatsappstatussaver.model;

import android.net.Uri;

/**
 * A file that a page lists: the title shown under it, and its Uri, path and name.
 */
public class MediaItem {

    private String title;
    private Uri uri;
    private String path;
    /**
     * MediaAdapter names a saved copy after this, so a separator in it would put the copy in a
     * subfolder.
     */
    private String name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
