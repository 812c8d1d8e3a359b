/*
 * Each level bundles its string and icon resources; code elsewhere looks levels up by position in
 * entries or levels and stores the ordinal as the level number.
 */
package model;

import com.cybetro.grid_puzzle.shared.R;

import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The four difficulty levels. The ordinal is stored in the puzzle table and sent in intents, so the order is fixed.
 */
public enum Difficulty {
    MILD(R.string.difficulty_mild, R.drawable.ic_difficulty_mild),
    DIFFICULT(R.string.difficulty_difficult, R.drawable.ic_difficulty_difficult),
    FIENDISH(R.string.difficulty_fiendish, R.drawable.ic_difficulty_fiendish),
    SUPER_FIENDISH(R.string.difficulty_super_fiendish, R.drawable.ic_difficulty_super_fiendish);

    /** All levels in ordinal order (Java: Difficulty.entries.get(i), size(); Kotlin: Difficulty.levels[i]). */
    public static final EnumEntries<Difficulty> entries = EnumEntriesKt.enumEntries(values());
    /**
     * The same list object under a second name, not a copy.
     */
    public static final List<Difficulty> levels = entries;

    /** The level's name (string id); label, nameRes and titleRes are the same string under the callers' names. */
    public final int labelRes;
    public final int label;
    public final int nameRes;
    public final int titleRes;
    /** Drawable id of the level's icon. */
    public final int iconRes;

    /**
     * The one string id is copied into all four final name fields, so they never differ.
     */
    Difficulty(int nameRes, int iconRes) {
        this.labelRes = nameRes;
        this.label = nameRes;
        this.nameRes = nameRes;
        this.titleRes = nameRes;
        this.iconRes = iconRes;
    }
}
