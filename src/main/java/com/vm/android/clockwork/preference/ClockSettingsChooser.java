/*
 * A compound row that inflates its own layout into itself and exposes a title, a visibility
 * checkbox, a time-zone spinner and a label field through getters and setters. The spinner is
 * backed by a TimeZoneSpinnerAdapter whose first item is the default zone, so the constructor
 * selects that entry until a caller sets another one. Each accessor looks its child view up by id
 * on every call instead of keeping a reference.
 */
package com.vm.android.clockwork.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.vm.android.clockwork.black.R;
import com.vm.android.clockwork.util.TimeZoneInfo;

public class ClockSettingsChooser extends LinearLayout {

	private TimeZoneSpinnerAdapter spinnerAdapter;

	public ClockSettingsChooser(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.clock_settings_chooser, this);

		Spinner tzSpinner = (Spinner) findViewById(R.id.spinnerTimeZone);
		spinnerAdapter = new TimeZoneSpinnerAdapter(context);
		tzSpinner.setAdapter(spinnerAdapter);
		setTimeZoneInfo(TimeZoneInfo.getDefault());
	}

	public void setTitle(String title) {
		TextView textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewTitle.setText(title);
	}

	public void setVisibleChecked(boolean checked) {
		CheckBox checkBoxVisible = (CheckBox) findViewById(R.id.checkBoxVisible);
		checkBoxVisible.setChecked(checked);
	}

	public boolean isVisibleChecked() {
		CheckBox checkBoxVisible = (CheckBox) findViewById(R.id.checkBoxVisible);
		return checkBoxVisible.isChecked();
	}

	public void setTimeZoneInfo(TimeZoneInfo timeZoneInfo) {
		Spinner spinner = (Spinner) findViewById(R.id.spinnerTimeZone);
		// The default zone is item 0 in the adapter, so no search is needed for it.
		if (!timeZoneInfo.isDefault()) {
			int count = spinnerAdapter.getCount();
			for (int index = 0; index < count; ++index) {
				// The match is by id through equals, so any info with the same GMT offset string
				// selects the entry; if nothing matches, the previous selection stays.
				if (spinnerAdapter.getItem(index).equals(timeZoneInfo)) {
					spinner.setSelection(index);
					break;
				}
			}
		} else {
			spinner.setSelection(0);
		}
	}

	public TimeZoneInfo getTimeZoneInfo() {
		Spinner spinner = (Spinner) findViewById(R.id.spinnerTimeZone);
		int position = spinner.getSelectedItemPosition();
		// The position indexes the same adapter, so position 0 gives back the default zone.
		return spinnerAdapter.getItem(position);
	}

	public void setLabel(String label) {
		TextView textViewLabel = (TextView) findViewById(R.id.editTextLabel);
		textViewLabel.setText(label);		
	}

	public String getLabel() {
		TextView textViewLabel = (TextView) findViewById(R.id.editTextLabel);
		CharSequence label = textViewLabel.getText();
		// This never returns null; a missing text becomes the empty string.
		return label != null ? label.toString() : "";
	}

}
