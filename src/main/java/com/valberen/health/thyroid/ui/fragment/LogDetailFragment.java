/*
 * Shows and edits one Log entry: its date and time, its category and, depending on that category,
 * its duration, intensity, numeric or text result, and a note. State lives in three fields.
 * categoryGroup and date can be preset through setters, and log is either supplied with setLog or
 * built when a DataEvent of type 100 arrives with a date and a Category. Every picker, seek bar
 * and text watcher writes straight into log, and refreshViews redraws the form from the fields
 * after each change. Saving tracks and syncs new logs, saves the log and finishes the host
 * activity.
 */
package com.valberen.health.thyroid.ui.fragment;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.valberen.health.thyroid.R;
import com.valberen.health.thyroid.db.entity.Category;
import com.valberen.health.thyroid.db.entity.Log;
import com.valberen.health.thyroid.ui.activity.CategoryPickActivity;
import com.valberen.health.thyroid.ui.event.DataEvent;
import com.valberen.health.thyroid.util.AppUtils;
import com.valberen.health.thyroid.util.Fonts;
import com.valberen.health.thyroid.util.IconResolver;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class LogDetailFragment extends TrackedFragment {

    @BindView(R.id.date_value)
    TextView dateValueView;
    @BindView(R.id.time_value)
    TextView timeValueView;

    @BindView(R.id.category_layout)
    View categoryLayout;
    @BindView(R.id.category_value)
    TextView categoryValueView;

    @BindView(R.id.intensity_layout)
    View intensityLayout;
    @BindView(R.id.intensity_prg)
    SeekBar intensityPrg;

    @BindView(R.id.duration_layout)
    View durationLayout;
    @BindView(R.id.duration_value)
    TextView durationValueView;

    @BindView(R.id.note)
    EditText noteView;

    @BindView(R.id.result_layout)
    View resultLayout;
    @BindView(R.id.result_value)
    TextView resultValueView;

    @BindView(R.id.result_str_layout)
    View resultStrLayout;
    @BindView(R.id.result_str_value)
    EditText resultStrView;

    @BindView(R.id.category_label)
    TextView categoryLabelView;
    @BindView(R.id.icon)
    ImageView iconCateView;
    @BindView(R.id.result_icon)
    ImageView iconResultView;
    @BindView(R.id.result_str_icon)
    ImageView iconResultStrView;
    @BindView(R.id.result_label)
    TextView resultValueLabelView;
    @BindView(R.id.result_str_label)
    TextView resultStrLabelView;

    @BindView(R.id.intensity_label)
    TextView intensityValueView;

    @BindView(R.id.time_layout)
    View timeLayout;

    /**
     * Each *_sp view is the divider for its row and is always shown or hidden together with that
     * row.
     */
    @BindView(R.id.time_sp)
    View timeSp;
    @BindView(R.id.duration_sp)
    View durationSp;
    @BindView(R.id.intensity_sp)
    View intensitySp;
    @BindView(R.id.result_sp)
    View resultSp;
    @BindView(R.id.result_str_sp)
    View resultStrSp;

    /**
     * Group whose categories the picker offers; when it is empty or null, category picking is
     * disabled.
     */
    private String categoryGroup;
    /**
     * Moment shown in the date and time rows. refreshViews falls back to now when it is null, and
     * setLog and the DataEvent handler overwrite it.
     */
    private Date date;
    /**
     * Entry being edited. It stays null until setLog or a DataEvent supplies one, and while it is
     * null only the category chooser is shown.
     */
    private Log log;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.log_detail, container, false);
        ButterKnife.bind(this, v);
        // initViews hides every optional row first, so refreshViews only reveals the rows the log
        // asks for. Both must run after ButterKnife.bind because they use the bound views.
        initViews(v);
        refreshViews();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Builds a fresh, unsaved Log from the event map and replaces any log in progress. P_DATE must
     * be a Long timestamp and category a Category, since unboxing or getName on a missing entry
     * throws.
     */
    public void onEventMainThread(DataEvent event) {
        if (event.getType() == 100) {
            Map data = event.getValues();
            if (data == null) return;

            long paramDate = (Long) data.get("P_DATE");
            date = new Date(paramDate);
            Category c = (Category) data.get("category");

            log = new Log();
            // The date key and the exact time come from the same moment, so the new log starts at
            // the event's date and time.
            log.setDate(AppUtils.toDateKey(date));
            log.setTime(date.getTime());
            log.setCategoryName(c.getName());
            log.setCategoryGroup(c.getGroup());

            refreshViews();
        }
    }

    /**
     * The time row is shown only once log exists, so log is set when this runs. Only the hour and
     * minute are replaced and the day of date stays; e.g. 10:05 with a pick of 14:30 gives 14:30
     * on the same day.
     */
    @OnClick(R.id.time_layout)
    public void clickTime() {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        TimePickerDialog timePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                date = c.getTime();
                log.setTime(date.getTime());

                refreshViews();
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        timePicker.show();
    }

    /**
     * The category can change only when a group is set and the log has no id, so a saved log keeps
     * its category. The request is started from the activity, so the result for code 10000 reaches
     * the activity's onActivityResult, not this fragment's.
     */
    @OnClick(R.id.category_layout)
    public void clickCategory() {
        if (TextUtils.isEmpty(categoryGroup)) return;
        if (log != null && log.getId() != null) return;

        Intent intent = new Intent(getActivity(), CategoryPickActivity.class);
        intent.putExtra("group", categoryGroup);
        getActivity().startActivityForResult(intent, 10000);
    }

    /**
     * Duration is kept in whole minutes and edited with a 24-hour time picker, which caps input at
     * 23 hours 59 minutes. Example: 135 minutes opens at 2:15, and picking 1:40 stores 100.
     */
    @OnClick(R.id.duration_layout)
    public void clickDuration() {
        int imins = Long.valueOf(log.getDuration()).intValue();
        int hrs = imins / 60;
        int mins = imins % 60;

        TimePickerDialog timePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                log.setDuration(hourOfDay * 60 + minute);
                refreshViews();
            }
        }, hrs, mins, true);
        timePicker.show();
    }

    /**
     * The numeric result comes from a number picker limited to zero and above, with the sign
     * toggle hidden; the full BigDecimal is stored as a double in the second numeric value.
     */
    @OnClick(R.id.result_layout)
    public void clickResult() {
        NumberPickerBuilder dialog = new NumberPickerBuilder()
                .setFragmentManager(getActivity().getSupportFragmentManager()).setStyleResId(R.style.BetterPickersDialogFragment_Light);
        dialog.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
            @Override
            public void onDialogNumberSet(int referenceId, BigInteger integer, double decimal, boolean isNegative, BigDecimal fullNumber) {
                log.setValueNum2(fullNumber.doubleValue());
                refreshViews();
            }
        });
        dialog.setMinNumber(new BigDecimal(0));
        dialog.setPlusMinusVisibility(View.INVISIBLE);
        dialog.show();
    }

    /**
     * Does nothing while no log exists, so pressing save before a category is chosen leaves the
     * screen open.
     */
    @OnClick(R.id.btn_save)
    public void clickSave() {
        if (log != null) {
            // Tracking and sync run only for a log not saved yet, whose id is null (or 0 or less).
            // Saving and closing happen for every log.
            if (log.getId() == null || log.getId() <= 0) {
                logCategory(log.getCategoryGroup(), log.getCategoryName());
                log.sync(getContext());
            }

            log.save();
            getActivity().finish();
        }
    }

    /**
     * Redraws the form from date, log and categoryGroup, setting only view state. It needs the
     * bound views, so it must not run before onCreateView.
     */
    public void refreshViews() {
        // With no preset date, the form shows the current moment.
        if (date == null) {
            date = new Date();
        }
        dateValueView.setText(AppUtils.formatDate(date));
        timeValueView.setText(AppUtils.formatTime(date.getTime()));
        if (log != null) {
            timeLayout.setVisibility(View.VISIBLE);
            timeSp.setVisibility(View.VISIBLE);
            noteView.setVisibility(View.VISIBLE);
            // With a log, the time row and note are always shown, and each optional row with its
            // divider follows the matching show* check on the log.
            durationLayout.setVisibility(log.showDuration() ? View.VISIBLE : View.GONE);
            durationSp.setVisibility(log.showDuration() ? View.VISIBLE : View.GONE);
            intensityLayout.setVisibility(log.showIntensity() ? View.VISIBLE : View.GONE);
            intensitySp.setVisibility(log.showIntensity() ? View.VISIBLE : View.GONE);
            resultLayout.setVisibility(log.showResult(getActivity()) ? View.VISIBLE : View.GONE);
            resultSp.setVisibility(log.showResult(getActivity()) ? View.VISIBLE : View.GONE);
            resultStrLayout.setVisibility(log.showStrResult(getActivity()) ? View.VISIBLE : View.GONE);
            resultStrSp.setVisibility(log.showStrResult(getActivity()) ? View.VISIBLE : View.GONE);
            // The category row is hidden whenever a numeric or text result row is shown; those
            // rows carry the category name and icon instead.
            categoryLayout.setVisibility(log.showResult(getActivity()) || log.showStrResult(getActivity()) ? View.GONE : View.VISIBLE);

            categoryLabelView.setText(log.getCategoryGroup());
            categoryValueView.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_dark));
            categoryValueView.setText(log.getCategoryName());

            //result value
            resultValueView.setText(AppUtils.formatTwoDecimals(log.getValueNum2()));
            iconCateView.setImageResource(IconResolver.getCategoryIcon(getActivity(), log.getCategoryGroup(), log.getCategoryName()));

            //intensity
            intensityPrg.setProgress(Long.valueOf(log.getIntensity()).intValue());

            //result
            if (log.showResult(getActivity()) || log.showStrResult(getActivity())) {
                iconResultView.setImageResource(IconResolver.getCategoryIcon(getActivity(), log.getCategoryGroup(), log.getCategoryName()));
                iconResultStrView.setImageResource(IconResolver.getCategoryIcon(getActivity(), log.getCategoryGroup(), log.getCategoryName()));
                resultValueLabelView.setText(log.getCategoryName());
                resultStrLabelView.setText(log.getCategoryName());
            }

            //duration
            String durationTxt = "";
            // Example: 135 minutes shows as 2 hrs 15 mins, and 0 shows as 0 hrs 0 mins.
            int imins = Long.valueOf(log.getDuration()).intValue();
            int hrs = imins / 60;
            int mins = imins % 60;
            durationTxt += hrs + " hrs " + mins + " mins";
            durationValueView.setText(durationTxt);

            //intensity
            String intensityLabel = getString(R.string.label_intensity);
            // An intensity of 0 shows the bare label; 3 shows the label followed by [3].
            intensityValueView.setText(log.getIntensity() > 0 ? intensityLabel + " [" + log.getIntensity() + "]" : intensityLabel);

            //memo
            noteView.setText(TextUtils.isEmpty(log.getMemo()) ? "" : log.getMemo());
            // setText on the note and text-result fields fires their watchers from initViews,
            // which store the same text back into log, so a null memo or text result becomes an
            // empty string there.
            resultStrView.setText(TextUtils.isEmpty(log.getValueStr2()) ? "" : log.getValueStr2());
        } else {
            // Without a log, the form asks for a category: it shows the outline icon, the preset
            // group as the label, and a prompt in the primary colour.
            iconCateView.setImageResource(R.drawable.ic_label_outline_black_24dp);
            categoryLabelView.setText(!TextUtils.isEmpty(categoryGroup) ? categoryGroup : "");
            categoryValueView.setText(R.string.label_select);
            categoryValueView.setTextColor(ContextCompat.getColor(getActivity(), R.color.primary));
        }
    }

    private void initViews(View v) {
        // Starting state for a form without a log: every optional row, the time row and the note
        // are hidden, and only the category row stays visible.
        durationLayout.setVisibility(View.GONE);
        durationSp.setVisibility(View.GONE);
        intensityLayout.setVisibility(View.GONE);
        intensitySp.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        resultSp.setVisibility(View.GONE);
        resultStrLayout.setVisibility(View.GONE);
        resultStrSp.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        timeSp.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
        categoryLayout.setVisibility(View.VISIBLE);

        // Intensity ranges from 0 to 10.
        intensityPrg.setMax(10);
        intensityPrg.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update log. The setProgress call in refreshViews arrives with
                // fromUser false and is ignored, so redrawing does not write back. The label is
                // updated here directly instead of calling refreshViews.
                if (fromUser) {
                    log.setIntensity(progress);
                    String intensityLabel = getString(R.string.label_intensity);
                    intensityValueView.setText(progress > 0 ? intensityLabel + " [" + progress + "]" : intensityLabel);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        noteView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is copied into log at once, so save needs no separate read of the
                // fields; this watcher and the one below expect log to be set whenever their text
                // changes.
                log.setMemo(s.toString());
            }
        });

        resultStrView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                log.setValueStr2(s.toString());
            }
        });

        // Row labels get the slab typeface and values the regular one; the intensity and result
        // labels also use the regular face.
        Fonts.applySlabTypeface(v.findViewById(R.id.date_label));
        Fonts.applyRegularTypeface(v.findViewById(R.id.date_value));
        Fonts.applySlabTypeface(v.findViewById(R.id.time_label));
        Fonts.applyRegularTypeface(v.findViewById(R.id.time_value));
        Fonts.applySlabTypeface(v.findViewById(R.id.category_label));
        Fonts.applyRegularTypeface(v.findViewById(R.id.category_value));
        Fonts.applySlabTypeface(v.findViewById(R.id.duration_label));
        Fonts.applyRegularTypeface(v.findViewById(R.id.duration_value));
        Fonts.applyRegularTypeface(v.findViewById(R.id.intensity_label));
        Fonts.applyRegularTypeface(v.findViewById(R.id.intensity_low_text));
        Fonts.applyRegularTypeface(v.findViewById(R.id.intensity_high_text));
        Fonts.applyRegularTypeface(v.findViewById(R.id.note));
        Fonts.applyRegularTypeface(v.findViewById(R.id.result_label));
        Fonts.applyRegularTypeface(v.findViewById(R.id.result_value));
        Fonts.applyRegularTypeface(v.findViewById(R.id.result_str_label));
        Fonts.applyRegularTypeface(v.findViewById(R.id.result_str_value));
    }

    /**
     * The group is read when the category row is clicked and, while log is null, shown as the
     * category label by refreshViews.
     */
    public void setCategoryGroup(String categoryGroup) {
        this.categoryGroup = categoryGroup;
    }

    /**
     * Read by refreshViews and the time picker; a later setLog or DataEvent replaces it.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * A saved log with an id turns the form into an editor: category picking is blocked, and save
     * skips tracking and sync.
     */
    public void setLog(Log log) {
        this.log = log;
        if (log != null) {
            // An existing log replaces any preset date with its own moment, time of day included.
            this.date = new Date(log.getTime());
        }
    }
}
