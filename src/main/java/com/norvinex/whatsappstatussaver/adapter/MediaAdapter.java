/*
 * Turns a list of MediaItem objects into RecyclerView cells, one status_item layout each. At every
 * bind it reads the picture straight from the item's path on the calling thread and sets the
 * title. A tap on the cell starts a view intent for the item's Uri. Where saves is set, a tap on
 * the title runs save, which copies the file into a folder under external storage and then has the
 * media scanner index the copy. The list is held by reference, so later changes to it show only
 * after the adapter is notified.
 */
package com.norvinex.whatsappstatussaver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvinex.statussaver.R;
import com.norvinex.whatsappstatussaver.model.MediaItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

/**
 * The grid cells that the status pages share: each shows its item's picture (a frame for a video)
 * and title. Tapping a cell opens the file in a viewer app; where the page saves, tapping the
 * title copies the file into the saved folder.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {

    private final Context context;
    /**
     * Typed List<?> so that subclasses can pass lists of any MediaItem subtype, or of Object, but
     * every element must still be a MediaItem or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    private final List<?> items;
    private final boolean saves;

    MediaAdapter(Context context, List<?> items, boolean saves) {
        this.context = context;
        this.items = items;
        this.saves = saves;
    }

    static class Holder extends RecyclerView.ViewHolder {

        final ImageView image;
        final TextView title;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MediaItem item = (MediaItem) items.get(position);
        // The type comes from the extension alone and the test is case-sensitive: "clip.mp4" is a
        // video, while "clip.MP4" goes to decodeFile, which gives null for a file it can't decode
        // and so leaves the cell blank.
        final boolean video = item.getPath().endsWith(".mp4");
        if (video) {
            holder.image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
        } else {
            holder.image.setImageBitmap(BitmapFactory.decodeFile(item.getPath()));
        }
        holder.title.setText(item.getTitle());
        // A fresh listener replaces the one that a recycled holder kept from its earlier item, so
        // a tap always opens the item now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(item.getUri(), video ? "video/*" : "image/*");
                context.startActivity(intent);
            }
        });
        // saves is fixed for the adapter, so its holders either always or never get a title
        // listener; where set, a tap on the title is handled here and doesn't also open the file.
        if (saves) {
            holder.title.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    save(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the file into the folder that RecentStoryFragment lists, and tells the media scanner
     * of the copy so that the gallery shows it.
     */
    private void save(MediaItem item) {
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp Status Saver");
        folder.mkdirs();
        // The copy takes the source's name, so saving the same item twice overwrites the earlier
        // copy.
        File copy = new File(folder, item.getName());
        try (FileChannel in = new FileInputStream(item.getPath()).getChannel();
             FileChannel out = new FileOutputStream(copy).getChannel()) {
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            Toast.makeText(context, "Could not save " + item.getName(), Toast.LENGTH_SHORT).show();
            // Returning here means a failed copy is neither scanned nor reported as saved.
            return;
        }
        // Null MIME types let the scanner judge by extension, and the null callback means nothing
        // waits for the scan.
        MediaScannerConnection.scanFile(context, new String[] {copy.getPath()}, null, null);
        Toast.makeText(context, "Saved to Gallary: " + copy.getPath(), Toast.LENGTH_SHORT).show();
    }
}
