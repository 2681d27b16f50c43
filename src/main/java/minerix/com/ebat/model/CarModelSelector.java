/*
 * Abstract base that records an options level, LEVEL2 or LEVEL3, and creates its own
 * SelectorHelper at construction.
 */
package minerix.com.ebat.model;

public abstract class CarModelSelector {

    public enum OptionsLevel {
        LEVEL2,
        LEVEL3,
    }

    private OptionsLevel    optionsLevel;
    private SelectorHelper  helper;

    public CarModelSelector(OptionsLevel level) {
        this.helper = new SelectorHelper();
        this.optionsLevel = level;
    }
}
