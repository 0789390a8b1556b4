/*
 * Takes an Object list with saving on; any element that isn't a MediaItem throws
 * ClassCastException when its cell binds.
 */
package com.norvinex.whatsappstatussaver.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The cells of the Videos page, over StatusMediaItem.
 */
public class StatusSaveAdapter extends MediaAdapter {

    public StatusSaveAdapter(Context context, ArrayList<Object> items) {
        super(context, items, true);
    }
}
