/*
 * Reuses MyPacksFragment's layout, then swaps the adapter on its rvPacks list for one over the
 * same PackManager.packs with the third argument set to true.
 */
package net.cyviro.artspon.mimicando.Packs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import net.cyviro.artspon.mimicando.R;

/**
 * The offers tab: the packs list of MyPacksFragment showing the hidden offers instead.
 */
public class OffersFragment extends MyPacksFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent builds the view and its list first, and the adapter set here replaces
        // whatever the parent set.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView recyclerView = v.findViewById(R.id.rvPacks);
        recyclerView.setAdapter(new PackAdapter(getContext(), PackManager.packs, true));
        return v;
    }
}
