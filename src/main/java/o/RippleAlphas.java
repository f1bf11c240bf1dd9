/*
 * Supplies the alpha level used for each ripple interaction state.
 */
package o;

public interface RippleAlphas
{
    float getDraggedAlpha();
    
    float getFocusedAlpha();
    
    float getHoveredAlpha();
    
    float getPressedAlpha();
}
