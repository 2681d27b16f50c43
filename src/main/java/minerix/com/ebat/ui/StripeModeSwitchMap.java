/*
 * Maps each DashboardView.StripeMode ordinal to a small number for switching on the mode: NORMAL
 * to 1, INNER to 2 and OUTER to 3. If a constant is missing at run time, the error is caught and
 * its slot stays 0.
 */
package minerix.com.ebat.ui;

class StripeModeSwitchMap {

	static final int[] $SwitchMap$minerix$com$ebat$ui$DashboardView$StripeMode = new int[DashboardView.StripeMode.values().length];

	static {
		try {
			$SwitchMap$minerix$com$ebat$ui$DashboardView$StripeMode[DashboardView.StripeMode.NORMAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$minerix$com$ebat$ui$DashboardView$StripeMode[DashboardView.StripeMode.INNER.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
			;
		}

		try {
			$SwitchMap$minerix$com$ebat$ui$DashboardView$StripeMode[DashboardView.StripeMode.OUTER.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
			;
		}

	}


}
