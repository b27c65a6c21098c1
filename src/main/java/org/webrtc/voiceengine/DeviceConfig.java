/*
 * Holds a fixed table of per-device audio overrides as a single JSON array string and hands it out
 * through one static getter. Each element is an object with a "brand" and, in most cases, a
 * "model", plus any subset of the integer keys recordsource, recordchannel, recordsamplerate,
 * playstreamtype, speakermode, earpiecemode and callmode. The class keeps no other state, does no
 * parsing and has no initialisation step, so the text is ready as soon as the class loads.
 */
package org.webrtc.voiceengine;

/** Per-device audio setting overrides, kept as a JSON array keyed by brand and model. */
public final class DeviceConfig {
    /**
     * The literal is assembled by string concatenation into one JSON array, so every element
     * except the last must end with a comma and the closing bracket must stay last, or a JSON
     * parser will reject the whole text. Some objects give only "brand" with no "model", such as
     * "qcom" or "lge". The same brand and model can appear more than once; "HUAWEIG520-0000" has
     * one entry with record keys and a second entry with only playstreamtype. Any key an object
     * omits is simply absent from that object. The Lenovo A820e object has spaces after its
     * colons, which JSON allows.
     */
    private static StringBuffer configJson = new StringBuffer(
    		"[" +
    				"{\"brand\":\"Huawei\",\"model\":\"HUAWEIY310-T10\",\"recordsource\":2,\"recordchannel\":0,\"callmode\":0}," +
    				"{\"brand\":\"Huawei\",\"model\":\"HUAWEIG520-0000\",\"recordsource\":0,\"recordchannel\":0,\"recordsamplerate\":1}," +
    				"{\"brand\":\"Huawei\",\"model\":\"HUAWEIC8813Q\",\"recordsource\":0,\"recordchannel\":0,\"recordsamplerate\":1,\"playstreamtype\":0}," +
    				"{\"brand\":\"Huawei\",\"model\":\"HUAWEIG610-C00\",\"recordsource\":0,\"recordchannel\":0,\"recordsamplerate\":1}," +
    				"{\"brand\":\"Huawei\",\"model\":\"HUAWEIC8815\",\"recordsource\":0,\"recordchannel\":0,\"recordsamplerate\":1,\"speakermode\":0,\"earpiecemode\":0,\"callmode\":0}," +
    				"{\"brand\":\"Huawei\",\"model\":\"HUAWEIY300-0000\",\"playstreamtype\":0}," +
    				"{\"brand\":\"Huawei\",\"model\":\"HUAWEIG520-0000\",\"playstreamtype\":0}," +
    				"{\"brand\":\"Huawei\",\"model\":\"HUAWEIC8813\",\"playstreamtype\":0}," +
    				"{\"brand\":\"Huawei\",\"model\":\"HUAWEIY220T\",\"callmode\":0}," +
    				"{\"brand\":\"Huawei\",\"model\":\"HUAWEIT8600\",\"callmode\":0}," +
    				"{\"brand\":\"Huawei\",\"model\":\"HUAWEIP6-C00\",\"speakermode\":0,\"callmode\":0}," +
    				"{\"brand\":\"Huawei\",\"model\":\"U9200\",\"speakermode\":0}," +
    				
    				"{\"brand\":\"Lenovo\",\"model\":\"LenovoA788t\",\"recordsource\":2,\"recordchannel\":1,\"recordsamplerate\":0,\"playstreamtype\":0,\"speakermode\":1,\"callmode\":1}," +
    				"{\"brand\":\"Lenovo\",\"model\":\"LenovoA760\",\"recordsource\":3,\"recordchannel\":0,\"recordsamplerate\":1,\"speakermode\":1,\"earpiecemode\":1,\"callmode\":1}," +
    				"{\"brand\":\"Lenovo\",\"model\":\"LenovoS850e\",\"callmode\":1}," +
    				"{\"brand\":\"Lenovo\",\"model\":\"LenovoA60\",\"callmode\":1}," +
    				"{\"brand\":\"Lenovo\",\"model\":\"LenovoA780\",\"callmode\":1}," +
    				"{\"brand\":\"Lenovo\",\"model\":\"LenovoA820e\","
    			+		"\"recordchannel\": 0,"
    			+		"\"playstreamtype\": 0,"
    			+		"\"speakermode\": 1,"
    			+		"\"earpiecemode\": 1,"
    			+		"\"callmode\": 1}," +
    				
    				"{\"brand\":\"ZTE\",\"model\":\"ZTEU793\",\"recordsource\":0,\"recordchannel\":1}," +
    				"{\"brand\":\"ZTE\",\"model\":\"ZTEU950\",\"recordsource\":0,\"recordchannel\":1}," +
    				
    				"{\"brand\":\"motorola\",\"model\":\"motoME525\",\"recordsource\":0,\"speakermode\":1,\"callmode\":1}," +

    				"{\"brand\":\"motorola\",\"model\":\"MT788\",\"recordsource\":0,\"callmode\":1}," +

    				"{\"brand\":\"motorola\",\"model\":\"MOT-XT788\",\"playstreamtype\":0,\"callmode\":1}," +

    				"{\"brand\":\"Coolpad\",\"model\":\"Coolpad5890\",\"recordsamplerate\":1,\"callmode\":1}," +
 
    				"{\"brand\":\"Coolpad\",\"model\":\"Coolpad5891\",\"recordsamplerate\":1,\"callmode\":4}," +

    				"{\"brand\":\"Coolpad\",\"model\":\"Coolpad5950\",\"recordsamplerate\":1,\"callmode\":4}," +

    				"{\"brand\":\"Coolpad\",\"model\":\"7260\",\"recordsamplerate\":1,\"callmode\":1}," +

    				"{\"brand\":\"xiaomi\",\"model\":\"MI-ONEPlus\",\"callmode\":1}," +

    				"{\"brand\":\"xiaomi\",\"model\":\"MI3W\",\"recordsource\":2}," +

    				"{\"brand\":\"xiaomi\",\"model\":\"MI1S\",\"callmode\":2}," +

    				"{\"brand\":\"xiaomi\",\"model\":\"HM1SC\",\"callmode\":2}," +

    				"{\"brand\":\"xiaomi\",\"model\":\"MI2S\",\"speakermode\":0,\"callmode\":0}," +

    				"{\"brand\":\"xiaomi\",\"model\":\"MI2\",\"speakermode\":0,\"callmode\":0}," +
    				
    				"{\"brand\":\"Sony\",\"model\":\"M35c\",\"callmode\":1}," +
    				
    				"{\"brand\":\"Nokia\",\"model\":\"Nokia_X\",\"recordsamplerate\":1,\"speakermode\":2,\"earpiecemode\":2,\"callmode\":2}," +
    				
    				"{\"brand\":\"ErenEben\",\"model\":\"EBENM1\",\"speakermode\":2,\"earpiecemode\":2,\"callmode\":2}," +
    				
    		        "{\"brand\":\"HTC\",\"model\":\"HTCA510e\",\"callmode\":1}," +

    				"{\"brand\":\"yusuA2\",\"speakermode\":1,\"callmode\":1}," +

    				"{\"brand\":\"yusu\",\"speakermode\":1,\"callmode\":1}," +
 
    				"{\"brand\":\"yusuH701\",\"speakermode\":1,\"callmode\":1}," +
    				
    				"{\"brand\":\"qcom\",\"speakermode\":1,\"callmode\":1}," +

    				"{\"brand\":\"innos\",\"model\":\"innos_smartphone\",\"playstreamtype\":0}," +

    				"{\"brand\":\"lge\",\"callmode\":1}," +

    				"{\"brand\":\"ChanghongV10\",\"callmode\":1}," +

    				"{\"brand\":\"SEMC\",\"callmode\":1}" +

    				"]"
    				);

    /**
     * Returns the shared StringBuffer itself, not a copy, so any caller that appends to or edits
     * it changes the text that every later caller of this method receives.
     */
    public static StringBuffer getConfigJson() {
        // The field is assigned once, in its initializer, so this returns the same instance on
        // every call.
        return configJson;
    }
}
