package com.norvinex.whatsappstatussaver.model;

/**
 * A .mp4 status.
 */
public class StatusMediaItem extends MediaItem {
}
