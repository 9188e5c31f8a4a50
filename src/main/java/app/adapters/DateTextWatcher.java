/*
 * Reformats a date field on every edit into DD/MM/YYYY, padding missing digits with the matching
 * letters of the mask. It then stores the text under the field's key when it matches the adapter's
 * date pattern, and removes the stored value otherwise. lastText and calendar persist between
 * calls.
 */
package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;

import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;

public class DateTextWatcher
	implements TextWatcher
{

	public final FieldListAdapter.DateViewHolder holder;
	/**
	 * Last text this watcher wrote into the field; starts empty.
	 */
	public String lastText;
	public Calendar calendar;
	
	@Override
	public void beforeTextChanged(
		CharSequence s, int start,
		int count, int after){

		//Empty.
	}

	/**
	 * Formats the typed digits as DD/MM/YYYY, clamping the day, month and year
	 * to valid values once all eight digits are present.
	 */
	@Override
	public void onTextChanged(
		CharSequence inputString, 
		int start,
		int before, int count)
	{

		// setText below fires this method again with the formatted text; equality with lastText
		// stops that nested call from reformatting.
		if (!inputString.toString().equals(lastText)){

			String ddmmyy = "DDMMYYYY";
			// Keeps only digits, so slashes and mask letters are dropped.
			String cleanString = inputString.toString()
				.replaceAll(
					"[^\\d.]|\\.", "");
			String cleanComparison = lastText
				.replaceAll(
					"[^\\d.]|\\.", "");

			//Ensure the input position skips the slashes when backspacing.
			int cleanLength = cleanString.length();
			int selectionPosition = cleanLength;
			int platformDelimiterCount;

			// Adds one position per slash passed: two or three digits give a cursor at 3, four or
			// more give 6 (after "12/03/").
			for (platformDelimiterCount = 2; platformDelimiterCount <= cleanLength && platformDelimiterCount < 6; platformDelimiterCount += 2){

				++selectionPosition;
			}

			//Correct selection position shift if backspace is pressed.
			if (cleanString.equals(cleanComparison)){

				--selectionPosition;
			}

			String formattedDate;
			int year;

			if (cleanString.length() < 8){

				// E.g. "1203" becomes "1203YYYY".
				formattedDate =
					cleanString +
						ddmmyy.substring(
							cleanString.length());
			}
			else{

				int day;
				int month;

				// Only the first eight digits are read; any beyond that are dropped.
				day = Integer.parseInt(
					cleanString.substring(0, 2));
				month =
					Integer.parseInt(
						cleanString.substring(2, 4));
				year =
					Integer.parseInt(
						cleanString.substring(4, 8));

				month =
					month < 1 ? 1 : Math.min(
						month, 12);
				// The day is reset to 1 first so that changing the month cannot roll over from,
				// say, the 31st.
				calendar.set(
					Calendar.DAY_OF_MONTH, 1);
				calendar.set(
					Calendar.MONTH, month - 1);
				year =
					year < 1900 ? 1900 : Math.min(
						year, 2100);
				calendar.set(
					Calendar.YEAR, year);
				// feb no more than 28-29 days
				day =
					Math.min(
						day,
						calendar
							.getActualMaximum(
								Calendar.DATE));

				// E.g. "31022023" keeps month 2 and year 2023 and clamps day 31 to 28, giving
				// "28022023"; the year is at least 1900, so it always takes four digits.
				formattedDate =
					String.format(
						Locale.UK,
						"%02d" +
							"%02d" +
							"%02d", day, month, year);
			}

			String date = String
				.format(
					"%s/%s/%s",
					formattedDate
						.substring(
							0,
							2),
					formattedDate
						.substring(
							2,
							4),
					formattedDate
						.substring(
							4,
							8));

			// The variable is reused to hold the cursor position, kept at zero or more.
			platformDelimiterCount =
				Math.max(selectionPosition, 0);
			lastText = date;
			holder.dateInput.setText(lastText);
			//Set the cursor to a good position.
			holder.dateInput.setSelection(
				Math.min(
					platformDelimiterCount,
					lastText.length()));

			Matcher m = FieldListAdapter.DATE_PATTERN.matcher(date);

			if (m.matches()){

				UserFieldMemorySource.newInstance()
					.setResult(holder.fieldKey, date);
			}
			else{

				UserFieldMemorySource.newInstance()
					.removeResult(holder.fieldKey);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s){

		//Empty.
	}

	public DateTextWatcher(FieldListAdapter.DateViewHolder holder2){
		
		holder = holder2;
		lastText = "";
		calendar = Calendar.getInstance();
	}
}
