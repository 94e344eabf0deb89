/*
 * Stores one language's configuration in t_config, replacing any existing entry.
 */
package app.common;

/**
 * The configuration per language in t_config.
 */
public interface ConfigDao {
    void insert(ConfigWithLanguage config);
}
