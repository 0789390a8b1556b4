package com.norvinex.whatsappstatussaver.model;

/**
 * A .jpg status.
 */
public class ImageItem extends MediaItem {
}
