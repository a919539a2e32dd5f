/*
 * Supplies SVG icons by integer id. createIcon builds a new loader, or returns null for an unknown
 * id; getIcon hands out a shared one; getKey gives a string for an id.
 */
package cn.elravo.svg;

/**
 * Maps raw SVG resource ids to icon loaders. The app installs one through
 * {@link SvgLoader#setProvider(SvgProvider)}.
 */
public interface SvgProvider {

    /**
     * Creates a new icon for the id, or returns null for an id the provider does not know.
     */
    SvgLoader createIcon(int id);

    String getKey(int id);

    /**
     * Returns the icon for the id, shared between callers unless the icon asks otherwise.
     */
    SvgLoader getIcon(int id);
}
