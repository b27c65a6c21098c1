/*
 * Click handler that stores a notify record stamped with the current time, source id 1 and type 5
 * through the database's notify DAO.
 */
package com.elremex.colorfulhealth.ui;

import android.view.View;

import com.elremex.colorfulhealth.entity.CHNotifyInfo;
import com.elremex.colorfulhealth.manager.AppManager;
import com.elremex.colorfulhealth.base.LibraryAdapter;

import java.util.Calendar;

class TestTimeClickListener implements View.OnClickListener
{

    final TestTime testTime;

    TestTimeClickListener(TestTime testTime)
    {
        super();
        this.testTime = testTime;
    }

    @Override
    public void onClick(View v)
    {
        CHNotifyInfo notifyInfo = new CHNotifyInfo();
        notifyInfo.setNotifyDate(System.currentTimeMillis());
        notifyInfo.setSrcId(1);
        notifyInfo.setType(5);

        {
            // These two lines only write the system clock and the Calendar clock to the log so the
            // two values can be compared. They do not affect the record that is saved.
            LibraryAdapter.log("", "" + System.currentTimeMillis());
            LibraryAdapter.log("", ""
                    + Calendar.getInstance().getTimeInMillis());
        }
        AppManager.getInstance().getDatabase().getNotifyDao()
                .save(notifyInfo);

    }

}
