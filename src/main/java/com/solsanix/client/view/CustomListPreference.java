/*
 * Shows the list preference as a bare single-choice dialog with no buttons or title, and on a
 * positive close stores the entry at selectedIndex if the change listener accepts it.
 */
package com.solsanix.client.view;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

class CustomListPreference extends ListPreference {

  /**
   * Index of the chosen entry, seeded from the current value and -1 when that value is not among
   * the entries.
   */
  int selectedIndex;

  public CustomListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    selectedIndex = findIndexOfValue(getValue());
    builder.setSingleChoiceItems(getEntries(), selectedIndex, new EntryClickListener(this));
    builder.setPositiveButton(null, null);
    builder.setNegativeButton(null, null);
    builder.setNeutralButton(null, null);
    builder.setTitle(null);
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    CharSequence[] entryValues = getEntryValues();
    if (positiveResult && selectedIndex >= 0 && entryValues != null) {
      String value = entryValues[selectedIndex].toString();
      if (callChangeListener(value)) {
        setValue(value);
      }
    }
  }

}
