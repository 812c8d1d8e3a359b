/*
 * Clamps negatives to zero and drops fractions of a second; 3,725,000 ms gives 1:02:05 and 65,999
 * ms gives 1:05.
 */
package util

/** Formats a play time: "m:ss" below an hour, "h:mm:ss" from an hour on. */
fun formatElapsedTime(millis: Long): CharSequence {
    val totalSeconds = maxOf(0L, millis) / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds / 60 % 60
    val seconds = totalSeconds % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
}
