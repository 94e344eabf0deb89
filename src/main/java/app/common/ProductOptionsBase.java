/*
 * Implementations report their kind only through getOptionType.
 */
package app.common;

/**
 * A customization entry of a product: an option group or a single option, told apart by type.
 */
public interface ProductOptionsBase {
    int getOptionType();
}
