/*
 * Lists status videos as a two-column grid. loadVideos scans the hidden .Statuses folder in
 * external storage, sorts its entries newest first and wraps every .mp4 in a StatusMediaItem.
 * These items are held in the shared items list, which StatusSaveAdapter receives. onCreateView
 * wires a button that opens the com.whatsapp package, builds the grid and adds a pull-to-refresh
 * that rescans and swaps the adapter. onPause and onResume keep the grid's scroll state in a
 * static Bundle across instances.
 */
package com.norvinex.whatsappstatussaver.Fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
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
import com.norvinex.whatsappstatussaver.adapter.StatusSaveAdapter;
import com.norvinex.whatsappstatussaver.model.StatusMediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class VideoFragment extends Fragment {

    /**
     * Static per class and separate from ImageFragment's field of the same name. It holds the
     * layout-manager state between onPause and the next onResume of any VideoFragment.
     */
    public static Bundle savedState;
    private final String recyclerStateKey = "recycler_state";
    private RecyclerView recyclerView;
    private RelativeLayout layout;
    private WaveSwipeRefreshLayout swipeRefresh;
    public File[] statusFiles;
    public StatusSaveAdapter adapter;
    /**
     * A single list reused by every loadVideos call; each adapter is handed this same object.
     */
    ArrayList<Object> items = new ArrayList<Object>();


    /**
     * Clears and refills items, then returns that field, so a rescan also changes the list held by
     * any earlier adapter. If the folder is missing, listFiles returns null, Arrays.sort throws,
     * and the cleared, empty list is returned.
     */
    private ArrayList<Object> loadVideos() {
        if (this.items != null) {
            this.items.clear();
        }

        this.statusFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses").listFiles();
        try {
            // newest files first
            Arrays.sort(this.statusFiles, new Comparator<File>() {
                // Sorts newest first: lastModified 2000 against 1000 returns -1, placing the 2000
                // file ahead, and ties return 0.
                public int compare(File f1, File f2) {
                    if (f1.lastModified() > f2.lastModified()) {
                        return -1;
                    } else if (f1.lastModified() < f2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            for (int i = 0; i < this.statusFiles.length; i++) {
                File currentFile = this.statusFiles[i];
                // Keeps only paths ending in lowercase .mp4, so .jpg images and other entries are
                // skipped.
                if (currentFile.getPath().endsWith(".mp4")) {
                    StatusMediaItem item = new StatusMediaItem();

                    item.setTitle("Click here to Save Gallary: ");
                    item.setUri(Uri.fromFile(currentFile));
                    item.setPath(this.statusFiles[i].getAbsolutePath());
                    item.setName(currentFile.getName());

                    this.items.add(item);
                }
            }


            return this.items;
        } catch (Exception e) {
            e.printStackTrace();
            return items;
        }
    }

    /**
     * Any failure launching the package, such as a missing launch intent, is caught and shown as a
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


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_videos, container, false);

        ImageButton imageClick = rootView.findViewById(R.id.open_wt_save);
        imageClick.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                openWhatsApp();
            }
        });



        recyclerView = rootView.findViewById(R.id.recycler_view);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        layout = rootView.findViewById(R.id.relative1);
        this.adapter = new StatusSaveAdapter(rootView.getContext(), this.loadVideos());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();

        // Runs the setup again with a second scan, which clears and refills the same items list,
        // then replaces the adapter and layout manager set above. Exceptions here are swallowed.
        try {
            this.adapter = new StatusSaveAdapter(rootView.getContext(), this.loadVideos());
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {

        }


        swipeRefresh = rootView.findViewById(R.id.swipeRecyclerView);
        swipeRefresh.setWaveRGBColor(226, 226, 226);

        swipeRefresh.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {

                // Each pull rebuilds the grid from a fresh scan and a new layout manager.
                swipeRefresh.setRefreshing(true);
                GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
                adapter = new StatusSaveAdapter(rootView.getContext(), loadVideos());
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Posted on the calling thread's looper: after 1000 ms the wave stops and a
                // snackbar appears over layout.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        swipeRefresh.setRefreshing(false);

                        Snackbar.make(layout, "Refreshed!!", Snackbar.LENGTH_LONG).show();
                    }
                }, 1000L);
            }
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // save RecyclerView state
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            savedState = new Bundle();
            savedState.putParcelable(recyclerStateKey, recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // restore RecyclerView state
        if (savedState != null) {
            Parcelable listState = savedState.getParcelable(recyclerStateKey);
            recyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }
}
