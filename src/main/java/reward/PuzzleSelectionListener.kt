package reward

/** Host of RewardDialogFragment that opens the next puzzle (TangoActivity.proceedToNext). */
interface PuzzleSelectionListener
