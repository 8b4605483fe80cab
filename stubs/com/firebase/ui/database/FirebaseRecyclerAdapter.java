/*
 * Stand-in for FirebaseUI's FirebaseRecyclerAdapter: lists the children of a query in its order,
 * kept up to date between startListening and stopListening.
 */
package com.firebase.ui.database;

import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final FirebaseRecyclerOptions<T> options;
    private final List<DataSnapshot> snapshots = new ArrayList<>();

    /**
     * Every change reloads all children and redraws the whole list with notifyDataSetChanged.
     * FirebaseUI instead tracks children one by one and notifies only the item inserted, changed,
     * moved or removed.
     */
    private final ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            snapshots.clear();
            for (DataSnapshot child : snapshot.getChildren()) {
                snapshots.add(child);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onCancelled(DatabaseError error) {
            Log.w("FirebaseRecyclerAdapter", "listen:onCancelled", error.toException());
        }
    };

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        options.query.addValueEventListener(listener);
    }

    public void stopListening() {
        options.query.removeEventListener(listener);
        snapshots.clear();
        notifyDataSetChanged();
    }

    public DatabaseReference getRef(int position) {
        return snapshots.get(position).getRef();
    }

    @Override
    public int getItemCount() {
        return snapshots.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, snapshots.get(position).getValue(options.modelClass));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
