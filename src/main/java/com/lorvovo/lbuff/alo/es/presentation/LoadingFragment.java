/*
 * Shows a static loading screen: it only inflates the fragment_loading layout and adds no
 * listeners or state, so all of its content comes from that layout.
 */
package com.lorvovo.lbuff.alo.es.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvovo.lbuff.alo.es.R;

public final class LoadingFragment extends Fragment {

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(
                R.layout.fragment_loading,
                container,
                false
        );
        return view;
    }
}
