/*
 * Contract for types that can give a text label through getLabel.
 */
package app.common;

public interface Labeled {

    public String getLabel();
}
