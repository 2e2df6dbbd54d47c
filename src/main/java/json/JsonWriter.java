/*
 * Builds one JSON object per stored note and collects them in an array. Each field is copied from
 * a note getter under the key the page reads. The list is raw, so each element is cast to
 * EventCal, and a JSON error is rethrown unchecked.
 */
package json;

import com.zennozo.kolombia.calendario.EventCal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Turns stored notes into the JSON array the bundled page reads.
 */
public class JsonWriter {

    public JSONArray toJson(List events) {
        JSONArray arr = new JSONArray();
        try {
            for (Object o : events) {
                EventCal e = (EventCal) o;
                JSONObject j = new JSONObject();
                j.put("id", e.getId());
                j.put("title", e.getTitle());
                j.put("evtype", e.getEvtype());
                j.put("duedate", e.getDuedate());
                // The colour is held in the note's url_image field and is sent under the key
                // color.
                j.put("color", e.getUrl_image());
                j.put("repeat", e.getRepeat_type());
                j.put("notif", e.getNotif());
                arr.put(j);
            }
        } catch (JSONException ex) {
            throw new RuntimeException(ex);
        }
        return arr;
    }
}
