/*
 * Shows the packs that are not hidden in a vertical list with dividers, by handing
 * PackManager.packs to a PackAdapter in its non-purchased mode. The refresh button rebuilds the
 * hosting activity, so the adapter, which copies its list when built, is created again from the
 * current data.
 */
package net.cyviro.artspon.mimicando.Packs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.cyviro.artspon.mimicando.R;

public class MyPacksFragment extends Fragment {

    public static List<PackItem> packs = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private PackAdapter adapter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_my_packs, container, false);

        LinearLayout progress = v.findViewById(R.id.llProgressBar);
        ProgressBar pb_loading = v.findViewById(R.id.progressBarMyPacks);

        recyclerView = v.findViewById(R.id.rvPacks);

        // Passing false makes the adapter keep only items that are not hidden. The adapter casts
        // this context to MyPacksTabbed, so the fragment must be hosted by that activity.
        adapter = new PackAdapter(getContext(), PackManager.packs, false);

        // Layout
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        Button btnRefresh = v.findViewById(R.id.btnRefreshPacks);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Toast.makeText(getContext(), "Atualizado", Toast.LENGTH_LONG).show();
                 // Recreating the activity rebuilds its fragments and thus a new adapter that
                 // filters the current pack list.
                 Objects.requireNonNull(getActivity()).recreate();
             }
        });

        return v;
    }
}
