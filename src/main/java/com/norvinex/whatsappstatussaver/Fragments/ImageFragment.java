/*
 * Lists status images as a two-column grid. loadImages scans the hidden .Statuses folder in
 * external storage, sorts its entries newest first and wraps every .jpg in an ImageItem for
 * ImageAdapter. onCreateView builds the grid from that scan. It also wires a button that opens the
 * com.whatsapp package and a pull-to-refresh that rescans and swaps in a new adapter. onPause and
 * onResume carry the grid's scroll state through a static Bundle, so onCreateView must have set
 * recyclerView before onResume restores it.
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
import com.norvinex.whatsappstatussaver.adapter.ImageAdapter;
import com.norvinex.whatsappstatussaver.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class ImageFragment extends Fragment {

    /**
     * Static, so the saved layout-manager state outlives this instance and is read back by
     * whichever ImageFragment resumes next. It stays null until the first onPause that finds a
     * laid-out grid.
     */
    public static Bundle savedState;
    private final String recyclerStateKey = "recycler_state";
    private RecyclerView recyclerView;
    private RelativeLayout layout;
    private WaveSwipeRefreshLayout swipeRefresh;
    public File[] statusFiles;
    public ImageAdapter adapter;
    ArrayList<Object> items = new ArrayList<Object>();


    /**
     * Returns a new list on each call; the items field is cleared here but not filled. If the
     * folder is missing or unreadable, listFiles returns null, Arrays.sort throws, and the catch
     * returns the still-empty list.
     */
    private ArrayList<ImageItem> loadImages() {
        if (this.items != null) {
            this.items.clear();
        }
        ArrayList<ImageItem> picItems = new ArrayList();
        this.statusFiles = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses").listFiles();
        try {
            // newest files first
            Arrays.sort(this.statusFiles, new Comparator<File>() {
                // Orders by lastModified descending: a file modified at 2000 against one at 1000
                // returns -1, so the newer file sorts first. Equal times keep their relative order
                // because Arrays.sort on objects is stable.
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
                // Only paths ending in lowercase .jpg are kept, so a name ending in .JPG or .mp4
                // is skipped.
                if (currentFile.getPath().endsWith(".jpg")) {
                    ImageItem item = new ImageItem();

                    item.setTitle("Click here to Save Gallary: ");
                    // The file Uri and the absolute path both point at the same status file for
                    // the adapter to use.
                    item.setUri(Uri.fromFile(currentFile));
                    item.setPath(this.statusFiles[i].getAbsolutePath());
                    item.setName(currentFile.getName());

                    picItems.add(item);
                }
            }


            return picItems;
        } catch (Exception e) {
            e.printStackTrace();
            return picItems;
        }
    }

    /**
     * Any exception while launching, including when the package has no launch intent, is caught
     * and shown as a short toast instead.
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
        final View rootView = inflater.inflate(R.layout.fragment_images, container, false);

        ImageButton imageClick = rootView.findViewById(R.id.open_wt_save);
        imageClick.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                openWhatsApp();
            }
        });




        recyclerView = rootView.findViewById(R.id.recycler_view);
        layout = rootView.findViewById(R.id.relative);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        // First scan and adapter, laid out in two columns.
        this.adapter = new ImageAdapter(rootView.getContext(), this.loadImages());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();

        // Repeats the setup with a second scan and a fresh layout manager, replacing the adapter
        // set just above. An exception here is swallowed, so the view is still returned.
        try {
            this.adapter = new ImageAdapter(rootView.getContext(), this.loadImages());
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

                // Rebuilds the grid from a fresh scan on each pull, so files added or removed
                // since the last scan show up.
                swipeRefresh.setRefreshing(true);
                GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
                adapter = new ImageAdapter(rootView.getContext(), loadImages());
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // The Handler is bound to the thread running onRefresh. After 1000 ms it stops the
                // refresh wave and shows a snackbar anchored on layout.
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
