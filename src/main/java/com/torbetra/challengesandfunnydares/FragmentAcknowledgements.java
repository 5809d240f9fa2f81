/*
 * Shows a vertical scrolling list of credited names. onCreate keeps the activity as a context.
 * onCreateView inflates the layout, fills the name list and hands the list, with that context, to
 * an AuthorsAdapter on a RecyclerView. The list has to be built before the adapter is created,
 * because the adapter receives the list reference at construction.
 */
package com.torbetra.challengesandfunnydares;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FragmentAcknowledgements extends Fragment {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Set in onCreate, which runs before onCreateView, so it is ready when the adapter is built.
     */
    private Context mContext;
    private AuthorsAdapter authorsAdapter;
    private ArrayList<String> authorsList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_acknowledgements, container, false);

        mRecyclerView = rootView.findViewById(R.id.recyclerViewAuthors);
        //set 'true' if changes in content do not change the layout size of RecyclerView
        //improves RecyclerView's performance
        mRecyclerView.setHasFixedSize(true);

        // Must come before the adapter is constructed below; until this call authorsList is null.
        addAuthors();

        //used for vertical scroll or horizontal scroll
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        //specify an adapter (a class that extends RecyclerView.Adapter)
        authorsAdapter = new AuthorsAdapter(authorsList, mContext);
        mRecyclerView.setAdapter(authorsAdapter);

        return rootView;
    }

    /**
     * Creates a fresh list on every call, so rebuilding the view does not append duplicates. It
     * holds 18 names in the order added.
     */
    private void addAuthors() {

        authorsList = new ArrayList<>();

        authorsList.add("Freepik");
        authorsList.add("Smashicons");
        authorsList.add("Icon Designer 1");
        authorsList.add("Vectors Market");
        authorsList.add("Icon Designer 2");
        authorsList.add("Twitter");
        authorsList.add("Icon Designer 3");
        authorsList.add("Icon Designer 4");
        authorsList.add("Icon Designer 5");
        authorsList.add("DinosoftLabs");
        authorsList.add("Those Icons");
        authorsList.add("Icon Designer 6");
        authorsList.add("Icon Designer 7");
        authorsList.add("Icon Designer 8");
        authorsList.add("Roundicons");
        authorsList.add("Icon Designer 9");
        authorsList.add("Icon Designer 10");
        authorsList.add("Icon Designer 11");

    }
}
