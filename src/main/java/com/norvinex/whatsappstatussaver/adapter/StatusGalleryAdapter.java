/*
 * Lists RecentStoryItem files in the shared cells with saving off: a tap opens the file, and the
 * title does nothing.
 */
package com.norvinex.whatsappstatussaver.adapter;

import android.content.Context;

import com.norvinex.whatsappstatussaver.model.RecentStoryItem;

import java.util.ArrayList;

/**
 * The cells of the Saved page.
 */
public class StatusGalleryAdapter extends MediaAdapter {

    public StatusGalleryAdapter(Context context, ArrayList<RecentStoryItem> items) {
        super(context, items, false);
    }
}
