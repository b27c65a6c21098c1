/*
 * Applies a choice from a choice dialog as the form's gender: the chosen index is stored and the
 * matching label is shown through a formatted string.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.dialog.ChoiceCallback;

class GenderSelectListener
implements ChoiceCallback {
    final OrderAppointMentUI ui;

    GenderSelectListener(OrderAppointMentUI orderAppointMentUI) {
        this.ui = orderAppointMentUI;
    }

    @Override
    public void onChoiceSelected(Object object, boolean bl) {
        try {
            // The object must be an Integer index into genderItems; gender is assigned before the
            // label lookup, so an out-of-range index keeps the new gender while the text stays
            // unchanged.
            this.ui.gender = (Integer)object;
            this.ui.genderTv.setText(this.ui.getString(R.string.inquire_order_gender, this.ui.genderItems[(Integer)object]));
            return;
        }
        catch (Exception e) {
            // Bad casts and bad indices are printed and otherwise ignored.
            e.printStackTrace();
            return;
        }
    }
}
