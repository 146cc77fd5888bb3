/* Small replacement for the AddApp pickers library written for this app: only the members the app calls. */
package cn.addapp.pickers.common;

/**
 * Colour and opacity of the lines a picker draws between its rows.
 */
public class LineConfig {

    private int color = 0xFFDDDDDD;
    private int alpha = 255;

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Opacity from 0 (invisible) to 255 (opaque).
     */
    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    /**
     * The line colour with the configured opacity applied; read by the pickers.
     */
    public int getColor() {
        return (color & 0x00FFFFFF) | (((color >>> 24) * alpha / 255) << 24);
    }
}
