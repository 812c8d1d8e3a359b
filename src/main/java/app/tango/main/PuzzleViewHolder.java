/*
 * A row holder that keeps the inflated view and the adapter that created it, so binding reads that
 * adapter's data.
 */
package app.tango.main;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

public final class PuzzleViewHolder extends RecyclerView.ViewHolder {
    public final PuzzleListAdapter adapter;
    public final View itemView;

    public PuzzleViewHolder(PuzzleListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.itemView = view;
    }
}
