/*
 * Passes ModeSwitcher state changes, with the old and new positions unchanged, straight to the
 * owning AbstractTyreFragment's onTyreSettingChanged, holding no other state.
 */
package minerix.com.ebat.setting;

import minerix.com.ebat.interfaces.ModeSwitcher;

class PressureChangeForwarder implements ModeSwitcher.StateListener {
    final AbstractTyreFragment owner;

    PressureChangeForwarder(AbstractTyreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(int oldStatePosition, int newStatePosition) {
        this.owner.onTyreSettingChanged(oldStatePosition, newStatePosition);
    }
}
