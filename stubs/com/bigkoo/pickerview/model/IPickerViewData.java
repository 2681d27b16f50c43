package com.bigkoo.pickerview.model;

/**
 * Stand-in for Android-PickerView's IPickerViewData (com.bigkoo:pickerview, not served):
 * an entry that gives the text a picker wheel shows for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
