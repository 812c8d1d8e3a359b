package sqlite.wrapper;

import db.OpenHelperConfig;

/**
 * Builds an open helper from a configuration, so callers never depend on a concrete helper.
 */
public interface SqliteOpenHelperFactory {
    SqliteOpenHelper create(OpenHelperConfig config);
}
