/*
 * Shows the menu screen through data binding. onCreateView inflates fragment_menu and keeps the
 * binding in a field. onViewCreated then gives each of the five buttons (start, scores, about,
 * rate and exit) a MenuClickListener bound to this fragment with its own index.
 */
package com.lorvovo.lbuff.alo.es.presentation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.lorvovo.lbuff.alo.es.R;

import databinding.FragmentMenuBinding;

import ui.MenuClickListener;

public final class MenuFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set in onCreateView and read in onViewCreated, which the fragment lifecycle calls
     * afterwards.
     */
    public FragmentMenuBinding binding;

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        FragmentMenuBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_menu, container, false);
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState
    ) {
        // The indices run 0 through 4 in the order start, scores, about, rate, exit, so each
        // listener instance differs only in that number.
        binding.startButton.setOnClickListener(new MenuClickListener(this, 0));
        binding.scoresButton.setOnClickListener(new MenuClickListener(this, 1));
        binding.aboutButton.setOnClickListener(new MenuClickListener(this, 2));
        binding.rateButton.setOnClickListener(new MenuClickListener(this, 3));
        binding.exitButton.setOnClickListener(new MenuClickListener(this, 4));
    }
}
