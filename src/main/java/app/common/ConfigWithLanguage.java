/*
 * A plain holder that pairs a ConfigModel with the language it belongs to; both fields are public
 * and can be reassigned.
 */
package app.common;

import com.sydevan.me.data.model.ConfigModel;

/**
 * Row of t_config: the configuration for one language.
 */
public class ConfigWithLanguage {
    public ConfigModel config;
    public String language;

    public ConfigWithLanguage(ConfigModel config, String language) {
        this.config = config;
        this.language = language;
    }
}
