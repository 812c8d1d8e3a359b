/*
 * Enumerates three argument kinds: a string id, an int, or an int list.
 */
package app.grid2;

public enum ArgType {
    STRING_ID,
    INT,
    INT_LIST
}
