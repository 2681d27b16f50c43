package minerix.com.ebat.interfaces;

/**
 * Tyre positions; not android.location.Location, so watch imports where both appear.
 */
public enum Location {
    /**左前轮*/
    LF,
    /**右前轮*/
    RF,
    /**左后轮*/
    LR,
    /**右后轮*/
    RR,
    /**备用轮*/
    BR
}
