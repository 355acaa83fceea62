// Stand-in for Android-PickerView 3.x's option picker (com.bigkoo.pickerview.OptionsPickerView),
// which no registry serves. show() opens a bottom dialog with one wheel of the options (each shown
// by toString()), starting at the last choice; confirm hands the chosen index to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private boolean cyclic;
        private String titleText = "";

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Only the first flag is kept, since this stub shows a single wheel; the library applies
         * each flag to its own wheel.
         */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            this.cyclic = cyclic1;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }
    }

    private final Builder builder;
    private final List<T> options = new ArrayList<>();
    private int selected;

    public OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options) {
        this.options.clear();
        this.options.addAll(options);
        selected = 0;
    }

    public void show() {
        if (options.isEmpty()) {
            return;
        }
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(options.get(i));
        }
        final NumberPicker wheel = new NumberPicker(builder.context);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setWrapSelectorWheel(builder.cyclic);
        wheel.setValue(selected);
        new PickerDialog(builder.context, builder.titleText, Collections.singletonList(wheel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = wheel.getValue();
                builder.listener.onOptionsSelect(selected, 0, 0, v);
            }
        }).show();
    }
}
