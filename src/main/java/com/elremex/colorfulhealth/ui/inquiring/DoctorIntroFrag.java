/*
 * Abstract intro tab; DoctorDetailUI picks a subclass and refreshes it through showDoctor.
 */
package com.elremex.colorfulhealth.ui.inquiring;

import com.elremex.colorfulhealth.app.BaseFragment;
import com.elremex.colorfulhealth.entity.DoctorInfo;

public abstract class DoctorIntroFrag extends BaseFragment {
    public abstract void showDoctor(DoctorInfo doctor);
}
