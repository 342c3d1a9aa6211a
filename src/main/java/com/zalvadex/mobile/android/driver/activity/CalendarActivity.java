/*
 * Lets a driver pick a day, a start time and a duration for reserving one station socket, checks
 * that choice, then either asks for confirmation with fees or reserves at once. onCreate reads the
 * socket id and fast flag, loads lead-time and duration limits from configuration, shapes the hour
 * and minute pickers, subscribes to the event bus and requests the chosen day's reservations.
 * Reservation events then drive the rest through onReservationEvent: a fetch success builds
 * timeValidator and runs validateSelection, a terms success builds the dialog or calls reserve,
 * and a reserve success closes the screen. Duration is split across the hour picker and a minute
 * picker whose tag holds its starting minute offset.
 */
package com.zalvadex.mobile.android.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import app.zalvadex.ui.CalendarTimeChangeListener;
import app.zalvadex.ui.CalendarValueChangeListener;
import app.zalvadex.ui.NoOpValueChangeListener;
import app.helpers.CommonUtils;
import ui.callbacks.DialogClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.inject.InjectedActivity;
import com.zalvadex.mobile.android.core.utils.DateUtil;
import com.zalvadex.mobile.android.core.view.ToastView;
import com.zalvadex.mobile.android.driver.factory.ReservationCaptionFactory;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.android.driver.widget.calendar.ZalvadexNumberPicker;
import com.zalvadex.mobile.android.driver.widget.calendar.ZalvadexTimePicker;
import com.zalvadex.mobile.android.driver.widget.calendar.ReservationTimeValidator;
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.station.StationReservationLiteDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.driver.core.event.service.ReservationServiceEvent;
import com.zalvadex.mobile.libraries.model.api.enums.Currency;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;
import com.zalvadex.mobile.libraries.model.util.CommonExtKt;
import com.zalvadex.mobile.libraries.model.util.EnumUtil;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.engio.mbassy.listener.Handler;

public class CalendarActivity extends InjectedActivity {

	public static final int ZERO = 0;

	@BindView(R.id.calendar_view) CalendarView calendarView;
	@BindView(R.id.time_picker_from) ZalvadexTimePicker timeFrom;
	@BindView(R.id.button_reserve) TextView reserveButton;

	@BindView(R.id.error_container) View errorContainer;
	@BindView(R.id.time_picker_error) TextView errorText;

	@BindView(R.id.time_picker_hour_container) ViewGroup timePickerHourContainer;
	@BindView(R.id.time_picker_hour) ZalvadexNumberPicker timePickerHour;
	@BindView(R.id.time_picker_minute) ZalvadexNumberPicker timePickerMinute;

	/**
	 * Socket whose reservations are fetched and booked; restored from the intent or saved state
	 * under the key stationSocketId.
	 */
	public Long stationSocketId;

	/**
	 * Allowed reservation length in minutes, read from the fast or standard socket settings in
	 * onCreate; it also bounds the duration pickers and defaultRangeMinutes.
	 */
	public int maxMinutes;
	public int minMinutes;

	/**
	 * Minutes from now before which a start is refused; shifts the default start, the first
	 * calendar day and the validator's lower bound.
	 */
	public int minLeadTimeMinutes;
	/**
	 * Upper lead limit in minutes; zero or less makes the validator's upper bound ten years ahead
	 * instead.
	 */
	public int maxLeadTimeMinutes;
	/**
	 * Preselected duration, clamped into minMinutes..maxMinutes before setupDefaultTime uses it.
	 */
	public int defaultRangeMinutes;

	public boolean fast;

	/**
	 * Midnight of the day whose reservations were last requested; the start time in the
	 * confirmation is built on this day.
	 */
	public Date reservationDate;

	/**
	 * Rebuilt on each FETCH_SUCCESS; validateSelection dereferences it, so that method must not
	 * run before the first fetch succeeds.
	 */
	public ReservationTimeValidator timeValidator;

	public BillingReservationDataDto billingData;

	/**
	 * Kept as one instance so setupDefaultTime can detach it, call it by hand and attach it again.
	 */
	public final TimePickerValueListener hourChangeListener = new TimePickerValueListener(this);

