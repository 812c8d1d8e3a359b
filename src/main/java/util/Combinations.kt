/*
 * Recursively gathers every r-element combination of a slice of arr in index order, filling data
 * one position per level of recursion.
 */
package util

/**
 * Adds to [out] every combination of [r] elements of arr[start..end], in order; [data] holds the combination
 * being built and [index] is its next free position.
 */
fun collectCombinations(arr: IntArray, r: Int, start: Int, end: Int, index: Int, data: IntArray, out: ArrayList<IntArray>) {
    if (index == r) {
        // data is reused by every branch, so only a copy may be kept.
        out.add(data.copyOf())
        return
    }
    var i = start
    // The second test prunes branches that cannot fill the remaining slots: with end 4 and two
    // slots left, i stops at 3.
    while (i <= end && end - i + 1 >= r - index) {
        data[index] = arr[i]
        collectCombinations(arr, r, i + 1, end, index + 1, data, out)
        i++
    }
}
