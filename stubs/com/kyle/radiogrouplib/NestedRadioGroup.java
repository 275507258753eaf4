package com.kyle.radiogrouplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Stand-in for the nested radio group library: a LinearLayout that makes the RadioButtons found at
 * any depth below it one radio group. Checking a button (by a click or by check(id)) unchecks the
 * others and tells the listener.
 */
public class NestedRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;
    /** Set while this group changes button states itself, so those changes are not reported. */
    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener buttonListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (!updating && isChecked) {
                check(button.getId());
            }
        }
    };

    public NestedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the button with id; checking the checked one again changes nothing.
     */
    public void check(int id) {
        if (id == checkedId) {
            return;
        }
        updating = true;
        setChecked(checkedId, false);
        setChecked(id, true);
        updating = false;
        checkedId = id;
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }

    /**
     * The id of the checked button, or View.NO_ID.
     */
    public int getCheckedRadioLayoutId() {
        return checkedId;
    }

    private void setChecked(int id, boolean checked) {
        View view = id == View.NO_ID ? null : findViewById(id);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        watch(child);
    }

    /**
     * Takes over the RadioButtons in view's subtree; a button already checked becomes the checked
     * one (without telling the listener).
     */
    private void watch(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(buttonListener);
            if (button.isChecked()) {
                updating = true;
                setChecked(checkedId, false);
                updating = false;
                checkedId = button.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                watch(group.getChildAt(index));
            }
        }
    }

    /**
     * Told when a button of the group becomes the checked one.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestedRadioGroup group, int checkedId);
    }
}