	/**
	 * Builds labels for a picker that steps in five minutes from min, with one more entry than
	 * intervalCount so both ends show; min 0 and 8 give "0" to "40", nine labels.
	 */
	public static String[] buildDisplayedValues(int min, int intervalCount) {
		String[] options = new String[intervalCount + 1];
		for (int index = ZERO; index < options.length; index++) {
			options[index] = String.valueOf(
					((index) * 5) + min);
		}

		return options;
	}

	/**
	 * Walks the view tree recursively and blocks descendant focus on every NumberPicker found, so
	 * their inner text fields cannot take keyboard focus; groups that are not pickers are searched
	 * further.
	 */
	public static void disableNumberPickerInput(ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View childView = viewGroup.getChildAt(i);
			if (childView instanceof NumberPicker) {
				((NumberPicker) childView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			} else if (childView instanceof ViewGroup) {
				disableNumberPickerInput((ViewGroup) childView);
			}
		}
	}

	/**
	 * Points the minute picker at defaultRangeMinutes counted from the tag offset, keeping only
	 * the part under an hour in five-minute steps: default 30 with offset 0 gives index 6 (label
	 * "30"); default 90 also gives index 6, the hour going to the hour picker. Does nothing until
	 * labels exist.
	 */
	public final void updateMinutePicker() {
		if (timePickerMinute.getDisplayedValues() != null && timePickerMinute.getDisplayedValues().length > 0) {
			int min = timePickerMinute.getTag() == null ? ZERO : (int) timePickerMinute.getTag();
			timePickerMinute.setValue(((defaultRangeMinutes - min) % 60) / 5);
		}
	}

	/**
	 * Sets the minute picker to run from rangeMin to rangeMax in five-minute steps and stores
	 * rangeMin as its tag, which getDurationMinutes and updateMinutePicker add back. Integer
	 * division drops a partial step: 3 to 40 gives 7 steps, labels 3 to 38.
	 */
	public final void setMinuteRange(int rangeMin, int rangeMax) {
		int interval = (rangeMax - rangeMin) / 5;

		timePickerMinute.setTag(rangeMin);
		// The order differs so the label array is never shorter than the picker's range at any
		// moment: a longer array goes in before the max rises, and the max drops before a shorter
		// array goes in.
		if (interval > timePickerMinute.getMaxValue()) {
			timePickerMinute.setDisplayedValues(buildDisplayedValues(rangeMin, interval));
			timePickerMinute.setMaxValue(interval);
		} else {
			timePickerMinute.setMaxValue(interval);
			timePickerMinute.setDisplayedValues(buildDisplayedValues(rangeMin, interval));
		}
	}

