/*
 * Abstract base whose subclasses supply one style object and one config object.
 */
package app.common;

@Deprecated
public abstract class DeprecatedBaseView {
    public abstract com.instabug.library.l.b.f getStyle();

    public abstract com.instabug.library.l.b.h getConfig();
}
