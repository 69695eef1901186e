/*
 * Holds the house location text that a history row's binding observes.
 */
package com.quamevel.ui.smartmeters.historyrecord;

import android.databinding.ObservableField;

public class MeterHistoryViewModel {
    public final ObservableField<String> houseLocation = new ObservableField<>();
}
