/*
 * Fills the statuses folder under Robolectric's external storage with small files, runs the whole
 * launch, and reads each page's RecyclerView after forcing a layout. Page 0 shows the jpg files,
 * page 1 the mp4 ones and page 2 the saved folder, which is read only after its refresh listener
 * runs. Cells are opened through their view intents and saved through taps on their titles, and
 * the tests check the copied bytes and the toasts. The last tests cover storage with no statuses
 * folder and the button that opens the com.whatsapp app.
 */
package com.norvinex.whatsappstatussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinex.statussaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The Images, Videos and Saved pages, on a statuses folder that the tests fill.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusPagesTest {

    private final File storage = Environment.getExternalStorageDirectory();

    /** Puts a file whose content is its name into the statuses folder. */
    private void status(String name, long modified) throws IOException {
        File folder = new File(storage, "WhatsApp/Media/.Statuses");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing the name as content lets the save test compare the copy's bytes with it.
            out.write(name.getBytes(StandardCharsets.UTF_8));
        }
        // Set after writing, which would otherwise update it; these times give the newest-first
        // order.
        file.setLastModified(modified);
    }

    private void fillStatuses() throws IOException {
        // new.jpg is the newest picture, so it must come first; note.txt is newest of all but is
        // neither jpg nor mp4, so no page lists it.
        status("old.jpg", 1000000);
        status("new.jpg", 3000000);
        status("clip.mp4", 2000000);
        status("note.txt", 4000000);
    }

    /** Shows a page and returns its view. */
    private static View page(MainActivity main, int page) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
    }

    private static RecyclerView list(View page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // A RecyclerView lays out no children until measured and laid out; 4000 pixels of height
        // leave room for every cell, so the child count equals the item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** Taps a cell's picture and returns the view intent that it starts. */
    private static Intent open(MainActivity main, RecyclerView list, int cell) {
        // Clicks the cell's root, which holds the open listener, rather than its title.
        list.getChildAt(cell).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String title(RecyclerView list, int cell) {
        return ((TextView) list.getChildAt(cell).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void imagesPageListsTheJpgFilesNewestFirstAndOpensThem() throws Exception {
        fillStatuses();
        MainActivity main = StartTest.start();
        RecyclerView images = list(page(main, 0));
        assertEquals(2, images.getChildCount());
        assertEquals("Click here to Save Gallary: ", title(images, 0));
        Intent view = open(main, images, 0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // Cell 0 is new.jpg, modified at 3000000, and cell 1 old.jpg at 1000000.
        assertEquals("new.jpg", view.getData().getLastPathSegment());
        assertEquals("old.jpg", open(main, images, 1).getData().getLastPathSegment());
    }

    @Test
    public void videosPageListsTheMp4FilesAndOpensThem() throws Exception {
        fillStatuses();
        MainActivity main = StartTest.start();
        RecyclerView videos = list(page(main, 1));
        assertEquals(1, videos.getChildCount());
        Intent view = open(main, videos, 0);
        assertEquals("video/*", view.getType());
        assertEquals("clip.mp4", view.getData().getLastPathSegment());
    }

    @Test
    public void savedItemsAreListedNumberedAfterARefresh() throws Exception {
        fillStatuses();
        MainActivity main = StartTest.start();
        // Tapping the first image's and first video's titles saves new.jpg and clip.mp4.
        list(page(main, 0)).getChildAt(0).findViewById(R.id.title).performClick();
        list(page(main, 1)).getChildAt(0).findViewById(R.id.title).performClick();
        File saved = new File(storage, "WhatsApp Status Saver");
        assertEquals("new.jpg", new String(Files.readAllBytes(new File(saved, "new.jpg").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(saved, "clip.mp4").isFile());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved"));

        View page = page(main, 2);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRecyclerView);
        // The private listener is called directly, as a pull would, because the Saved list is read
        // only after a refresh.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        RecyclerView stories = list(page);
        assertEquals(2, stories.getChildCount());
        // Titles number the saved items from 1 in list order.
        assertEquals("SAVED ITEM NO : 1", title(stories, 0));
        assertEquals("SAVED ITEM NO : 2", title(stories, 1));
        assertTrue(open(main, stories, 0).getData().getPath().startsWith(saved.getPath()));

        // After one second of looper time the window must show "Refreshed!!"; shows walks the
        // whole view tree for a TextView with exactly that text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(main.getWindow().getDecorView(), "Refreshed!!"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pagesOpenEmptyWithoutAStatusesFolder() throws Exception {
        MainActivity main = StartTest.start();
        // Without the folder every page, Saved included, must open and list nothing.
        for (int page = 0; page < 3; page++) {
            assertEquals(0, list(page(main, page)).getChildCount());
        }
    }

    @Test
    public void openWhatsAppStartsItOrAsksToInstallIt() throws Exception {
        MainActivity main = StartTest.start();
        for (int page = 0; page < 3; page++) {
            page(main, page).findViewById(R.id.open_wt_save).performClick();
            assertEquals("Please install whatsapp app", ShadowToast.getTextOfLatestToast());
        }

        // Registering a launcher activity under com.whatsapp lets the package manager resolve the
        // app, so the buttons start it instead of showing the toast.
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(whatsApp);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(whatsApp, launcher);
        for (int page = 0; page < 3; page++) {
            page(main, page).findViewById(R.id.open_wt_save).performClick();
            assertEquals(whatsApp, shadowOf(main).getNextStartedActivity().getComponent());
        }
    }
}
