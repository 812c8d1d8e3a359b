/*
 * RecyclerView adapter that lists saved puzzle summaries; each row shows a title, end date and
 * time, percent completed and, for finished puzzles, elapsed time. The view model's hasContent
 * flag decides whether any rows appear at all, while the rows come from the mutable puzzles field,
 * which starts empty. When content is allowed but the list is empty, a single placeholder row with
 * emptyText is shown instead. PuzzleViewHolder points back to this adapter for its data and
 * formats, and tapping a real row passes its summary to the listener.
 */
package app.tango.main;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import listeners.ItemSelectListener;

import java.util.Collections;

import app.puzzle.db.PuzzleSummary;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import util.ElapsedTimeKt;

import util.Preconditions;

import app.level.ui.ActionClickListener;

public final class PuzzleListAdapter extends RecyclerView.Adapter {

    public final PuzzleListViewModel viewModel;
    /**
     * Holds PuzzleSummary items. Because the field is mutable, assigning a new list changes what
     * is bound, but RecyclerView redraws rows only after the adapter is notified.
     */
    public List puzzles;

    public final Context context;

    public final DateFormat dateFormat;
    public final DateFormat timeFormat;
    public final CharSequence emptyText;
    /**
     * Starts false, so the elapsed-time column stays blank until this is set.
     */
    public boolean showElapsedTime;

    public final ItemSelectListener listener;

    public PuzzleListAdapter(Context context, PuzzleListViewModel viewModel, ItemSelectListener listener) {
        super();

        Preconditions.checkParameterNotNull(viewModel, "viewModel");


        this.context = context;
        this.viewModel = viewModel;
        this.listener = listener;


        // Both formats follow the user's locale and the device's 12- or 24-hour setting, and are
        // built once per adapter.
        this.dateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(context);




        // The placeholder text is loaded once here and reused for every empty-list bind.
        CharSequence charSequence = context.getText(2131951937);
        Preconditions.checkValueNotNull(charSequence, "getText(...)");
        this.emptyText = charSequence;
        this.puzzles = Collections.emptyList();
    }

    /**
     * For example, hasContent false gives 0 rows; true with an empty list gives 1; true with 5
     * puzzles gives 5.
     */
    @Override
    public final int getItemCount() {

        PuzzleListViewModel viewModel = this.viewModel;

        boolean hasContent = viewModel.hasContent;

        if (hasContent != true) {
            return 0;
        }

        // With no puzzles a single placeholder row is shown
        List singleItemOrEmpty = this.puzzles;
        if (singleItemOrEmpty.isEmpty()) {
            return 1;
        }
        return this.puzzles.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {


        // The cast holds because onCreateViewHolder creates only PuzzleViewHolder instances.
        PuzzleViewHolder holder = (PuzzleViewHolder) viewHolder;

        ItemSelectListener listener = this.listener;
        Preconditions.checkParameterNotNull(listener, "listener");



        PuzzleListAdapter adapter = holder.adapter;

        boolean hasContent = adapter.viewModel.hasContent;

        // Nothing is bound when hasContent is false; getItemCount returns 0 in that case anyway.
        if (hasContent != true) {
            return;
        }
        CharSequence title;
        String dateString;
        String percentText;
        String elapsedTime = "";
        // Position 0 with an empty list is the placeholder. Its click listener is cleared so that
        // a recycled view does not keep a previous row's tap action.
        if (i == 0 && adapter.puzzles.isEmpty()) {

            holder.itemView.setOnClickListener(null);
            title = adapter.emptyText;
            dateString = "";
            percentText = "";
        } else {
            PuzzleSummary puzzleSummary = (PuzzleSummary) adapter.puzzles.get(i);
            // The stored number is zero-based: a number of 4 is shown as "#5" after the type's
            // name text.
            title = adapter.context.getResources().getText(puzzleSummary.type.nameRes)
                    + " #" + (puzzleSummary.number + 1);
            Date endTime = puzzleSummary.endTime;
            // The date and time are joined by a space; a null end time leaves the field blank.
            dateString = endTime != null
                    ? adapter.dateFormat.format(endTime) + " " + adapter.timeFormat.format(endTime)
                    : "";
            Integer percentCompleted = puzzleSummary.percentCompleted;
            // For example, 75 becomes "75%", and null leaves the field blank.
            percentText = percentCompleted == null ? "" : percentCompleted + "%";

            // Elapsed time is filled only when the percent is exactly 100, the elapsed millis are
            // present and showElapsedTime is on; otherwise it stays "".
            if (percentCompleted != null && percentCompleted.intValue() == 100) {
                Number elapsedTimeMillis = puzzleSummary.elapsedMillis;
                if (elapsedTimeMillis != null) {
                    long j = elapsedTimeMillis.longValue();
                    if (adapter.showElapsedTime) {
                        elapsedTime = ElapsedTimeKt.formatElapsedTime(j).toString();
                    }
                }
            }
            holder.itemView.setOnClickListener(new ActionClickListener(listener, 2, puzzleSummary));
        }

        // All four fields are set on every bind, so a recycled view never keeps text from an
        // earlier row.
        TextView puzzleNameTextView = holder.itemView.findViewById(2131362519);
        puzzleNameTextView.setText(title);
        TextView timeTextView = holder.itemView.findViewById(2131362518);
        timeTextView.setText(dateString);
        TextView percentTextView = holder.itemView.findViewById(2131362517);
        percentTextView.setText(percentText);
        TextView elapsedTextView = holder.itemView.findViewById(2131362515);
        elapsedTextView.setText(elapsedTime);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Preconditions.checkParameterNotNull(viewGroup, "parent");
        // Every view type uses the same layout. The row is not attached here because RecyclerView
        // adds it itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558598, viewGroup, false);
        Preconditions.checkValueNotNull(inflate, "inflate(...)");
        return new PuzzleViewHolder(this, inflate);
    }


}
