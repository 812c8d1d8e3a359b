package puzzlesupport;

/** The monitor PuzzleDatabase's single instance is built under (PuzzleDatabase.migrationLock). */
public final class MigrationLock {
}
