/*
 * Holder for the four picker spinners; set all four before building SpinnerHelper.
 */
package co.ralrarex.hamsafar.api.distancehelper;

import android.widget.Spinner;

public class Spinners {
    public Spinner spinOriginProv;
    public Spinner spinOriginCity;
    public Spinner spinDestProv;
    public Spinner spinDestCity;
}
