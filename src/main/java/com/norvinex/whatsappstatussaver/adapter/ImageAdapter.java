/*
 * Feeds ImageItem lists to the shared cells with saving on, so a cell's title copies its picture
 * into the saved folder.
 */
package com.norvinex.whatsappstatussaver.adapter;

import android.content.Context;

import com.norvinex.whatsappstatussaver.model.ImageItem;

import java.util.ArrayList;

/**
 * The cells of the Images page.
 */
public class ImageAdapter extends MediaAdapter {

    public ImageAdapter(Context context, ArrayList<ImageItem> items) {
        super(context, items, true);
    }
}
