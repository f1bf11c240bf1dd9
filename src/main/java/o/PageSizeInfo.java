/*
 * Plain holder that pairs a page size with a rendering type; both fields are package-private and
 * mutable.
 */
package o;

import com.pspdfkit.utils.Size;

public final class PageSizeInfo {
    Size size;
    PageRendering.RenderType renderType;
}
