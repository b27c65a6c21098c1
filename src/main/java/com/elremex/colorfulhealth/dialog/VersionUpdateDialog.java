/*
 * Tells the user whether a newer app version exists and, on confirm, opens the download address
 * through a view intent. setVersionInfo must run before the dialog is first shown. onCreate
 * compares the stored latestVersion with the installed version code when it builds the view.
 */
package com.elremex.colorfulhealth.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.manager.AppVersion;

public class VersionUpdateDialog extends Dialog implements View.OnClickListener
{

    private Context context;
    /**
     * Stays 0 until setVersionInfo is called.
     */
    int latestVersion;
    String downloadUrl;

    public VersionUpdateDialog(Context context, int theme)
    {
        super(context, theme);
        this.context = context;
    }

    public void setVersionInfo(int latestVersion, String downloadUrl)
    {
        this.latestVersion = latestVersion;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.dialog_button_ok:
                // 更新
                if (downloadUrl != null)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(downloadUrl));
                    context.startActivity(intent);
                }
                dismiss();
                break;

            case R.id.dialog_button_cancal:
                // dismiss dialog
                dismiss();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);

        // 添加监听器
        Button btnOK = (Button) findViewById(R.id.dialog_button_ok);
        btnOK.setOnClickListener(this);
        Button btnCancel = (Button) findViewById(R.id.dialog_button_cancal);
        btnCancel.setOnClickListener(this);
        TextView versionInfo = (TextView) findViewById(R.id.quit_true);

        int currentVersion = AppVersion.getVersionCode(context);
        // When latestVersion is below the installed code, neither branch runs, and the text and
        // cancel button keep their layout defaults.
        if (latestVersion == currentVersion)
        {
            versionInfo.setText("当前为最新版本");
            btnCancel.setVisibility(View.VISIBLE);

        }
        else if (latestVersion > currentVersion)
        {
            versionInfo.setText("有新版本，是否下载");
            btnCancel.setVisibility(View.VISIBLE);
        }
    }

}
