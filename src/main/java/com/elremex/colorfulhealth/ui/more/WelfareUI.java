/*
 * Shows the user's welfare applications in a list with an empty view and a footer, and requests
 * the list from the server on create. The screen's add button and the footer button share the id
 * foot_addbtn, so either one opens ApplyWelfareUI for result code 100, and a successful return
 * reloads the list. The header's right button opens a web introduction page in WebUI.
 */
package com.elremex.colorfulhealth.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.elremex.chwp.config.AppContext;
import com.elremex.chwp.net.ApiResponse;
import com.elremex.chwp.net.ChRequest;
import com.elremex.colorfulhealth.R;
import com.elremex.colorfulhealth.app.BaseActivity;
import com.elremex.colorfulhealth.customview.CHActionBar;
import com.elremex.colorfulhealth.manager.ApiUrlBuilder;
import com.elremex.colorfulhealth.ui.WebUI;
import com.elremex.colorfulhealth.util.inject.ViewInject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class WelfareUI extends BaseActivity implements View.OnClickListener
{
	private CHActionBar actionBar;
	@ViewInject(value = R.id.foot_addbtn)
    private TextView addButton;
    @ViewInject(value = R.id.address_list)
    private ListView listView;

    @ViewInject(value = R.id.empty_layout)
    private View emptyView;

    private View footView;

    WelfareAdapter adapter;

	private void requestWelfareList()
	{
        Map<String, Object> paramMaps = new HashMap<>();
		paramMaps.put("action_type", 2);
        String url = ApiUrlBuilder.buildSignedUrl(AppContext.getApiUrl(), 1020, "WelfareUI",
                paramMaps);
		// The type token tells the request to parse the reply into the welfare list type that
		// WelfareListCallback receives.
		Type type = new WelfareListType(this).getType();
        addRequest(new ChRequest(url, type, createListCallback(), createErrorListener()));
	}

	private Response.Listener<ApiResponse> createListCallback()
	{
		return new WelfareListCallback(this);
	}

    @Override
    protected void onRightClick() {
        super.onRightClick();
        WebUI.startWeb(this, "http://203.0.113.10/chwap/index.php/WelfareIntro/index");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for code 100 reloads; any other result leaves the list as it is, and
        // the super call runs for every result.
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            requestWelfareList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_ui);
		actionBar = getHeaderBar();
        addButton.setOnClickListener(this);
        addButton.setText(R.string.more_layout_app_welfare_apply);
        listView.setEmptyView(emptyView);
        adapter = new WelfareAdapter(this, currentActivity, null);
        listView.setAdapter(adapter);
        // The footer is inflated without a parent, and its button shares the foot_addbtn id, so a
        // tap on it is handled by onClick the same way as the add button.
        footView = getLayoutInflater().inflate(R.layout.view_footview, null);
        TextView button = (TextView) footView.findViewById(R.id.foot_addbtn);
        button.setOnClickListener(this);
        button.setText(R.string.more_layout_app_welfare_introdution);
        listView.addFooterView(footView);
        requestWelfareList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any view with id foot_addbtn, on the screen or in the footer, opens the apply screen for
        // result code 100.
        if(id == R.id.foot_addbtn) {
            startActivityForResult(new Intent(getBaseActivity(), ApplyWelfareUI.class), 100);
        }
    }
}
