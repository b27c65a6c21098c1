/*
 * Captures the type Map of String to List of UserVaccineDose through TypeToken's generic
 * superclass, so Gson can deserialize that exact shape.
 */
package com.elremex.colorfulhealth.ui.pregnant;

import com.elremex.colorfulhealth.entity.UserVaccineDose;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class DoseMapTypeToken extends TypeToken<Map<String, List<UserVaccineDose>>> {

	final PregnantUI ui;

	DoseMapTypeToken(PregnantUI ui) {
		this.ui = ui;
	}
}
