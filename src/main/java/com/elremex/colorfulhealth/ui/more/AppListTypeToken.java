/*
 * Gson type token subclass that captures List<AppInfo>, so the app-list request can be given its
 * full generic type.
 */
package com.elremex.colorfulhealth.ui.more;

import com.elremex.colorfulhealth.entity.AppInfo;

import java.util.List;

class AppListTypeToken extends com.google.gson.reflect.TypeToken<List<AppInfo>> {

    final AppReCommendUI appUI;

    AppListTypeToken(AppReCommendUI appUI) {
        super();
        this.appUI = appUI;
    }
}
