/*
 * Supplies one pager page whose whole view is the fragment_about layout.
 */
package com.norvinex.whatsappstatussaver.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvinex.statussaver.R;

/**
 * A page of text.
 */
public class AboutFragment extends Fragment {

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment framework, which would otherwise add the
        // view a second time.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
