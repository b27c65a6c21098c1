/*
 * Subclass that reuses the appointment screen unchanged.
 */
package com.elremex.colorfulhealth.ui.inquiring;

public class OutpatientAppointMentUI extends OrderAppointMentUI {
}
