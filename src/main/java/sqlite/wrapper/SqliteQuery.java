/*
 * Pairs SQL text with a step that binds its arguments to a SqliteProgram.
 */
package sqlite.wrapper;

public interface SqliteQuery {
    void bindTo(SqliteProgram sqliteProgram);

    String getSql();
}
