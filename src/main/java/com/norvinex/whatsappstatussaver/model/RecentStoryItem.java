package com.norvinex.whatsappstatussaver.model;

/**
 * A file of the saved folder.
 */
public class RecentStoryItem extends MediaItem {
}
