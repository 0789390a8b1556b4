/*
 * Shows files already saved by the app as a two-column grid. loadStories lists a folder at the
 * root of external storage, sorts its entries newest first and numbers each one as a
 * RecentStoryItem for StatusGalleryAdapter. onCreateView wires a button that opens the
 * com.whatsapp package, builds the grid once and registers a pull-to-refresh that rescans and
 * swaps in a new adapter. No scroll state is kept across pause and resume.
 */
package com.norvinex.whatsappstatussaver.Fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norvinex.statussaver.R;
import com.norvinex.whatsappstatussaver.adapter.StatusGalleryAdapter;
import com.norvinex.whatsappstatussaver.model.RecentStoryItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class RecentStoryFragment extends Fragment {

    private final String recyclerStateKey = "recycler_state";
    private RelativeLayout layout;
    private WaveSwipeRefreshLayout swipeRefresh;
    private StatusGalleryAdapter adapter;
    private File[] storyFiles;

    private ArrayList<RecentStoryItem> loadStories() {
        // When the folder does not exist yet, listFiles returns null and Arrays.sort throws. The
        // catch prints the error and the empty list is returned.
        ArrayList<RecentStoryItem> storyItems = new ArrayList();
        this.storyFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Status Saver/").listFiles();
        try {
            // newest files first
            Arrays.sort(this.storyFiles, new Comparator<File>() {
                // Sorts by lastModified descending: a file stamped 500 against one stamped 300
                // returns -1, so the newer one comes first.
                public int compare(File o1, File o2) {
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    }
                    if (o1.lastModified() < o2.lastModified()) {
                        return 1;
                    }
                    return 0;
                }
            });
            // Every entry is kept with no extension check, so subfolders in the saved folder also
            // become items.
            for (int i = 0; i < this.storyFiles.length; i++) {

                File currentFile = this.storyFiles[i];
                RecentStoryItem item = new RecentStoryItem();

                // Numbers follow the sorted order starting at 1: the third-newest file, at index
                // 2, gets SAVED ITEM NO : 3.
                item.setTitle("SAVED ITEM NO : "+(i+1));

                item.setName(currentFile.getName());
                item.setUri(Uri.fromFile(currentFile));
                item.setPath(this.storyFiles[i].getAbsolutePath());

                storyItems.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return storyItems;
    }


    /**
     * Launch failures, including a package with no launch intent, are caught and reported with a
     * short toast.
     */
    public void openWhatsApp()
    {
        PackageManager pm = getActivity().getPackageManager();
        try {
            Intent waIntent = pm.getLaunchIntentForPackage("com.whatsapp");

            startActivity(waIntent);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Please install whatsapp app", Toast.LENGTH_SHORT).show();

        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_recent_story, container, false);

        ImageButton imageClick = rootView.findViewById(R.id.open_wt_save);
        imageClick.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                openWhatsApp();
            }
        });

        // Local and final so the refresh listener below can capture it.
        final RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        this.adapter = new StatusGalleryAdapter(rootView.getContext(), this.loadStories());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();

        layout = rootView.findViewById(R.id.relative11);
        this.swipeRefresh = rootView.findViewById(R.id.swipeRecyclerView);
        this.swipeRefresh.setWaveRGBColor(226, 226, 226);
        this.swipeRefresh.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull rescans the folder, so newly saved files appear and the numbering
                // restarts from 1.
                swipeRefresh.setRefreshing(true);
                GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
                adapter = new StatusGalleryAdapter(rootView.getContext(), loadStories());
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // After 1000 ms on the calling thread's looper, the wave stops and a snackbar is
                // shown on layout.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                        Snackbar.make(layout, "Refreshed!!", Snackbar.LENGTH_LONG).show();
                    }
                }, 1000);
            }
        });
        return rootView;
    }
}
