/*
 * Displays a fixed loading layout and has no state or behaviour beyond inflating it.
 */
package com.cyterel.smarthome.camera.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyterel.smarthome.R;

public class LoadingFragment extends Fragment {


    public LoadingFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With false, the container only supplies layout parameters; the fragment manager attaches
        // the view.
        View rootView= inflater.inflate(R.layout.fragment_loading,container,false);

        return rootView;
    }
}
