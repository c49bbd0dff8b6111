/*
 * Callback that runs when an ad flow ends and the app may go on.
 */
package drarobex.housefull4allvideosongs;

public interface AdCloseListener {
    public void onAdClose();
}
