package com.garbemex.novak.mp.ui.settings;

import com.garbemex.novak.mp.base.BaseView;

/**
 * The settings screen's one extra call on top of BaseView: showing the stored switch value.
 */
interface SettingsView extends BaseView {
    void setHideShortMelody(boolean hideShortMelody);
}