	public final void setupDefaultTime() {
		Calendar now = Calendar.getInstance();
		now.add(Calendar.MINUTE, minLeadTimeMinutes);
		// Start is now plus the lead time plus one minute; at 14:20 with a 15-minute lead the
		// picker shows 14:36.
		now.add(Calendar.MINUTE, 1);

		timeFrom.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
		timeFrom.setCurrentMinute(now.get(Calendar.MINUTE));

		now.add(Calendar.MINUTE, defaultRangeMinutes);

		// Durations up to 55 minutes, or a layout with no hour value above zero, fit the minute
		// picker alone.
		if (defaultRangeMinutes <= 55 || !(timePickerHour.getMaxValue() > 0)) {
			updateMinutePicker();
		} else {
			// A no-op listener sits on the hour picker while its value is set, so setting 1 for a
			// 90-minute default does not fire hourChangeListener as a user change.
			timePickerHour.setOnValueChangedListener(new NoOpValueChangeListener());

			int hourValue = defaultRangeMinutes / 60;
			timePickerHour.setValue(hourValue);

			timePickerHour.setOnValueChangedListener(null);
			// The real hour listener then runs once by hand, detached, with old value 0 and the
			// new hour; only after it does updateMinutePicker choose the minute index, and the
			// listener is attached again last.
			hourChangeListener.onValueChange(timePickerHour, ZERO, hourValue);
			updateMinutePicker();
			timePickerHour.setOnValueChangedListener(hourChangeListener);
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A result with request code 8 and RESULT_OK closes this screen as well.
		if ((requestCode == 8) && (resultCode == RESULT_OK)) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getAllowed()) return;

		// Both values come from the intent or from state saved under the same keys in
		// onSaveInstanceState.
		stationSocketId = ActivityUtil.getLongExtra(getIntent(), savedInstanceState,
				"stationSocketId");
		fast = ActivityUtil.getBooleanExtra(getIntent(), savedInstanceState,
				"isFast");

		setTitle(R.string.calendar_page_title);
		setContentView(R.layout.activity_calendar);
		ButterKnife.bind(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Subscribing makes onReservationEvent, marked @Handler, receive reservation events from
		// the bus.
		systemServiceLocator.eventBus.subscribe(this);

		// Applied only on Android 10 and later; the start picker is searched recursively, the two
		// duration pickers are set directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			disableNumberPickerInput(timeFrom);
			timePickerHour.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			timePickerMinute.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		}

		// Configuration fallbacks: no lead-time limits and a 30-minute default duration.
		minLeadTimeMinutes = driverServiceLocator.configurationManager
				.getIntValue(ConfigurationParamType.STATION_SERVER,
						"minimumLeadTimeBeforeReserveAllowed",
						0);

		maxLeadTimeMinutes = driverServiceLocator.configurationManager
				.getIntValue(ConfigurationParamType.STATION_SERVER,
						"maximumLeadTimeBeforeReserveAllowed",
						0);

		defaultRangeMinutes = driverServiceLocator.configurationManager
				.getIntValue(ConfigurationParamType.STATION_SERVER,
						"defaultMinuteReservationTimeRange",
						30);

		// Fast sockets fall back to 0 to 40 minutes, standard sockets to 0 to 60.
		if (fast) {
			maxMinutes = driverServiceLocator.configurationManager
					.getIntValue(ConfigurationParamType.STATION_SERVER,
							"maxMinutesAllowedForReservationOnFastSockets",
							40);

			minMinutes = driverServiceLocator.configurationManager
					.getIntValue(ConfigurationParamType.STATION_SERVER,
							"minMinutesAllowedForReservationOnFastSockets",
							0);
		} else {
			maxMinutes = driverServiceLocator.configurationManager
					.getIntValue(ConfigurationParamType.STATION_SERVER,
							"maxMinutesAllowedForReservationOnStandardSockets",
							60);

			minMinutes = driverServiceLocator.configurationManager
					.getIntValue(ConfigurationParamType.STATION_SERVER,
							"minMinutesAllowedForReservationOnStandardSockets",
							0);
		}

		// Keeps the default duration inside the allowed span; a 30-minute default with a fast
		// maximum of 20 becomes 20.
		if (defaultRangeMinutes > maxMinutes) {
			defaultRangeMinutes = maxMinutes;
		} else if (defaultRangeMinutes < minMinutes) {
			defaultRangeMinutes = minMinutes;
		}

		timePickerHour.setMinValue(ZERO);
		timePickerMinute.setMinValue(ZERO);

		// Under an hour the hour column is hidden and the minute picker covers the full span, e.g.
		// 0 to 40 as nine labels; otherwise hours run from minMinutes/60 to maxMinutes/60 and
		// minutes from minMinutes%60 to 55, so 0 to 60 gives hours 0 to 1 and twelve minute
		// labels.
		if (maxMinutes < 60) {
			timePickerHourContainer.setVisibility(View.GONE);

			setMinuteRange(minMinutes, maxMinutes);
		} else {
			timePickerHourContainer.setVisibility(View.VISIBLE);

			timePickerHour.setMinValue(minMinutes / 60);
			timePickerHour.setMaxValue(maxMinutes / 60);

			setMinuteRange(minMinutes % 60, 55);

			timePickerHour.setOnValueChangedListener(hourChangeListener);
		}

		timePickerMinute.setOnValueChangedListener(new CalendarValueChangeListener(this));
		timeFrom.setOnTimeChangedListener(new CalendarTimeChangeListener(this));
		calendarView.setOnDateChangeListener(new CalendarDateChangeListener(this));

		// limit booking range
		Calendar calendar = Calendar.getInstance();
		// The calendar opens on the day of now plus the lead time, which is the next day when the
		// lead crosses midnight; that same day is fetched below.
		calendar.add(Calendar.MINUTE, minLeadTimeMinutes);
		calendarView.setDate(calendar.getTimeInMillis());
		// Earlier days cannot be picked; the minimum is one second before now.
		calendarView.setMinDate(System.currentTimeMillis() - 1000L);

		int weekStartDay = driverServiceLocator.configurationManager.getWeekStartDay();
		// A config value of 1 starts weeks on Monday, and any other value starts them on Sunday.
		int firstDayOfWeek = weekStartDay == 1 ? Calendar.MONDAY : Calendar.SUNDAY;
		calendarView.setFirstDayOfWeek(firstDayOfWeek);

		// Sets reservationDate and starts the fetch whose FETCH_SUCCESS builds timeValidator.
		loadReservationsForDate(calendar.getTime());

		// Runs after the ranges above, since updateMinutePicker reads the minute tag and labels
		// set by setMinuteRange.
		setupDefaultTime();

		reserveButton.setOnClickListener(new ActionClickListener(this, 0));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The action bar up arrow behaves like back; the item is still passed on to the
		// superclass.
		if (item.getItemId() == android.R.id.home) onBackPressed();

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean requiresAuth() {
		return true;
	}

	/**
	 * Handle reservation event
	 */
	@Handler
	@SuppressLint({
			"StringFormatInvalid",
			"StringFormatMatches",
	})
	public void onReservationEvent(ReservationServiceEvent event) {
		// Events that arrive while the screen is closing are ignored.
		if (systemServiceLocator == null) return;
		if (isFinishing()) return;
		switch (event.type) {
			case FETCH_BEGIN:
			case RESERVE_BEGIN:
				getString(R.string.common_loading);
				((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).dismissAndShowProgress(this);
				break;
			case FETCH_SUCCESS: {
				// A driver no longer signed in when the fetch returns leaves the screen.
				if (!systemServiceLocator.authenticationService.getUserAccount().isLoggedIn()) {
					finish();
					return;
				}

				StationReservationLiteDto reservationLite = event.reservationLite;

				Calendar min = Calendar.getInstance();
				min.add(Calendar.MINUTE, minLeadTimeMinutes);

				Calendar max = Calendar.getInstance();
				// Allowed start window: from now plus minLeadTimeMinutes to now plus
				// maxLeadTimeMinutes, or ten years ahead when no positive maximum is configured.
				if (maxLeadTimeMinutes > 0) {
					max.add(Calendar.MINUTE, maxLeadTimeMinutes);
				} else {
					max.add(Calendar.YEAR, 10);
				}

				// The socket's existing date ranges are passed only when every link from the event
				// down to this socket's entry is present; otherwise the validator gets null for
				// them.
				if (reservationLite != null
						&& reservationLite.getStationSocketReservations() != null
						&& reservationLite.getStationSocketReservations().get(stationSocketId) != null
						&& reservationLite.getStationSocketReservations().get(stationSocketId)
						.getReservationDateRange() != null) {

					timeValidator = new ReservationTimeValidator(min.getTime(), max.getTime(),
							reservationLite.getStationSocketReservations().get(stationSocketId)
									.getReservationDateRange(),
							reservationDate,
							maxMinutes,
							minMinutes,
							systemServiceLocator.authenticationService.getUserAccount().getUser().getId());
				} else {
					timeValidator = new ReservationTimeValidator(min.getTime(), max.getTime(),
							null,
							reservationDate,
							maxMinutes,
							minMinutes,
							systemServiceLocator.authenticationService.getUserAccount().getUser().getId());
				}

				if (timeValidator == null) return;

				// Rechecks the current picker values against the new validator, updating the
				// button and error line.
				validateSelection();
				break;
			}
			case FETCH_END:
			case FETCH_FUTURE_TERMS_END:
			case RESERVE_END:
				((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).dismissProgress();
				break;
			case FETCH_FUTURE_TERMS_BEGIN:
				break;
			case FETCH_FUTURE_TERMS_SUCCESS: {
				billingData = event.reservationData;

				// The billing data is kept, and nothing further happens if the current selection
				// no longer passes validation.
				if (!validateSelection()) return;

				// Start is the selected day at the picker's hour and minute; end adds the hour
				// picker as hours and getDurationMinutes as minutes, so 14:36 with hour 1 and 30
				// minutes ends at 16:06.
				Calendar fromCalendar = Calendar.getInstance();
				fromCalendar.setTime(reservationDate);
				fromCalendar.set(Calendar.HOUR_OF_DAY, timeFrom.getCurrentHour());
				fromCalendar.set(Calendar.MINUTE, timeFrom.getCurrentMinute());

				Date startDate = fromCalendar.getTime();

				fromCalendar.add(Calendar.HOUR, timePickerHour.getValue());
				fromCalendar.add(Calendar.MINUTE, getDurationMinutes());
				Date endDate = fromCalendar.getTime();

				// With both a currency and a cancellation fee the driver confirms in a dialog
				// listing the fees; without them the reservation is sent directly.
				if (billingData.getCurrency() != null && billingData.getCancellationFee() != null) {
					Integer premiumReservationDateCancellationFeeAllowedMinutes =
							driverServiceLocator.configurationManager
									.getIntValue(ConfigurationParamType.INTERNAL_BILLING_SERVER,
											"reservationByDateCancellationAllowedMinutes", ZERO);

					Integer premiumReservationDateCancellationFeeAllowedMinutesFromReservationStart =
							driverServiceLocator.configurationManager
									.getIntValue(ConfigurationParamType.INTERNAL_BILLING_SERVER,
											"reservationByDateCancellationAllowedMinutesFromReservationStart",
											ZERO);

					Integer autoCancelOnNoShowMinutes = driverServiceLocator.configurationManager
							.getIntValue(ConfigurationParamType.STATION_SERVER,
									"autoCancelOnNoShowMinutes", 0);

					StringBuilder msg = CommonUtils.newBuilderWith(
							getString(R.string.reservation_date_dialog_confirm_description,
									DateUtil.formatDateTime(this, startDate), DateUtil.formatDateTime(this, endDate)));

					BigDecimal reservationFee = billingData.getReservationFee();
					BigDecimal cancellationFee = billingData.getCancellationFee();
					BigDecimal noShowFee = billingData.getNoShowFee();
					// The billing currency is mapped by name onto the Currency enum used by the
					// caption helpers.
					Currency currency = Currency.valueOf(billingData.getCurrency().name());

					StringBuilder caption = new StringBuilder();

					ReservationCaptionFactory.appendReservationFee(caption, this, currency, reservationFee);
					ReservationCaptionFactory.appendNoShowFee(caption, this, currency, reservationFee, noShowFee);
					ReservationCaptionFactory.appendCancellationFee(caption, this, currency, cancellationFee);

					// The free-cancellation-minutes line is added only when that window is
					// configured as nonzero and the cancellation fee itself is nonzero.
					boolean premiumReservationDateCancellationEnabled =
							premiumReservationDateCancellationFeeAllowedMinutes != null
									&& premiumReservationDateCancellationFeeAllowedMinutes != 0;
					boolean feeApplied = ObjUtil.isNonZero(cancellationFee);

					if (premiumReservationDateCancellationEnabled && feeApplied) {
						caption.append("<br>");
						caption.append(getString(R.string.item_reservation_dialog_cancellation_fee_minutes_free,
								String.valueOf(premiumReservationDateCancellationFeeAllowedMinutes)));
					}

					// The pieces are joined with <br> tags because the whole message goes through
					// toSpanned before display.
					caption.append("<br>");
					if (autoCancelOnNoShowMinutes != null && autoCancelOnNoShowMinutes != 0) {
						caption.append("<br>");
						// Under an hour the no-show window is shown as a bare minute count, e.g.
						// "45"; from 60 up it goes through formatDuration.
						if (autoCancelOnNoShowMinutes / 60 == 0) {
							caption.append(getString(
									R.string.item_reservation_date_dialog_cancellation_fee_minutes_free,
									autoCancelOnNoShowMinutes.toString()));
						} else {
							caption.append(getString(
									R.string.item_reservation_date_dialog_cancellation_fee_minutes_free,
									ReservationCaptionFactory
											.formatDuration(this, autoCancelOnNoShowMinutes, false)));
						}
					}

					if (premiumReservationDateCancellationFeeAllowedMinutesFromReservationStart != null &&
							premiumReservationDateCancellationFeeAllowedMinutesFromReservationStart > 0) {
						caption.append("<br>");
						caption.append(getString(
								R.string.item_reservation_date_dialog_cancellation_fee_minutes_free_prefix,
								ReservationCaptionFactory.formatDuration(this,
										premiumReservationDateCancellationFeeAllowedMinutesFromReservationStart, false)));
					}

					msg.append(caption.toString());

					MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, 0)
							.setTitle(getString(R.string.reservation_time_dialog_confirm_title))
							.setMessage(CommonExtKt.toSpanned(msg.toString()))
							.setNegativeButton(R.string.common_cancel, null)
							.setPositiveButton(R.string.reservation_time_dialog_confirm_button,
									new DialogClickListener(CalendarActivity.this, startDate, endDate, 2));

					builder.show();
				} else {
					// reserve the time server side
					driverServiceLocator.reservationService.reserve(stationSocketId, startDate, endDate);
				}
				break;
			}
			case FETCH_FUTURE_TERMS_FAILURE: {
				// Falls back to a generic not-possible text when the error or its type is missing.
				String message = event.error != null && event.error.getErrorType() != null
						? EnumUtil.getLocalizedName(this, event.error.getErrorType())
						: getString(R.string.reservation_not_possible);
				((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(message);
				break;
			}
			case RESERVE_SUCCESS: {
				// Shows a success toast through the display factory, then closes the screen.
				AndroidApplicationDisplayFactory factory =
						(AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory;
				String successMessage = getString(R.string.fragment_reservation_reserved_success);
				ToastView toastView = new ToastView(factory.context);
				toastView.showSuccessText(successMessage);
				factory.displayToast(toastView, Toast.LENGTH_LONG);
				finish();
				break;
			}
			case RESERVE_FAILURE: {
				String errorMessage;

				// A missing error is handled as UNEXPECTED_ERROR.
				ErrorType errorType = event.error != null ? event.error.getErrorType() : ErrorType.UNEXPECTED_ERROR;
				switch (errorType) {
					case INSUFFICIENT_LEAD_TIME_BEFORE_RESERVE:
						// Here the message key carries milliseconds, truncated to whole minutes
						// for display, so "900000" becomes 15 minutes.
						errorMessage = getString(R.string.error_type_TOO_MUCH_LEAD_TIME_BEFORE_RESERVE_COMMON,
								ReservationCaptionFactory.formatDuration(this, (int) TimeUnit.MINUTES
										.convert(Integer.parseInt(event.error.getMessageKey()),
												TimeUnit.MILLISECONDS), true));
						break;
					case EXCEEDED_MAX_RESERVE_NOW_PER_DRIVER:
						// For this and the next two types the message key is a number inserted
						// into the localized text.
						errorMessage = getString(
								R.string.error_type_EXCEEDED_MAX_RESERVE_NOW_PER_DRIVER,
								Integer.parseInt(event.error.getMessageKey()));
						break;
					case NOT_MIN_INTERVAL_BETWEEN_RESERVATION_EXPIRATION_AND_NEW:
						errorMessage = getString(
								R.string.error_type_NOT_MIN_INTERVAL_BETWEEN_RESERVATION_EXPIRATION_AND_NEW,
								Integer.parseInt(event.error.getMessageKey()));
						break;
					case INVALID_DATE_OUT_OF_MAXIMUM_RANGE_FOR_RESERVATION:
						errorMessage = getString(
								R.string.error_type_INVALID_DATE_OUT_OF_MAXIMUM_RANGE_FOR_RESERVATION,
								Integer.parseInt(event.error.getMessageKey()));
						break;
					case UNEXPECTED_ERROR:
						if (event.error != null
								&& event.error.getErrorType() == ErrorType.DRIVER_MUST_APPROVE_CONSENTS) {
							errorMessage = EnumUtil.getLocalizedName(this, event.error.getErrorType());
						} else {
							errorMessage = getString(R.string.reservation_not_available_on_driver_plan);
						}
						break;
					default:
						// Any other type shows its localized enum name.
						errorMessage = EnumUtil.getLocalizedName(this, errorType);
						break;
				}

				((AndroidApplicationDisplayFactory) systemServiceLocator.applicationDisplayFactory).showLongToast(errorMessage);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saved under the keys onCreate reads back on recreation.
		outState.putLong("stationSocketId", stationSocketId);
		outState.putBoolean("isFast", fast);
	}

	/**
	 * reservationDate becomes the start of the selected day, and FETCH_FUTURE_TERMS_SUCCESS later
	 * builds the start time on it. The fetch window ends at 23:59:59 of the same day.
	 */
	public final void loadReservationsForDate(Date date) {
		Date startDate = DateUtil.startOfDay(date).getTime();

		reservationDate = startDate;

		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTime(startDate);
		endCalendar.set(Calendar.HOUR_OF_DAY, 23);
		endCalendar.set(Calendar.MINUTE, 59);
		endCalendar.set(Calendar.SECOND, 59);

		// FETCH_SUCCESS later looks up stationSocketId in the returned reservations, so the same
		// id is sent here.
		driverServiceLocator.reservationService.fetchSocketReservations(stationSocketId, startDate,
				endCalendar.getTime());
	}

	/**
	 * Minutes from the minute picker only: tag offset plus five per step, so offset 0 at step 6
	 * gives 30; callers add the hour picker separately.
	 */
	public final int getDurationMinutes() {
		int min = timePickerMinute.getTag() == null ? ZERO : (int) timePickerMinute.getTag();

		return min + (timePickerMinute.getValue() * 5);
	}

	/**
	 * Asks timeValidator about the start hour and minute, the minute-picker duration and the hour
	 * value, and reflects the answer in the button, the error line and the pickers' valid state.
	 * Needs timeValidator set by a prior FETCH_SUCCESS.
	 */
	public final boolean validateSelection() {
		Calendar now = Calendar.getInstance();
		now.add(Calendar.MINUTE, minLeadTimeMinutes);

		String errorTextMessage = null;
		ReservationTimeValidator.Error error = timeValidator.checkRange(timeFrom.getCurrentMinute(),
				timeFrom.getCurrentHour(),
				getDurationMinutes(),
				timePickerHour.getValue()
		);

		if (error == null) {
			// INVISIBLE rather than GONE keeps the error line's space, so the layout does not
			// shift.
			errorContainer.setVisibility(View.INVISIBLE);
			reserveButton.setText(R.string.station_socket_reserve_for);
			reserveButton.setEnabled(true);
		} else {
			errorContainer.setVisibility(View.VISIBLE);
			reserveButton.setText(R.string.station_socket_reservation_not_available);
			reserveButton.setEnabled(false);

			switch (error) {
				case IN_OTHER_RANGE:
					errorTextMessage = getString(R.string.reservation_time_picker_date_in_other_ranges);
					break;
				// Both SELF cases share one message.
				case IN_OTHER_RANGE_SELF:
				case CONTAIN_RANGES_SELF:
					errorTextMessage = getString(R.string.reservation_time_picker_date_self);
					break;
				case CONTAIN_RANGES:
					errorTextMessage = getString(R.string.reservation_time_picker_date_contains_ranges);
					break;
				case OUT_OF_MAX_RANGE:
					errorTextMessage = getString(R.string.reservation_time_picker_date_is_out_of_max_range,
							String.valueOf(maxMinutes));
					break;
				case EMPTY_RANGE:
					errorTextMessage = getString(R.string.reservation_time_picker_date_is_out_of_min_range);
					break;
				case OUT_OF_MIN_RANGE:
					errorTextMessage = getString(R.string.reservation_time_picker_date_is_out_of_min_range_not_empty,
							String.valueOf(minMinutes));
					break;
				case BEFORE_MIN_DATE:
					errorTextMessage = getString(R.string.reservation_time_picker_date_is_out_of_min_date,
							ReservationCaptionFactory.formatDuration(this, minLeadTimeMinutes, true));
					break;
				case AFTER_MAX_DATE:
					errorTextMessage = getString(R.string.reservation_time_picker_date_is_out_of_max_date,
							ReservationCaptionFactory.formatDuration(this, maxLeadTimeMinutes, true));
					break;
				// Unlisted errors leave the error text empty while the button stays disabled.
				default:
					errorTextMessage = null;
					break;
			}

			errorText.setTextColor(Color.RED);
			errorText.setText(errorTextMessage);
		}

		boolean timeValid = (error == null);

		timeFrom.setValid(timeValid);
		timePickerMinute.setValid(timeValid);
		timePickerHour.setValid(timeValid);

		// FETCH_FUTURE_TERMS_SUCCESS stops when this is false.
		return timeValid;
	}
}
