/*
 * Shows a list of strings in a RecyclerView, one row per entry. The row layout's root must itself
 * be a TextView, because onCreateViewHolder casts the inflated view and the holder uses that same
 * view as its label.
 */
package com.torbetra.challengesandfunnydares;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AuthorsAdapter extends RecyclerView.Adapter<AuthorsAdapter.AuthorsViewHolder> {

    /**
     * The caller's list is kept by reference, so later edits to it show only after the adapter is
     * notified.
     */
    private List<String> authorsList;
    private Context mContext;

    public AuthorsAdapter(List<String> authorsList, Context context) {
        this.authorsList = authorsList;
        this.mContext = context;
    }

    public static class AuthorsViewHolder extends RecyclerView.ViewHolder {

        TextView authorName;

        public AuthorsViewHolder(@NonNull TextView itemView) {
            super(itemView);
            this.authorName = itemView;
        }

    }

    @NonNull
    @Override
    public AuthorsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // This cast throws ClassCastException if the root of my_authors_layout is not a TextView.
        TextView v = (TextView) inflater.inflate(R.layout.my_authors_layout, parent, false);
        return new AuthorsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AuthorsViewHolder holder, int position) {
        holder.authorName.setText(authorsList.get(position));
    }

    @Override
    public int getItemCount() {
        return authorsList.size();
    }
}
